/*
 * Read-only holder of change-password screen strings that Gson fills from a language payload: a
 * header plus text for username, password and the old, new and confirm password inputs.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordScreen {

    /**
     * Only getters exist, so values come solely from Gson; absent keys read back as null.
     */
    @SerializedName("lbl_header")
    @Expose
    private String lblHeader;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("old_password")
    @Expose
    private String oldPassword;
    @SerializedName("new_password")
    @Expose
    private String newPassword;
    @SerializedName("confirm_password")
    @Expose
    private String confirmPassword;

    public String getLblHeader() {
        return lblHeader;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }
}
