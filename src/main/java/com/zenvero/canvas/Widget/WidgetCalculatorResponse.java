/*
 * Receives a calculator reply parsed by Gson: each JSON key maps to the field under its
 * @SerializedName, and a key missing from the reply leaves its field null. Apart from
 * statusMessage, every field also has a setter, so code holding a parsed reply can overwrite or
 * fill in values after parsing.
 */
package com.zenvero.canvas.Widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of widgetCalculator. countryCode and currencyName are not read from the reply by the
 * callers; they copy them in from the request.
 */
public class WidgetCalculatorResponse {

    /**
     * statusMessage has no setter, so it keeps whatever the parsed reply held, or null if the key
     * was absent.
     */
    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("targetCountry")
    @Expose
    private String targetCountry;
    @SerializedName("targetCurrency")
    @Expose
    private String targetCurrency;
    @SerializedName("transferCurrency")
    @Expose
    private String transferCurrency;
    @SerializedName("transferType")
    @Expose
    private String transferType;
    /**
     * These two keys are declared like the others, so if a reply does carry them Gson fills them
     * in, and a later setter call replaces that value.
     */
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("currencyName")
    @Expose
    private String currencyName;

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getTargetCountry() {
        return targetCountry;
    }

    public void setTargetCountry(String targetCountry) {
        this.targetCountry = targetCountry;
    }

    public String getTargetCurrency() {
        return targetCurrency;
    }

    public void setTargetCurrency(String targetCurrency) {
        this.targetCurrency = targetCurrency;
    }

    public String getTransferCurrency() {
        return transferCurrency;
    }

    public void setTransferCurrency(String transferCurrency) {
        this.transferCurrency = transferCurrency;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

}
