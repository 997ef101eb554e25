/*
 * Maps the lbl_header, civil_id and submit JSON keys to plain strings with getters and setters,
 * and implements Serializable so an instance can go through Java serialization. A field stays null
 * when the JSON lacks its key.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForgotUseame implements Serializable {

    @SerializedName("lbl_header")
    @Expose
    private String lblHeader;
    @SerializedName("civil_id")
    @Expose
    private String civilId;
    @SerializedName("submit")
    @Expose
    private String submit;

    public String getLblHeader() {
        return lblHeader;
    }

    public void setLblHeader(String lblHeader) {
        this.lblHeader = lblHeader;
    }

    public String getCivilId() {
        return civilId;
    }

    public void setCivilId(String civilId) {
        this.civilId = civilId;
    }

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

}
