package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's state, all in memory, seeded from the data files:
 * language_CODE.json (one label set per language, with its api_message_codes), registration_configs.json,
 * countries.json and app_version.json. -Dbackend.apkVersion and -Dbackend.apkOption replace the served app
 * version and update option.
 */
final class Store {
    static final String DEFAULT_LANGUAGE = "en";

    /** Label sets by language code, in language_id order. */
    final Map<String, JsonObject> languages = new LinkedHashMap<>();
    final JsonObject registrationConfigs;
    final JsonArray countries;
    /** Newest app build per device type. */
    final JsonArray versions;

    private Store(Path dir) throws IOException {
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
