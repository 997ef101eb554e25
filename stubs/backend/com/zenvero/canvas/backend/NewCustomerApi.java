package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registration of a new customer (USER_BASE_URL .../api/1.0/user/ and the occupation search under .../amec/): the
 * civil ID check of the first step (its e-mail and date-of-birth checks are RegistrationApi's, which the existing
 * customers' registration shares), the occupation list, and createnewuser, which takes the whole form as a
 * multipart body with the ID document images and the selfie video, keeps the documents and adds the customer to
 * Store.customers, who can then log in. A new online customer's profile is under review (remitterStatus 2) until a
 * branch approves it. Refusals answer HTTP 200 with status false and a messageCode from api_message_codes.
 */
final class NewCustomerApi {
    private static final String USER = "/api/1.0/user/";
    private static final String AMEC = "/api/1.0/amec/";
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private final Store store;
    /** Where each new customer's documents are kept, a folder per registrationId (-Dbackend.documents). */
    private final Path documents = Paths.get(System.getProperty("backend.documents", "target/documents"));

    NewCustomerApi(Store store) {
        this.store = store;
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, USER + "verifycivilid", this::verifyCivilId);
        stub.route(BackendStub.REMIT_HOST, USER + "createnewuser", this::createNewUser);
        stub.route(BackendStub.REMIT_HOST, AMEC + "occupations", this::occupations);
    }

    /** {civilID} → statusMessage: refused when the civil ID is malformed or already registered. */
    private Reply verifyCivilId(Request request) {
        String civilId = Json.string(request.json(), "civilID");
        return Reply.json(answer(birthDate(civilId) == null ? "R152" : taken("civilID", civilId) ? "R116" : null));
    }

    /** {searchTerm, type} → occupationsList [{name, value}]: type 1 all of them, type 2 the names holding searchTerm. */
    private Reply occupations(Request request) {
        JsonObject query = request.json();
        String term = query.has("searchTerm") ? Json.string(query, "searchTerm").toLowerCase(Locale.ROOT) : "";
        boolean search = query.has("type") && query.get("type").getAsInt() == 2;
        JsonArray list = new JsonArray();
        for (JsonElement e : store.registrationConfigs.getAsJsonObject("byLanguage")
                .getAsJsonObject(Store.DEFAULT_LANGUAGE).getAsJsonArray("occupations")) {
            if (!search || Json.string(e.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(term)) {
                list.add(e.deepCopy());
            }
        }
        JsonObject reply = store.success();
        reply.add("occupationsList", list);
        return Reply.json(reply);
    }

    /**
     * The multipart form (IdentityDetails.*, PersonalDetails.*, EmploymentDetails.*, RemittanceDetails.*,
     * UserSecurityQuestionsList, SecurityImage, DocumentFrontSide/BackSide as Base64 with their extensions, the
     * VideoFile file part, RegistrModel.*) → status. Checks what the first step checked again, then the documents
     * against documentConfiguration, then that username, e-mail and civil ID are free; creates the customer with the
     * next registrationId and the form's details under the keys of customers.json, which profiledetails serves.
     */
    private Reply createNewUser(Request request) throws IOException {
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseMultipart(request, form, files);
        String civilId = form.get("IdentityDetails.IdentityId");
        String dob = form.get("PersonalDetails.DateOfBirth");
        String username = form.get("RegistrModel.Username");
        String email = form.get("RegistrModel.Email");
        String code = null;
        for (String required : new String[] {"PersonalDetails.FirstName", "PersonalDetails.LastName",
                "PersonalDetails.Mobile", "RegistrModel.Password", "UserSecurityQuestionsList", "SecurityImage"}) {
            if (isEmpty(form.get(required))) {
                code = "R102";
            }
        }
        Map<String, byte[]> kept = new HashMap<>();
        kept.put("VideoFile", files.get("VideoFile"));
        try {
            for (String side : new String[] {"DocumentFrontSide", "DocumentBackSide"}) {
                kept.put(side, Base64.getMimeDecoder().decode(form.getOrDefault(side, "")));
            }
        } catch (IllegalArgumentException e) {
            kept.clear();
        }
        if (code == null && (kept.size() < 3 || kept.values().stream().anyMatch(b -> b == null || b.length == 0))) {
            code = "R199";
        } else if (code == null && !(allowed(form.get("DocumentFrontSideExtension"), "image", "docx")
                && allowed(form.get("DocumentBackSideExtension"), "image", "docx") && allowed(form.get("VideoFile.extension"), "video"))) {
            code = "R159";
        }
        if (code == null) {
            code = dobRefusal(civilId, dob);
        }
        if (code == null) {
            code = taken("civilID", civilId) ? "R116" : isEmpty(username) ? "R173"
                    : taken("username", username) ? "R112" : emailRefusal(email);
        }
        if (code != null) {
            return Reply.json(store.failure(400, code, Store.DEFAULT_LANGUAGE));
        }
        String registrationId = String.valueOf(store.customers.stream()
                .mapToInt(c -> Integer.parseInt(Json.string(c, "registrationId"))).max().orElse(1000) + 1);
        JsonArray questions = new JsonArray();
        for (JsonElement e : JsonParser.parseString(form.get("UserSecurityQuestionsList")).getAsJsonArray()) {
            JsonObject q = e.getAsJsonObject();
            questions.add(Json.obj("securityQuestionId", questions.size() + 1,
                    "securityQuestion", q.get("securityQuestion"), "answer", q.get("answer")));
        }
        int colour = Integer.parseInt(registrationId) * 0x9E3779 & 0xFFFFFF;
        String first = form.get("PersonalDetails.FirstName");
        String last = form.get("PersonalDetails.LastName");
        JsonObject customer = Json.obj("registrationId", registrationId, "username", username,
                "password", form.get("RegistrModel.Password"), "civilID", civilId,
                "mobile", form.get("PersonalDetails.Mobile"), "emailID", email,
                "firstName", first, "middleName", form.getOrDefault("PersonalDetails.MiddleName", ""),
                "lastName", last, "displayName", first + " " + last,
                "dateOfBirth", dayMonthYear(dob), "placeOfBirth", form.get("PersonalDetails.PlaceOfBirth"),
                "nationality", form.get("PersonalDetails.Nationality"),
                "preferredLanguage", form.get("PersonalDetails.PreferredLanguage"), "telephone", form.get("PersonalDetails.Telephone"),
                "identityType", form.get("IdentityDetails.IdentityType"),
                "idIssueDate", dayMonthYear(form.get("IdentityDetails.IdentityIssueDate")),
                "idExpiryDate", dayMonthYear(form.get("IdentityDetails.IdentityExpiryDate")),
                "identityCountryIssue", form.get("IdentityDetails.IdentityCountryIssue"),
                "identityPlaseIssue", form.get("IdentityDetails.IdentityPlaseIssue"),
                "remitterStatus", "2", "remitterStatusMessage", store.message("R184", Store.DEFAULT_LANGUAGE),
                "civilIDExpiryDate", form.get("IdentityDetails.IdentityExpiryDate").replaceFirst("^(\\d{4}-\\d\\d-\\d\\d)$", "$1T00:00:00Z"),
                "lastLogin", "", "profileImage", "", "imageName", (first.substring(0, 1) + last.substring(0, 1)).toUpperCase(),
                "randomColour", String.format("#%06X-#%06X", colour, colour >> 3 & 0x1F1F1F | 0xE0E0E0),   // border-fill
                "securityImage", form.get("SecurityImage").replaceFirst("^data:[^,]*,", ""),
                "securityQuestions", questions);
        JsonObject details = Json.obj("zipCode", form.get("PersonalDetails.ZipCode"));   // under profileupdate's keys
        for (String key : ProfileApi.UPDATABLE) {
            form.forEach((name, value) -> {
                if (name.matches("(?i)\\w+Details\\." + key)) {   // e.g. PersonalDetails.PEPPosition: pepPosition
                    details.addProperty(key, value);
                }
            });
        }
        ProfileApi.keep(store, customer, details);
        store.customers.add(customer);
        Path folder = Files.createDirectories(documents.resolve(registrationId));
        for (Map.Entry<String, byte[]> document : kept.entrySet()) {   // e.g. DocumentFrontSide.png, VideoFile.mp4
            String extension = form.get(document.getKey() + (document.getKey().equals("VideoFile") ? ".extension" : "Extension"));
            Files.write(folder.resolve(document.getKey() + "." + extension), document.getValue());
        }
        System.out.println("new customer " + registrationId + " (" + username + "), documents in " + folder);
        JsonObject reply = store.success();
        reply.addProperty("statusMessage", store.message("R124", Store.DEFAULT_LANGUAGE));
        reply.addProperty("messageCode", "R124");
        reply.addProperty("registrationId", registrationId);
        return Reply.json(reply);
    }

    /** A yyyy-MM-dd date as the record keeps dates, dd/MM/yyyy; anything else as it is. */
    private static String dayMonthYear(String date) {
        return date == null ? null : date.replaceFirst("^(\\d{4})-(\\d\\d)-(\\d\\d)$", "$3/$2/$1");
    }

    /** Splits a multipart/form-data body: text parts into form (UTF-8), file parts into files and NAME.extension. */
    private static void parseMultipart(Request request, Map<String, String> form, Map<String, byte[]> files) {
        String type = String.valueOf(request.header("Content-Type"));
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String raw = new String(request.bytes, StandardCharsets.ISO_8859_1);   // one char a byte, so parts stay exact
        for (String chunk : raw.split(Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(head < 0 ? "" : chunk.substring(0, head));
            if (!name.find()) {
                continue;
            }
            byte[] data = chunk.substring(head + 4, Math.max(head + 4, chunk.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = FILE_NAME.matcher(chunk.substring(0, head));
            if (file.find()) {
                files.put(name.group(1), data);
                form.put(name.group(1) + ".extension", file.group(1).replaceFirst(".*\\.", ""));
            } else {
                form.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    /** Whether extension is among the allowed_extensions of one of the documentConfiguration types. */
    private boolean allowed(String extension, String... types) {
        for (JsonElement e : store.registrationConfigs.getAsJsonArray("documentConfiguration")) {
            JsonObject conf = e.getAsJsonObject();
            for (String type : types) {
                if (extension != null && type.equals(Json.string(conf, "type")) && Pattern.compile("\\b"
                        + Pattern.quote(extension.toLowerCase(Locale.ROOT)) + "\\b").matcher(Json.string(conf, "allowed_extensions")).find()) {
                    return true;
                }
            }
        }
        return false;
    }

    private String emailRefusal(String email) {
        return email == null || !EMAIL.matcher(email).matches() ? "R154" : taken("emailID", email) ? "R113" : null;
    }

    private String dobRefusal(String civilId, String dateOfBirth) {
        LocalDate born = birthDate(civilId);
        return born == null ? "R152" : born.toString().equals(dateOfBirth) ? null : "R153";
    }

    /**
     * The date of birth a civil ID carries: 12 digits, the first the century (2 for 19xx, 3 for 20xx), then YYMMDD;
     * null when it has none.
     */
    static LocalDate birthDate(String civilId) {
        if (civilId == null || !civilId.matches("[23]\\d{11}")) {
            return null;
        }
        try {
            return LocalDate.of((17 + civilId.charAt(0) - '0') * 100 + Integer.parseInt(civilId.substring(1, 3)),
                    Integer.parseInt(civilId.substring(3, 5)), Integer.parseInt(civilId.substring(5, 7)));
        } catch (DateTimeException e) {
            return null;
        }
    }

    private boolean taken(String key, String value) {
        for (JsonObject customer : store.customers) {
            if (value != null && value.equalsIgnoreCase(Json.string(customer, key))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** store.success(), or the refusal of code. */
    private JsonObject answer(String code) {
        return code == null ? store.success() : store.failure(400, code, Store.DEFAULT_LANGUAGE);
    }
}
