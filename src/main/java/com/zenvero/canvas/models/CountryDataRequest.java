/*
 * Write-only request body: callers set both values and Gson serializes them. type is an Integer,
 * so if it is never set it stays null and, by default, is left out of the JSON.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the "countries" request: language code and list type.
 */
public class CountryDataRequest {

    @SerializedName("languageCode")
    @Expose
    private String languageCode;
    @SerializedName("type")
    @Expose
    private Integer type;

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
