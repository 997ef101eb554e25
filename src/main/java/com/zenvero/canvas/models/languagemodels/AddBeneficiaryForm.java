/*
 * Read-only holder of the add-beneficiary form's display strings, filled by Gson from a language
 * payload: name, location, currency and bank fields plus wu_name and the ben_added and ben_success
 * strings.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddBeneficiaryForm {

    /**
     * Every field is a String; a key missing from the payload leaves its getter returning null.
     */
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("middlename")
    @Expose
    private String middlename;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Two separate keys, "bank_name" and "bankname", land in two fields; each is filled only from
     * its own key.
     */
    @SerializedName("bank_name")
    @Expose
    private String bankName;
    @SerializedName("bankname")
    @Expose
    private String bankname;
    @SerializedName("accountnumber")
    @Expose
    private String accountnumber;
    /**
     * Mapped from the lower-case "ifsccode" key exactly; a key spelled any other way is ignored by
     * Gson.
     */
    @SerializedName("ifsccode")
    @Expose
    private String ifsccode;
    @SerializedName("wu_name")
    @Expose
    private String wuName;
    @SerializedName("ben_added")
    @Expose
    private String benAdded;
    @SerializedName("ben_success")
    @Expose
    private String benSuccess;

    public String getFirstname() {
        return firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getLastname() {
        return lastname;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Differs from getBankname below only in the case of one letter; the two read different keys,
     * so pick the right one.
     */
    public String getBankName() {
        return bankName;
    }

    public String getBankname() {
        return bankname;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public String getIfsccode() {
        return ifsccode;
    }

    public String getWuName() {
        return wuName;
    }

    public String getBenAdded() {
        return benAdded;
    }

    public String getBenSuccess() {
        return benSuccess;
    }
}
