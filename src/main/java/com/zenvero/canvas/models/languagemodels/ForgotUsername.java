/*
 * Maps the same lbl_header, civil_id and submit keys as ForgotUseame, plus lbl_header1, but does
 * not implement Serializable. Each getter and setter reads or replaces only its own field.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotUsername {
    @SerializedName("lbl_header")
    @Expose
    private String lblHeader;
    @SerializedName("civil_id")
    @Expose
    private String civilId;
    @SerializedName("submit")
    @Expose
    private String submit;
    /**
     * lbl_header1 is a separate key from lbl_header, so Gson fills the two fields independently,
     * and either one can be null while the other is set.
     */
    @SerializedName("lbl_header1")
    @Expose
    private String lbl_header1;

    public String getLbl_header1() {
        return lbl_header1;
    }

    public void setLbl_header1(String lbl_header1) {
        this.lbl_header1 = lbl_header1;
    }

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
