/*
 * Carries three text values read from or written to JSON under the keys lbl_header1, lbl_desc1 and
 * expire_tag. Each value sits behind a plain getter and setter with no checks.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyOtpModal {
    /**
     * Gson matches the key exactly, so a response without it leaves this field null.
     */
    @SerializedName("lbl_header1")
    @Expose
    private String lblHeader1;

    public String getLblHeader1() {
        return lblHeader1;
    }

    public void setLblHeader1(String lblHeader1) {
        this.lblHeader1 = lblHeader1;
    }

    @SerializedName("lbl_desc1")
    @Expose
    private String lblDesc1;

    public String getLblDesc1() {
        return lblDesc1;
    }

    public void setLblDesc1(String lblDesc1) {
        this.lblDesc1 = lblDesc1;
    }
    @SerializedName("expire_tag")
    @Expose
    private String expireTag;

    public String getExpireTag() {
        return expireTag;
    }

    public void setExpireTag(String expireTag) {
        this.expireTag = expireTag;
    }
    }
