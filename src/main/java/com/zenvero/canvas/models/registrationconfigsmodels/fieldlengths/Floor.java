/*
 * Gson fills field_accept, is_required and max_length as sent; a missing is_required reads false,
 * while a missing field_accept or max_length stays null.
 */
package com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Floor {

    @SerializedName("field_accept")
    @Expose
    private String fieldAccept;
    @SerializedName("is_required")
    @Expose
    private boolean isRequired;
    /**
     * Check for null before unboxing to int, which would throw.
     */
    @SerializedName("max_length")
    @Expose
    private Integer maxLength;

    public String getFieldAccept() {
        return fieldAccept;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

}
