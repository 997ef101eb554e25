package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.util.HashSet;
import java.util.Set;

/**
 * Recovery without a session: forgotten username, forgotten password (code by SMS, then a new password) under
 * https://online1.remit-service.example/api/1.0/user/, and new security questions after a code under .../profile/.
 * Codes come from Store.newOtp and go to the outbox; the code for resetting the questions is the one the login step
 * sends (key "questions:" + registrationId). Errors answer HTTP 200 with status false, as the app reads them.
 */
final class RecoveryApi {
    private static final String USER = "/api/1.0/user/";
    private static final String PROFILE = "/api/1.0/profile/";
    private final Store store;

    RecoveryApi(Store store) {
        this.store = store;
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, USER + "forgetusername", this::forgetUsername);
        stub.route(BackendStub.REMIT_HOST, USER + "forgotpassword2", this::forgotPassword2);
        stub.route(BackendStub.REMIT_HOST, USER + "forgotpassword", this::forgotPassword);
        stub.route(BackendStub.REMIT_HOST, USER + "verifyotp", this::verifyOtp);
        stub.route(BackendStub.REMIT_HOST, USER + "resetpassword", this::resetPassword);
        stub.route(BackendStub.REMIT_HOST, PROFILE + "verifysecurityquestionsotp", this::verifyQuestionsOtp);
        stub.route(BackendStub.REMIT_HOST, PROFILE + "restsecurityquestions", this::resetQuestions);
    }

    /** {civilId, deliveryType} → sends the customer's username by SMS (1) or e-mail (2); R117 for an unknown civil ID. */
    private Reply forgetUsername(Request request) {
        JsonObject query = request.json();
        JsonObject customer = store.customerBy("civilID", Json.string(query, "civilId"));
        if (customer == null) {
            return refuse("R117");
        }
        store.send(address(customer, query), "Your username", "Your username is " + Json.string(customer, "username") + ".");
        return done("R123");
    }

    /**
     * {username, civilId, type, deliveryType} → a new code for the customer with that username and civil ID, sent by
     * SMS or e-mail; answers the mobile number that verifyotp then names, and the registrationId.
     */
    private Reply forgotPassword2(Request request) {
        JsonObject query = request.json();
        JsonObject customer = store.customerBy("username", Json.string(query, "username"));
        if (customer == null || !Json.string(customer, "civilID").equals(Json.string(query, "civilId"))) {
            return refuse("R117");
        }
        sendPasswordCode(customer, address(customer, query));
        JsonObject reply = store.success();
        reply.add("mobile", customer.get("mobile"));
        reply.add("registrationId", customer.get("registrationId"));
        return Reply.json(reply);
    }

    /** {username} → a new code by SMS (resend); the earlier code no longer passes. */
    private Reply forgotPassword(Request request) {
        JsonObject customer = store.customerBy("username", Json.string(request.json(), "username"));
        if (customer == null) {
            return refuse("R117");
        }
        sendPasswordCode(customer, Json.string(customer, "mobile"));
        return done("R110");
    }

    private void sendPasswordCode(JsonObject customer, String to) {
        String code = store.newOtp(Json.string(customer, "mobile"));
        store.send(to, "Password reset code", "Your code to reset your password is " + code + ". It expires in two minutes.");
    }

    /** {mobile, otp, otpType} → "Success" for the latest unexpired code sent for that mobile number, else R108 / R109. */
    private Reply verifyOtp(Request request) {
        JsonObject query = request.json();
        return check(Json.string(query, "mobile"), Json.string(query, "otp"));
    }

    /** {username, password, confirmPassword, registrationId} → the customer's new password. */
    private Reply resetPassword(Request request) {
        JsonObject query = request.json();
        JsonObject customer = store.customerBy("registrationId", Json.string(query, "registrationId"));
        String password = Json.string(query, "password");
        if (customer == null || !Json.string(customer, "username").equals(Json.string(query, "username"))) {
            return refuse("R117");
        }
        if (password == null || !password.equals(Json.string(query, "confirmPassword"))) {
            return refuse("R101");
        }
        if (password.equals(Json.string(customer, "password"))) {
            return refuse("R122");
        }
        customer.addProperty("password", password);
        return done("R120");
    }

    /** {registrationId, otp} → "Success" for the latest unexpired code the login step sent, else R108 / R109. */
    private Reply verifyQuestionsOtp(Request request) {
        JsonObject query = request.json();
        return check("questions:" + Json.string(query, "registrationId"), Json.string(query, "otp"));
    }

    /**
     * {registrationId, userSecurityQuestionsList[{securityQuestion, answer}]} → the customer's questions and answers
     * become these, numbered from 1; at least three, all different (R191, R192).
     */
    private Reply resetQuestions(Request request) {
        JsonObject query = request.json();
        JsonObject customer = store.customerBy("registrationId", Json.string(query, "registrationId"));
        if (customer == null) {
            return refuse("R117");
        }
        JsonArray questions = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : query.getAsJsonArray("userSecurityQuestionsList")) {
            JsonObject given = e.getAsJsonObject();
            String question = Json.string(given, "securityQuestion").trim();
            if (!seen.add(question.toLowerCase())) {
                return refuse("R192");
            }
            questions.add(Json.obj("securityQuestionId", questions.size() + 1, "securityQuestion", question,
                    "answer", Json.string(given, "answer").trim()));
        }
        if (questions.size() < 3) {
            return refuse("R191");
        }
        customer.add("securityQuestions", questions);
        return done("R119");
    }

    private Reply check(String key, String code) {
        if (store.checkOtp(key, code)) {
            return Reply.json(store.success());
        }
        return refuse(store.otpExpired(key) ? "R109" : "R108");
    }

    /** Where a message goes: the e-mail address for deliveryType 2, else the mobile number. */
    private static String address(JsonObject customer, JsonObject query) {
        boolean email = query.has("deliveryType") && query.get("deliveryType").getAsInt() == 2;
        return Json.string(customer, email ? "emailID" : "mobile");
    }

    private Reply done(String code) {
        JsonObject reply = store.success();
        reply.addProperty("statusMessage", store.message(code, Store.DEFAULT_LANGUAGE));
        reply.addProperty("messageCode", code);
        return Reply.json(reply);
    }

    private Reply refuse(String code) {
        return Reply.json(store.failure(400, code, Store.DEFAULT_LANGUAGE));
    }
}
