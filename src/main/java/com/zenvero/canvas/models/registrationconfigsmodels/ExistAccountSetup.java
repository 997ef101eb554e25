/*
 * Gson-bound group of per-field settings for the existing-account form, reached through the
 * exist_account_setup key of FieldLengths. Each of the eight fields holds its own object from the
 * fieldlengths package, so every form field carries separate settings; Gson fills them by
 * reflection and leaves a field null when its key is missing.
 */
package com.zenvero.canvas.models.registrationconfigsmodels;

import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Answer;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.CivilID;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.EmailID;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.FirstName;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.LastName;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.MiddleName;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Mobile;
import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.SecurityQuestion;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExistAccountSetup {

    /**
     * Keys here are capitalized, unlike the snake_case keys in FieldLengths, and Gson matches them
     * case-sensitively, so a response using civilID or civil_id would leave this field null.
     */
    @SerializedName("CivilID")
    @Expose
    private CivilID civilID;
    @SerializedName("Mobile")
    @Expose
    private Mobile mobile;
    @SerializedName("EmailID")
    @Expose
    private EmailID emailID;
    @SerializedName("FirstName")
    @Expose
    private FirstName firstName;
    @SerializedName("MiddleName")
    @Expose
    private MiddleName middleName;
    @SerializedName("LastName")
    @Expose
    private LastName lastName;
    /**
     * SecurityQuestion and Answer are separate entries, each with its own settings object, read
     * independently from their own keys.
     */
    @SerializedName("SecurityQuestion")
    @Expose
    private SecurityQuestion securityQuestion;
    @SerializedName("Answer")
    @Expose
    private Answer answer;

    /**
     * Getters hand back the stored object itself, so changes made through it show up in this
     * instance.
     */
    public CivilID getCivilID() {
        return civilID;
    }

    public void setCivilID(CivilID civilID) {
        this.civilID = civilID;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }

    public EmailID getEmailID() {
        return emailID;
    }

    public void setEmailID(EmailID emailID) {
        this.emailID = emailID;
    }

    public FirstName getFirstName() {
        return firstName;
    }

    public void setFirstName(FirstName firstName) {
        this.firstName = firstName;
    }

    public MiddleName getMiddleName() {
        return middleName;
    }

    public void setMiddleName(MiddleName middleName) {
        this.middleName = middleName;
    }

    public LastName getLastName() {
        return lastName;
    }

    public void setLastName(LastName lastName) {
        this.lastName = lastName;
    }

    public SecurityQuestion getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(SecurityQuestion securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

}
