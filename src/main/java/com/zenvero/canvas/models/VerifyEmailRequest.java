/*
 * Gson serializes the single emailID field; if it is never set it stays null and, by default, is
 * left out of the JSON.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the "verifyemailid" request.
 */
public class VerifyEmailRequest {

    @SerializedName("emailID")
    @Expose
    private String emailID;

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }
}
