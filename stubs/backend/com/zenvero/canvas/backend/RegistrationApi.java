package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Online registration of a customer of the company under https://online1.remit-service.example/api/1.0/user/:
 * verifyaccount finds the customer among those without an online account (branch_customers.json), generateotp sends
 * a code by SMS (Store.newOtp keyed by mobile, which RecoveryApi's verifyotp checks), verifyemailid and
 * verifydobcivilid check the details, verifyisvalidusername refuses taken usernames, and createexistuser adds the new
 * online customer to Store.customers, where the login endpoints find them. Also Google's reCAPTCHA siteverify, which accepts only the tokens of the
 * SafetyNet stand-in (stubs/android), each once.
 */
final class RegistrationApi {
    private static final String USER = "/api/1.0/user/";
    private static final String RECAPTCHA_TOKEN = "stub-recaptcha-token:";
    private static final DateTimeFormatter DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private final Store store;
    /** Customers of the company, each as verifyaccount answers them (the keys of the app's ExistingDataModel). */
    private final List<JsonObject> branchCustomers = new ArrayList<>();
    private final Set<String> usedTokens = new HashSet<>();

    RegistrationApi(Store store) throws IOException {
        this.store = store;
        for (JsonElement customer : Json.read(store.dir.resolve("branch_customers.json")).getAsJsonArray("customers")) {
            branchCustomers.add(customer.getAsJsonObject());
        }
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, USER + "verifyaccount", this::verifyAccount);
        stub.route(BackendStub.REMIT_HOST, USER + "generateotp", this::generateOtp);
        stub.route(BackendStub.REMIT_HOST, USER + "verifyemailid", this::verifyEmail);
        stub.route(BackendStub.REMIT_HOST, USER + "verifydobcivilid", this::verifyDobCivilId);
        stub.route(BackendStub.REMIT_HOST, USER + "verifyisvalidusername", this::verifyUsername);
        stub.route(BackendStub.REMIT_HOST, USER + "createexistuser", this::createExistUser);
        stub.route("www.google.com", "/recaptcha/api/siteverify", this::siteVerify);
    }

    /**
     * {civilID, mobile} → the company's record of that customer; R116 when they already have an online account, R117
     * when no customer has both. A refusal still carries the record's keys, empty, as the app reads them all first.
     */
    private Reply verifyAccount(Request request) {
        JsonObject query = request.json();
        String civilId = Json.string(query, "civilID");
        JsonObject customer = branchCustomer(civilId, Json.string(query, "mobile"));
        if (customer != null && store.customerBy("civilID", civilId) == null) {
            return Reply.json(Json.merge(store.success(), customer));
        }
        JsonObject reply = store.failure(400, customer == null ? "R117" : "R116", Store.DEFAULT_LANGUAGE);
        for (String key : new String[] {"civilID", "mobile", "emailId", "firstName", "middleName", "lastName"}) {
            reply.addProperty(key, "");
        }
        return Reply.json(reply);
    }

    private JsonObject branchCustomer(String civilId, String mobile) {
        for (JsonObject customer : branchCustomers) {
            if (Json.string(customer, "civilID").equals(civilId) && Json.string(customer, "mobile").equals(mobile)) {
                return customer;
            }
        }
        return null;
    }

    /** {mobile, emailID or email} → a new code by SMS to mobile (R110); R155 without an 8-digit mobile. */
    private Reply generateOtp(Request request) {
        String mobile = Json.string(request.json(), "mobile");
        if (mobile == null || !mobile.matches("\\d{8}")) {
            return Reply.json(store.failure(400, "R155", Store.DEFAULT_LANGUAGE));
        }
        store.send(mobile, "Verification code", "Your verification code is " + store.newOtp(mobile) + ".");
        JsonObject reply = store.success();
        reply.addProperty("messageCode", "R110");
        return Reply.json(reply);
    }

    /**
     * {emailID} → status true for a well-formed address; else R154. A registered address is not refused: the profile
     * edit sends the customer's own address here, with nothing that tells whose it is; createexistuser and
     * createnewuser refuse it.
     */
    private Reply verifyEmail(Request request) {
        String email = Json.string(request.json(), "emailID");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.json(store.failure(400, "R154", Store.DEFAULT_LANGUAGE));
        }
        return Reply.json(store.success());
    }

    /**
     * {civilID, dateOfBirth (dd/MM/yyyy or yyyy-MM-dd)} → status true when the civil ID holds that birth date: a
     * Kuwaiti civil ID is a century digit (2 for 19xx, 3 for 20xx) and YYMMDD, then five digits; else R153.
     */
    private Reply verifyDobCivilId(Request request) {
        JsonObject query = request.json();
        String civilId = Json.string(query, "civilID");
        String dateOfBirth = Json.string(query, "dateOfBirth");
        LocalDate born;
        try {
            born = dateOfBirth.contains("/") ? LocalDate.parse(dateOfBirth, DAY_MONTH_YEAR) : LocalDate.parse(dateOfBirth);
        } catch (DateTimeParseException | NullPointerException e) {
            return Reply.json(store.failure(400, "R153", Store.DEFAULT_LANGUAGE));
        }
        return Reply.json(born.equals(NewCustomerApi.birthDate(civilId))
                ? store.success() : store.failure(400, "R153", Store.DEFAULT_LANGUAGE));
    }

    /** {username, identityId, mobile, names} → status true (R156) when no online customer has the username, else R112. */
    private Reply verifyUsername(Request request) {
        if (store.customerBy("username", Json.string(request.json(), "username")) != null) {
            return Reply.json(store.failure(400, "R112", Store.DEFAULT_LANGUAGE));
        }
        JsonObject reply = store.success();
        reply.addProperty("messageCode", "R156");
        return Reply.json(reply);
    }

    /**
     * The app's PostExistingDataModel {civilID, mobile, emailID, names, securityImage,
     * userSecurityQuestionsList[{securityQuestion, answer}], registrModel{username, password, email}, ...} → a new
     * online customer with the company's record (all its details), the chosen image and questions (a master question
     * keeps its number in the master list, a question of the customer's own gets the next free one) and a new
     * registrationId (R124).
     * Refused with R117 for no such customer, R116 when they already have an online account, R112 for a taken
     * username, R113 for an e-mail address an online customer has, R191 without three answered questions and R193
     * without an image.
     */
    private Reply createExistUser(Request request) {
        JsonObject post = request.json();
        String civilId = Json.string(post, "civilID");
        JsonObject record = branchCustomer(civilId, Json.string(post, "mobile"));
        JsonObject login = post.getAsJsonObject("registrModel");
        JsonArray chosen = post.has("userSecurityQuestionsList") ? post.getAsJsonArray("userSecurityQuestionsList") : new JsonArray();
        String code = record == null ? "R117"
                : store.customerBy("civilID", civilId) != null ? "R116"
                : login == null || Json.string(login, "username") == null || Json.string(login, "password") == null ? "R102"
                : store.customerBy("username", Json.string(login, "username")) != null ? "R112"
                : store.customerBy("emailID", Json.string(post, "emailID")) != null ? "R113"
                : chosen.size() != 3 ? "R191"
                : Json.string(post, "securityImage") == null ? "R193" : null;
        if (code != null) {
            return Reply.json(store.failure(400, code, Store.DEFAULT_LANGUAGE));
        }
        int registrationId = 0;
        for (JsonObject customer : store.customers) {
            registrationId = Math.max(registrationId, Integer.parseInt(Json.string(customer, "registrationId")));
        }
        Map<String, Integer> master = masterQuestionNumbers();
        int next = master.size();
        JsonArray questions = new JsonArray();
        for (JsonElement e : chosen) {
            JsonObject q = e.getAsJsonObject();
            Integer id = master.get(Json.string(q, "securityQuestion"));
            questions.add(Json.obj("securityQuestionId", id != null ? id : ++next,
                    "securityQuestion", q.get("securityQuestion"), "answer", q.get("answer")));
        }
        String email = Json.string(post, "emailID");
        store.customers.add(Json.merge(record.deepCopy(), Json.obj("registrationId", String.valueOf(registrationId + 1),
                "username", login.get("username"), "password", login.get("password"),
                "civilID", civilId, "mobile", record.get("mobile"),
                "emailID", email == null || email.isEmpty() ? record.get("emailId") : email,
                "firstName", record.get("firstName"), "middleName", record.get("middleName"), "lastName", record.get("lastName"),
                "displayName", Json.string(record, "firstName") + " " + Json.string(record, "lastName"),
                "dateOfBirth", record.get("dateOfBirth"), "nationality", record.get("nationality"),
                "remitterStatus", "1", "remitterStatusMessage", "Active",
                "civilIDExpiryDate", LocalDate.parse(Json.string(record, "idExpiryDate"), DAY_MONTH_YEAR) + "T00:00:00Z",
                "lastLogin", "", "profileImage", "",
                "imageName", Json.string(record, "firstName").substring(0, 1) + Json.string(record, "lastName").substring(0, 1),
                "randomColour", String.format("#%06X-#E3F2FD", civilId.hashCode() & 0x7F7F7F),
                "securityImage", post.get("securityImage"), "securityQuestions", questions)));
        return Reply.json(done("R124"));
    }

    /** Each master question, in every language, with its number (1-based) in the master list. */
    private Map<String, Integer> masterQuestionNumbers() {
        Map<String, Integer> numbers = new HashMap<>();
        for (Map.Entry<String, JsonElement> language : store.registrationConfigs.getAsJsonObject("byLanguage").entrySet()) {
            JsonArray list = language.getValue().getAsJsonObject().getAsJsonArray("masterSecurityQuestions");
            for (int i = 0; i < list.size(); i++) {
                numbers.put(Json.string(list.get(i).getAsJsonObject(), "question"), i + 1);
            }
        }
        return numbers;
    }

    /** A success whose statusMessage is code's text, which the app shows. */
    private JsonObject done(String code) {
        JsonObject reply = store.success();
        reply.addProperty("messageCode", code);
        reply.addProperty("statusMessage", store.message(code, Store.DEFAULT_LANGUAGE));
        return reply;
    }

    /**
     * POST form {secret, response} → success true for an unused token of the SafetyNet stand-in
     * ("stub-recaptcha-token:" + site key + ":" + id) with a secret; else success false with Google's error codes.
     */
    private Reply siteVerify(Request request) {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String secret = form.get("secret");
        String token = form.get("response");
        String error = secret == null || secret.isEmpty() ? "missing-input-secret"
                : token == null || token.isEmpty() ? "missing-input-response"
                : !token.startsWith(RECAPTCHA_TOKEN) || token.split(":").length != 3 ? "invalid-input-response"
                : !usedTokens.add(token) ? "timeout-or-duplicate" : null;
        if (error != null) {
            JsonArray codes = new JsonArray();
            codes.add(error);
            return Reply.json(Json.obj("success", false, "error-codes", codes));
        }
        return Reply.json(Json.obj("success", true));
    }
}
