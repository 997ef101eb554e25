package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's state, all in memory, seeded from the data files:
 * language_CODE.json (one label set per language, with its api_message_codes), registration_configs.json,
 * countries.json, app_version.json and customers.json (the online customers: login, questions, image, details),
 * beneficiaries.json and transactions.json (each customer's records by registrationId, with the keys the app reads;
 * a transaction's date is stored as "daysAgo" and its time of day as "createdDate", and becomes a createdDate of
 * today's calendar at load, so that "the last 30 days" stays true).
 * -Dbackend.apkVersion and -Dbackend.apkOption replace the served app version and update option. Messages that the
 * backend would send by SMS or e-mail (OTPs, usernames, vouchers) go to the outbox, one JSON object a line in
 * -Dbackend.outbox (target/outbox.jsonl), where a test or a person reads them.
 */
final class Store {
    static final String DEFAULT_LANGUAGE = "en";

    /** Label sets by language code, in language_id order. */
    final Map<String, JsonObject> languages = new LinkedHashMap<>();
    final JsonObject registrationConfigs;
    final JsonArray countries;
    /** Newest app build per device type. */
    final JsonArray versions;
    /** The data folder, for handlers that read their own files. */
    final Path dir;
    /** Online customers, each with its registrationId, username, password and securityQuestions. */
    final List<JsonObject> customers = new ArrayList<>();
    /** Session tokens issued by verifylogin, each to its customer. */
    final Map<String, JsonObject> sessions = new HashMap<>();
    /** Each customer's beneficiaries by registrationId, shared by the handlers that list and change them. */
    final Map<String, JsonArray> beneficiaries = new HashMap<>();
    /** Each customer's transactions by registrationId, each with a createdDate yyyy-MM-ddTHH:mm:ss. */
    final Map<String, JsonArray> transactions = new HashMap<>();
    private final Path outbox = Paths.get(System.getProperty("backend.outbox", "target/outbox.jsonl"));
    /** The latest one-time code per key (a mobile number, or a purpose with a registrationId) and when it expires. */
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, Long> otpExpiry = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Store(Path dir) throws IOException {
        this.dir = dir;
        for (JsonElement customer : Json.read(dir.resolve("customers.json")).getAsJsonArray("customers")) {
            customers.add(customer.getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> e : Json.read(dir.resolve("beneficiaries.json")).entrySet()) {
            beneficiaries.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        for (Map.Entry<String, JsonElement> e : Json.read(dir.resolve("transactions.json")).entrySet()) {
            for (JsonElement t : e.getValue().getAsJsonArray()) {
                JsonObject transaction = t.getAsJsonObject();
                LocalDate day = LocalDate.now().minusDays(transaction.remove("daysAgo").getAsInt());
                transaction.addProperty("createdDate", day + "T" + Json.string(transaction, "createdDate"));
            }
            transactions.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        List<JsonObject> sets = new ArrayList<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "language_*.json")) {
            for (Path file : files) {
                sets.add(Json.read(file));
            }
        }
        sets.sort(Comparator.comparingInt(content -> content.get("language_id").getAsInt()));
        for (JsonObject content : sets) {
            languages.put(Json.string(content, "language_code"), content);
        }
        registrationConfigs = Json.read(dir.resolve("registration_configs.json"));
        countries = Json.read(dir.resolve("countries.json")).getAsJsonArray("countries");
        versions = Json.read(dir.resolve("app_version.json")).getAsJsonArray("versions");
        String version = System.getProperty("backend.apkVersion");
        String option = System.getProperty("backend.apkOption");
        for (JsonElement v : versions) {
            if (version != null) {
                v.getAsJsonObject().addProperty("version", version);
            }
            if (option != null) {
                v.getAsJsonObject().addProperty("option", Integer.parseInt(option));
            }
        }
    }

    static Store load(Path dir) throws IOException {
        return new Store(dir);
    }

    /** The text of a message code in a language (the default language's when that language is unknown). */
    String message(String code, String language) {
        JsonObject content = languages.getOrDefault(language, languages.get(DEFAULT_LANGUAGE));
        return Json.string(content.getAsJsonObject("api_message_codes"), code);
    }

    /** The customer whose value of key is value (compared as text), or null. */
    JsonObject customerBy(String key, String value) {
        for (JsonObject customer : customers) {
            if (value != null && value.equals(Json.string(customer, key))) {
                return customer;
            }
        }
        return null;
    }

    /** The customer whose session token the request carries (Authorization: Bearer TOKEN), or null. */
    JsonObject customer(BackendStub.Request request) {
        String authorization = request.header("Authorization");
        return authorization == null ? null : sessions.get(authorization.replaceFirst("^Bearer ", ""));
    }

    /** The customer's list in a map by registrationId (beneficiaries, transactions), empty at first. */
    static JsonArray of(Map<String, JsonArray> lists, JsonObject customer) {
        return lists.computeIfAbsent(Json.string(customer, "registrationId"), id -> new JsonArray());
    }

    /** The answer to a logged-in endpoint called without a valid token: HTTP 401, which the app shows as its session alert. */
    BackendStub.Reply sessionExpired() {
        return BackendStub.Reply.json(401, failure(401, "R107", DEFAULT_LANGUAGE));
    }

    /** Sends a message as the backend's SMS or e-mail would: appends {to, subject, text} to the outbox file. */
    void send(String to, String subject, String text) {
        try {
            Files.createDirectories(outbox.toAbsolutePath().getParent());
            Files.write(outbox, (Json.obj("to", to, "subject", subject, "text", text) + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A new random four-digit code for key (the app's code dialogs have four boxes); it replaces, and differs from,
     * key's earlier code and expires after the two minutes the app counts down.
     */
    String newOtp(String key) {
        String code;
        do {
            code = String.format("%04d", random.nextInt(10_000));
        } while (code.equals(otps.get(key)));
        otps.put(key, code);
        otpExpiry.put(key, System.currentTimeMillis() + 120_000L);
        return code;
    }

    /** True when code is key's latest code and has not expired; a code that passes is used up. */
    boolean checkOtp(String key, String code) {
        if (code == null || !code.equals(otps.get(key)) || otpExpired(key)) {
            return false;
        }
        otps.remove(key);
        otpExpiry.remove(key);
        return true;
    }

    /** True when key's latest code has expired (R109 rather than R108). */
    boolean otpExpired(String key) {
        Long expiry = otpExpiry.get(key);
        return expiry != null && expiry < System.currentTimeMillis();
    }

    /** The envelope of every successful answer. */
    JsonObject success() {
        return Json.obj("status", true, "statusCodes", 200, "statusMessage", "Success", "messageCode", "R100");
    }

    /** The envelope of a refusal: statusMessage is the code's text, which the app looks up again by messageCode. */
    JsonObject failure(int statusCode, String code, String language) {
        return Json.obj("status", false, "statusCodes", statusCode, "statusMessage", message(code, language),
                "messageCode", code);
    }
}
