/*
 * Holds the result of a rate request as Gson fills it from JSON: a status block of status,
 * statusCodes, statusMessage and messageCode, followed by the quoted amounts, conversion rate and
 * fee. All amounts are kept as the text received, so the class does no conversion or arithmetic
 * and checks no relation between principal, fee and gross total. Access is only through plain
 * getters and setters.
 */
package com.zenvero.canvas.models.beneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WURateResponseModel implements Serializable {

    /**
     * Boolean here, while the other beneficiary models map the key status to Integer, so shared
     * status handling must treat the two types separately.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("statusCodes")
    @Expose
    private Integer statusCodes;

    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;

    @SerializedName("messageCode")
    @Expose
    private String messageCode;

    @SerializedName("originatorsPrincipalAmount")
    @Expose
    private String originatorsPrincipalAmount;

    /**
     * Stays a string; deriving a destination amount from originatorsPrincipalAmount and this rate
     * needs parsing by the caller, and nothing here checks that destinationPrincipalAmount matches
     * such a product.
     */
    @SerializedName("conversionRate")
    @Expose
    private String conversionRate;

    @SerializedName("destinationPrincipalAmount")
    @Expose
    private String destinationPrincipalAmount;

    @SerializedName("senderFee")
    @Expose
    private String senderFee;

    @SerializedName("grossTotalAmount")
    @Expose
    private String grossTotalAmount;

    /**
     * May return null when the key was absent, so using it directly in an if throws
     * NullPointerException.
     */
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

    public String getOriginatorsPrincipalAmount() {
        return originatorsPrincipalAmount;
    }

    public void setOriginatorsPrincipalAmount(String originatorsPrincipalAmount) {
        this.originatorsPrincipalAmount = originatorsPrincipalAmount;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public String getDestinationPrincipalAmount() {
        return destinationPrincipalAmount;
    }

    public void setDestinationPrincipalAmount(String destinationPrincipalAmount) {
        this.destinationPrincipalAmount = destinationPrincipalAmount;
    }

    public String getSenderFee() {
        return senderFee;
    }

    public void setSenderFee(String senderFee) {
        this.senderFee = senderFee;
    }

    public String getGrossTotalAmount() {
        return grossTotalAmount;
    }

    public void setGrossTotalAmount(String grossTotalAmount) {
        this.grossTotalAmount = grossTotalAmount;
    }
}
