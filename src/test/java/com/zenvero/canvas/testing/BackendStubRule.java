package com.zenvero.canvas.testing;

import com.zenvero.canvas.backend.BackendStub;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

/**
 * Runs the backend stand-in (stubs/backend) in its own JVM around the tests of a class:
 * {@code @ClassRule public static final BackendStubRule BACKEND = new BackendStubRule();}
 * Its own JVM, because Robolectric puts Conscrypt first among the security providers, and the JDK's TLS server
 * then fails inside the test JVM. It gets the test JVM's class path (the stand-in uses Gson) and any JVM options
 * given here, e.g. {@code new BackendStubRule("-Dbackend.apkVersion=6.0", "-Dbackend.apkOption=2")}. A test that
 * needs its own options calls before() and after() itself.
 */
public final class BackendStubRule extends ExternalResource {
    private final List<String> jvmOptions;
    private final Class<?> main;
    private Process process;

    public BackendStubRule(String... jvmOptions) {
        this(BackendStub.class, jvmOptions);
    }

    /** The stand-in started through another main class of the tests', e.g. PaidGatewayBackend. */
    public BackendStubRule(Class<?> main, String... jvmOptions) {
        this.main = main;
        this.jvmOptions = Arrays.asList(jvmOptions);
    }

    /** A change to the registration configs that a stand-in of a test serves. */
    public interface ConfigsChange {
        void apply(JSONObject configs) throws JSONException;
    }

    /** A copy of stubs/backend/data with its registration_configs.json changed, for {@code -Dbackend.data=}. */
    public static Path dataWithConfigs(ConfigsChange change) throws IOException, JSONException {
        Path data = Files.createTempDirectory("backend-data");
        for (File file : new File("stubs/backend/data").listFiles()) {
            Files.copy(file.toPath(), data.resolve(file.getName()));
        }
        Path configs = data.resolve("registration_configs.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(configs), StandardCharsets.UTF_8));
        change.apply(json);
        Files.write(configs, json.toString().getBytes(StandardCharsets.UTF_8));
        return data;
    }

    @Override
    public void before() throws IOException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.addAll(jvmOptions);
        command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), main.getName(),
                "target/test-net/backend.p12"));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder early = new StringBuilder();
        for (String line; !"READY".equals(line = out.readLine()); early.append(line).append('\n')) {
            if (line == null) {
                throw new IOException("backend stand-in did not start:\n" + early);
            }
        }
        Thread log = new Thread(() -> out.lines().forEach(line -> System.out.println("[backend] " + line)));
        log.setDaemon(true);
        log.start();
    }

    @Override
    public void after() {
        process.destroy();
        process.onExit().join();   // port 443 is free again for the next test class
    }
}
