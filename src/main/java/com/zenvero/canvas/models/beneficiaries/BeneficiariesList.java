/*
 * Maps one JSON object describing a beneficiary record through Gson, with seven fields each bound
 * to the key in its @SerializedName. Its plain getters and setters neither validate nor convert.
 * Every field is a boxed or reference type, so a key absent from the JSON stays null rather than
 * taking a primitive default.
 */
package com.zenvero.canvas.models.beneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the computed stream id changes whenever the
 * field set changes.
 */
public class BeneficiariesList implements Serializable {
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    @SerializedName("beneficiaryId")
    @Expose
    private Integer beneficiaryId;
    @SerializedName("beneficiaryType")
    @Expose
    private Integer beneficiaryType;
    @SerializedName("beneficiaryDetails")
    @Expose
    private String beneficiaryDetails;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value itself. A number such
     * as 42 arrives as the Double 42.0, a string as a String and a nested object as a Map, so
     * callers must check the type before casting.
     */
    @SerializedName("referenceId")
    @Expose
    private Object referenceId;
    @SerializedName("isFavourite")
    @Expose
    private Boolean isFavourite;
    @SerializedName("status")
    @Expose
    private Integer status;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(Integer beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public Integer getBeneficiaryType() {
        return beneficiaryType;
    }

    public void setBeneficiaryType(Integer beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    public String getBeneficiaryDetails() {
        return beneficiaryDetails;
    }

    public void setBeneficiaryDetails(String beneficiaryDetails) {
        this.beneficiaryDetails = beneficiaryDetails;
    }

    public Object getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Object referenceId) {
        this.referenceId = referenceId;
    }

    public Boolean getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
