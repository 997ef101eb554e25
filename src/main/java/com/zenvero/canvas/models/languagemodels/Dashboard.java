/*
 * Maps three JSON string keys into fields that callers can only read, since no setters exist. Gson
 * writes the fields by reflection, and Serializable lets instances pass through Java
 * serialization.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Dashboard implements Serializable {
    /**
     * The incoming key must read transacton_insights exactly as written here; any other spelling
     * leaves this field null.
     */
    @SerializedName("transacton_insights")
    @Expose
    private String transactionInsights;
    @SerializedName("rate_pattern_header")
    @Expose
    private String ratePatternHeader;
    @SerializedName("set_alert")
    @Expose
    private String setAlert;

    public String getTransactionInsights() {
        return transactionInsights;
    }

    public String getRatePatternHeader() {
        return ratePatternHeader;
    }

    public String getSetAlert() {
        return setAlert;
    }
}
