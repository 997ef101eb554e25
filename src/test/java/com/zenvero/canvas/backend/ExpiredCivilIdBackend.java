package com.zenvero.canvas.backend;

import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

/**
 * Test code only: the backend stand-in whose seeded customer's civil ID expired yesterday
 * ({@code new BackendStubRule(ExpiredCivilIdBackend.class)}): it serves a copy of stubs/backend/data in target/ with
 * that customer's civilIDExpiryDate a day before today, in the form the data gives it.
 */
public final class ExpiredCivilIdBackend {
    private ExpiredCivilIdBackend() {}

    public static void main(String[] args) throws Exception {
        Path data = Files.createDirectories(Paths.get("target/expired-civil-id-data"));
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/backend/data"))) {
            for (Path file : files) {
                Files.copy(file, data.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path customers = data.resolve("customers.json");
        String text = new String(Files.readAllBytes(customers), StandardCharsets.UTF_8);
        Files.write(customers, text.replaceFirst("(\"civilIDExpiryDate\": \")\\d{4}-\\d\\d-\\d\\d", "$1" + LocalDate.now().minusDays(1))
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", data.toString());
        BackendStub.main(args);
    }
}
