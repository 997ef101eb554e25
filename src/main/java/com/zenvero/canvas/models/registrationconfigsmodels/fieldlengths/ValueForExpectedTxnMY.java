package com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike ValueForExpectedTxn, this class has no tooltip field, so Gson ignores a tooltip key in
 * the JSON. It holds only the four length-rule values.
 */
public class ValueForExpectedTxnMY {

@SerializedName("field_accept")
@Expose
private String fieldAccept;
/**
 * Missing is_required reads as false.
 */
@SerializedName("is_required")
@Expose
private boolean isRequired;
/**
 * Null when min_length is absent, so unboxing it then throws.
 */
@SerializedName("min_length")
@Expose
private Integer minLength;
@SerializedName("max_length")
@Expose
private Integer maxLength;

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
