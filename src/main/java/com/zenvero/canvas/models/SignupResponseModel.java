/*
 * Holds a signup result in final fields that are set once and have getters only, so an instance
 * cannot change after it is built.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignupResponseModel implements Serializable {

    @Expose
    @SerializedName("status")
    private final Boolean status;
    @Expose
    @SerializedName("statusCodes")
    private final Integer statusCodes;
    @Expose
    @SerializedName("statusMessage")
    private final String statusMessage;
    @Expose
    @SerializedName("messageCode")
    private final String messageCode;
    @Expose
    @SerializedName("registrationId")
    private final String registrationId;


    /**
     * The argument order matches the field order: status, statusCodes, statusMessage, messageCode,
     * registrationId. All are references, so any may be passed as null.
     */
    public SignupResponseModel(Boolean status, Integer statusCodes, String statusMessage, String messageCode, String registrationId) {
        this.status = status;
        this.statusCodes = statusCodes;
        this.statusMessage = statusMessage;
        this.messageCode = messageCode;
        this.registrationId = registrationId;
    }


    /**
     * @return The status
     */
    public Boolean getStatus() {
        // A boxed Boolean: a null status unboxed in an if throws NullPointerException, so check it
        // first.
        return status;
    }


    /**
     * @return The statusCodes
     */
    public Integer getStatusCodes() {
        // Also boxed, so it may be null when it was not supplied.
        return statusCodes;
    }


    /**
     * @return The statusMessage
     */
    public String getStatusMessage() {
        return statusMessage;
    }


    /**
     * @return The messageCode
     */
    public String getMessageCode() {
        return messageCode;
    }


    /**
     * @return The registrationId
     */
    public String getRegistrationId() {
        return registrationId;
    }
}
