/*
 * Holds one field rule read from JSON with Gson: the kind of input the field accepts, whether it
 * is required, its minimum and maximum length, and a tooltip text. Each field maps to a snake_case
 * JSON key through @SerializedName.
 */
package com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValueForExpectedTxn {

@SerializedName("field_accept")
@Expose
private String fieldAccept;
/**
 * This is a primitive boolean, so a JSON object without "is_required" leaves it false, and callers
 * cannot tell a missing key from an explicit false.
 */
@SerializedName("is_required")
@Expose
private boolean isRequired;
/**
 * Both lengths are boxed Integers and stay null when their key is absent, so unboxing them in a
 * comparison would throw NullPointerException.
 */
@SerializedName("min_length")
@Expose
private Integer minLength;
@SerializedName("max_length")
@Expose
private Integer maxLength;

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * The tooltip comes from the "tooltip" key. It is declared after its accessors, which neither
     * Java nor Gson's name mapping cares about.
     */
    @SerializedName("tooltip")
    @Expose
    private String tooltip;

/**
* 
* @return
* The fieldAccept
*/
public String getFieldAccept() {
return fieldAccept;
}

/**
* 
* @param fieldAccept
* The field_accept
*/
public void setFieldAccept(String fieldAccept) {
this.fieldAccept = fieldAccept;
}

/**
* 
* @return
* The isRequired
*/
public boolean getIsRequired() {
return isRequired;
}

/**
* 
* @param isRequired
* The is_required
*/
public void setIsRequired(boolean isRequired) {
this.isRequired = isRequired;
}

/**
* 
* @return
* The minLength
*/
public Integer getMinLength() {
return minLength;
}

/**
* 
* @param minLength
* The min_length
*/
public void setMinLength(Integer minLength) {
this.minLength = minLength;
}

/**
* 
* @return
* The maxLength
*/
public Integer getMaxLength() {
return maxLength;
}

/**
* 
* @param maxLength
* The max_length
*/
public void setMaxLength(Integer maxLength) {
this.maxLength = maxLength;
}

}
