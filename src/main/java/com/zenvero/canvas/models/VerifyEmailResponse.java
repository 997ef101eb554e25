/*
 * status is a primitive boolean, so a reply without that key parses as false rather than null;
 * statusMessage is null when its key is absent.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the "verifyemailid" request.
 */
public class VerifyEmailResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;

    public boolean isStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
