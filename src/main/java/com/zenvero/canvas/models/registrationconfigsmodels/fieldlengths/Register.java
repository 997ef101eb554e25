/*
 * Gson fills two nested objects from the capitalised keys "Username" and "Password", which must
 * match the JSON case exactly; a missing key leaves its getter returning null.
 */
package com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Length rules of the login and sign-up credentials.
 */
public class Register {

    @SerializedName("Username")
    @Expose
    private Username username;
    @SerializedName("Password")
    @Expose
    private Password password;

    public Username getUsername() {
        return username;
    }

    public Password getPassword() {
        return password;
    }

}
