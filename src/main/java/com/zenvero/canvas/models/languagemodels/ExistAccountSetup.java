/*
 * Ten string fields filled by Gson and exposed through getters only, covering three headers, civil
 * ID, mobile, email, three name parts and a verify button.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Labels of the existing-customer registration screens, read from user_management.exist_account_setup. Not the field-length model of the same name in registrationconfigsmodels.
 */
public class ExistAccountSetup {

    /**
     * Only header keys 1, 2 and 4 are mapped; Gson drops any other lbl_header key in the payload.
     */
    @SerializedName("lbl_header1")
    @Expose
    private String lblHeader1;
    @SerializedName("lbl_header2")
    @Expose
    private String lblHeader2;
    @SerializedName("lbl_header4")
    @Expose
    private String lblHeader4;
    /**
     * Shares several key names, such as "civil_id" and "email", with NewAccountSetup; the two
     * classes are separate types, so editing one leaves the other unchanged.
     */
    @SerializedName("civil_id")
    @Expose
    private String civilId;
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("middle_name")
    @Expose
    private String middleName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    /**
     * Null when "verify_btn" is absent from the payload.
     */
    @SerializedName("verify_btn")
    @Expose
    private String verifyBtn;

    public String getLblHeader1() {
        return lblHeader1;
    }

    public String getLblHeader2() {
        return lblHeader2;
    }

    public String getLblHeader4() {
        return lblHeader4;
    }

    public String getCivilId() {
        return civilId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getVerifyBtn() {
        return verifyBtn;
    }
}
