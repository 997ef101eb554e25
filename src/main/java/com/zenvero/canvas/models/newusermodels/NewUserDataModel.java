/*
 * Gathers one registration request into a single Serializable object. It holds top-level strings
 * for the source, the document front and back with their extensions, the security image, remitter
 * code and video file. It also holds nested identity, personal, employment and remittance objects,
 * a security-question list and a RegistrModel. Gson maps each field by its @SerializedName key,
 * and the keys mix PascalCase such as RegistrationSource with camelCase such as identityDetails.
 * Accessors only store and return references, so callers fill the parts they need and leave the
 * rest null.
 */
package com.zenvero.canvas.models.newusermodels;

import com.zenvero.canvas.models.RegistrModel;
import com.zenvero.canvas.models.UserSecurityQuestionsList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks the nested objects too. Any object set into these fields must itself be
 * Serializable, or writeObject throws NotSerializableException.
 */
public class NewUserDataModel implements Serializable {
    @SerializedName("RegistrationSource")
    @Expose
    private String registrationSource;
    /**
     * Each document side is kept as a string, with its extension in a separate field. Nothing here
     * ties the pair together, so setting one without the other is allowed.
     */
    @SerializedName("DocumentFrontSide")
    @Expose
    private String documentFrontSide;
    @SerializedName("DocumentFrontSideExtension")
    @Expose
    private String documentFrontSideExtension;
    @SerializedName("DocumentBackSide")
    @Expose
    private String documentBackSide;
    @SerializedName("DocumentBackSideExtension")
    @Expose
    private String documentBackSideExtension;
    @SerializedName("identityDetails")
    @Expose
    private IdentityDetails identityDetails;
    @SerializedName("personalDetails")
    @Expose
    private PersonalDetails personalDetails;
    @SerializedName("employmentDetails")
    @Expose
    private EmploymentDetails employmentDetails;
    @SerializedName("remittanceDetails")
    @Expose
    private RemittanceDetails remittanceDetails;
    /**
     * Starts as null, not an empty list, and stays null unless JSON supplies the key or the setter
     * runs. Iterate only after a null check.
     */
    @SerializedName("userSecurityQuestionsList")
    @Expose
    private List<UserSecurityQuestionsList> userSecurityQuestionsList = null;
    @SerializedName("securityImage")
    @Expose
    private String securityImage;
    @SerializedName("registrModel")
    @Expose
    private RegistrModel registrModel;
    @SerializedName("RemitterCode")
    @Expose
    private String remitterCode;

    /**
     * Declared after the other fields but mapped the same way. Its JSON key is VideoFile, with a
     * capital V.
     */
    @SerializedName("VideoFile")
    @Expose
    private String videoFile;

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getRemitterCode() {
        return remitterCode;
    }

    public void setRemitterCode(String remitterCode) {
        this.remitterCode = remitterCode;
    }

    public String getRegistrationSource() {
        return registrationSource;
    }

    public void setRegistrationSource(String registrationSource) {
        this.registrationSource = registrationSource;
    }

    public String getDocumentFrontSide() {
        return documentFrontSide;
    }

    public void setDocumentFrontSide(String documentFrontSide) {
        this.documentFrontSide = documentFrontSide;
    }

    public String getDocumentFrontSideExtension() {
        return documentFrontSideExtension;
    }

    public void setDocumentFrontSideExtension(String documentFrontSideExtension) {
        this.documentFrontSideExtension = documentFrontSideExtension;
    }

    public String getDocumentBackSide() {
        return documentBackSide;
    }

    public void setDocumentBackSide(String documentBackSide) {
        this.documentBackSide = documentBackSide;
    }

    public String getDocumentBackSideExtension() {
        return documentBackSideExtension;
    }

    public void setDocumentBackSideExtension(String documentBackSideExtension) {
        this.documentBackSideExtension = documentBackSideExtension;
    }

    public IdentityDetails getIdentityDetails() {
        return identityDetails;
    }

    public void setIdentityDetails(IdentityDetails identityDetails) {
        this.identityDetails = identityDetails;
    }

    public PersonalDetails getPersonalDetails() {
        return personalDetails;
    }

    public void setPersonalDetails(PersonalDetails personalDetails) {
        this.personalDetails = personalDetails;
    }

    public EmploymentDetails getEmploymentDetails() {
        return employmentDetails;
    }

    public void setEmploymentDetails(EmploymentDetails employmentDetails) {
        this.employmentDetails = employmentDetails;
    }

    public RemittanceDetails getRemittanceDetails() {
        return remittanceDetails;
    }

    public void setRemittanceDetails(RemittanceDetails remittanceDetails) {
        this.remittanceDetails = remittanceDetails;
    }

    public List<UserSecurityQuestionsList> getUserSecurityQuestionsList() {
        return userSecurityQuestionsList;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getUserSecurityQuestionsList.
     */
    public void setUserSecurityQuestionsList(List<UserSecurityQuestionsList> userSecurityQuestionsList) {
        this.userSecurityQuestionsList = userSecurityQuestionsList;
    }

    public String getSecurityImage() {
        return securityImage;
    }

    public void setSecurityImage(String securityImage) {
        this.securityImage = securityImage;
    }

    /**
     * Returns the RegistrModel read from or written to the nested JSON object under the key
     * registrModel.
     */
    public RegistrModel getRegistrModel() {
        return registrModel;
    }

    public void setRegistrModel(RegistrModel registrModel) {
        this.registrModel = registrModel;
    }

}
