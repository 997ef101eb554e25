/*
 * Holds a single String that Gson fills from the lbl_header1 key; if the key is absent,
 * getLblHeader1 returns null.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecureAccessImageForm {
    @SerializedName("lbl_header1")
    @Expose
    private String lblHeader1;

    public String getLblHeader1() {
        return lblHeader1;
    }

    public void setLblHeader1(String lblHeader1) {
        this.lblHeader1 = lblHeader1;
    }

}
