/*
 * Write-only request body with three setters and no getters. Gson reads the private fields
 * directly when serializing, and a value left unset is null and, with Gson's default settings,
 * omitted from the JSON.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Credentials of a "verifylogin" request.
 */
public class LoginVerificationRequestBody {

    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("registrationId")
    @Expose
    private String registrationId;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
