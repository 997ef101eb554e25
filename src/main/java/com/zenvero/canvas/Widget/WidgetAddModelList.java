/*
 * Holds one widget row as five strings that Gson maps to and from JSON under the keys named in
 * each @SerializedName. Every field has both a getter and a setter, so a row can be built in code,
 * serialized, and read back with the same values. Fields left unset stay null and, with Gson's
 * default settings, are left out of the serialized JSON.
 */
package com.zenvero.canvas.Widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One configured widget row, stored as JSON in the "Widget" preferences.
 */
public class WidgetAddModelList {

    @SerializedName("transferType")
    @Expose
    private String transferType;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * rate is kept as text exactly as given; nothing here parses it or checks that it is a number.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("currencyName")
    @Expose
    private String currencyName;

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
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
