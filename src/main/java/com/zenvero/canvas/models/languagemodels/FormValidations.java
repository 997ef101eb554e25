/*
 * Holds a flat set of strings read from one JSON object, one field per key, with each
 * @SerializedName giving the exact key. Gson creates the object through the implicit no-argument
 * constructor and fills the private fields by reflection. A key missing from the payload leaves
 * its field null, and a key with no matching field is ignored. The object keeps no state beyond
 * these fields and needs no call order.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FormValidations {

    @SerializedName("invalid")
    @Expose
    private String invalid;
    @SerializedName("user_cannot_civilid")
    @Expose
    private String userCannotCivilid;
    @SerializedName("user_cannot_mobile")
    @Expose
    private String userCannotMobile;
    @SerializedName("user_cannot_name")
    @Expose
    private String userCannotName;
    @SerializedName("required")
    @Expose
    private String required;
    /**
     * minLength and maxLength are Strings, not numbers: a JSON number such as 8 under these keys
     * is read by Gson as the text "8".
     */
    @SerializedName("minLength")
    @Expose
    private String minLength;
    @SerializedName("maxLength")
    @Expose
    private String maxLength;
    @SerializedName("invalidEmailAddress")
    @Expose
    private String invalidEmailAddress;
    /**
     * emailuse and emailnotinuse are separate keys and fields, as are the mobile and username
     * pairs below; nothing here links a pair, so a caller chooses which string to use.
     */
    @SerializedName("emailuse")
    @Expose
    private String emailuse;
    @SerializedName("emailnotinuse")
    @Expose
    private String emailnotinuse;
    @SerializedName("invalidMobile")
    @Expose
    private String invalidMobile;
    @SerializedName("mobileuse")
    @Expose
    private String mobileuse;
    @SerializedName("mobilenotinuse")
    @Expose
    private String mobilenotinuse;
    @SerializedName("invalidUsername")
    @Expose
    private String invalidUsername;
    @SerializedName("usernameuse")
    @Expose
    private String usernameuse;
    @SerializedName("usernamenotinuse")
    @Expose
    private String usernamenotinuse;
    /**
     * The four has* keys are each mapped on their own; no code in this class checks or combines
     * them.
     */
    @SerializedName("hasNumber")
    @Expose
    private String hasNumber;
    @SerializedName("hasCapitalCase")
    @Expose
    private String hasCapitalCase;
    @SerializedName("hasSmallCase")
    @Expose
    private String hasSmallCase;
    @SerializedName("hasSpecialCharacters")
    @Expose
    private String hasSpecialCharacters;
    /**
     * The Java name securityAnswer differs from the JSON key security_answer, so keep the
     * annotation when renaming the field.
     */
    @SerializedName("security_answer")
    @Expose
    private String securityAnswer;

    /**
     * Each getter returns null until parsing or a setter fills the field, so callers should check
     * before using the string.
     */
    public String getInvalid() {
        return invalid;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public String getUserCannotCivilid() {
        return userCannotCivilid;
    }

    public void setUserCannotCivilid(String userCannotCivilid) {
        this.userCannotCivilid = userCannotCivilid;
    }

    public String getUserCannotMobile() {
        return userCannotMobile;
    }

    public void setUserCannotMobile(String userCannotMobile) {
        this.userCannotMobile = userCannotMobile;
    }

    public String getUserCannotName() {
        return userCannotName;
    }

    public void setUserCannotName(String userCannotName) {
        this.userCannotName = userCannotName;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getMinLength() {
        return minLength;
    }

    public void setMinLength(String minLength) {
        this.minLength = minLength;
    }

    public String getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public String getInvalidEmailAddress() {
        return invalidEmailAddress;
    }

    public void setInvalidEmailAddress(String invalidEmailAddress) {
        this.invalidEmailAddress = invalidEmailAddress;
    }

    public String getEmailuse() {
        return emailuse;
    }

    public void setEmailuse(String emailuse) {
        this.emailuse = emailuse;
    }

    public String getEmailnotinuse() {
        return emailnotinuse;
    }

    public void setEmailnotinuse(String emailnotinuse) {
        this.emailnotinuse = emailnotinuse;
    }

    public String getInvalidMobile() {
        return invalidMobile;
    }

    public void setInvalidMobile(String invalidMobile) {
        this.invalidMobile = invalidMobile;
    }

    public String getMobileuse() {
        return mobileuse;
    }

    public void setMobileuse(String mobileuse) {
        this.mobileuse = mobileuse;
    }

    public String getMobilenotinuse() {
        return mobilenotinuse;
    }

    public void setMobilenotinuse(String mobilenotinuse) {
        this.mobilenotinuse = mobilenotinuse;
    }

    public String getInvalidUsername() {
        return invalidUsername;
    }

    public void setInvalidUsername(String invalidUsername) {
        this.invalidUsername = invalidUsername;
    }

    public String getUsernameuse() {
        return usernameuse;
    }

    public void setUsernameuse(String usernameuse) {
        this.usernameuse = usernameuse;
    }

    public String getUsernamenotinuse() {
        return usernamenotinuse;
    }

    public void setUsernamenotinuse(String usernamenotinuse) {
        this.usernamenotinuse = usernamenotinuse;
    }

    public String getHasNumber() {
        return hasNumber;
    }

    public void setHasNumber(String hasNumber) {
        this.hasNumber = hasNumber;
    }

    public String getHasCapitalCase() {
        return hasCapitalCase;
    }

    public void setHasCapitalCase(String hasCapitalCase) {
        this.hasCapitalCase = hasCapitalCase;
    }

    public String getHasSmallCase() {
        return hasSmallCase;
    }

    public void setHasSmallCase(String hasSmallCase) {
        this.hasSmallCase = hasSmallCase;
    }

    public String getHasSpecialCharacters() {
        return hasSpecialCharacters;
    }

    public void setHasSpecialCharacters(String hasSpecialCharacters) {
        this.hasSpecialCharacters = hasSpecialCharacters;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    /**
     * Setters only replace the stored reference. Gson writes fields directly during parsing and
     * does not call setters, so logic added to a setter is skipped for parsed data.
     */
    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

}
