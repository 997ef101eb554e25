/*
 * Receives the logged-in customer's profile from JSON: Gson fills the private string fields by
 * reflection from the keys named in their SerializedName annotations, and the rest of the app
 * reads them through getters only. With no setters and no constructor taking values, the fields
 * change only by reflection as Gson does, so an instance is in effect a read-only snapshot of one
 * reply. Any key missing from the reply leaves its field null, and every value, dates and amounts
 * included, arrives as a raw string.
 */
package com.zenvero.canvas.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of "profiledetails": the logged-in customer's profile.
 */
public class ProfileDetails {

    /**
     * The first six fields describe the identity document; the issue and expiry dates are strings,
     * so any date comparison must parse them first.
     */
    @SerializedName("identityType")
    @Expose
    private String identityType;
    @SerializedName("identityId")
    @Expose
    private String identityId;
    @SerializedName("idIssueDate")
    @Expose
    private String idIssueDate;
    @SerializedName("idExpiryDate")
    @Expose
    private String idExpiryDate;
    @SerializedName("identityCountryIssue")
    @Expose
    private String identityCountryIssue;
    /**
     * The key "identityPlaseIssue" is matched character for character and the field and getter
     * follow its spelling; changing the key string would stop Gson from filling the field.
     */
    @SerializedName("identityPlaseIssue")
    @Expose
    private String identityPlaseIssue;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    /**
     * This reply uses the key "emailId", while PersonalDetails writes "email", so the two classes
     * do not share that key.
     */
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("preferredLanguage")
    @Expose
    private String preferredLanguage;
    @SerializedName("residentType")
    @Expose
    private String residentType;
    @SerializedName("salutation")
    @Expose
    private String salutation;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("middleName")
    @Expose
    private String middleName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("dateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("placeOfBirth")
    @Expose
    private String placeOfBirth;
    @SerializedName("nationality")
    @Expose
    private String nationality;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("remitterCategory")
    @Expose
    private String remitterCategory;
    @SerializedName("politicalScope")
    @Expose
    private String politicalScope;
    /**
     * Kept as a string, so callers compare text rather than test a boolean.
     */
    @SerializedName("isPoliticallyExposed")
    @Expose
    private String isPoliticallyExposed;
    @SerializedName("relationshipPEP")
    @Expose
    private String relationshipPEP;
    @SerializedName("pepPosition")
    @Expose
    private String pepPosition;
    @SerializedName("flat")
    @Expose
    private String flat;
    @SerializedName("floor")
    @Expose
    private String floor;
    @SerializedName("building")
    @Expose
    private String building;
    @SerializedName("gada")
    @Expose
    private String gada;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("block")
    @Expose
    private String block;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country")
    @Expose
    private String country;
    /**
     * The reply names this key "postCode"; UpdateProfile sends the same kind of value under
     * "zipCode", so a caller copying the profile into an update must move it across by hand.
     */
    @SerializedName("postCode")
    @Expose
    private String postCode;
    @SerializedName("employerName")
    @Expose
    private String employerName;
    @SerializedName("employerLocation")
    @Expose
    private String employerLocation;
    @SerializedName("occupation")
    @Expose
    private String occupation;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Salary and other income come in as strings, so arithmetic on them needs parsing first, and a
     * null means the key was absent.
     */
    @SerializedName("salary")
    @Expose
    private String salary;
    @SerializedName("otherIncome")
    @Expose
    private String otherIncome;
    @SerializedName("typeOfService")
    @Expose
    private String typeOfService;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    /**
     * The key "purposeOfTrasnfer" must keep this exact spelling to match the reply; UpdateProfile
     * has no field for it, so it is read here but not sent back by that class.
     */
    @SerializedName("purposeOfTrasnfer")
    @Expose
    private String purposeOfTrasnfer;
    @SerializedName("sourceOfIncome")
    @Expose
    private String sourceOfIncome;
    @SerializedName("averageYearIncome")
    @Expose
    private String averageYearIncome;
    /**
     * Expected transaction counts and values each come in two keys, with and without the MY
     * suffix, and each is its own field; a missing key gives null, while an empty value gives "".
     */
    @SerializedName("countOfExpectedTxn")
    @Expose
    private String countOfExpectedTxn;
    @SerializedName("countOfExpectedTxnMY")
    @Expose
    private String countOfExpectedTxnMY;
    @SerializedName("valueForExpectedTxn")
    @Expose
    private String valueForExpectedTxn;
    @SerializedName("valueForExpectedTxnMY")
    @Expose
    private String valueForExpectedTxnMY;
    /**
     * Image name and colour are kept as received; nothing here loads an image or parses a colour
     * from them.
     */
    @SerializedName("imageName")
    @Expose
    private String imageName;
    @SerializedName("randomColour")
    @Expose
    private String randomColour;

    /**
     * Every getter returns the field exactly as Gson set it, null for any key the reply lacked.
     */
    public String getIdentityType() {
        return identityType;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getIdIssueDate() {
        return idIssueDate;
    }

    public String getIdExpiryDate() {
        return idExpiryDate;
    }

    public String getIdentityCountryIssue() {
        return identityCountryIssue;
    }

    /**
     * Getter name follows the key's spelling.
     */
    public String getIdentityPlaseIssue() {
        return identityPlaseIssue;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getResidentType() {
        return residentType;
    }

    public String getSalutation() {
        return salutation;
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

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public String getNationality() {
        return nationality;
    }

    public String getGender() {
        return gender;
    }

    public String getRemitterCategory() {
        return remitterCategory;
    }

    public String getPoliticalScope() {
        return politicalScope;
    }

    /**
     * Returns the raw text of the flag; any true or false test is up to the caller.
     */
    public String getIsPoliticallyExposed() {
        return isPoliticallyExposed;
    }

    public String getRelationshipPEP() {
        return relationshipPEP;
    }

    public String getPepPosition() {
        return pepPosition;
    }

    public String getFlat() {
        return flat;
    }

    public String getFloor() {
        return floor;
    }

    public String getBuilding() {
        return building;
    }

    public String getGada() {
        return gada;
    }

    public String getStreet() {
        return street;
    }

    public String getBlock() {
        return block;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Reads the "postCode" key; compare setZipCode in UpdateProfile.
     */
    public String getPostCode() {
        return postCode;
    }

    public String getEmployerName() {
        return employerName;
    }

    public String getEmployerLocation() {
        return employerLocation;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getDesignation() {
        return designation;
    }

    public String getSalary() {
        return salary;
    }

    public String getOtherIncome() {
        return otherIncome;
    }

    public String getTypeOfService() {
        return typeOfService;
    }

    public String getPurpose() {
        return purpose;
    }

    /**
     * Getter name follows the key's spelling.
     */
    public String getPurposeOfTrasnfer() {
        return purposeOfTrasnfer;
    }

    public String getSourceOfIncome() {
        return sourceOfIncome;
    }

    public String getAverageYearIncome() {
        return averageYearIncome;
    }

    public String getCountOfExpectedTxn() {
        return countOfExpectedTxn;
    }

    /**
     * Returns the MY variant, which is a separate key from getCountOfExpectedTxn.
     */
    public String getCountOfExpectedTxnMY() {
        return countOfExpectedTxnMY;
    }

    public String getValueForExpectedTxn() {
        return valueForExpectedTxn;
    }

    public String getValueForExpectedTxnMY() {
        return valueForExpectedTxnMY;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * Last getter; like the others it returns null when the key was missing.
     */
    public String getRandomColour() {
        return randomColour;
    }
}
