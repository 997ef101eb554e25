package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rate calculators under https://online1.remit-service.example/api/1.0/beneficiary/ (open before login) and the
 * customer's rate alerts under .../profile/ (session token). Rates come from the table in rates.json: units of each
 * currency for 1 KWD, "sell" when the company sells the currency (transfers, buying cash), "buy" when it buys it
 * back, and the KWD fee of a transfer. Alerts are kept in memory per customer (registrationId).
 */
final class RatesApi {
    private static final String BENEFICIARY = "/api/1.0/beneficiary/";
    private static final String PROFILE = "/api/1.0/profile/";
    private final Store store;
    private final Map<String, List<JsonObject>> alerts = new HashMap<>();
    private int lastAlertId;

    RatesApi(Store store) {
        this.store = store;
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, BENEFICIARY + "ttratecalculator", this::ttRateCalculator);
        stub.route(BackendStub.REMIT_HOST, BENEFICIARY + "fcratecalculator", this::fcRateCalculator);
        stub.route(BackendStub.REMIT_HOST, PROFILE + "getratealerts", this::getRateAlerts);
        stub.route(BackendStub.REMIT_HOST, PROFILE + "addratealert", this::addRateAlert);
        stub.route(BackendStub.REMIT_HOST, PROFILE + "deleteratealerts", this::deleteRateAlerts);
    }

    /** A currency's row of the rate table {currency, buy, sell, fee}, or null when the table has none. */
    static JsonObject rates(Store store, String currency) throws IOException {
        for (JsonElement e : Json.read(store.dir.resolve("rates.json")).getAsJsonArray("rates")) {
            if (e.getAsJsonObject().get("currency").getAsString().equals(currency)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A transfer between KWD and currency, priced at the table's sell rate. calcType "FC": amount is the KWD sent and
     * the foreign amount is worked out; "LC": amount is the foreign amount received and the KWD is worked out.
     * Gives {currency, rate (KWD for 1
     * unit), conversionRate (units for 1 KWD), lcAmount, fcAmount, fee, total (lcAmount + fee)}, amounts as text
     * rounded to each currency's digits; null when the table has no such currency.
     */
    static JsonObject quote(Store store, String currency, String calcType, double amount) throws IOException {
        JsonObject row = rates(store, currency);
        if (row == null) {
            return null;
        }
        BigDecimal sell = row.get("sell").getAsBigDecimal();
        BigDecimal given = BigDecimal.valueOf(amount);
        BigDecimal lc = "LC".equals(calcType) ? given.divide(sell, 3, RoundingMode.HALF_UP) : scaled(given, "KWD");
        BigDecimal fc = "LC".equals(calcType) ? scaled(given, currency) : scaled(given.multiply(sell), currency);
        BigDecimal fee = scaled(row.get("fee").getAsBigDecimal(), "KWD");
        return Json.obj("currency", currency, "rate", BigDecimal.ONE.divide(sell, MathContext.DECIMAL64).round(new MathContext(6)).toPlainString(),
                "conversionRate", sell.toPlainString(), "lcAmount", lc.toPlainString(), "fcAmount", fc.toPlainString(),
                "fee", fee.toPlainString(), "total", lc.add(fee).toPlainString());
    }

    /** KWD (and the other three-digit dinars) to 3 decimals, other currencies to 2. */
    private static BigDecimal scaled(BigDecimal amount, String currency) {
        int digits = currency.equals("KWD") || currency.equals("BHD") || currency.equals("OMR") ? 3 : 2;
        return amount.setScale(digits, RoundingMode.HALF_UP);
    }

    /** The refusal of an amount that is not above zero, or null when it is. */
    private Reply badAmount(double amount) {
        return amount > 0 ? null : Reply.json(store.failure(400, "R141", Store.DEFAULT_LANGUAGE));
    }

    /** {currenyCode, amount, calcType, branchCode} → currenyCode, rate, lcAmount, fcAmount (and the fee and total). */
    private Reply ttRateCalculator(Request request) throws IOException {
        JsonObject query = request.json();
        double amount = query.get("amount").getAsDouble();
        Reply refused = badAmount(amount);
        if (refused != null) {
            return refused;
        }
        JsonObject quote = quote(store, Json.string(query, "currenyCode"), Json.string(query, "calcType"), amount);
        if (quote == null) {
            return Reply.json(store.failure(400, "R179", Store.DEFAULT_LANGUAGE));
        }
        quote.add("currenyCode", quote.remove("currency"));
        return Reply.json(Json.merge(store.success(), quote));
    }

    /**
     * {sourceCurrenyCode, targetCurrenyCode, amount, branchCode} → amount1 (the source amount handed in), amount2 (the
     * target amount paid out) and rate (source units for 1 target unit): the company buys the source at its buy rate
     * and sells the target at its sell rate.
     */
    private Reply fcRateCalculator(Request request) throws IOException {
        JsonObject query = request.json();
        String source = Json.string(query, "sourceCurrenyCode");
        String target = Json.string(query, "targetCurrenyCode");
        double amount = query.get("amount").getAsDouble();
        JsonObject from = rates(store, source);
        JsonObject to = rates(store, target);
        if (amount <= 0 || from == null || to == null) {   // with the amounts empty, as the app reads them before the status
            return Reply.json(Json.merge(store.failure(400, amount > 0 ? "R179" : "R141", Store.DEFAULT_LANGUAGE),
                    Json.obj("amount1", "", "amount2", "", "rate", "")));
        }
        BigDecimal buy = from.get("buy").getAsBigDecimal();
        BigDecimal sell = to.get("sell").getAsBigDecimal();
        BigDecimal paid = BigDecimal.valueOf(amount).multiply(sell).divide(buy, MathContext.DECIMAL64);
        return Reply.json(Json.merge(store.success(), Json.obj("amount1", scaled(BigDecimal.valueOf(amount), source).toPlainString(),
                "amount2", scaled(paid, target).toPlainString(),
                "rate", buy.divide(sell, MathContext.DECIMAL64).round(new MathContext(6)).toPlainString())));
    }

    /** The alerts of the request's customer (created empty), or null without a valid session. */
    private List<JsonObject> alertsOf(Request request) {
        JsonObject customer = store.customer(request);
        return customer == null ? null
                : alerts.computeIfAbsent(Json.string(customer, "registrationId"), id -> new ArrayList<>());
    }

    private static JsonObject alert(List<JsonObject> list, int id) {
        for (JsonObject alert : list) {
            if (alert.get("rateAlertId").getAsInt() == id) {
                return alert;
            }
        }
        return null;
    }

    /** {registrationId} → rateAlertsList: the customer's alerts, oldest first. */
    private Reply getRateAlerts(Request request) {
        List<JsonObject> list = alertsOf(request);
        if (list == null) {
            return store.sessionExpired();
        }
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        JsonObject reply = store.success();
        reply.add("rateAlertsList", array);
        return Reply.json(reply);
    }

    /**
     * {rateAlertId, registrationId, targetCurrenyCode, amount}: rateAlertId 0 adds an alert for a currency of the
     * rate table that has none yet (R145 when it has); another id changes that alert's amount. Answers R143.
     */
    private Reply addRateAlert(Request request) throws IOException {
        List<JsonObject> list = alertsOf(request);
        if (list == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        double amount = query.get("amount").getAsDouble();
        Reply refused = badAmount(amount);
        if (refused != null) {
            return refused;
        }
        int id = query.has("rateAlertId") ? query.get("rateAlertId").getAsInt() : 0;
        JsonObject alert;
        if (id == 0) {
            String currency = Json.string(query, "targetCurrenyCode");
            if (rates(store, currency) == null) {
                return Reply.json(store.failure(400, "R179", Store.DEFAULT_LANGUAGE));
            }
            for (JsonObject other : list) {
                if (currency.equals(Json.string(other, "targetCurrenyCode"))) {
                    return Reply.json(store.failure(400, "R145", Store.DEFAULT_LANGUAGE));
                }
            }
            alert = Json.obj("rateAlertId", ++lastAlertId, "sourceCurrenyCode", "KWD", "targetCurrenyCode", currency,
                    "calcType", "FC", "registrationId", Json.string(store.customer(request), "registrationId"));
            list.add(alert);
        } else if ((alert = alert(list, id)) == null) {
            return Reply.json(store.failure(400, "R111", Store.DEFAULT_LANGUAGE));
        }
        alert.addProperty("amount", amount);
        return Reply.json(Json.merge(store.success(),
                Json.obj("statusMessage", store.message("R143", Store.DEFAULT_LANGUAGE), "messageCode", "R143")));
    }

    /** {registrationId, rateAlertId} → removes that alert of the customer (R111 when there is none). */
    private Reply deleteRateAlerts(Request request) {
        List<JsonObject> list = alertsOf(request);
        if (list == null) {
            return store.sessionExpired();
        }
        JsonObject alert = alert(list, request.json().get("rateAlertId").getAsInt());
        if (alert == null) {
            return Reply.json(store.failure(400, "R111", Store.DEFAULT_LANGUAGE));
        }
        list.remove(alert);
        return Reply.json(store.success());
    }
}
