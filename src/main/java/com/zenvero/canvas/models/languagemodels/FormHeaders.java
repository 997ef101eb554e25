/*
 * Maps the single lbl_login JSON key to a string that callers read or replace through its getter
 * and setter; the value is null when the key is absent.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FormHeaders {


    @SerializedName("lbl_login")
    @Expose
    private String lblLogin;

    public String getLblLogin() {
        return lblLogin;
    }

    public void setLblLogin(String lblLogin) {
        this.lblLogin = lblLogin;
    }
}
