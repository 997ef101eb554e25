/*
 * Gson-filled rule holding only whether the beneficiary currency field is required; null if
 * "is_required" is absent.
 */
package com.zenvero.canvas.models.beneficiaries.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Currency__ {

    @SerializedName("is_required")
    @Expose
    private Boolean isRequired;

    public Boolean getIsRequired() {
        return isRequired;
    }

}
