/*
 * The Gson target for a single offer in the lists of PostLoginOfferResponse; fields absent from
 * the JSON stay null.
 */
package com.zenvero.canvas.ui.fragments.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One offer: image is Base64, optionally with a data URI prefix.
 */
public class PreLoginOffersResponse {

    /**
     * The whole encoded string is kept as sent, including any prefix.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("externalUrl")
    @Expose
    private String externalUrl;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public String getImage() {
        return image;
    }

    /**
     * image and externalUrl can be replaced after parsing, while title and description have
     * getters only.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
