/*
 * Holds eight strings mapped to JSON keys, nested under NewUserDataModel as remittanceDetails.
 * Fields and accessors come in two blocks: purpose, sourceOfIncome and averageYearIncome are
 * declared after the earlier getters, which changes nothing for Java or Gson.
 */
package com.zenvero.canvas.models.newusermodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RemittanceDetails implements Serializable{
    /**
     * Counts and values are text, not numbers. A value such as "12" or "abc" is stored alike, so
     * any numeric check happens outside this class.
     */
    @SerializedName("CountOfExpectedTxn")
    @Expose
    private String countOfExpectedTxn;
    /**
     * Each count and value has a twin whose key ends in MY. The two are separate keys, and nothing
     * here keeps them consistent.
     */
    @SerializedName("CountOfExpectedTxnMY")
    @Expose
    private String countOfExpectedTxnMY;
    @SerializedName("ValueForExpectedTxn")
    @Expose
    private String valueForExpectedTxn;
    @SerializedName("ValueForExpectedTxnMY")
    @Expose
    private String valueForExpectedTxnMY;
    @SerializedName("typeOfService")
    @Expose
    private String typeOfService;

    public String getCountOfExpectedTxn() {
        return countOfExpectedTxn;
    }

    public void setCountOfExpectedTxn(String countOfExpectedTxn) {
        this.countOfExpectedTxn = countOfExpectedTxn;
    }

    public String getCountOfExpectedTxnMY() {
        return countOfExpectedTxnMY;
    }

    public void setCountOfExpectedTxnMY(String countOfExpectedTxnMY) {
        this.countOfExpectedTxnMY = countOfExpectedTxnMY;
    }

    public String getValueForExpectedTxn() {
        return valueForExpectedTxn;
    }

    public void setValueForExpectedTxn(String valueForExpectedTxn) {
        this.valueForExpectedTxn = valueForExpectedTxn;
    }

    public String getValueForExpectedTxnMY() {
        return valueForExpectedTxnMY;
    }

    public void setValueForExpectedTxnMY(String valueForExpectedTxnMY) {
        this.valueForExpectedTxnMY = valueForExpectedTxnMY;
    }

    public String getTypeOfService() {
        return typeOfService;
    }

    public void setTypeOfService(String typeOfService) {
        this.typeOfService = typeOfService;
    }
    @SerializedName("purpose")
    @Expose
    private String purpose;

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    @SerializedName("sourceOfIncome")
    @Expose
    private String sourceOfIncome;

    public String getSourceOfIncome() {
        return sourceOfIncome;
    }

    public void setSourceOfIncome(String sourceOfIncome) {
        this.sourceOfIncome = sourceOfIncome;
    }

    /**
     * Like the counts, this income figure is an unchecked string and stays null when its key is
     * absent.
     */
    @SerializedName("averageYearIncome")
    @Expose
    private String averageYearIncome;

    public String getAverageYearIncome() {
        return averageYearIncome;
    }

    public void setAverageYearIncome(String averageYearIncome) {
        this.averageYearIncome = averageYearIncome;
    }
}
