/*
 * Read-only holder of forgot-password screen strings filled by Gson: two headers, username,
 * password and confirm-password text, and a submit text.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPassword {

    @SerializedName("lbl_header")
    @Expose
    private String lblHeader;
    /**
     * Field and getter keep the key's underscore instead of camel case; renaming the getter
     * changes every call to it.
     */
    @SerializedName("lbl_header1")
    @Expose
    private String lbl_header1;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Mapped from "confirmpassword" with no underscore, unlike ChangePasswordScreen's
     * "confirm_password".
     */
    @SerializedName("confirmpassword")
    @Expose
    private String confirmpassword;
    @SerializedName("submit")
    @Expose
    private String submit;

    public String getLblHeader() {
        return lblHeader;
    }

    public String getLbl_header1() {
        return lbl_header1;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getConfirmpassword() {
        return confirmpassword;
    }

    public String getSubmit() {
        return submit;
    }
}
