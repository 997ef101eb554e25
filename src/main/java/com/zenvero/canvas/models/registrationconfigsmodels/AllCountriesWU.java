/*
 * Holds one country with the same six string keys as AllCountries plus a map of currencies that
 * other code builds and hands in through setCountryCurrencyList. The map carries no SerializedName
 * or Expose, so when Gson is built with excludeFieldsWithoutExposeAnnotation it is skipped in both
 * directions and the setter is the only way to fill it. Several fields can only be written and
 * others only read, so what an instance exposes depends on whether Gson or a caller filled it.
 */
package com.zenvero.canvas.models.registrationconfigsmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One Western Union country of the countries response, filled by hand. countryCurrencyList maps
 * each currency entry's "name" to its "value".
 */
public class AllCountriesWU {

    @SerializedName("countryCode")
    @Expose
    private String countryCode;
    @SerializedName("countryName")
    @Expose
    private String countryName;
    @SerializedName("languageCode")
    @Expose
    private String languageCode;
    @SerializedName("phoneCode")
    @Expose
    private String phoneCode;
    @SerializedName("countryCurrency")
    @Expose
    private String countryCurrency;
    @SerializedName("currencyName")
    @Expose
    private String currencyName;
    /**
     * With no annotations, a Gson instance that does not exclude unexposed fields would map this
     * under the key "countryCurrencyList"; the class offers no getter for it.
     */
    private Map<String, String> countryCurrencyList;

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
     * languageCode and phoneCode can be set but not read back through this class.
     */
    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    /**
     * countryCurrency and currencyName have getters but no setters, so on an instance filled by
     * hand rather than by Gson they stay null.
     */
    public String getCountryCurrency() {
        return countryCurrency;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to that map show here; passing
     * null clears it.
     */
    public void setCountryCurrencyList(Map<String, String> countryCurrencyList) {
        this.countryCurrencyList = countryCurrencyList;
    }

}
