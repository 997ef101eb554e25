/*
 * Plain Gson model for one input's rules: field_accept, is_required, min_length and max_length
 * arrive under those JSON keys, and the getters return them unchanged.
 */
package com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Salary {

    /**
     * Kept as the raw JSON string; this class does not parse or restrict it.
     */
    @SerializedName("field_accept")
    @Expose
    private String fieldAccept;
    @SerializedName("is_required")
    @Expose
    private boolean isRequired;
    @SerializedName("min_length")
    @Expose
    private Integer minLength;
    @SerializedName("max_length")
    @Expose
    private Integer maxLength;

    public String getFieldAccept() {
        return fieldAccept;
    }

    public void setFieldAccept(String fieldAccept) {
        this.fieldAccept = fieldAccept;
    }

    /**
     * False by default when is_required is absent.
     */
    public boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(boolean isRequired) {
        this.isRequired = isRequired;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

}
