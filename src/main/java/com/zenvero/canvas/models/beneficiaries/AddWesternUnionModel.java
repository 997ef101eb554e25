/*
 * Callers set the fields and Gson serializes them under the keys in each @SerializedName; there
 * are no getters, and unset fields stay null. Compared with AddBeneficiaryModel, it has no address
 * lines, postCode, mobile or bank fields, so a request built from it never carries those keys.
 */
package com.zenvero.canvas.models.beneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body, serialized with Gson, for adding a Western Union beneficiary (the wu endpoint).
 */
public class AddWesternUnionModel {

    /**
     * beneficiaryId is an Integer, so a request that never sets it sends, by default, no
     * beneficiaryId key rather than a 0.
     */
    @SerializedName("beneficiaryId")
    @Expose
    private Integer beneficiaryId;
    @SerializedName("registrationId")
    @Expose
    private String registrationId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("middleName")
    @Expose
    private String middleName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * city, state and country are the only location fields here, and each is sent as the exact
     * text set.
     */
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("currency")
    @Expose
    private String currency;

    public void setBeneficiaryId(Integer beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
