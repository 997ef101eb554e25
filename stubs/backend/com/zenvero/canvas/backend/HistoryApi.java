package com.zenvero.canvas.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvero.canvas.backend.BackendStub.Reply;
import com.zenvero.canvas.backend.BackendStub.Request;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The transaction history's documents under BENEFICIARY_BASE_URL, for the customer of the session token:
 * "downloadtransaction" (the rows that transactionfilter lists for the same query, as a PDF, an .xlsx spreadsheet or
 * a .docx Word file), "downloadvoucher" (one successful transaction as a PDF voucher), "sharevoucher" (the voucher's
 * text to an e-mail address, through the outbox) and "gettransaction" (one transaction by reference). The documents
 * are written here by hand, base64 in the reply as the app reads them.
 */
final class HistoryApi {
    private static final String BASE = "/api/1.0/beneficiary/";
    private static final String[] COLUMNS = {"Reference", "Date", "Beneficiary", "Service", "Amount paid", "Amount received", "Status"};
    private static final JsonObject NO_DOCUMENT = Json.obj("transactionPdf", "", "transactionExcel", "", "transactionDoc", "");
    private final Store store;
    private final DashboardApi dashboard;

    HistoryApi(Store store, DashboardApi dashboard) {
        this.store = store;
        this.dashboard = dashboard;
    }

    void register(BackendStub stub) {
        stub.route(BackendStub.REMIT_HOST, BASE + "downloadtransaction", this::downloadTransactions);
        stub.route(BackendStub.REMIT_HOST, BASE + "downloadvoucher", this::downloadVoucher);
        stub.route(BackendStub.REMIT_HOST, BASE + "sharevoucher", this::shareVoucher);
        stub.route(BackendStub.REMIT_HOST, BASE + "gettransaction", this::transaction);
    }

    /**
     * {filterType, fromDate, toDate, period, downloadFormat 1 PDF, 2 Excel, 3 Word} → that document in its member
     * (transactionPdf, transactionExcel, transactionDoc; the other two empty); R111 when no transaction matches. A
     * refusal carries the three empty, as the app reads them before the status.
     */
    private Reply downloadTransactions(Request request) throws IOException {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        int format = query.get("downloadFormat").getAsInt();
        if (format < 1 || format > 3) {
            return Reply.json(Json.merge(store.failure(400, "R101", Store.DEFAULT_LANGUAGE), NO_DOCUMENT));
        }
        List<JsonObject> found = dashboard.history(customer, query);
        if (found.isEmpty()) {
            return Reply.json(Json.merge(store.failure(400, "R111", Store.DEFAULT_LANGUAGE), NO_DOCUMENT));
        }
        List<String[]> rows = new ArrayList<>();
        rows.add(COLUMNS);
        for (JsonObject t : found) {
            rows.add(new String[] {Json.string(t, "txnRefNo"), date(t), name(t),
                Json.string(t, "beneficiaryTypeName"), Json.string(t, "totalLCAmount") + " " + Json.string(t, "sourceCurrenyCode"),
                Json.string(t, "fcAmount") + " " + Json.string(t, "targetCurrenyCode"), Json.string(t, "statusName")});
        }
        JsonObject reply = store.success();
        reply.addProperty("transactionPdf", format == 1 ? base64(pdf(table(rows))) : "");
        reply.addProperty("transactionExcel", format == 2 ? base64(xlsx(rows)) : "");
        reply.addProperty("transactionDoc", format == 3 ? base64(docx(rows)) : "");
        return Reply.json(reply);
    }

    /** {txnRefNo} → voucherPdf; R137 for an unknown reference, R150 for a transaction that did not succeed. */
    private Reply downloadVoucher(Request request) {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        JsonObject transaction = find(customer, Json.string(request.json(), "txnRefNo"));
        if (refusal(transaction) != null) {
            return Reply.json(store.failure(400, refusal(transaction), Store.DEFAULT_LANGUAGE));
        }
        JsonObject reply = store.success();
        reply.addProperty("voucherPdf", base64(pdf(voucher(transaction))));
        return Reply.json(reply);
    }

    /** {txnRefNo, email} → the voucher sent to email (R154 when it is no address), refused as downloadvoucher refuses. */
    private Reply shareVoucher(Request request) {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        JsonObject query = request.json();
        String email = Json.string(query, "email");
        JsonObject transaction = find(customer, Json.string(query, "txnRefNo"));
        String refusal = email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "R154" : refusal(transaction);
        if (refusal != null) {
            return Reply.json(store.failure(400, refusal, Store.DEFAULT_LANGUAGE));
        }
        store.send(email, "Transaction voucher " + Json.string(transaction, "txnRefNo"), String.join("\n", voucher(transaction)));
        return Reply.json(store.success());
    }

    /** {txnRefNo} → transactionHistory holding that transaction; R137 when the customer has none such. */
    private Reply transaction(Request request) {
        JsonObject customer = store.customer(request);
        if (customer == null) {
            return store.sessionExpired();
        }
        JsonObject transaction = find(customer, Json.string(request.json(), "txnRefNo"));
        if (transaction == null) {
            return Reply.json(store.failure(400, "R137", Store.DEFAULT_LANGUAGE));
        }
        JsonArray list = new JsonArray();
        list.add(transaction.deepCopy());
        JsonObject reply = store.success();
        reply.add("transactionHistory", list);
        return Reply.json(reply);
    }

    /** Why a transaction has no voucher: R137 when there is none, R150 when it did not succeed; else null. */
    private static String refusal(JsonObject transaction) {
        return transaction == null ? "R137" : transaction.get("status").getAsInt() != 1 ? "R150" : null;
    }

    private JsonObject find(JsonObject customer, String reference) {
        for (JsonElement e : Store.of(store.transactions, customer)) {
            if (Json.string(e.getAsJsonObject(), "txnRefNo").equals(reference)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String name(JsonObject t) {
        return (Json.string(t, "beneficiaryFirstName") + " " + Json.string(t, "beneficiaryMiddleName") + " "
                + Json.string(t, "beneficiaryLastName")).replaceAll(" +", " ").trim();
    }

    /** When the transaction was made, yyyy-MM-dd HH:mm:ss. */
    private static String date(JsonObject t) {
        return Json.string(t, "createdDate").replace('T', ' ');
    }

    /** The voucher's lines: what was sent, to whom, how and at what rate. */
    private static List<String> voucher(JsonObject t) {
        boolean wu = t.get("beneficiaryType").getAsInt() == 102;
        String[][] fields = {{"Reference", "txnRefNo"}, {"Service", "beneficiaryTypeName"},
            {wu ? "MTCN" : "TT number", wu ? "mtcn" : "ttRefNo"}, {"Bank", "bankName"}, {"Branch", "branchName"},
            {"Account number", "accountNumber"}, {"Purpose", "potName"}, {"Rate", "rate"}, {"Status", "statusName"}};
        String source = " " + Json.string(t, "sourceCurrenyCode");
        List<String> lines = new ArrayList<>(List.of("Transaction voucher", "", "Date: " + date(t), "Beneficiary: " + name(t)));
        for (String[] field : fields) {
            String value = Json.string(t, field[1]);
            if (value != null && !value.isEmpty()) {
                lines.add(field[0] + ": " + value);
            }
        }
        lines.add("Amount sent: " + Json.string(t, "lcAmount") + source);
        lines.add("Commission: " + Json.string(t, "commission") + source);
        lines.add("Total paid: " + Json.string(t, "totalLCAmount") + source);
        lines.add("Amount received: " + Json.string(t, "fcAmount") + " " + Json.string(t, "targetCurrenyCode"));
        return lines;
    }

    /** The rows as lines of text, the columns padded to their widest cell. */
    private static List<String> table(List<String[]> rows) {
        int[] widths = new int[COLUMNS.length];
        for (String[] row : rows) {
            for (int i = 0; i < row.length; i++) {
                widths[i] = Math.max(widths[i], row[i].length());
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add("Transaction history");
        lines.add("");
        for (String[] row : rows) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < row.length; i++) {
                line.append(String.format("%-" + (widths[i] + 2) + "s", row[i]));
            }
            lines.add(line.toString().trim());
        }
        return lines;
    }

    private static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** A PDF of lines of text in Courier, 60 lines to an A4 landscape page. */
    static byte[] pdf(List<String> lines) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add(null);   // the page tree, once its pages are known
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Courier /Encoding /WinAnsiEncoding >>");
        StringBuilder kids = new StringBuilder();
        for (int first = 0; first < Math.max(1, lines.size()); first += 60) {
            StringBuilder text = new StringBuilder("BT /F1 9 Tf 11 TL 36 559 Td\n");
            for (String line : lines.subList(first, Math.min(lines.size(), first + 60))) {
                text.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
            }
            text.append("ET");
            objects.add("<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 842 595] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (objects.size()) + " 0 R >>");
            kids.append(objects.size()).append(" 0 R ");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + (objects.size() - 3) / 2 + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A one-sheet workbook of the rows, each cell an inline string. */
    static byte[] xlsx(List<String[]> rows) throws IOException {
        StringBuilder sheet = new StringBuilder("<worksheet xmlns=\"" + SPREADSHEET + "\"><sheetData>");
        for (String[] row : rows) {
            sheet.append("<row>");
            for (String cell : row) {
                sheet.append("<c t=\"inlineStr\"><is><t>").append(xml(cell)).append("</t></is></c>");
            }
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");
        return ooxml(new String[][] {
            {"_rels/.rels", null, relationships("officeDocument", "xl/workbook.xml")},
            {"xl/workbook.xml", "spreadsheetml.sheet.main", "<workbook xmlns=\"" + SPREADSHEET + "\" xmlns:r=\"" + RELATIONSHIPS
                    + "\"><sheets><sheet name=\"Transactions\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>"},
            {"xl/_rels/workbook.xml.rels", null, relationships("worksheet", "worksheets/sheet1.xml")},
            {"xl/worksheets/sheet1.xml", "spreadsheetml.worksheet", sheet.toString()}});
    }

    /** A Word document holding a title and the rows as a table. */
    static byte[] docx(List<String[]> rows) throws IOException {
        StringBuilder body = new StringBuilder("<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">"
                + "<w:body><w:p><w:r><w:t>Transaction history</w:t></w:r></w:p><w:tbl><w:tblGrid>");
        for (int i = 0; i < COLUMNS.length; i++) {
            body.append("<w:gridCol w:w=\"1400\"/>");
        }
        body.append("</w:tblGrid>");
        for (String[] row : rows) {
            body.append("<w:tr>");
            for (String cell : row) {
                body.append("<w:tc><w:p><w:r><w:t>").append(xml(cell)).append("</w:t></w:r></w:p></w:tc>");
            }
            body.append("</w:tr>");
        }
        body.append("</w:tbl><w:p/></w:body></w:document>");
        return ooxml(new String[][] {
            {"_rels/.rels", null, relationships("officeDocument", "word/document.xml")},
            {"word/document.xml", "wordprocessingml.document.main", body.toString()}});
    }

    private static final String SPREADSHEET = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
    private static final String RELATIONSHIPS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

    /**
     * An Office Open XML package (a zip) of parts {name, content type after "application/vnd.openxmlformats-officedocument."
     * or null for relationships, xml}, with the [Content_Types].xml that names them.
     */
    private static byte[] ooxml(String[][] parts) throws IOException {
        StringBuilder types = new StringBuilder("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>");
        for (String[] part : parts) {
            if (part[1] != null) {
                types.append("<Override PartName=\"/").append(part[0])
                        .append("\" ContentType=\"application/vnd.openxmlformats-officedocument.").append(part[1]).append("+xml\"/>");
            }
        }
        types.append("</Types>");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "[Content_Types].xml", types.toString());
            for (String[] part : parts) {
                entry(zip, part[0], part[2]);
            }
        }
        return bytes.toByteArray();
    }

    private static String relationships(String type, String target) {
        return "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\"><Relationship Id=\"rId1\" Type=\"" + RELATIONSHIPS + "/" + type
                + "\" Target=\"" + target + "\"/></Relationships>";
    }

    private static void entry(ZipOutputStream zip, String name, String xml) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
