package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.util.Map;

/**
 * Endpoints under https://online1.remit-service.example/api/1.0/amec/ (LANGUAGE_BASE_URL, FORCE_APK_VERSION_URL):
 * label sets, registration settings, countries, languages and the newest app version. Application errors answer
 * HTTP 200 with status false and a messageCode from api_message_codes, as the app reads them.
 */
final class AmecApi {
    private static final String BASE = "/api/1.0/amec/";
    private final Store store;

    AmecApi(Store store) {
        this.store = store;
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, BASE + "language", this::language);
        stub.route(BackendStub.REMIT_HOST, BASE + "registrationconfigs", this::registrationConfigs);
        stub.route(BackendStub.REMIT_HOST, BASE + "countries", this::countries);
        stub.route(BackendStub.REMIT_HOST, BASE + "getlanguages", this::languages);
        stub.route(BackendStub.REMIT_HOST, BASE + "ipapkversion", this::apkVersion);
    }

    /**
     * {languageCode} → languageContent: that language's label set. An unknown code is refused with R103, and the
     * reply still carries the default language's api_message_codes, which the app stores before it checks the status.
     */
    private Reply language(Request request) {
        String language = Json.string(request.json(), "languageCode");
        JsonObject content = store.languages.get(language);
        JsonObject reply;
        if (content == null) {
            reply = store.failure(400, "R103", Store.DEFAULT_LANGUAGE);
            content = Json.obj("api_message_codes", store.languages.get(Store.DEFAULT_LANGUAGE).get("api_message_codes"));
        } else {
            reply = store.success();
        }
        reply.add("languageContent", content);
        return Reply.json(reply);
    }

    /** {languageCode} → the settings every language shares, with that language's lists and tooltips merged in. */
    private Reply registrationConfigs(Request request) {
        String language = Json.string(request.json(), "languageCode");
        JsonObject own = store.registrationConfigs.getAsJsonObject("byLanguage").getAsJsonObject(language);
        if (own == null) {
            return Reply.json(store.failure(400, "R103", language));
        }
        JsonObject reply = store.success();
        for (Map.Entry<String, JsonElement> e : store.registrationConfigs.entrySet()) {
            if (!e.getKey().equals("byLanguage")) {
                reply.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return Reply.json(Json.merge(reply, own));
    }

    /**
     * {languageCode, type} → countriesList: the countries whose "types" hold type (countries.json names each type),
     * with names in that language; countryCurrencyList is the country's currency plus its "wuCurrencies".
     */
    private Reply countries(Request request) {
        JsonObject query = request.json();
        String language = Json.string(query, "languageCode");
        if (!store.languages.containsKey(language)) {
            return Reply.json(store.failure(400, "R103", language));
        }
        int type = query.has("type") ? query.get("type").getAsInt() : 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : store.countries) {
            JsonObject country = e.getAsJsonObject();
            if (!country.getAsJsonArray("types").contains(new JsonPrimitive(type))) {
                continue;
            }
            JsonArray currencies = new JsonArray();
            currencies.add(currency(country, language));
            if (country.has("wuCurrencies")) {
                for (JsonElement code : country.getAsJsonArray("wuCurrencies")) {
                    for (JsonElement other : store.countries) {
                        if (other.getAsJsonObject().get("currency").equals(code)) {
                            currencies.add(currency(other.getAsJsonObject(), language));
                            break;
                        }
                    }
                }
            }
            list.add(Json.obj("countryCode", country.get("countryCode"),
                    "countryName", inLanguage(country, "name", language),
                    "countryCurrency", country.get("currency"),
                    "currencyName", inLanguage(country, "currencyName", language),
                    "languageCode", language,
                    "phoneCode", country.get("phoneCode"),
                    "countryCurrencyList", currencies));
        }
        JsonObject reply = store.success();
        reply.add("countriesList", list);
        return Reply.json(reply);
    }

    private static JsonObject currency(JsonObject country, String language) {
        return Json.obj("name", country.get("currency"), "value", inLanguage(country, "currencyName", language));
    }

    /** The text of o's key in a language: the default language's where that language has none. */
    static String inLanguage(JsonObject o, String key, String language) {
        JsonObject texts = o.getAsJsonObject(key);
        return Json.string(texts, language != null && texts.has(language) ? language : Store.DEFAULT_LANGUAGE);
    }

    /** (no body) → languageList: one {name, value} per label set, name being the title the set gives itself. */
    private Reply languages(Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject content : store.languages.values()) {
            list.add(Json.obj("name", content.get("lang_title"), "value", content.get("language_code")));
        }
        JsonObject reply = store.success();
        reply.add("languageList", list);
        return Reply.json(reply);
    }

    /**
     * {deviceTypeID} → versionList[0]: the newest build for that device type {version, buildNumber, createdDate,
     * option}. The app prompts only when its own version is lower; option 1 offers the update, 2 forces it.
     */
    private Reply apkVersion(Request request) {
        JsonObject query = request.json();
        int device = query.has("deviceTypeID") ? query.get("deviceTypeID").getAsInt() : -1;
        for (JsonElement e : store.versions) {
            JsonObject version = e.getAsJsonObject().deepCopy();
            if (version.remove("deviceTypeID").getAsInt() == device) {
                JsonArray list = new JsonArray();
                list.add(version);
                JsonObject reply = store.success();
                reply.add("versionList", list);
                return Reply.json(reply);
            }
        }
        return Reply.json(store.failure(400, "R992", Store.DEFAULT_LANGUAGE));
    }
}
