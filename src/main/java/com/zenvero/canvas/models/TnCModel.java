/*
 * Carries an integer type, a header, a language code and four text strings that Gson reads from or
 * writes to JSON, each field bound to the key named in its @SerializedName. The getters and
 * setters only return or assign their field, with no checks or conversion. Gson fills the fields
 * through the implicit no-argument constructor, so any key missing from the JSON leaves its field
 * null.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Because it implements Serializable without declaring serialVersionUID, the JVM derives the
 * stream id from the class shape. Adding, removing or retyping any field therefore makes copies
 * serialized earlier fail to read back.
 */
public class TnCModel implements Serializable {
    /**
     * type is boxed, so an absent key leaves null, and unboxing that into an int throws
     * NullPointerException.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("header")
    @Expose
    private String header;
    @SerializedName("languageCode")
    @Expose
    private String languageCode;
    @SerializedName("termsAndsConditions")
    @Expose
    private String termsAndsConditions;
    @SerializedName("protectYourselfFromFraud")
    @Expose
    private String protectYourselfFromFraud;
    @SerializedName("wuPrivacy")
    @Expose
    private String wuPrivacy;
    @SerializedName("wuMoneyTransfer")
    @Expose
    private String wuMoneyTransfer;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getTermsAndsConditions() {
        return termsAndsConditions;
    }

    public void setTermsAndsConditions(String termsAndsConditions) {
        this.termsAndsConditions = termsAndsConditions;
    }

    public String getProtectYourselfFromFraud() {
        return protectYourselfFromFraud;
    }

    public void setProtectYourselfFromFraud(String protectYourselfFromFraud) {
        this.protectYourselfFromFraud = protectYourselfFromFraud;
    }

    public String getWuPrivacy() {
        return wuPrivacy;
    }

    public void setWuPrivacy(String wuPrivacy) {
        this.wuPrivacy = wuPrivacy;
    }

    public String getWuMoneyTransfer() {
        return wuMoneyTransfer;
    }

    public void setWuMoneyTransfer(String wuMoneyTransfer) {
        this.wuMoneyTransfer = wuMoneyTransfer;
    }
}
