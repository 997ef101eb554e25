/*
 * A read-only Gson target: Gson fills the four fields by reflection from the reply JSON, and the
 * getters return them as they are. A key missing from the reply leaves its field null, so either
 * list getter can return null and callers check before iterating.
 */
package com.zenvero.canvas.ui.fragments.Offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the offer calls: postLoginOffers fills image and externalUrl, preLoginOffers
 * fills preLoginListOffersResponseModels and offersList fills listOffersResponseModel.
 */
public class PostLoginOfferResponse {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("externalUrl")
    @Expose
    private String externalUrl;
    /**
     * Both lists hold the same element type, PreLoginOffersResponse.
     */
    @SerializedName("preLoginListOffersResponseModels")
    @Expose
    private List<PreLoginOffersResponse> preLoginListOffersResponseModels;
    @SerializedName("listOffersResponseModel")
    @Expose
    private List<PreLoginOffersResponse> listOffersResponseModel;

    public String getImage() {
        return image;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public List<PreLoginOffersResponse> getPreLoginListOffersResponseModels() {
        return preLoginListOffersResponseModels;
    }

    public List<PreLoginOffersResponse> getListOffersResponseModel() {
        return listOffersResponseModel;
    }

}
