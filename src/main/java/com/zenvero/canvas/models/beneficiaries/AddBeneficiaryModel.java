/*
 * Callers fill the fields through setters, and Gson turns the object into JSON using each
 * @SerializedName value as the key. There are no getters, so the object only carries data outward.
 * One class covers several beneficiary kinds; a caller sets only the fields its kind needs, and
 * the rest stay null.
 */
package com.zenvero.canvas.models.beneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body, serialized with Gson, for adding or editing a bank, cash or Western Union
 * beneficiary (the bank, cash and wu endpoints). Fields never set are left out of the JSON.
 * The bank fields use the keys the getbeneficiaries list returns them under.
 */
public class AddBeneficiaryModel {

    /**
     * beneficiaryId is an Integer rather than an int, so leaving it unset keeps it null instead of
     * sending 0.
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
     * The address and postCode fields are Strings with no format check here; whatever text is set
     * is sent unchanged.
     */
    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("address2")
    @Expose
    private String address2;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("postCode")
    @Expose
    private String postCode;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * currency and country are plain Strings set by the caller; no lookup or check against any
     * list happens here.
     */
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("bankName")
    @Expose
    private String bankName;
    /**
     * accountNumber is a String, so leading zeros and long digit runs are kept exactly as set,
     * which a numeric type would lose.
     */
    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;
    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;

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

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

}
