package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in customer's profile under https://online1.remit-service.example/api/1.0/profile/ (PROFILE_BASE_URL):
 * "profiledetails" answers the registered details from the customer's record in customers.json, "userprofileimage"
 * sets or clears its picture, "profileupdate" stores the changed address, employment and remittance details,
 * "changepassword" replaces the password that login checks, "profileconfigs" lists the feedback types of
 * data/profile_configs.json and "feedback" keeps each customer's feedback. Each needs the session token.
 */
final class ProfileApi {
    private static final String BASE = "/api/1.0/profile/";
    /** The record's keys that profileupdate may change; zipCode is kept as postCode. */
    static final String[] UPDATABLE = {"flat", "floor", "building", "gada", "street", "block", "city", "state",
            "country", "occupation", "employerName", "employerLocation", "designation", "salary", "otherIncome",
            "typeOfService", "purpose", "countOfExpectedTxn", "countOfExpectedTxnMY", "valueForExpectedTxn",
            "valueForExpectedTxnMY", "sourceOfIncome", "averageYearIncome", "gender", "salutation", "residentType",
            "remitterCategory", "politicalScope", "isPoliticallyExposed", "relationshipPEP", "pepPosition"};
    private final Store store;
    private final JsonObject configs;
    /** registrationId → the feedback sent, {type, feedback}, oldest first. */
    private final Map<String, List<JsonObject>> received = new HashMap<>();

    ProfileApi(Store store) throws IOException {
        this.store = store;
        configs = Json.read(store.dir.resolve("profile_configs.json"));
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, BASE + "profiledetails", request -> loggedIn(request, this::details));
        stub.route(BackendStub.REMIT_HOST, BASE + "userprofileimage", request -> loggedIn(request, this::image));
        stub.route(BackendStub.REMIT_HOST, BASE + "profileupdate", request -> loggedIn(request, this::update));
        stub.route(BackendStub.REMIT_HOST, BASE + "changepassword", request -> loggedIn(request, this::changePassword));
        stub.route(BackendStub.REMIT_HOST, BASE + "profileconfigs", request -> loggedIn(request, this::profileConfigs));
        stub.route(BackendStub.REMIT_HOST, BASE + "feedback", request -> loggedIn(request, this::feedback));
    }

    /** One endpoint's work for the customer of the request's session. */
    private interface CustomerHandler {
        JsonObject handle(JsonObject customer, JsonObject query);
    }

    private Reply loggedIn(Request request, CustomerHandler handler) {
        JsonObject customer = store.customer(request);
        return customer == null ? store.sessionExpired() : Reply.json(handler.handle(customer, request.json()));
    }

    /** The customer's registered details, with identityId and emailId from the record's civilID and emailID. */
    private JsonObject details(JsonObject customer, JsonObject query) {
        JsonObject reply = store.success();
        for (Map.Entry<String, JsonElement> e : customer.entrySet()) {
            if (!e.getKey().equals("password") && !e.getKey().equals("securityQuestions") && !e.getKey().equals("securityImage")) {
                reply.add(e.getKey(), e.getValue());
            }
        }
        reply.add("identityId", customer.get("civilID"));
        reply.add("emailId", customer.get("emailID"));
        reply.add("purposeOfTrasnfer", customer.get("purpose"));
        return reply;
    }

    /** {registrationId, profileImage} → the picture is set; without profileImage it is cleared. */
    private JsonObject image(JsonObject customer, JsonObject query) {
        String image = Json.string(query, "profileImage");
        customer.addProperty("profileImage", image == null ? "" : image.replaceAll("\\s", ""));
        return Json.merge(store.success(), Json.obj("messageCode", "R148"));
    }

    /** The details profileupdate sends are kept (R147). */
    private JsonObject update(JsonObject customer, JsonObject query) {
        keep(store, customer, query);
        return message("R147");
    }

    /** The given details replace the record's (zipCode as postCode); an occupation code is kept as its name. */
    static void keep(Store store, JsonObject customer, JsonObject query) {
        for (String key : UPDATABLE) {
            if (query.has(key) && !query.get(key).isJsonNull()) {
                customer.add(key, query.get(key));
            }
        }
        if (query.has("zipCode")) {
            customer.add("postCode", query.get("zipCode"));
        }
        for (JsonElement e : store.registrationConfigs.getAsJsonObject("byLanguage").getAsJsonObject(Store.DEFAULT_LANGUAGE)
                .getAsJsonArray("occupations")) {
            if (e.getAsJsonObject().get("value").equals(customer.get("occupation"))) {
                customer.add("occupation", e.getAsJsonObject().get("name"));
            }
        }
    }

    /**
     * {username, oldPassword, newPassword, confirmPassword} → the new password, when the old one is the customer's,
     * the confirmation matches and the new one differs from the old and keeps the registration rule (R121, R102,
     * R122, R172 otherwise).
     */
    private JsonObject changePassword(JsonObject customer, JsonObject query) {
        String old = Json.string(query, "oldPassword");
        String password = Json.string(query, "newPassword");
        String code;
        if (!Json.string(customer, "password").equals(old)) {
            code = "R121";
        } else if (password == null || !password.equals(Json.string(query, "confirmPassword"))) {
            code = "R102";
        } else if (password.equals(old)) {
            code = "R122";
        } else if (!keepsRule(password)) {
            code = "R172";
        } else {
            customer.addProperty("password", password);
            return message("R120");
        }
        return store.failure(400, code, Store.DEFAULT_LANGUAGE);
    }

    /** Whether password has the lengths and the counts of letters, digits and signs of fieldLengths.register.Password. */
    private boolean keepsRule(String password) {
        JsonObject rule = store.registrationConfigs.getAsJsonObject("fieldLengths").getAsJsonObject("register")
                .getAsJsonObject("Password");
        return password.length() >= rule.get("min_length").getAsInt() && password.length() <= rule.get("max_length").getAsInt()
                && count(password, "[a-z]") >= rule.get("min_lowercase_letters").getAsInt()
                && count(password, "[A-Z]") >= rule.get("min_uppercase_letters").getAsInt()
                && count(password, "[0-9]") >= rule.get("min_numerics").getAsInt()
                && count(password, "[^A-Za-z0-9]") >= rule.get("min_special_characters").getAsInt();
    }

    private static int count(String text, String characterClass) {
        return text.length() - text.replaceAll(characterClass, "").length();
    }

    /** {languageCode} → feedbackTypes [{name, value}] in that language (R103 for an unknown one). */
    private JsonObject profileConfigs(JsonObject customer, JsonObject query) {
        JsonArray types = configs.getAsJsonObject("feedbackTypes").getAsJsonArray(Json.string(query, "languageCode"));
        if (types == null) {
            return store.failure(400, "R103", Store.DEFAULT_LANGUAGE);
        }
        JsonObject reply = store.success();
        reply.add("feedbackTypes", types);
        return reply;
    }

    /** {registrationId, type, feedback} → kept for the customer; an unknown type or no text is refused (R102). */
    private JsonObject feedback(JsonObject customer, JsonObject query) {
        String type = Json.string(query, "type");
        String text = Json.string(query, "feedback");
        boolean known = false;
        for (Map.Entry<String, JsonElement> language : configs.getAsJsonObject("feedbackTypes").entrySet()) {
            for (JsonElement t : language.getValue().getAsJsonArray()) {
                known |= !"NULL".equals(type) && new JsonPrimitive(String.valueOf(type)).equals(t.getAsJsonObject().get("value"));
            }
        }
        if (!known || text == null || text.trim().isEmpty()) {
            return store.failure(400, "R102", Store.DEFAULT_LANGUAGE);
        }
        received.computeIfAbsent(Json.string(customer, "registrationId"), id -> new ArrayList<>())
                .add(Json.obj("type", type, "feedback", text));
        return Json.merge(store.success(), Json.obj("messageCode", "R146"));
    }

    /** A success whose statusMessage is the code's text, which the app shows as it is. */
    private JsonObject message(String code) {
        return Json.merge(store.success(), Json.obj("statusMessage", store.message(code, Store.DEFAULT_LANGUAGE), "messageCode", code));
    }
}
