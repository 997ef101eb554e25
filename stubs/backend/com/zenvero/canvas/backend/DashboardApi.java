package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The dashboard's endpoints: "getbeneficiaries" and "transactionfilter" under BENEFICIARY_BASE_URL,
 * "transactioninsights" and "getratepattern" under PROFILE_BASE_URL, all for the customer of the session token
 * (the post-login offer is InfoApi's). Beneficiaries and transactions are the customer's own in Store; the rate
 * pattern is the stored history of rate_history.json (KWD to each currency, one amount a day, index n = n days ago).
 */
final class DashboardApi {
    private static final String BENEFICIARY = "/api/1.0/beneficiary/";
    private static final String PROFILE = "/api/1.0/profile/";
    private final Store store;
    private final String rateSource;
    private final JsonObject rateHistory;

    DashboardApi(Store store) throws IOException {
        this.store = store;
        JsonObject rates = Json.read(store.dir.resolve("rate_history.json"));
        rateSource = Json.string(rates, "sourceCurrenyCode");
        rateHistory = rates.getAsJsonObject("history");
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, BENEFICIARY + "getbeneficiaries", this::beneficiaries);
        stub.route(BackendStub.REMIT_HOST, BENEFICIARY + "transactionfilter", this::transactionFilter);
        stub.route(BackendStub.REMIT_HOST, PROFILE + "transactioninsights", this::insights);
        stub.route(BackendStub.REMIT_HOST, PROFILE + "getratepattern", this::ratePattern);
    }

    /**
     * {beneficiaryId, remID, requestType} → beneficiariesResponseList: with requestType 1 the favourites, else with a
     * beneficiaryId other than 0 that beneficiary (R130 when the customer has none such), else all of them.
     */
    private Reply beneficiaries(Request request) {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        boolean favourites = query.has("requestType") && query.get("requestType").getAsInt() == 1;
        int id = query.has("beneficiaryId") ? query.get("beneficiaryId").getAsInt() : 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.of(store.beneficiaries, customer)) {
            JsonObject beneficiary = e.getAsJsonObject();
            if (favourites ? beneficiary.get("isFavourite").getAsBoolean()
                    : id == 0 || id == beneficiary.get("beneficiaryId").getAsInt()) {
                list.add(beneficiary.deepCopy());
            }
        }
        if (!favourites && id != 0 && list.size() == 0) {
            return Reply.json(store.failure(400, "R130", Store.DEFAULT_LANGUAGE));
        }
        JsonObject reply = store.success();
        reply.add("beneficiariesResponseList", list);
        return Reply.json(reply);
    }

    /**
     * {filterType, fromDate, toDate, period, recordCount} → transactionHistory, newest first: filterType 2 the last
     * period days, otherwise from fromDate to toDate (either may be empty); at most recordCount when it is above 0.
     */
    private Reply transactionFilter(Request request) {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        List<JsonObject> found = history(customer, query);
        int count = query.has("recordCount") ? query.get("recordCount").getAsInt() : 0;
        JsonArray list = new JsonArray();
        for (JsonObject transaction : found) {
            if (count <= 0 || list.size() < count) {
                list.add(transaction.deepCopy());
            }
        }
        JsonObject reply = store.success();
        reply.add("transactionHistory", list);
        return Reply.json(reply);
    }

    /** The customer's transactions that a transactionfilter query names, newest first (downloadtransaction's too). */
    List<JsonObject> history(JsonObject customer, JsonObject query) {
        LocalDate from = date(query, "fromDate");
        LocalDate to = date(query, "toDate");
        if (query.has("filterType") && query.get("filterType").getAsInt() == 2) {
            to = LocalDate.now();
            from = to.minusDays(query.get("period").getAsInt());
        }
        List<JsonObject> found = between(customer, from, to);
        found.sort(Comparator.comparing((JsonObject t) -> Json.string(t, "createdDate")).reversed());
        return found;
    }

    /** {fromDate, toDate} → transactionInsightList: per day with transactions, oldest first, their count and KWD total. */
    private Reply insights(Request request) {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        Map<LocalDate, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject transaction : between(customer, date(query, "fromDate"), date(query, "toDate"))) {
            days.computeIfAbsent(day(transaction), d -> new ArrayList<>()).add(transaction);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<LocalDate, List<JsonObject>> e : days.entrySet()) {
            BigDecimal amount = BigDecimal.ZERO;
            for (JsonObject transaction : e.getValue()) {
                amount = amount.add(new BigDecimal(Json.string(transaction, "totalLCAmount")));
            }
            list.add(Json.obj("transactionCount", e.getValue().size(), "amount", amount,
                    "createdDate", e.getKey() + "T00:00:00",
                    "createdMonth", e.getKey().getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)));
        }
        JsonObject reply = store.success();
        reply.add("transactionInsightList", list);
        return Reply.json(reply);
    }

    /** {targetCurrenyCode, fromDate, toDate} → ratePatternList: the stored daily amounts in the range, oldest first. */
    private Reply ratePattern(Request request) {
        if (store.customer(request) == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        String currency = Json.string(query, "targetCurrenyCode");
        JsonArray history = currency == null || !rateHistory.has(currency) ? new JsonArray() : rateHistory.getAsJsonArray(currency);
        LocalDate today = LocalDate.now();
        LocalDate from = date(query, "fromDate");
        LocalDate to = date(query, "toDate");
        JsonArray list = new JsonArray();
        for (int daysAgo = history.size() - 1; daysAgo >= 0; daysAgo--) {
            LocalDate day = today.minusDays(daysAgo);
            if (within(day, from, to)) {
                list.add(Json.obj("sourceCurrenyCode", rateSource, "targetCurrenyCode", currency,
                        "amount", history.get(daysAgo), "createdDate", day + "T00:00:00"));
            }
        }
        JsonObject reply = store.success();
        reply.add("ratePatternList", list);
        return Reply.json(reply);
    }

    /** The customer's transactions made from day from to day to. */
    private List<JsonObject> between(JsonObject customer, LocalDate from, LocalDate to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Store.of(store.transactions, customer)) {
            if (within(day(e.getAsJsonObject()), from, to)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** Whether day lies from from to to, both included (an end left null is open). */
    private static boolean within(LocalDate day, LocalDate from, LocalDate to) {
        return (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
    }

    private static LocalDate day(JsonObject transaction) {
        return LocalDate.parse(Json.string(transaction, "createdDate").substring(0, 10));
    }

    /** A yyyy-MM-dd member as a date; null when absent or empty. */
    private static LocalDate date(JsonObject query, String key) {
        String value = Json.string(query, key);
        return value == null || value.isEmpty() ? null : LocalDate.parse(value);
    }
}
