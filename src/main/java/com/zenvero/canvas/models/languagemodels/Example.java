/*
 * Models a response envelope with a success flag, a numeric code, a message, a loosely typed
 * message code and a nested LanguageContent object. Gson fills each field from its key, and each
 * field is read or replaced through its own getter and setter.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Example {

    /**
     * The Boolean and Integer types are boxed, so they stay null when the key is absent. Unboxing
     * getStatus() or getStatusCodes() straight into boolean or int then throws
     * NullPointerException.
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
    /**
     * Declared as Object, so Gson picks the type from the JSON itself: a string becomes a String,
     * a number a Double, an object a map and an array a list. Callers must check the type before
     * casting.
     */
    @SerializedName("messageCode")
    @Expose
    private Object messageCode;
    @SerializedName("languageContent")
    @Expose
    private LanguageContent languageContent;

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

    public Object getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(Object messageCode) {
        this.messageCode = messageCode;
    }

    public LanguageContent getLanguageContent() {
        return languageContent;
    }

    public void setLanguageContent(LanguageContent languageContent) {
        this.languageContent = languageContent;
    }

}
