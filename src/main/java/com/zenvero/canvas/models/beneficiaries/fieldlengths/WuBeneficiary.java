/*
 * Groups seven nested JSON objects into one object that Gson fills by their capitalised keys:
 * FirstName, LastName, MiddleName, City, State, Country and Currency. Each field is set only by
 * Gson or its setter and is read back unchanged by its getter, with no link between the fields.
 */
package com.zenvero.canvas.models.beneficiaries.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WuBeneficiary {

    /**
     * Keys are matched case for case, so a payload with firstName instead of FirstName leaves this
     * field null; any key that is absent also yields null.
     */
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

    public void setFirstName(FirstName__ firstName) {
        this.firstName = firstName;
    }

    public LastName__ getLastName() {
        return lastName;
    }

    public void setLastName(LastName__ lastName) {
        this.lastName = lastName;
    }

    public MiddleName__ getMiddleName() {
        return middleName;
    }

    public void setMiddleName(MiddleName__ middleName) {
        this.middleName = middleName;
    }

    public City__ getCity() {
        return city;
    }

    public void setCity(City__ city) {
        this.city = city;
    }

    public State__ getState() {
        return state;
    }

    public void setState(State__ state) {
        this.state = state;
    }

    public Country__ getCountry() {
        return country;
    }

    public void setCountry(Country__ country) {
        this.country = country;
    }

    public Currency__ getCurrency() {
        return currency;
    }

    public void setCurrency(Currency__ currency) {
        this.currency = currency;
    }

}
