/*
 * Top-level Gson target for the registration configuration response: one parse fills every lookup
 * list, the nested FieldLengths tree, the image, video and document upload settings, and the
 * status fields at once. Gson writes the fields by reflection, matching each JSON key named in
 * @SerializedName, so the setters are only for code that builds or alters the object itself. Any
 * list or object whose key is missing from the response stays null, so callers must check each
 * getter before iterating.
 */
package com.zenvero.canvas.models.registrationconfigsmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Example {

    /**
     * The explicit null starts are the default anyway; they mean an absent key yields null rather
     * than an empty list, so getMasterSecurityQuestions() and the other list getters can return
     * null.
     */
    @SerializedName("masterSecurityQuestions")
    @Expose
    private List<MasterSecurityQuestion> masterSecurityQuestions = null;
    @SerializedName("allLanguages")
    @Expose
    private List<AllLanguage> allLanguages = null;
    @SerializedName("sourceOfIncome")
    @Expose
    private List<SourceOfIncome> sourceOfIncome = null;
    @SerializedName("purposeOfTransfer")
    @Expose
    private List<PurposeOfTransfer> purposeOfTransfer = null;
    @SerializedName("serviceTypes")
    @Expose
    private List<ServiceType> serviceTypes = null;
    @SerializedName("identityTypes")
    @Expose
    private List<IdentityType> identityTypes = null;
    @SerializedName("salutations")
    @Expose
    private List<Salutation> salutations = null;
    @SerializedName("residentTypes")
    @Expose
    private List<ResidentType> residentTypes = null;
    /**
     * A single nested object, not a list; FieldLengths splits it further into register,
     * exist_account_setup and new_account_setup sections.
     */
    @SerializedName("fieldLengths")
    @Expose
    private FieldLengths fieldLengths;
    @SerializedName("occupations")
    @Expose
    private List<Occupation_> occupations = null;
    @SerializedName("genderTypes")
    @Expose
    private List<GenderType> genderTypes = null;
    @SerializedName("remitterCategory")
    @Expose
    private List<RemitterCategory> remitterCategory = null;
    /**
     * Field and type share the name ImageFile, so inside this class a bare ImageFile in an
     * expression means the field; the capitalized key must match the response exactly, since
     * Gson's key matching is case-sensitive.
     */
    @SerializedName("ImageFile")
    @Expose
    private ImageFile ImageFile;
    /**
     * Same field-and-type naming as ImageFile, so setVideoFile assigns the field through the bare
     * name VideoFile.
     */
    @SerializedName("VideoFile")
    @Expose
    private VideoFile VideoFile;
    /**
     * Each element is one DocumentConfiguration entry, kept in the order the response array gives.
     */
    @SerializedName("documentConfiguration")
    @Expose
    private List<DocumentConfiguration> documentConfiguration = null;
    /**
     * Boxed, so there are three states: true, false, or null when the key is absent; unboxing
     * getStatus() into a boolean throws NullPointerException in the null case.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Also boxed and null when missing; despite the plural name it holds one number.
     */
    @SerializedName("statusCodes")
    @Expose
    private Integer statusCodes;
    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("messageCode")
    @Expose
    private String messageCode;

    public ImageFile getImageFile() {
        return ImageFile;
    }

    /**
     * With no this prefix, ImageFile resolves to the field that shadows the type name, so this
     * line assigns the field.
     */
    public void setImageFile(ImageFile imageFile) {
        ImageFile = imageFile;
    }

    public VideoFile getVideoFile() {
        return VideoFile;
    }

    public void setVideoFile(VideoFile videoFile) {
        VideoFile = videoFile;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getStatusCodes() {
        return statusCodes;
    }

    public void setStatusCodes(Integer statusCodes) {
        this.statusCodes = statusCodes;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public List<MasterSecurityQuestion> getMasterSecurityQuestions() {
        return masterSecurityQuestions;
    }

    public void setMasterSecurityQuestions(List<MasterSecurityQuestion> masterSecurityQuestions) {
        this.masterSecurityQuestions = masterSecurityQuestions;
    }

    public List<AllLanguage> getAllLanguages() {
        return allLanguages;
    }

    public void setAllLanguages(List<AllLanguage> allLanguages) {
        this.allLanguages = allLanguages;
    }

    public List<SourceOfIncome> getSourceOfIncome() {
        return sourceOfIncome;
    }

    public void setSourceOfIncome(List<SourceOfIncome> sourceOfIncome) {
        this.sourceOfIncome = sourceOfIncome;
    }

    public List<PurposeOfTransfer> getPurposeOfTransfer() {
        return purposeOfTransfer;
    }

    public void setPurposeOfTransfer(List<PurposeOfTransfer> purposeOfTransfer) {
        this.purposeOfTransfer = purposeOfTransfer;
    }

    public List<ServiceType> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<ServiceType> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public List<IdentityType> getIdentityTypes() {
        return identityTypes;
    }

    public void setIdentityTypes(List<IdentityType> identityTypes) {
        this.identityTypes = identityTypes;
    }

    public List<Salutation> getSalutations() {
        return salutations;
    }

    public void setSalutations(List<Salutation> salutations) {
        this.salutations = salutations;
    }

    public List<ResidentType> getResidentTypes() {
        return residentTypes;
    }

    public void setResidentTypes(List<ResidentType> residentTypes) {
        this.residentTypes = residentTypes;
    }

    public FieldLengths getFieldLengths() {
        return fieldLengths;
    }

    public void setFieldLengths(FieldLengths fieldLengths) {
        this.fieldLengths = fieldLengths;
    }

    public List<Occupation_> getOccupations() {
        return occupations;
    }

    public void setOccupations(List<Occupation_> occupations) {
        this.occupations = occupations;
    }

    public List<GenderType> getGenderTypes() {
        return genderTypes;
    }

    public void setGenderTypes(List<GenderType> genderTypes) {
        this.genderTypes = genderTypes;
    }

    public List<RemitterCategory> getRemitterCategory() {
        return remitterCategory;
    }

    public void setRemitterCategory(List<RemitterCategory> remitterCategory) {
        this.remitterCategory = remitterCategory;
    }

    public List<DocumentConfiguration> getDocumentConfiguration() {
        return documentConfiguration;
    }

    public void setDocumentConfiguration(List<DocumentConfiguration> documentConfiguration) {
        this.documentConfiguration = documentConfiguration;
    }

}
