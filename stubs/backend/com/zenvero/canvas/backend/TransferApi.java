package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Sending money, under https://online1.remit-service.example/api/1.0/beneficiary/ (session token): quotes for bank
 * and cash transfers (rate2calculator) and Western Union (wuratecalculator) priced from rates.json through
 * RatesApi.quote; posttransaction and wuposttransaction price the transfer again, store it in the customer's
 * transactions (Store.transactions, newest first) as pending with a new reference and answer that reference;
 * gettransactiondetails gives it back.
 * The payment gateway, a billing service, is a plain stand-in page at https://payments.example/paygate/paymentrequest
 * ?tid=REF: it answers unpaid and leads to https://pay.remit.example/paygate/PaymentError. Only test code sets
 * {@link #paid} (src/test/.../backend/PaidGatewayBackend); then the page marks the transfer paid and leads to
 * .../PaymentSuccess.
 */
final class TransferApi {
    private static final String BENEFICIARY = "/api/1.0/beneficiary/";
    private static final String GATEWAY_HOST = "payments.example";
    private static final String RETURN = "https://pay.remit.example/paygate/";
    /** Whether the gateway takes payments: false, as a billing stand-in answers; only test code sets it. */
    static boolean paid;
    private final Store store;

    TransferApi(Store store) {
        this.store = store;
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, BENEFICIARY + "rate2calculator", this::rate2Calculator);
        stub.route(BackendStub.REMIT_HOST, BENEFICIARY + "wuratecalculator", this::wuRateCalculator);
        stub.route(BackendStub.REMIT_HOST, BENEFICIARY + "posttransaction", this::postTransaction);
        stub.route(BackendStub.REMIT_HOST, BENEFICIARY + "wuposttransaction", this::wuPostTransaction);
        stub.route(BackendStub.REMIT_HOST, BENEFICIARY + "gettransactiondetails", this::transactionDetails);
        stub.route(GATEWAY_HOST, "/paygate/paymentrequest", this::gateway);
        stub.route("pay.remit.example", "/paygate/PaymentSuccess", request -> page(store.message("R162", Store.DEFAULT_LANGUAGE), null));
        stub.route("pay.remit.example", "/paygate/PaymentError", request -> page(store.message("R163", Store.DEFAULT_LANGUAGE), null));
    }

    /**
     * A transfer between KWD and currency from the rate table: kwdGiven true prices amount KWD sent, false amount
     * received in currency. The refusal's envelope (amount not above zero R141, currency not in the table R179) is
     * put in refused[0] instead, and null given back.
     */
    private JsonObject price(String currency, boolean kwdGiven, double amount, JsonObject[] refused) throws IOException {
        JsonObject quote = amount > 0 ? RatesApi.quote(store, currency, kwdGiven ? "FC" : "LC", amount) : null;
        if (quote == null) {
            refused[0] = store.failure(400, amount > 0 ? "R179" : "R141", Store.DEFAULT_LANGUAGE);
        }
        return quote;
    }

    /**
     * {sourceCurrenyCode, targetCurrenyCode, fcAmount, lcAmount, calcType} → rate (KWD for 1 unit), commAmount,
     * netLCAmt (KWD with the fee), fc, lc. calcType "FC": lcAmount KWD are sent to targetCurrenyCode; "LC": fcAmount
     * of sourceCurrenyCode are received.
     */
    private Reply rate2Calculator(Request request) throws IOException {
        if (store.customer(request) == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        boolean kwdGiven = "FC".equals(Json.string(query, "calcType"));
        JsonObject[] refused = new JsonObject[1];
        JsonObject quote = price(Json.string(query, kwdGiven ? "targetCurrenyCode" : "sourceCurrenyCode"), kwdGiven,
                query.get(kwdGiven ? "lcAmount" : "fcAmount").getAsDouble(), refused);
        return quote == null ? Reply.json(refused[0]) : Reply.json(Json.merge(store.success(), Json.obj("rate", quote.get("rate"),
                "commAmount", quote.get("fee"), "netLCAmt", quote.get("total"), "fc", quote.get("fcAmount"), "lc", quote.get("lcAmount"))));
    }

    /**
     * {sendAmount, conversionType, receiverCountryCode, receiverCurrencyCode} → originatorsPrincipalAmount (KWD),
     * destinationPrincipalAmount, conversionRate (units for 1 KWD), senderFee, grossTotalAmount. conversionType names
     * the currency of sendAmount: "LC" KWD, "FC" the receiver's currency.
     */
    private Reply wuRateCalculator(Request request) throws IOException {
        if (store.customer(request) == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        JsonObject[] refused = new JsonObject[1];
        JsonObject quote = price(Json.string(query, "receiverCurrencyCode"), "LC".equals(Json.string(query, "conversionType")),
                query.get("sendAmount").getAsDouble(), refused);
        return quote == null ? Reply.json(refused[0]) : Reply.json(Json.merge(store.success(), wuAmounts(quote)));
    }

    private static JsonObject wuAmounts(JsonObject quote) {
        return Json.obj("originatorsPrincipalAmount", quote.get("lcAmount"), "destinationPrincipalAmount", quote.get("fcAmount"),
                "conversionRate", quote.get("conversionRate"), "senderFee", quote.get("fee"), "grossTotalAmount", quote.get("total"));
    }

    /**
     * {beneficiaryId, calcType, lcAmount, fcAmount, pot, potName, ...} → txnRefNo: a transfer to the customer's saved
     * bank or cash beneficiary (R130 when there is none, R131 when it is disabled), priced from the table. A refusal
     * carries txnRefNo too (empty), as the app reads it before the status.
     */
    private Reply postTransaction(Request request) throws IOException {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        JsonObject beneficiary = beneficiary(customer, query.get("beneficiaryId").getAsInt());
        if (beneficiary == null || beneficiary.get("disable").getAsBoolean()) {
            return Reply.json(Json.merge(store.failure(400, beneficiary == null ? "R130" : "R131", Store.DEFAULT_LANGUAGE),
                    Json.obj("txnRefNo", "")));
        }
        boolean kwdGiven = "FC".equals(Json.string(query, "calcType"));
        JsonObject[] refused = new JsonObject[1];
        JsonObject quote = price(Json.string(beneficiary, "currency"), kwdGiven,
                query.get(kwdGiven ? "lcAmount" : "fcAmount").getAsDouble(), refused);
        if (quote == null) {
            return Reply.json(Json.merge(refused[0], Json.obj("txnRefNo", "")));
        }
        int type = beneficiary.get("beneficiaryType").getAsInt();
        JsonObject transaction = add(customer, beneficiary, type, quote, Json.string(query, "pot"), Json.string(query, "potName"));
        transaction.addProperty("rate", Json.string(quote, "rate"));
        transaction.addProperty("accountNumber", Json.string(beneficiary, "accountNumber"));
        transaction.addProperty("branchName", Json.string(beneficiary, "branchName"));
        transaction.addProperty("bankName", Json.string(beneficiary, "bankName"));
        return Reply.json(Json.merge(store.success(), Json.obj("txnRefNo", transaction.get("txnRefNo"))));
    }

    /**
     * {beneficiaryId, sendAmount, conversionType, receiverCurrency_code, receiverCountryCode, receiverFirstName, ...,
     * purposeOfTransfer, potName} → newTnxRef: a Western Union transfer to a saved receiver or one typed in
     * (beneficiaryId 0), priced from the table; conversionType names the currency of sendAmount ("FC" the receiver's).
     */
    private Reply wuPostTransaction(Request request) throws IOException {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        JsonObject[] refused = new JsonObject[1];
        JsonObject quote = price(Json.string(query, "receiverCurrency_code"), "LC".equals(Json.string(query, "conversionType")),
                query.get("sendAmount").getAsDouble(), refused);
        if (quote == null) {
            return Reply.json(refused[0]);
        }
        JsonObject receiver = beneficiary(customer, query.get("beneficiaryId").getAsInt());
        if (receiver == null) {
            String first = Json.string(query, "receiverFirstName");
            String last = Json.string(query, "receiverLastName");
            receiver = Json.obj("beneficiaryId", 0, "firstName", first, "middleName", query.get("receiverMiddleName"),
                    "lastName", last, "country", query.get("receiverCountryCode"), "imageName", first.substring(0, 1) + last.substring(0, 1),
                    "randomColour", "#FFFFFF-#1E6BB8");
            for (JsonElement e : store.countries) {
                if (e.getAsJsonObject().get("countryCode").equals(receiver.get("country"))) {
                    receiver.add("countryName", e.getAsJsonObject().getAsJsonObject("name").get(Store.DEFAULT_LANGUAGE));
                }
            }
        }
        JsonObject transaction = add(customer, receiver, 102, quote, Json.string(query, "purposeOfTransfer"), Json.string(query, "potName"));
        transaction.addProperty("rate", Json.string(quote, "conversionRate"));
        return Reply.json(Json.merge(store.success(), Json.obj("newTnxRef", transaction.get("newTnxRef"))));
    }

    /** The customer's saved beneficiary with that id, or null. */
    private JsonObject beneficiary(JsonObject customer, int id) {
        for (JsonElement e : Store.of(store.beneficiaries, customer)) {
            if (e.getAsJsonObject().get("beneficiaryId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Stores a new pending transfer to beneficiary at the head of the customer's transactions. */
    private JsonObject add(JsonObject customer, JsonObject beneficiary, int type, JsonObject quote, String pot, String potName) {
        int id = 5000;
        for (JsonArray list : store.transactions.values()) {
            for (JsonElement e : list) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
        }
        id++;
        String[] names = {"Bank Transfer", "Cash Pickup", "Western Union"};
        JsonObject transaction = Json.obj("id", id, "remID", "REM" + Json.string(customer, "registrationId"),
                "registrationId", Json.string(customer, "registrationId"), "beneficiaryId", beneficiary.get("beneficiaryId"),
                "beneficiaryFirstName", beneficiary.get("firstName"), "beneficiaryLastName", beneficiary.get("lastName"),
                "beneficiaryMiddleName", beneficiary.get("middleName"), "beneficiaryType", type,
                "beneficiaryTypeName", names[type - 100], "beneficiaryCountry", beneficiary.get("countryName"), "bankName", "",
                "txnRefNo", "TXN" + id, "status", 0, "statusName", "Pending", "postTransactionType", 2,
                "fcAmount", quote.get("fcAmount"), "lcAmount", quote.get("lcAmount"), "totalLCAmount", quote.get("total"),
                "commission", quote.get("fee"), "sourceCurrenyCode", "KWD", "targetCurrenyCode", quote.get("currency"),
                "calcType", "FC", "createdDate", LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
                "newTnxRef", "N" + id, "mtcn", "", "newMtcn", "", "exchangeRate", quote.get("conversionRate"), "isReminder", false,
                "voucherMessage", "", "accountNumber", "", "branchName", "", "imageName", Json.string(beneficiary, "imageName"),
                "randomColour", Json.string(beneficiary, "randomColour"), "txnStatus", "Pending", "txnType", "Online",
                "product", names[type - 100], "ttRefNo", "", "receiveCountry", beneficiary.get("country"),
                "nationality", Json.string(customer, "nationality"), "amountInWords", "", "paymentId", "", "transId", "", "auth", "",
                "pot", pot, "potName", potName, "remitterEmail", Json.string(customer, "emailID"), "loginSource", 2,
                "loginSourceName", "Mobile", "isRetail", false);
        JsonArray list = Store.of(store.transactions, customer);
        JsonArray newest = new JsonArray();
        newest.add(transaction);
        newest.addAll(list);
        store.transactions.put(Json.string(customer, "registrationId"), newest);
        return transaction;
    }

    /** The transfer whose txnRefNo or newTnxRef is ref, of any customer, or null. */
    private JsonObject transaction(String ref) {
        for (JsonArray list : store.transactions.values()) {
            for (JsonElement e : list) {
                JsonObject t = e.getAsJsonObject();
                if (ref != null && (ref.equals(Json.string(t, "txnRefNo")) || ref.equals(Json.string(t, "newTnxRef")))) {
                    return t;
                }
            }
        }
        return null;
    }

    /** {registrationId, txnRefNo} → transactionHistory: that transfer of the customer (R137 when there is none). */
    private Reply transactionDetails(Request request) {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        JsonObject transaction = transaction(Json.string(request.json(), "txnRefNo"));
        if (transaction == null || !Json.string(customer, "registrationId").equals(Json.string(transaction, "registrationId"))) {
            return Reply.json(store.failure(404, "R137", Store.DEFAULT_LANGUAGE));
        }
        JsonArray history = new JsonArray();
        history.add(transaction);
        JsonObject reply = store.success();
        reply.add("transactionHistory", history);
        return Reply.json(reply);
    }

    /**
     * The gateway's page for transfer tid. Unpaid (the billing stand-in's answer) it leads to PaymentError; when
     * test code has set paid, it marks a pending transfer paid and leads to PaymentSuccess.
     */
    private Reply gateway(Request request) {
        JsonObject transaction = transaction(request.param("tid"));
        if (transaction == null) {
            return page(store.message("R137", Store.DEFAULT_LANGUAGE), RETURN + "PaymentError");
        }
        String text = Json.string(transaction, "txnRefNo") + ": " + Json.string(transaction, "totalLCAmount") + " KWD. ";
        if (!paid && transaction.get("status").getAsInt() != 1) {
            return page(text + store.message("R163", Store.DEFAULT_LANGUAGE), RETURN + "PaymentError");
        }
        if (transaction.get("status").getAsInt() != 1) {
            String id = Json.string(transaction, "id");
            boolean wu = transaction.get("beneficiaryType").getAsInt() == 102;
            Json.merge(transaction, Json.obj("status", 1, "statusName", "Success", "txnStatus", "Success", "paymentId", "P" + id,
                    "transId", "T" + id, wu ? "mtcn" : "ttRefNo", wu ? String.format("%010d", Long.parseLong(id) * 7919) : "TT" + id));
        }
        return page(text + store.message("R162", Store.DEFAULT_LANGUAGE), RETURN + "PaymentSuccess");
    }

    /** A plain HTML page showing text that, when next is given, leads the browser on to next. */
    private static Reply page(String text, String next) {
        String go = next == null ? "" : "<meta http-equiv=\"refresh\" content=\"2;url=" + next + "\">";
        return Reply.html("<!DOCTYPE html><html><head>" + go + "</head><body><p>" + text + "</p>"
                + (next == null ? "" : "<a href=\"" + next + "\">OK</a>") + "</body></html>");
    }
}
