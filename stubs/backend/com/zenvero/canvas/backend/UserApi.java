package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The login endpoints: "login" on https://online1.remittance.example/api/1.0/user/ (the app's own client there),
 * "verifylogin", "securityquestion" and "userlogintrack" under USER_BASE_URL, and the pre-login offers under
 * BASE_HOST. A login asks one of the customer's security questions (-Dbackend.questions= that many), picked at
 * random; verifylogin checks the answers and issues the session token that the logged-in endpoints require
 * (Store.customer). Biometric login: the profile's "updatebiometric" turns it on for one device identity (the
 * app's ANDROID_ID) and customer, or off for the customer; "getbiometricstatus" and "biometriclogin" answer only
 * for a device that turned it on, and
 * "biometricverifylogin" checks the answer as verifylogin does, with the device in place of the password.
 */
final class UserApi {
    static final String LOGIN_HOST = "online1.remittance.example";
    private static final String BASE = "/api/1.0/user/";
    private final Store store;
    private final JsonArray offers;
    private final SecureRandom random = new SecureRandom();
    private static final int ASKED = Integer.getInteger("backend.questions", 1);
    /** Registration ids that have logged in from a device before: userlogintrack's isNewInstallation. */
    private final Set<String> tracked = new HashSet<>();
    /** Device identity id → registrationId, for devices with biometric login on. */
    private final Map<String, String> biometricDevices = new HashMap<>();

    UserApi(Store store) throws IOException {
        this.store = store;
        offers = Json.read(store.dir.resolve("offers.json")).getAsJsonArray("offers");
    }

    void register(BackendStub stub) {
        stub.route(LOGIN_HOST, BASE + "login", this::login);
        stub.route(BackendStub.REMIT_HOST, BASE + "verifylogin", this::verifyLogin);
        stub.route(BackendStub.REMIT_HOST, BASE + "securityquestion", this::securityQuestion);
        stub.route(BackendStub.REMIT_HOST, BASE + "userlogintrack", this::loginTrack);
        stub.route(BackendStub.REMIT_HOST, "/api/1.0/offers/preLoginOffers", this::preLoginOffers);
        stub.route(LOGIN_HOST, BASE + "getbiometricstatus", this::biometricStatus);
        stub.route(LOGIN_HOST, BASE + "biometriclogin", this::biometricLogin);
        stub.route(BackendStub.REMIT_HOST, BASE + "biometricverifylogin", this::biometricVerifyLogin);
        stub.route(BackendStub.REMIT_HOST, "/api/1.0/profile/updatebiometric", this::updateBiometric);
    }

    /** {username, password} → registrationId, securityImage and the securityQuestionsList asked; else R104. */
    private Reply login(Request request) {
        JsonObject query = request.json();
        JsonObject customer = store.customerBy("username", Json.string(query, "username"));
        if (customer == null || !Json.string(customer, "password").equals(Json.string(query, "password"))) {
            return Reply.json(store.failure(400, "R104", Store.DEFAULT_LANGUAGE));
        }
        return Reply.json(challenge(customer));
    }

    /**
     * The first step's answer: registrationId, securityImage and one of the customer's questions; the customer also
     * gets by SMS the code for resetting the questions.
     */
    private JsonObject challenge(JsonObject customer) {
        JsonObject reply = store.success();
        reply.add("registrationId", customer.get("registrationId"));
        reply.add("securityImage", customer.get("securityImage"));
        reply.add("securityQuestionsList", questions(customer, new HashSet<>()));
        // the code that the verification screen's "reset security questions" asks for (RecoveryApi)
        String code = store.newOtp("questions:" + Json.string(customer, "registrationId"));
        store.send(Json.string(customer, "mobile"), "Security questions reset code",
                "Your code to reset your security questions is " + code + ". It expires in two minutes.");
        return reply;
    }

    /** Questions of the customer's, {securityQuestionId, securityQuestion}, other than the excluded ids, as many as asked. */
    private JsonArray questions(JsonObject customer, Set<String> excluded) {
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonElement e : customer.getAsJsonArray("securityQuestions")) {
            if (!excluded.contains(e.getAsJsonObject().get("securityQuestionId").getAsString())) {
                candidates.add(e.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        Collections.shuffle(candidates, random);
        for (JsonObject question : candidates.subList(0, Math.min(ASKED, candidates.size()))) {
            list.add(Json.obj("securityQuestionId", question.get("securityQuestionId"),
                    "securityQuestion", question.get("securityQuestion")));
        }
        return list;
    }

    /**
     * {username, password, registrationId, securityQuestionsList[{securityQuestionId, answer}]} → token and the
     * customer's details when every answer matches its question's (case and outer spaces aside); else R104 or R118.
     */
    private Reply verifyLogin(Request request) {
        JsonObject query = request.json();
        JsonObject customer = store.customerBy("registrationId", Json.string(query, "registrationId"));
        boolean known = customer != null && Json.string(customer, "username").equals(Json.string(query, "username"))
                && Json.string(customer, "password").equals(Json.string(query, "password"));
        return verified(known ? customer : null, query, "R104");
    }

    /** The session for customer when the query's answers are right; else R118, or refusal when there is no customer. */
    private Reply verified(JsonObject customer, JsonObject query, String refusal) {
        JsonObject reply;
        JsonArray answers = query.getAsJsonArray("securityQuestionsList");
        if (customer == null) {
            reply = store.failure(400, refusal, Store.DEFAULT_LANGUAGE);
        } else if (answers == null || answers.size() == 0 || !answered(customer, answers)) {
            reply = store.failure(400, "R118", Store.DEFAULT_LANGUAGE);
        } else {
            return Reply.json(startSession(customer));
        }
        reply.addProperty("civilIDExpiryDate", "");   // the app reads it before the status
        return Reply.json(reply);
    }

    /** The customer whose biometric login is on for the query's identityId, or null. */
    private JsonObject biometricCustomer(JsonObject query) {
        return store.customerBy("registrationId", biometricDevices.get(Json.string(query, "identityId")));
    }

    /** {identityId, loginSource} → status true when this device has biometric login on; else R165. */
    private Reply biometricStatus(Request request) {
        return Reply.json(biometricCustomer(request.json()) == null
                ? store.failure(400, "R165", Store.DEFAULT_LANGUAGE) : store.success());
    }

    /** {identityId, loginSource} → as login answers, for the customer who turned biometric login on here. */
    private Reply biometricLogin(Request request) {
        JsonObject customer = biometricCustomer(request.json());
        return Reply.json(customer == null ? store.failure(400, "R165", Store.DEFAULT_LANGUAGE) : challenge(customer));
    }

    /** {identityId, registrationId, securityQuestionsList} → as verifylogin, the device standing for the password. */
    private Reply biometricVerifyLogin(Request request) {
        JsonObject query = request.json();
        JsonObject customer = biometricCustomer(query);
        boolean same = customer != null && Json.string(customer, "registrationId").equals(Json.string(query, "registrationId"));
        return verified(same ? customer : null, query, "R165");
    }

    /** {registrationId, identityId, loginSource, biometricStatus}, logged in → on for that device, or off for the customer. */
    private Reply updateBiometric(Request request) {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        String registrationId = Json.string(customer, "registrationId");
        biometricDevices.values().removeIf(registrationId::equals);
        boolean on = query.has("biometricStatus") && query.get("biometricStatus").getAsBoolean();
        if (on) {
            biometricDevices.put(Json.string(query, "identityId"), registrationId);
        }
        return Reply.json(Json.merge(store.success(), Json.obj("messageCode", on ? "R166" : "R167")));
    }

    private static boolean answered(JsonObject customer, JsonArray answers) {
        for (JsonElement a : answers) {
            JsonObject answer = a.getAsJsonObject();
            String expected = null;
            for (JsonElement q : customer.getAsJsonArray("securityQuestions")) {
                if (q.getAsJsonObject().get("securityQuestionId").getAsString().equals(Json.string(answer, "securityQuestionId"))) {
                    expected = Json.string(q.getAsJsonObject(), "answer");
                }
            }
            String given = Json.string(answer, "answer");
            if (expected == null || given == null || !expected.trim().equalsIgnoreCase(given.trim())) {
                return false;
            }
        }
        return true;
    }

    /** A new session token for the customer, with the details the verification answer carries (lastLogin: the one before). */
    JsonObject startSession(JsonObject customer) {
        String token = UUID.randomUUID().toString();
        store.sessions.put(token, customer);
        JsonObject reply = store.success();
        reply.addProperty("token", token);
        for (String key : new String[] {"registrationId", "username", "displayName", "mobile", "remitterStatus",
                "remitterStatusMessage", "lastLogin", "profileImage", "imageName", "randomColour", "civilIDExpiryDate"}) {
            reply.add(key, customer.has(key) ? customer.get(key) : new JsonPrimitive(""));
        }
        customer.addProperty("lastLogin", LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        return reply;
    }

    /** {registrationId, questionIds[]} → another of the customer's questions than those given. */
    private Reply securityQuestion(Request request) {
        JsonObject query = request.json();
        JsonObject customer = store.customerBy("registrationId", Json.string(query, "registrationId"));
        if (customer == null) {
            return Reply.json(store.failure(400, "R117", Store.DEFAULT_LANGUAGE));
        }
        Set<String> excluded = new HashSet<>();
        if (query.has("questionIds")) {
            query.getAsJsonArray("questionIds").forEach(id -> excluded.add(id.getAsString()));
        }
        JsonObject reply = store.success();
        reply.add("securityQuestionsList", questions(customer, excluded));
        return Reply.json(reply);
    }

    /** {registrationId, loginSource, ipAddress, deviseDetails, OSType} → status, isNewInstallation. */
    private Reply loginTrack(Request request) {
        String registrationId = Json.string(request.json(), "registrationId");
        if (store.customerBy("registrationId", registrationId) == null) {
            return Reply.json(store.failure(400, "R117", Store.DEFAULT_LANGUAGE));
        }
        JsonObject reply = store.success();
        reply.addProperty("isNewInstallation", tracked.add(registrationId));
        return Reply.json(reply);
    }

    /** {offerType 1, deviceType, language} → preLoginListOffersResponseModels: the offers of that type. */
    private Reply preLoginOffers(Request request) {
        JsonObject query = request.json();
        String language = Json.string(query, "language");
        int type = query.has("offerType") ? query.get("offerType").getAsInt() : 1;
        JsonArray list = new JsonArray();
        for (JsonElement e : offers) {
            JsonObject offer = e.getAsJsonObject();
            if (offer.get("offerType").getAsInt() == type) {
                list.add(Json.obj("image", offer.get("image"), "externalUrl", offer.get("externalUrl"),
                        "title", AmecApi.inLanguage(offer, "title", language),
                        "description", AmecApi.inLanguage(offer, "description", language)));
            }
        }
        JsonObject reply = store.success();
        reply.add("preLoginListOffersResponseModels", list);
        return Reply.json(reply);
    }
}
