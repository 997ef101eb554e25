/*
 * Carries three strings that Gson fills from the JSON keys lbl_header1, lbl_desc1 and lbl_desc2;
 * the accessors only read or replace them, and a key missing from the input leaves its getter
 * returning null.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileReviewModal {
    @SerializedName("lbl_header1")
    @Expose
    private String lblHeader1;
    @SerializedName("lbl_desc1")
    @Expose
    private String lblDesc1;
    @SerializedName("lbl_desc2")
    @Expose
    private String lblDesc2;

    public String getLblHeader1() {
        return lblHeader1;
    }

    public void setLblHeader1(String lblHeader1) {
        this.lblHeader1 = lblHeader1;
    }

    public String getLblDesc1() {
        return lblDesc1;
    }

    public void setLblDesc1(String lblDesc1) {
        this.lblDesc1 = lblDesc1;
    }

    public String getLblDesc2() {
        return lblDesc2;
    }

    public void setLblDesc2(String lblDesc2) {
        this.lblDesc2 = lblDesc2;
    }

}
