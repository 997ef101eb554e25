/*
 * Describes one country entry that Gson builds from JSON by matching each private string field to
 * the key in its SerializedName, with getters and setters for the app to read or adjust it. Values
 * are kept exactly as received, and a key missing from an entry leaves its field null.
 */
package com.zenvero.canvas.models.registrationconfigsmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "countriesList" of the countries response.
 */
public class AllCountries {

    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("countryName")
    @Expose
    private String countryName;
    @SerializedName("countryCurrency")
    @Expose
    private String countryCurrency;
    /**
     * languageCode and phoneCode have setters but no getters, so they can be written and are
     * serialized by Gson, but cannot be read back through this class.
     */
    @SerializedName("languageCode")
    @Expose
    private String languageCode;
    @SerializedName("phoneCode")
    @Expose
    private String phoneCode;
    @SerializedName("currencyName")
    @Expose
    private String currencyName;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Returns the value of the "countryCurrency" key, a separate field from currencyName.
     */
    public String getCountryCurrency() {
        return countryCurrency;
    }

    public void setCountryCurrency(String countryCurrency) {
        this.countryCurrency = countryCurrency;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    /**
     * Returns null when the entry had no "currencyName" key.
     */
    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

}
