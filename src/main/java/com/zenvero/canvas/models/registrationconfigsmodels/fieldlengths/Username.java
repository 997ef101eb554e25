package com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Length rules for the username field, filled by Gson from the registration config; the annotated
 * keys, not the Java names, tie it to the JSON.
 */
public class Username {

@SerializedName("field_accept")
@Expose
private String fieldAccept;
/**
 * Absent is_required reads as false.
 */
@SerializedName("is_required")
@Expose
private boolean isRequired;
/**
 * Both bounds are nullable: an absent bound yields null, not 0.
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
