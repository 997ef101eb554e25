/*
 * Groups six identity-document values as strings whose JSON keys are the field names themselves.
 * Its getters and setters only store and return them. The class is Serializable, so it can travel
 * inside NewUserDataModel under Java serialization.
 */
package com.zenvero.canvas.models.newusermodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IdentityDetails implements Serializable{
    @SerializedName("identityType")
    @Expose
    private String identityType;
    @SerializedName("identityId")
    @Expose
    private String identityId;
    /**
     * Issue and expiry dates are plain strings with no enforced format. Nothing here compares
     * them, so an expiry earlier than the issue date is accepted as given.
     */
    @SerializedName("identityIssueDate")
    @Expose
    private String identityIssueDate;
    @SerializedName("identityExpiryDate")
    @Expose
    private String identityExpiryDate;
    @SerializedName("identityCountryIssue")
    @Expose
    private String identityCountryIssue;
    /**
     * Key and field share the spelling identityPlaseIssue, so JSON must use that exact key, and
     * the getter and setter follow the same spelling.
     */
    @SerializedName("identityPlaseIssue")
    @Expose
    private String identityPlaseIssue;

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getIdentityIssueDate() {
        return identityIssueDate;
    }

    public void setIdentityIssueDate(String identityIssueDate) {
        this.identityIssueDate = identityIssueDate;
    }

    public String getIdentityExpiryDate() {
        return identityExpiryDate;
    }

    public void setIdentityExpiryDate(String identityExpiryDate) {
        this.identityExpiryDate = identityExpiryDate;
    }

    public String getIdentityCountryIssue() {
        return identityCountryIssue;
    }

    public void setIdentityCountryIssue(String identityCountryIssue) {
        this.identityCountryIssue = identityCountryIssue;
    }

    public String getIdentityPlaseIssue() {
        return identityPlaseIssue;
    }

    public void setIdentityPlaseIssue(String identityPlaseIssue) {
        this.identityPlaseIssue = identityPlaseIssue;
    }
}
