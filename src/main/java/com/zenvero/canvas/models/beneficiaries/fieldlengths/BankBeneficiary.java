package com.zenvero.canvas.models.beneficiaries.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Field rules of the bank beneficiary form. Each rule has the same shape as the Western Union
 * form's, so the same rule types are used.
 */
public class BankBeneficiary {

    @SerializedName("FirstName")
    @Expose
    private FirstName__ firstName;
    @SerializedName("LastName")
    @Expose
    private LastName__ lastName;
    @SerializedName("MiddleName")
    @Expose
    private MiddleName__ middleName;
    @SerializedName("City")
    @Expose
    private City__ city;
    @SerializedName("State")
    @Expose
    private State__ state;
    @SerializedName("Country")
    @Expose
    private Country__ country;
    @SerializedName("Currency")
    @Expose
    private Currency__ currency;

    public FirstName__ getFirstName() {
        return firstName;
    }

    public LastName__ getLastName() {
        return lastName;
    }

    public MiddleName__ getMiddleName() {
        return middleName;
    }

    public City__ getCity() {
        return city;
    }

    public State__ getState() {
        return state;
    }

    public Country__ getCountry() {
        return country;
    }

    public Currency__ getCurrency() {
        return currency;
    }

}
