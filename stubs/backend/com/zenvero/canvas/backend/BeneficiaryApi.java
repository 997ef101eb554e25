package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.io.IOException;
import java.util.Map;

/**
 * The beneficiary endpoints: beneficiaryconfigs, favourite, disablebeneficiary, deletebeneficiary, beneficiaryimage,
 * otp/beneficiary and verifyotp/beneficiary under BENEFICIARY_BASE_URL; bank, cash and wu under
 * ADD_BENEFICIARY_BASE_URL (beneficiaryId 0 adds one, another id updates that one); states and cities under
 * LANGUAGE_BASE_URL. Field rules, lists, states and cities come from beneficiary_configs.json; the beneficiaries are
 * Store.beneficiaries, those of the customer whose session token the request carries.
 */
final class BeneficiaryApi {
    private static final String BASE = "/api/1.0/beneficiary/";
    private static final String[] COLOURS = {"#1E6BB8-#E3F2FD", "#2E7D32-#E8F5E9", "#C62828-#FFEBEE", "#6A1B9A-#F3E5F5"};
    /** The request keys a form sends, each with the record key it fills. */
    private static final String[][] FIELDS = {{"firstName", "firstName"}, {"middleName", "middleName"},
            {"lastName", "lastName"}, {"address1", "address1"}, {"address2", "address2"}, {"city", "city"},
            {"state", "state"}, {"postCode", "postCode"}, {"country", "country"}, {"currency", "currency"},
            {"mobile", "mobileNo"}, {"bankName", "bankName"}, {"accountNumber", "accountNumber"}, {"ifscCode", "ifscCode"}};
    private final Store store;
    private final JsonObject configs;

    BeneficiaryApi(Store store) throws IOException {
        this.store = store;
        configs = Json.read(store.dir.resolve("beneficiary_configs.json"));
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, BASE + "beneficiaryconfigs", this::configs);
        stub.route(BackendStub.REMIT_HOST, BASE + "favourite", r -> change(r, (l, b, q) -> flag(b, q, "isFavourite")));
        stub.route(BackendStub.REMIT_HOST, BASE + "disablebeneficiary", r -> change(r, (l, b, q) -> flag(b, q, "disable")));
        stub.route(BackendStub.REMIT_HOST, BASE + "deletebeneficiary", r -> change(r, (l, b, q) -> l.remove(b)));
        stub.route(BackendStub.REMIT_HOST, BASE + "beneficiaryimage", r -> change(r, (l, b, q) -> image(b, q)));
        stub.route(BackendStub.REMIT_HOST, BASE + "otp/beneficiary", this::otp);
        stub.route(BackendStub.REMIT_HOST, BASE + "verifyotp/beneficiary", this::verifyOtp);
        stub.route(BackendStub.REMIT_HOST, BASE + "addbeneficiary/bank", r -> save(r, 100));
        stub.route(BackendStub.REMIT_HOST, BASE + "addbeneficiary/cash", r -> save(r, 101));
        stub.route(BackendStub.REMIT_HOST, BASE + "addbeneficiary/wu", r -> save(r, 102));
        stub.route(BackendStub.REMIT_HOST, "/api/1.0/amec/states", r -> places(r, "states", "countryCode", "statesList"));
        stub.route(BackendStub.REMIT_HOST, "/api/1.0/amec/cities", r -> places(r, "cities", "stateCode", "cityList"));
    }

    /** {languageCode} → beneficiaryFieldLengths and that language's lists (postTransactionTypes, wuPurposeOfTransfer, ...). */
    private Reply configs(Request request) {
        if (store.customer(request) == null) {
            return store.sessionExpired();
        }
        String language = Json.string(request.json(), "languageCode");
        JsonObject own = configs.getAsJsonObject("byLanguage").getAsJsonObject(language);
        if (own == null) {
            return Reply.json(store.failure(400, "R103", Store.DEFAULT_LANGUAGE));
        }
        JsonObject reply = store.success();
        reply.add("beneficiaryFieldLengths", configs.get("beneficiaryFieldLengths").deepCopy());
        return Reply.json(Json.merge(reply, own));
    }

    /** {countryCode} → statesList, or {stateCode} → cityList: the data's places under that code (none: an empty list). */
    private Reply places(Request request, String table, String key, String listKey) {
        JsonElement list = configs.getAsJsonObject(table).get(String.valueOf(Json.string(request.json(), key)));
        JsonObject reply = store.success();
        reply.add(listKey, list == null ? new JsonArray() : list.deepCopy());
        return Reply.json(reply);
    }

    /** The customer's beneficiary with the request's beneficiaryId, or null. */
    private static JsonObject find(JsonArray list, JsonObject query) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("beneficiaryId").getAsString().equals(Json.string(query, "beneficiaryId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The beneficiaries of the request's customer (an empty list kept for one who has none yet), or null. */
    private JsonArray list(Request request) {
        JsonObject customer = store.customer(request);
        return customer == null ? null : Store.of(store.beneficiaries, customer);
    }

    /**
     * Applies change to the beneficiary that the query's beneficiaryId names in the logged-in customer's list;
     * R130 when it is not the customer's.
     */
    private Reply change(Request request, Change change) {
        JsonArray list = list(request);
        if (list == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        JsonObject beneficiary = find(list, query);
        if (beneficiary == null) {
            return Reply.json(store.failure(400, "R130", Store.DEFAULT_LANGUAGE));
        }
        change.apply(list, beneficiary, query);
        return Reply.json(store.success());
    }

    /** What one of the beneficiary endpoints does to the beneficiary found. */
    private interface Change {
        void apply(JsonArray list, JsonObject beneficiary, JsonObject query);
    }

    /** {beneficiaryId, isFavourite | disable} → sets that flag of the beneficiary. */
    private static void flag(JsonObject beneficiary, JsonObject query, String key) {
        beneficiary.addProperty(key, query.get(key).getAsBoolean());
    }

    /** {beneficiaryId, beneficiaryImage} → keeps the picture (base64); without beneficiaryImage it is removed. */
    private static void image(JsonObject beneficiary, JsonObject query) {
        String image = Json.string(query, "beneficiaryImage");
        beneficiary.addProperty("beneficiaryImage", image == null ? "" : image);
    }

    /** {beneficiaryFirstName} → a new code for adding a beneficiary, sent by SMS to the customer's mobile. */
    private Reply otp(Request request) {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        String code = store.newOtp("beneficiary:" + Json.string(customer, "registrationId"));
        store.send(Json.string(customer, "mobile"), "Beneficiary verification", "Your code to add beneficiary "
                + Json.string(request.json(), "beneficiaryFirstName") + " is " + code);
        return Reply.json(store.success());
    }

    /** {otp} → Success when it is the customer's latest beneficiary code; else R109 (expired) or R108. */
    private Reply verifyOtp(Request request) {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        String key = "beneficiary:" + Json.string(customer, "registrationId");
        if (store.checkOtp(key, Json.string(request.json(), "otp"))) {
            return Reply.json(store.success());
        }
        return Reply.json(store.failure(400, store.otpExpired(key) ? "R109" : "R108", Store.DEFAULT_LANGUAGE));
    }

    /**
     * A bank (100), cash (101) or WU (102) form: beneficiaryId 0 adds a beneficiary of that type with the next id,
     * another id updates the customer's beneficiary of that type (R130 when there is none), keeping what the form does
     * not send. First and last name and a known country are required (R102, R178). The currency is the country's
     * unless the form sends one.
     */
    private Reply save(Request request, int type) {
        JsonArray list = list(request);
        if (list == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        JsonObject beneficiary;
        if (query.has("beneficiaryId") && query.get("beneficiaryId").getAsInt() != 0) {
            beneficiary = find(list, query);
            if (beneficiary == null || beneficiary.get("beneficiaryType").getAsInt() != type) {
                return Reply.json(store.failure(400, "R130", Store.DEFAULT_LANGUAGE));
            }
        } else {
            int id = 0;
            for (Map.Entry<String, JsonArray> customer : store.beneficiaries.entrySet()) {
                for (JsonElement e : customer.getValue()) {
                    id = Math.max(id, e.getAsJsonObject().get("beneficiaryId").getAsInt());
                }
            }
            beneficiary = Json.obj("beneficiaryId", id + 1, "registrationId", Json.string(store.customer(request), "registrationId"),
                    "remID", "R" + Json.string(store.customer(request), "registrationId"), "benID", String.valueOf(id + 1),
                    "beneficiaryType", type, "isFavourite", false, "disable", false, "beneficiaryImage", "",
                    "randomColour", COLOURS[(id + 1) % COLOURS.length]);
            for (String key : new String[] {"middleName", "address1", "address2", "city", "state", "postCode",
                    "mobileNo", "bankName", "accountNumber", "ifscCode", "currency"}) {
                beneficiary.addProperty(key, "");
            }
        }
        JsonObject saved = beneficiary.deepCopy();
        for (String[] field : FIELDS) {
            if (query.has(field[0]) && !query.get(field[0]).isJsonNull()) {
                saved.add(field[1], query.get(field[0]).deepCopy());
            }
        }
        JsonObject country = country(Json.string(saved, "country"));
        if (blank(saved, "firstName") || blank(saved, "lastName") || blank(saved, "country")) {
            return Reply.json(store.failure(400, "R102", Store.DEFAULT_LANGUAGE));
        }
        if (country == null) {
            return Reply.json(store.failure(400, "R178", Store.DEFAULT_LANGUAGE));
        }
        if (!list.contains(beneficiary)) {
            list.add(beneficiary);
        }
        Json.merge(beneficiary, saved);
        if (blank(beneficiary, "currency")) {
            beneficiary.add("currency", country.get("currency"));
        }
        beneficiary.add("countryName", country.getAsJsonObject("name").get(Store.DEFAULT_LANGUAGE));
        beneficiary.addProperty("imageName", (Json.string(beneficiary, "firstName").substring(0, 1)
                + Json.string(beneficiary, "lastName").substring(0, 1)).toUpperCase());
        JsonObject reply = store.success();
        reply.add("BenID", new JsonPrimitive(beneficiary.get("beneficiaryId").getAsInt()));
        return Reply.json(reply);
    }

    private static boolean blank(JsonObject o, String key) {
        String value = Json.string(o, key);
        return value == null || value.trim().isEmpty();
    }

    private JsonObject country(String code) {
        for (JsonElement e : store.countries) {
            if (e.getAsJsonObject().get("countryCode").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
