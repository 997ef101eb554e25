/*
 * Gson fills the one is_required flag; since it is a primitive boolean, a missing key reads as
 * false.
 */
package com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("is_required")
    @Expose
    private boolean isRequired;

    public boolean getIsRequired() {
        return isRequired;
    }

}
