/*
 * Request body that the caller fills through setters and Gson turns into JSON, holding identity,
 * contact and name values beside nested security answers and a registration model. Getters exist
 * only for the identity, contact, name and question fields, so the security image, registration
 * model, source and IP address can be written but not read back here.
 */
package com.zenvero.canvas.models.existingusermodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenvero.canvas.models.RegistrModel;
import com.zenvero.canvas.models.UserSecurityQuestionsList;

import java.io.Serializable;
import java.util.List;

/**
 * Registration data of an existing customer, sent with Gson to "createexistuser".
 */
public class PostExistingDataModel implements Serializable {

    /**
     * Each key below must match the server's spelling exactly, since Gson maps names
     * case-sensitively.
     */
    @SerializedName("civilID")
    @Expose
    private String civilID;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("emailID")
    @Expose
    private String emailID;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("middleName")
    @Expose
    private String middleName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("securityImage")
    @Expose
    private String securityImage;
    /**
     * Serialised as a JSON array of nested objects; if left null it is omitted unless the Gson
     * instance serialises nulls.
     */
    @SerializedName("userSecurityQuestionsList")
    @Expose
    private List<UserSecurityQuestionsList> userSecurityQuestionsList;
    @SerializedName("registrModel")
    @Expose
    private RegistrModel registrModel;
    /**
     * Key starts with a capital R, unlike the camel-case keys around it; keep that spelling when
     * editing.
     */
    @SerializedName("RegistrationSource")
    @Expose
    private String registrationSource;
    @SerializedName("ipAddress")
    @Expose
    private String ipAddress;

    public String getCivilID() {
        return civilID;
    }

    public void setCivilID(String civilID) {
        this.civilID = civilID;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setSecurityImage(String securityImage) {
        this.securityImage = securityImage;
    }

    public List<UserSecurityQuestionsList> getUserSecurityQuestionsList() {
        return userSecurityQuestionsList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up when the body is
     * serialised.
     */
    public void setUserSecurityQuestionsList(List<UserSecurityQuestionsList> userSecurityQuestionsList) {
        this.userSecurityQuestionsList = userSecurityQuestionsList;
    }

    /**
     * Nested object serialised under "registrModel"; its own fields decide the inner JSON.
     */
    public void setRegistrModel(RegistrModel registrModel) {
        this.registrModel = registrModel;
    }

    public void setRegistrationSource(String registrationSource) {
        this.registrationSource = registrationSource;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
