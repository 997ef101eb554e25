package com.zenvero.canvas.models.registrationconfigsmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "masterSecurityImages" list of the registrationconfigs response; imageData is
 * a base64 data URI.
 */
public class MasterSecurityImage {

    @SerializedName("imageData")
    @Expose
    private String imageData;

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

}
