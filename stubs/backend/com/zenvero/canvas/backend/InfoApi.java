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
 * The information pages, open before and after login: contact details, branches with their coordinates, FAQ and
 * terms under .../amec/, offers under .../api/1.0/offers/ with each offer's page at /offers/page (its externalUrl),
 * and the web chat page on the chat host. Texts come per language from contact_us.json, branches.json, faq.json, terms.json and offers.json; an
 * unknown language is refused with R103.
 */
final class InfoApi {
    private static final String AMEC = "/api/1.0/amec/";
    private static final String OFFERS = "/api/1.0/offers/";
    private final Store store;
    private final JsonObject contact;
    private final JsonArray branches;
    private final JsonArray faq;
    private final JsonArray terms;
    private final JsonArray offers;

    InfoApi(Store store) throws IOException {
        this.store = store;
        contact = Json.read(store.dir.resolve("contact_us.json"));
        branches = Json.read(store.dir.resolve("branches.json")).getAsJsonArray("branches");
        faq = Json.read(store.dir.resolve("faq.json")).getAsJsonArray("faq");
        terms = Json.read(store.dir.resolve("terms.json")).getAsJsonArray("terms");
        offers = Json.read(store.dir.resolve("offers.json")).getAsJsonArray("offers");
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, AMEC + "contactus", this::contactUs);
        stub.route(BackendStub.REMIT_HOST, AMEC + "branches", this::branches);
        stub.route(BackendStub.REMIT_HOST, AMEC + "faq", this::faq);
        stub.route(BackendStub.REMIT_HOST, AMEC + "termsandconditions", this::terms);
        stub.route(BackendStub.REMIT_HOST, OFFERS + "offersList", this::offersList);
        stub.route(BackendStub.REMIT_HOST, OFFERS + "postLoginOffers", this::postLoginOffer);
        stub.route(BackendStub.REMIT_HOST, "/offers/page", this::offerPage);
        stub.route("chat.remit-portal.example", "/webchat/mobile.html", this::chatPage);
    }

    /** {languageCode} → contactusContent: that language's contact texts. */
    private Reply contactUs(Request request) {
        String language = Json.string(request.json(), "languageCode");
        if (!store.languages.containsKey(language)) {
            return Reply.json(store.failure(400, "R103", language));
        }
        JsonObject reply = store.success();
        reply.add("contactusContent", contact.getAsJsonObject("contactUs").get(language).deepCopy());
        return Reply.json(reply);
    }

    /** {languageCode, searchTerm, type} → branchesList: the branches of that type whose name or address holds the term. */
    private Reply branches(Request request) {
        return listed(request, branches, "branchesList", "branchName", "branchAddress");
    }

    /** {languageCode, searchTerm, type} → faqList: the questions of that type whose question or answer holds the term. */
    private Reply faq(Request request) {
        return listed(request, faq, "faqList", "question", "answer");
    }

    /** {languageCode, type} → termsAndConditions: the terms of that type; none is R115 (no data). */
    private Reply terms(Request request) {
        return listed(request, terms, "termsAndConditions");
    }

    private Reply listed(Request request, JsonArray data, String listKey, String... searched) {
        JsonObject query = request.json();
        String language = Json.string(query, "languageCode");
        if (!store.languages.containsKey(language)) {   // with an empty list, as the app reads the terms before the status
            return Reply.json(Json.merge(store.failure(400, "R103", language), Json.obj(listKey, new JsonArray())));
        }
        int type = query.get("type").getAsInt();
        String term = query.has("searchTerm") ? Json.string(query, "searchTerm").toLowerCase().trim() : "";
        JsonArray list = new JsonArray();
        for (JsonElement e : data) {
            JsonObject record = inLanguage(e.getAsJsonObject(), language);
            boolean found = term.isEmpty();
            for (String key : searched) {
                found |= Json.string(record, key).toLowerCase().contains(term);
            }
            if (record.get("type").getAsInt() == type && found) {
                record.addProperty("languageCode", language);
                list.add(record);
            }
        }
        JsonObject reply = searched.length == 0 && list.size() == 0 ? store.failure(404, "R115", language) : store.success();
        reply.add(listKey, list);
        return Reply.json(reply);
    }

    /** {offerType, deviceType, registrationId, language} → listOffersResponseModel: the offers of that type, 0 = all. */
    private Reply offersList(Request request) {
        JsonObject query = request.json();
        String language = Json.string(query, "language");
        if (!store.languages.containsKey(language)) {
            return Reply.json(store.failure(400, "R103", language));
        }
        int type = query.get("offerType").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement e : offers) {
            JsonObject offer = inLanguage(e.getAsJsonObject(), language);
            if (type == 0 || offer.get("offerType").getAsInt() == type) {
                list.add(Json.obj("image", offer.get("image"), "externalUrl", offer.get("externalUrl"),
                        "title", offer.get("title"), "description", offer.get("description")));
            }
        }
        JsonObject reply = store.success();
        reply.add("listOffersResponseModel", list);
        return Reply.json(reply);
    }

    /** {offerType, ...} → image, externalUrl: the first offer of that type (the dashboard's), or R188. */
    private Reply postLoginOffer(Request request) {
        JsonObject query = request.json();
        for (JsonElement e : offers) {
            JsonObject offer = e.getAsJsonObject();
            if (offer.get("offerType").equals(query.get("offerType"))) {
                return Reply.json(Json.merge(store.success(),
                        Json.obj("image", offer.get("image"), "externalUrl", offer.get("externalUrl"))));
            }
        }
        return Reply.json(store.failure(404, "R188", Json.string(query, "language")));
    }

    /** GET offers/page?id=N[&lang=]: the offer's page (an offer's externalUrl). */
    private Reply offerPage(Request request) {
        String language = store.languages.containsKey(request.param("lang")) ? request.param("lang") : Store.DEFAULT_LANGUAGE;
        for (JsonElement e : offers) {
            JsonObject offer = inLanguage(e.getAsJsonObject(), language);
            if (offer.get("id").getAsString().equals(request.param("id"))) {
                return page(language, Json.string(offer, "title"), Json.string(offer, "description"));
            }
        }
        return Reply.json(404, store.failure(404, "R188", language));
    }

    /** GET webchat/mobile.html?...&lang=: the chat page in that language (the app asks for en or ar). */
    private Reply chatPage(Request request) {
        String language = "ar".equals(request.param("lang")) ? "ar" : Store.DEFAULT_LANGUAGE;
        JsonObject texts = contact.getAsJsonObject("chat").getAsJsonObject(language);
        return page(language, Json.string(texts, "title"), Json.string(texts, "welcome"));
    }

    private static Reply page(String language, String title, String text) {
        return Reply.html("<!DOCTYPE html><html lang=\"" + language + "\" dir=\"" + ("ar".equals(language) ? "rtl" : "ltr")
                + "\"><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>");
    }

    /**
     * A copy of record with each per-language member ({"en": ..., "ar": ...}) in language; a list of paragraphs
     * becomes its JSON text, as the app parses it.
     */
    private static JsonObject inLanguage(JsonObject record, String language) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            JsonElement value = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject().get(language) : e.getValue();
            out.add(e.getKey(), value.isJsonArray() ? new JsonPrimitive(value.toString()) : value.deepCopy());
        }
        return out;
    }
}
