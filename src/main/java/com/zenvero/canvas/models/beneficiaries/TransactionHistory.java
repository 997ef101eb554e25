/*
 * Holds one transaction history record that Gson fills from the key in each @SerializedName, with
 * a getter and setter per field and no other logic. Its seven keys and their types match the
 * same-named fields of TranKnetResponseModel, so one JSON record can fill either class.
 */
package com.zenvero.canvas.models.beneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, changing the fields changes the computed one and breaks
 * reading earlier serialized copies.
 */
public class TransactionHistory implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("remID")
    @Expose
    private String remID;

    @SerializedName("registrationId")
    @Expose
    private String registrationId;

    @SerializedName("beneficiaryId")
    @Expose
    private Integer beneficiaryId;

    @SerializedName("beneficiaryType")
    @Expose
    private Integer beneficiaryType;

    @SerializedName("txnRefNo")
    @Expose
    private String txnRefNo;

    /**
     * Integer, so a missing key leaves null and unboxing it to int throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRemID() {
        return remID;
    }

    public void setRemID(String remID) {
        this.remID = remID;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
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

    public String getTxnRefNo() {
        return txnRefNo;
    }

    public void setTxnRefNo(String txnRefNo) {
        this.txnRefNo = txnRefNo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
