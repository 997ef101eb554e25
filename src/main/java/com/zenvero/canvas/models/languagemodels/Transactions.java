/*
 * Holds thirty String values that Gson fills from a JSON object, keyed by the names in each
 * @SerializedName annotation. It is reached through UserManagement.getTransactions under the
 * transactions key. Unlike MenuLabels or RateCalculatorForm, it implements Serializable, so an
 * instance can also pass through Java object serialization, and every field is a String, which
 * that mechanism handles directly. The keys fall into groups by prefix, table_, details_ and plain
 * keys, but the class treats them all alike: the accessors only return or replace a field, and an
 * absent key leaves its getter returning null.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes that value, and copies written before the change then fail to read back.
 */
public class Transactions implements Serializable {

    /**
     * Gson matches these quoted keys exactly and case-sensitively, so table_refId and
     * table_benName must keep their mixed case; a key spelled differently in the input leaves the
     * field null.
     */
    @SerializedName("apply")
    @Expose
    private String apply;
    @SerializedName("pdf_download")
    @Expose
    private String pdfDownload;
    @SerializedName("xls_download")
    @Expose
    private String xlsDownload;
    @SerializedName("table_refId")
    @Expose
    private String tableRefId;
    @SerializedName("table_benName")
    @Expose
    private String tableBenName;
    @SerializedName("table_status")
    @Expose
    private String tableStatus;
    @SerializedName("table_sourceOfIncome")
    @Expose
    private String tableSourceOfIncome;
    /**
     * The key and the field keep the spelling targent as written; changing only the quoted key
     * would stop values sent under the current key from arriving.
     */
    @SerializedName("table_targentCurrency")
    @Expose
    private String tableTargentCurrency;
    @SerializedName("table_totalAmount")
    @Expose
    private String tableTotalAmount;
    @SerializedName("table_createdDate")
    @Expose
    private String tableCreatedDate;
    /**
     * The details_ keys form a second group beside the table_ ones; tableTotalAmount and
     * detailsTotalAmount come from different keys and are not linked, so setting one does not
     * change the other.
     */
    @SerializedName("details_txnref")
    @Expose
    private String detailsTxnref;
    @SerializedName("details_rate")
    @Expose
    private String detailsRate;
    @SerializedName("details_commission")
    @Expose
    private String detailsCommission;
    /**
     * The fcAmount and lcAmount values are read as they stand, both as text; nothing here converts
     * between them or relates either one to details_rate.
     */
    @SerializedName("details_fcAmount")
    @Expose
    private String detailsFcAmount;
    @SerializedName("details_lcAmount")
    @Expose
    private String detailsLcAmount;
    @SerializedName("details_currency")
    @Expose
    private String detailsCurrency;
    @SerializedName("details_totalAmount")
    @Expose
    private String detailsTotalAmount;
    @SerializedName("download_voucher")
    @Expose
    private String downloadVoucher;
    @SerializedName("filter_by")
    @Expose
    private String filterBy;
    @SerializedName("transactions_list")
    @Expose
    private String transactionsList;
    @SerializedName("recent_transactions")
    @Expose
    private String recentTransactions;

    @SerializedName("mode_of_transfer")
    @Expose
    private String modeOfTransfer;
    @SerializedName("transfer")
    @Expose
    private String transfer;
    @SerializedName("share_voucher")
    @Expose
    private String shareVoucher;
    /**
     * fromDate and toDate are plain strings, not dates; nothing here parses them or checks that
     * one comes before the other.
     */
    @SerializedName("from_date")
    @Expose
    private String fromDate;
    @SerializedName("to_date")
    @Expose
    private String toDate;
    @SerializedName("transaction_period")
    @Expose
    private String transactionPeriod;
    @SerializedName("quick_send")
    @Expose
    private String quickSend;

    /**
     * These last two keys differ from transaction_period above only in wording; each has its own
     * field, so the input may carry any of the three independently.
     */
    @SerializedName("transaction_by_period")
    @Expose
    private String transactionByPeriod;

    @SerializedName("transaction_by_date")
    @Expose
    private String transactionByDate;

    /**
     * The accessors follow no field order; each getter returns its field unchanged, and each
     * setter stores any value, including null, with no validation.
     */
    public String getTransactionByDate() {
        return transactionByDate;
    }

    public void setTransactionByDate(String transactionByDate) {
        this.transactionByDate = transactionByDate;
    }

    public String getTransactionByPeriod() {
        return transactionByPeriod;
    }

    public void setTransactionByPeriod(String transactionByPeriod) {
        this.transactionByPeriod = transactionByPeriod;
    }

    public String getShareVoucher() {
        return shareVoucher;
    }

    public void setShareVoucher(String shareVoucher) {
        this.shareVoucher = shareVoucher;
    }

    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public String getModeOfTransfer() {
        return modeOfTransfer;
    }

    public void setModeOfTransfer(String modeOfTransfer) {
        this.modeOfTransfer = modeOfTransfer;
    }

    public String getRecentTransactions() {
        return recentTransactions;
    }

    public void setRecentTransactions(String recentTransactions) {
        this.recentTransactions = recentTransactions;
    }

    public String getTransactionsList() {
        return transactionsList;
    }

    public void setTransactionsList(String transactionsList) {
        this.transactionsList = transactionsList;
    }

    public String getFilterBy() {
        return filterBy;
    }

    public void setFilterBy(String filterBy) {
        this.filterBy = filterBy;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getTransactionPeriod() {
        return transactionPeriod;
    }

    public void setTransactionPeriod(String transactionPeriod) {
        this.transactionPeriod = transactionPeriod;
    }

    /**
     * A setter here affects only this instance; because UserManagement.getTransactions returns the
     * held object itself, a change made through that getter's result is seen by every later caller
     * of it.
     */
    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    public String getPdfDownload() {
        return pdfDownload;
    }

    public void setPdfDownload(String pdfDownload) {
        this.pdfDownload = pdfDownload;
    }

    public String getXlsDownload() {
        return xlsDownload;
    }

    public void setXlsDownload(String xlsDownload) {
        this.xlsDownload = xlsDownload;
    }

    public String getTableRefId() {
        return tableRefId;
    }

    public void setTableRefId(String tableRefId) {
        this.tableRefId = tableRefId;
    }

    public String getTableBenName() {
        return tableBenName;
    }

    public void setTableBenName(String tableBenName) {
        this.tableBenName = tableBenName;
    }

    public String getTableStatus() {
        return tableStatus;
    }

    public void setTableStatus(String tableStatus) {
        this.tableStatus = tableStatus;
    }

    public String getTableSourceOfIncome() {
        return tableSourceOfIncome;
    }

    public void setTableSourceOfIncome(String tableSourceOfIncome) {
        this.tableSourceOfIncome = tableSourceOfIncome;
    }

    public String getTableTargentCurrency() {
        return tableTargentCurrency;
    }

    public void setTableTargentCurrency(String tableTargentCurrency) {
        this.tableTargentCurrency = tableTargentCurrency;
    }

    public String getTableTotalAmount() {
        return tableTotalAmount;
    }

    public void setTableTotalAmount(String tableTotalAmount) {
        this.tableTotalAmount = tableTotalAmount;
    }


    public String getTableCreatedDate() {
        return tableCreatedDate;
    }

    public void setTableCreatedDate(String tableCreatedDate) {
        this.tableCreatedDate = tableCreatedDate;
    }

    public String getDetailsTxnref() {
        return detailsTxnref;
    }

    public void setDetailsTxnref(String detailsTxnref) {
        this.detailsTxnref = detailsTxnref;
    }

    public String getDetailsRate() {
        return detailsRate;
    }

    public void setDetailsRate(String detailsRate) {
        this.detailsRate = detailsRate;
    }

    public String getDetailsCommission() {
        return detailsCommission;
    }

    public void setDetailsCommission(String detailsCommission) {
        this.detailsCommission = detailsCommission;
    }

    public String getDetailsFcAmount() {
        return detailsFcAmount;
    }

    public void setDetailsFcAmount(String detailsFcAmount) {
        this.detailsFcAmount = detailsFcAmount;
    }

    public String getDetailsLcAmount() {
        return detailsLcAmount;
    }

    public void setDetailsLcAmount(String detailsLcAmount) {
        this.detailsLcAmount = detailsLcAmount;
    }

    public String getDetailsCurrency() {
        return detailsCurrency;
    }

    public void setDetailsCurrency(String detailsCurrency) {
        this.detailsCurrency = detailsCurrency;
    }

    public String getDetailsTotalAmount() {
        return detailsTotalAmount;
    }

    public void setDetailsTotalAmount(String detailsTotalAmount) {
        this.detailsTotalAmount = detailsTotalAmount;
    }

    /**
     * downloadVoucher and shareVoucher are separate keys with separate fields; a value for one is
     * never used as a fallback for the other.
     */
    public String getDownloadVoucher() {
        return downloadVoucher;
    }

    public void setDownloadVoucher(String downloadVoucher) {
        this.downloadVoucher = downloadVoucher;
    }

    public String getQuickSend() {
        return quickSend;
    }

    public void setQuickSend(String quickSend) {
        this.quickSend = quickSend;
    }


}
