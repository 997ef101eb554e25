/*
 * Holds nineteen String values that Gson fills from a JSON object, one per key given in each
 * @SerializedName annotation. All values are text: despite names such as tax or conversion_rate,
 * nothing here parses or computes a number, and the getters return exactly what was read, or null
 * for an absent key. Instances are reached through UserManagement.getRateCalculatorForm, which
 * Gson fills from the rate_calculator_form key of the enclosing object.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RateCalculatorForm {
    @SerializedName("rate_calculator")
    @Expose
    private String rateCalculator;
    /**
     * This field keeps the JSON key as its Java name, so its accessors are getYou_pay_only and
     * setYou_pay_only; the Java name can change without affecting the key Gson reads.
     */
    @SerializedName("you_pay_only")
    @Expose
    private String you_pay_only;
    @SerializedName("indicative_rates_only")
    @Expose
    private String indicativeRatesOnly;
    @SerializedName("gross_total_amount")
    @Expose
    private String grossTotalAmount;
    @SerializedName("you_send")
    @Expose
    private String youSend;
    /**
     * Gson matches the quoted key you_recieve exactly, and the field and accessor names repeat
     * that spelling; changing only the quoted text would leave this field null for input that uses
     * the current key.
     */
    @SerializedName("you_recieve")
    @Expose
    private String youRecieve;
    @SerializedName("convert")
    @Expose
    private String convert;
    @SerializedName("transaction_summary")
    @Expose
    private String transactionSummary;

    @SerializedName("amount_to_be_received")
    @Expose
    private String amountToBeReceived;
    @SerializedName("destination_amount")
    @Expose
    private String destinationAmount;
    @SerializedName("sender_fee")
    @Expose
    private String senderFee;

    /**
     * These accessors sit above the field they use; Java resolves fields anywhere in the class
     * body, so the order has no effect on compilation or on Gson.
     */
    public String getSendReceiveDesc() {
        return sendReceiveDesc;
    }

    public void setSendReceiveDesc(String sendReceiveDesc) {
        this.sendReceiveDesc = sendReceiveDesc;
    }

    @SerializedName("send_receive_desc")
    @Expose
    private String sendReceiveDesc;
    @SerializedName("conversion_rate")
    @Expose
    private String conversionRate;
    @SerializedName("lc_amount")
    @Expose
    private String lcAmount;
    @SerializedName("originator_amount")
    @Expose
    private String originatorAmount;
    @SerializedName("tax")
    @Expose
    private String tax;
    @SerializedName("total_amount_payable")
    @Expose
    private String totalAmountPayable;
    /**
     * The key conversation_details is separate from conversion_rate above; each maps to its own
     * field, so either one can be present in the input while the other stays null.
     */
    @SerializedName("conversation_details")
    @Expose
    private String conversationDetails;
    @SerializedName("rate_details")
    @Expose
    private String rateDetails;

    /**
     * The accessor pairs below follow no fixed order relative to the fields; each getter returns
     * its own field unchanged, and each setter stores any value, null included, without checks.
     */
    public String getRateDetails() {
        return rateDetails;
    }

    public void setRateDetails(String rateDetails) {
        this.rateDetails = rateDetails;
    }

    public String getOriginatorAmount() {
        return originatorAmount;
    }

    public void setOriginatorAmount(String originatorAmount) {
        this.originatorAmount = originatorAmount;
    }

    public String getConversationDetails() {
        return conversationDetails;
    }

    public void setConversationDetails(String conversationDetails) {
        this.conversationDetails = conversationDetails;
    }

    public String getDestinationAmount() {
        return destinationAmount;
    }

    public void setDestinationAmount(String destinationAmount) {
        this.destinationAmount = destinationAmount;
    }

    public String getSenderFee() {
        return senderFee;
    }

    public void setSenderFee(String senderFee) {
        this.senderFee = senderFee;
    }

    public String getGrossTotalAmount() {
        return grossTotalAmount;
    }

    public void setGrossTotalAmount(String grossTotalAmount) {
        this.grossTotalAmount = grossTotalAmount;
    }

    public String getIndicativeRatesOnly() {
        return indicativeRatesOnly;
    }

    public void setIndicativeRatesOnly(String indicativeRatesOnly) {
        this.indicativeRatesOnly = indicativeRatesOnly;
    }

    public String getYou_pay_only() {
        return you_pay_only;
    }

    public void setYou_pay_only(String you_pay_only) {
        this.you_pay_only = you_pay_only;
    }

    public String getRateCalculator() {
        return rateCalculator;
    }

    public void setRateCalculator(String rateCalculator) {
        this.rateCalculator = rateCalculator;
    }

    public String getYouSend() {
        return youSend;
    }

    public void setYouSend(String youSend) {
        this.youSend = youSend;
    }

    public String getYouRecieve() {
        return youRecieve;
    }

    public void setYouRecieve(String youRecieve) {
        this.youRecieve = youRecieve;
    }

    public String getConvert() {
        return convert;
    }

    public void setConvert(String convert) {
        this.convert = convert;
    }

    public String getTransactionSummary() {
        return transactionSummary;
    }

    public void setTransactionSummary(String transactionSummary) {
        this.transactionSummary = transactionSummary;
    }

    public String getAmountToBeReceived() {
        return amountToBeReceived;
    }

    public void setAmountToBeReceived(String amountToBeReceived) {
        this.amountToBeReceived = amountToBeReceived;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public String getLcAmount() {
        return lcAmount;
    }

    public void setLcAmount(String lcAmount) {
        this.lcAmount = lcAmount;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    /**
     * This returns text, not a number; a caller doing arithmetic with it must parse it and deal
     * with null.
     */
    public String getTotalAmountPayable() {
        return totalAmountPayable;
    }

    public void setTotalAmountPayable(String totalAmountPayable) {
        this.totalAmountPayable = totalAmountPayable;
    }

}
