/*
 * Maps one rate alert record to and from JSON with Gson. Each @SerializedName fixes the JSON key,
 * so a Java field can be renamed while the key must stay as spelled, including CurrenyCode. The
 * fields are boxed types, so a key missing from the JSON leaves its field null.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable works here because every field type is String, Integer or Double, all of which are
 * serializable.
 */
public class RateAlertResponse implements Serializable {

    @Expose
    @SerializedName("rateAlertId")
    private Integer rateAlertId;
    @Expose
    @SerializedName("sourceCurrenyCode")
    private String sourceCurrenyCode;
    @Expose
    @SerializedName("targetCurrenyCode")
    private String targetCurrenyCode;
    @Expose
    @SerializedName("calcType")
    private String calcType;
    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("registrationId")
    private String registrationId;

    /**
     * @return The rateAlertId
     */
    public Integer getRateAlertId() {
        return rateAlertId;
    }

    /**
     * @param rateAlertId The rateAlertId
     */
    public void setRateAlertId(Integer rateAlertId) {
        this.rateAlertId = rateAlertId;
    }

    /**
     * @return The sourceCurrenyCode
     */
    public String getSourceCurrenyCode() {
        return sourceCurrenyCode;
    }

    /**
     * @param sourceCurrenyCode The sourceCurrenyCode
     */
    public void setSourceCurrenyCode(String sourceCurrenyCode) {
        this.sourceCurrenyCode = sourceCurrenyCode;
    }

    /**
     * @return The targetCurrenyCode
     */
    public String getTargetCurrenyCode() {
        return targetCurrenyCode;
    }

    /**
     * @param targetCurrenyCode The targetCurrenyCode
     */
    public void setTargetCurrenyCode(String targetCurrenyCode) {
        this.targetCurrenyCode = targetCurrenyCode;
    }

    /**
     * @return The calcType
     */
    public String getCalcType() {
        return calcType;
    }

    /**
     * @param calcType The calcType
     */
    public void setCalcType(String calcType) {
        this.calcType = calcType;
    }

    /**
     * @return The amount
     */
    public Double getAmount() {
        return amount;
    }

    /**
     * @param amount The amount
     */
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    /**
     * @return The registrationId
     */
    public String getRegistrationId() {
        return registrationId;
    }

    /**
     * @param registrationId The registrationId
     */
    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
