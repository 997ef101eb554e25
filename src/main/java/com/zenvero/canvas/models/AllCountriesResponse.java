/*
 * Gson fills both fields from a countries reply and neither has a setter, so the object cannot be
 * changed once parsed. countriesList is null, not empty, when the reply has no countriesList key.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;

import java.util.List;

/**
 * Reply of the "countries" request made with CountryDataRequest.
 */
public class AllCountriesResponse {

    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("countriesList")
    @Expose
    private List<AllCountries> countriesList;

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<AllCountries> getCountriesList() {
        return countriesList;
    }
}
