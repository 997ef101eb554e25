/*
 * Gson-filled rule for the beneficiary state field, carrying an accepted-input string and a
 * required flag but no length.
 */
package com.zenvero.canvas.models.beneficiaries.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class State__ {

    @SerializedName("field_accept")
    @Expose
    private String fieldAccept;
    @SerializedName("is_required")
    @Expose
    private Boolean isRequired;

    public String getFieldAccept() {
        return fieldAccept;
    }

    /**
     * May be null; treat that separately from false.
     */
    public Boolean getIsRequired() {
        return isRequired;
    }

}
