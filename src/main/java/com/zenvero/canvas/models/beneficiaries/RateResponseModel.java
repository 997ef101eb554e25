/*
 * Carries the JSON reply to a rate request as Gson reads it: a numeric status code, a Boolean
 * status, message text, and the rate and amount fields, each mapped to the key in its
 * @SerializedName. The accessors only get and set fields, and nothing here computes or checks a
 * value.
 */
package com.zenvero.canvas.models.beneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RateResponseModel implements Serializable {
    @SerializedName("statusCodes")
    @Expose
    private Integer statusCodes;
    /**
     * Boxed Boolean, so a reply without a status key leaves it null. Using getStatus() directly as
     * an if condition then unboxes it and throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("messageCode")
    @Expose
    private String messageCode;
    /**
     * rate and the amount fields are Strings, so Gson stores a JSON number such as 3.67 as the
     * text "3.67" and keeps a JSON string unchanged. Callers must parse them before any
     * arithmetic.
     */
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("commAmount")
    @Expose
    private String commAmount;
    @SerializedName("netLCAmt")
    @Expose
    private String netLCAmt;
    @SerializedName("fc")
    @Expose
    private String fc;
    @SerializedName("lc")
    @Expose
    private String lc;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getStatusCodes() {
        return statusCodes;
    }

    public void setStatusCodes(Integer statusCodes) {
        this.statusCodes = statusCodes;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCommAmount() {
        return commAmount;
    }

    public void setCommAmount(String commAmount) {
        this.commAmount = commAmount;
    }

    public String getNetLCAmt() {
        return netLCAmt;
    }

    public void setNetLCAmt(String netLCAmt) {
        this.netLCAmt = netLCAmt;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public String getLc() {
        return lc;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }
}
