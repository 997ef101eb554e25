/*
 * Carries the password policy values for registration as read by Gson: the length bounds, four
 * per-class minimum counts, the field_accept string, a required flag and a tooltip. Each field
 * maps to the snake_case key in its @SerializedName. The class only stores these values; nothing
 * here tests a password against them or checks that they fit together.
 */
package com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Password {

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
    /**
     * The four minimum counts are Integers and are null when their keys are absent, so a caller
     * must decide what null means. No check here relates their sum to min_length or max_length.
     */
    @SerializedName("min_special_characters")
    @Expose
    private Integer minSpecialCharacters;
    @SerializedName("min_lowercase_letters")
    @Expose
    private Integer minLowercaseLetters;
    @SerializedName("min_uppercase_letters")
    @Expose
    private Integer minUppercaseLetters;
    @SerializedName("min_numerics")
    @Expose
    private Integer minNumerics;
    @SerializedName("tooltip")
    @Expose
    private String tooltip;

    public String getFieldAccept() {
        return fieldAccept;
    }

    public void setFieldAccept(String fieldAccept) {
        this.fieldAccept = fieldAccept;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * Returns false when is_required was absent, since the field is a primitive boolean.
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

    /**
     * Returns the Integer as stored; unboxing a null result to int throws NullPointerException.
     */
    public Integer getMinSpecialCharacters() {
        return minSpecialCharacters;
    }

    public void setMinSpecialCharacters(Integer minSpecialCharacters) {
        this.minSpecialCharacters = minSpecialCharacters;
    }

    public Integer getMinLowercaseLetters() {
        return minLowercaseLetters;
    }

    public void setMinLowercaseLetters(Integer minLowercaseLetters) {
        this.minLowercaseLetters = minLowercaseLetters;
    }

    public Integer getMinUppercaseLetters() {
        return minUppercaseLetters;
    }

    public void setMinUppercaseLetters(Integer minUppercaseLetters) {
        this.minUppercaseLetters = minUppercaseLetters;
    }

    public Integer getMinNumerics() {
        return minNumerics;
    }

    public void setMinNumerics(Integer minNumerics) {
        this.minNumerics = minNumerics;
    }

}
