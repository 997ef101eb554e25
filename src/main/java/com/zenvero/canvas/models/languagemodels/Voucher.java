/*
 * Holds one voucher record as a flat set of text fields, each bound by @SerializedName to a
 * snake_case JSON key, so Gson can fill an instance from a response and write it back out. Every
 * field is a String, including the amount, rate, commission and total, so values travel verbatim
 * and any parsing or arithmetic falls to the caller. Getters and setters only read and write the
 * matching field, with no validation or shared state. Implementing Serializable lets a filled
 * instance be passed through Java serialization as one object.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization needs every field to be serializable, and all of them here are String. Adding
 * a field of a non-serializable type would make writeObject throw NotSerializableException.
 */
public class Voucher implements Serializable {
    @SerializedName("header1")
    @Expose
    private String header1;
    @SerializedName("voucher_number")
    @Expose  private String voucherNumber;
    @SerializedName("tt_number")
    @Expose   private String ttNumber;
    @SerializedName("service_opted")
    @Expose private String serviceOpted;
    @SerializedName("receive_country")
    @Expose private String receiveCountry;
    @SerializedName("ben_details")
    @Expose private String benDetails;
    @SerializedName("name")
    @Expose  private String name;
    @SerializedName("nationality")
    @Expose   private String nationality;
    @SerializedName("account_number")
    @Expose   private String accountNumber;
    @SerializedName("bank_name")
    @Expose  private String bankName;
    @SerializedName("branch_name")
    @Expose private String branchName;
    @SerializedName("rem_details")
    @Expose private String remDetails;
    /**
     * The JSON key is spelled civli_id and must match exactly. Gson skips a payload key with any
     * other spelling, and this field then stays null.
     */
    @SerializedName("civli_id")
    @Expose private String civliId;
    @SerializedName("customer_card_number")
    @Expose private String customerCardNumber;
    @SerializedName("mobile")
    @Expose private String mobile;
    @SerializedName("address")
    @Expose private String address;
    @SerializedName("trans_details")
    @Expose private String transDetails;
    @SerializedName("payment_mode")
    @Expose private String paymentMode;
    @SerializedName("total_ben")
    @Expose private String totalBen;
    /**
     * Amount, rate, commission and total arrive as text. A value such as "1,250.000" is kept
     * character for character, with no rounding or currency handling in this class.
     */
    @SerializedName("transfer_amount")
    @Expose private String transferAmount;
    @SerializedName("rate")
    @Expose private String rate;
    @SerializedName("commission")
    @Expose private String commission;
    @SerializedName("total")
    @Expose private String total;
    /**
     * Status and the payment fields below are opaque strings. This class attaches no meaning to
     * their values and does not check them against each other.
     */
    @SerializedName("status")
    @Expose private String status;
    @SerializedName("payment_result")
    @Expose private String paymentResult;
    @SerializedName("payment_id")
    @Expose  private String paymentId;
    @SerializedName("payment_trans_id")
    @Expose private String paymentTransId;
    @SerializedName("payment_auth")
    @Expose private String paymentAuth;
    /**
     * Stored separately from transferAmount and total, so nothing here keeps the wording in step
     * with the numeric fields when either is changed.
     */
    @SerializedName("amount_in_words")
    @Expose private String amountInWords;
    @SerializedName("send_to_email")
    @Expose private String sendToEmail;
    @SerializedName("transfer_again")
    @Expose private String transferAgain;
    /**
     * Declared apart from the other fields but treated the same way, because Gson binds by
     * annotation, not by position in the class.
     */
    @SerializedName("mtcn")
    @Expose
    private String mtcn;

    /**
     * Each accessor below returns the stored reference directly, and each setter replaces it and
     * accepts null. A getter called before deserialization or a setter call returns null.
     */
    public String getHeader1() {
        return header1;
    }

    public void setHeader1(String header1) {
        this.header1 = header1;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public String getReceiveCountry() {
        return receiveCountry;
    }

    public void setReceiveCountry(String receiveCountry) {
        this.receiveCountry = receiveCountry;
    }

    public String getTtNumber() {
        return ttNumber;
    }

    public void setTtNumber(String ttNumber) {
        this.ttNumber = ttNumber;
    }

    public String getServiceOpted() {
        return serviceOpted;
    }

    public void setServiceOpted(String serviceOpted) {
        this.serviceOpted = serviceOpted;
    }

    public String getBenDetails() {
        return benDetails;
    }

    public void setBenDetails(String benDetails) {
        this.benDetails = benDetails;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getRemDetails() {
        return remDetails;
    }

    public void setRemDetails(String remDetails) {
        this.remDetails = remDetails;
    }

    /**
     * Accessor names follow the field spelling, so code calling getCivliId depends on that name.
     * Renaming it means updating every caller, while the JSON key stays fixed by the annotation.
     */
    public String getCivliId() {
        return civliId;
    }

    public void setCivliId(String civliId) {
        this.civliId = civliId;
    }

    public String getCustomerCardNumber() {
        return customerCardNumber;
    }

    public void setCustomerCardNumber(String customerCardNumber) {
        this.customerCardNumber = customerCardNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTransDetails() {
        return transDetails;
    }

    public void setTransDetails(String transDetails) {
        this.transDetails = transDetails;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getTotalBen() {
        return totalBen;
    }

    public void setTotalBen(String totalBen) {
        this.totalBen = totalBen;
    }

    /**
     * Returns the raw text. Callers doing math must parse it and handle a null or non-numeric
     * string themselves.
     */
    public String getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaymentResult() {
        return paymentResult;
    }

    public void setPaymentResult(String paymentResult) {
        this.paymentResult = paymentResult;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentTransId() {
        return paymentTransId;
    }

    public void setPaymentTransId(String paymentTransId) {
        this.paymentTransId = paymentTransId;
    }

    public String getPaymentAuth() {
        return paymentAuth;
    }

    public void setPaymentAuth(String paymentAuth) {
        this.paymentAuth = paymentAuth;
    }

    public String getAmountInWords() {
        return amountInWords;
    }

    public void setAmountInWords(String amountInWords) {
        this.amountInWords = amountInWords;
    }

    public String getSendToEmail() {
        return sendToEmail;
    }

    public void setSendToEmail(String sendToEmail) {
        this.sendToEmail = sendToEmail;
    }

    public String getTransferAgain() {
        return transferAgain;
    }

    public void setTransferAgain(String transferAgain) {
        this.transferAgain = transferAgain;
    }

    public String getMtcn() {
        return mtcn;
    }

    public void setMtcn(String mtcn) {
        this.mtcn = mtcn;
    }

}
