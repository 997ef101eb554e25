/*
 * Gson-bound settings for one field: whether it is required, its tooltip text and its length
 * bounds.
 */
package com.zenvero.canvas.models.registrationconfigsmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IsPoliticallyExposed {

    /**
     * Primitive, so a missing is_required key leaves false rather than null.
     */
    @SerializedName("is_required")
    @Expose
    private boolean isRequired;
    @SerializedName("tooltip")
    @Expose
    private String tooltip;
    /**
     * Boxed bounds stay null when absent, so unboxing getMinLength() or getMaxLength() into an int
     * throws NullPointerException.
     */
    @SerializedName("min_length")
    @Expose
    private Integer minLength;
    @SerializedName("max_length")
    @Expose
    private Integer maxLength;

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Second accessor pair over the same field as isRequired() and setRequired; either pair reads
     * or writes the one value.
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
