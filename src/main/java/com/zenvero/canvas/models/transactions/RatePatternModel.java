/*
 * Holds one rate point that Gson builds from JSON: the source and target currency codes, an
 * amount, and a creation date. It is Serializable, so instances can also be passed through Java
 * object serialization.
 */
package com.zenvero.canvas.models.transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RatePatternModel implements Serializable {
    public String getSourceCurrenyCode() {
        return sourceCurrenyCode;
    }

    public void setSourceCurrenyCode(String sourceCurrenyCode) {
        this.sourceCurrenyCode = sourceCurrenyCode;
    }

    public String getTargetCurrenyCode() {
        return targetCurrenyCode;
    }

    public void setTargetCurrenyCode(String targetCurrenyCode) {
        this.targetCurrenyCode = targetCurrenyCode;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * The annotation repeats the field name exactly. If the field is renamed, keeping the
     * annotation keeps the JSON key.
     */
    @SerializedName("sourceCurrenyCode")
    @Expose
    private String sourceCurrenyCode;

    @SerializedName("targetCurrenyCode")
    @Expose
    private String targetCurrenyCode;

    /**
     * A boxed Double, so it is null when "amount" is missing.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;

    /**
     * The date stays as the raw JSON string and is never parsed here.
     */
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
}
