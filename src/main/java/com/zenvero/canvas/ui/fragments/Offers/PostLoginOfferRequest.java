/*
 * A write-only Gson body: the four setters fill fields that Gson writes under the names in
 * @SerializedName. A field that is never set stays null, and Gson's default settings leave null
 * fields out of the JSON.
 */
package com.zenvero.canvas.ui.fragments.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the offers/postLoginOffers, offers/offersList and offers/preLoginOffers calls.
 */
public class PostLoginOfferRequest {

    /**
     * offerType and deviceType are boxed, so an unset one is left out of the JSON rather than sent
     * as 0.
     */
    @SerializedName("offerType")
    @Expose
    private Integer offerType;
    @SerializedName("deviceType")
    @Expose
    private Integer deviceType;
    @SerializedName("registrationId")
    @Expose
    private String registrationId;
    @SerializedName("language")
    @Expose
    private String language;

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
