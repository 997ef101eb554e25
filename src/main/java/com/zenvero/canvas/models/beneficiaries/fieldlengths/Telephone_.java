/*
 * Holds four values that Gson reads from a JSON object with the keys is_required, min_length,
 * max_length and field_accept. Each value is exposed through a plain getter and setter with no
 * checks linking them.
 */
package com.zenvero.canvas.models.beneficiaries.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Telephone_ {

    /**
     * The boxed types let an absent key stay null, so callers must tell null apart from false or
     * zero before unboxing; for {"min_length": 3}, only minLength is set and the other three stay
     * null.
     */
    @SerializedName("is_required")
    @Expose
    private Boolean isRequired;
    @SerializedName("min_length")
    @Expose
    private Integer minLength;
    @SerializedName("max_length")
    @Expose
    private Integer maxLength;
    @SerializedName("field_accept")
    @Expose
    private String fieldAccept;

    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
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

    public String getFieldAccept() {
        return fieldAccept;
    }

    public void setFieldAccept(String fieldAccept) {
        this.fieldAccept = fieldAccept;
    }

}
