package com.zenvero.canvas.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The home-screen rate widget's endpoint under https://online1.remit-service.example/api/1.0/user/ (USER_BASE_URL).
 * Rows are priced from data/rates.json (units of each currency per 1 KWD), read at every request, so a changed table
 * shows at the widget's next refresh.
 */
final class WidgetApi {
    private static final String BASE = "/api/1.0/user/";
    private final Store store;

    WidgetApi(Store store) {
        this.store = store;
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, BASE + "widgetCalculator", this::widgetCalculator);
    }

    /**
     * A WidgetCalculatorRequest from KWD → statusMessage, targetCountry, targetCurrency, transferType and
     * transferCurrency, the row's rate. Type 100 (Transfers, calcType FC: the amount is in KWD) answers
     * transferAmount KWD in currenyCode at the sell rate; type 101 (FC, fCamount in targetCurrenyCode) answers what
     * that much foreign cash costs in KWD at the sell rate. Another type is refused with R101, a currency without a
     * rate with R142.
     */
    private Reply widgetCalculator(Request request) throws IOException {
        JsonObject query = request.json();
        int type = query.has("type") ? query.get("type").getAsInt() : 0;
        if (type != 100 && type != 101) {
            return Reply.json(store.failure(400, "R101", Store.DEFAULT_LANGUAGE));
        }
        String currency = Json.string(query, type == 100 ? "currenyCode" : "targetCurrenyCode");
        JsonObject rate = RatesApi.rates(store, currency);
        if (rate == null || !"KWD".equals(Json.string(query, "sourceCurrenyCode"))) {
            return Reply.json(store.failure(400, "R142", Store.DEFAULT_LANGUAGE));
        }
        BigDecimal sell = rate.get("sell").getAsBigDecimal();
        BigDecimal amount = type == 100
                ? query.get("transferAmount").getAsBigDecimal().multiply(sell).setScale(3, RoundingMode.HALF_UP)
                : query.get("fCamount").getAsBigDecimal().divide(sell, 6, RoundingMode.HALF_UP);
        JsonObject reply = store.success();
        reply.addProperty("targetCountry", countryName(Json.string(query, "ReceiverCountryCode")));
        reply.addProperty("targetCurrency", currency);
        reply.addProperty("transferCurrency", amount.toPlainString());
        reply.addProperty("transferType", type == 100 ? "Transfers" : "FC");
        return Reply.json(reply);
    }

    private String countryName(String countryCode) {
        for (JsonElement e : store.countries) {
            JsonObject country = e.getAsJsonObject();
            if (country.get("countryCode").getAsString().equals(countryCode)) {
                return Json.string(country.getAsJsonObject("name"), Store.DEFAULT_LANGUAGE);
            }
        }
        return null;
    }
}
