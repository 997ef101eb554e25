/*
 * Gson fills this object from a customer-data reply, binding each JSON key named in a
 * @SerializedName to the field beneath it. Every field is a String with a getter and no setter, so
 * after parsing the object cannot be changed, and a new value must come from a new reply. A key
 * the server leaves out makes its field null, so callers must check each getter for null before
 * using the value. Numeric and date values also arrive as Strings, which leaves any parsing, and
 * its failures, to the caller.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of "verifyaccount": the data the server holds for an existing customer.
 */
public class ExistingDataModel {

    /**
     * Identification and contact values are kept as the exact text the reply carried; nothing here
     * trims, validates or formats them.
     */
    @SerializedName("civilID")
    @Expose
    private String civilID;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    /**
     * middleName is read like the other name parts; a reply without it gives null here, which
     * callers joining the parts into one name must skip.
     */
    @SerializedName("middleName")
    @Expose
    private String middleName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("identityType")
    @Expose
    private String identityType;
    @SerializedName("identityId")
    @Expose
    private String identityId;
    /**
     * Both ID dates are plain Strings in whatever format the server sends; comparing them, for
     * example to see whether the ID has expired, requires the caller to parse them first.
     */
    @SerializedName("idIssueDate")
    @Expose
    private String idIssueDate;
    @SerializedName("idExpiryDate")
    @Expose
    private String idExpiryDate;
    @SerializedName("identityCountryIssue")
    @Expose
    private String identityCountryIssue;
    @SerializedName("identityPlaseIssue")
    @Expose
    private String identityPlaseIssue;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("preferredLanguage")
    @Expose
    private String preferredLanguage;
    @SerializedName("salutation")
    @Expose
    private String salutation;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * dateOfBirth is text too, so computing an age or checking a minimum age means parsing it
     * outside this class.
     */
    @SerializedName("dateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("placeOfBirth")
    @Expose
    private String placeOfBirth;
    @SerializedName("nationality")
    @Expose
    private String nationality;
    @SerializedName("residentType")
    @Expose
    private String residentType;
    /**
     * The address parts from flat down to postCode are separate fields with no combined form here;
     * a caller building one address line must join them and drop the null ones.
     */
    @SerializedName("flat")
    @Expose
    private String flat;
    @SerializedName("floor")
    @Expose
    private String floor;
    @SerializedName("building")
    @Expose
    private String building;
    /**
     * gada is bound to the JSON key gada and is read through getGada like any other address part.
     */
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
    @SerializedName("postCode")
    @Expose
    private String postCode;
    @SerializedName("remitterCategory")
    @Expose
    private String remitterCategory;
    /**
     * politicalScope, relationshipPEP and pepPosition are stored as the server sends them; none of
     * them is turned into a boolean here, so callers compare the text themselves.
     */
    @SerializedName("politicalScope")
    @Expose
    private String politicalScope;
    @SerializedName("relationshipPEP")
    @Expose
    private String relationshipPEP;
    @SerializedName("pepPosition")
    @Expose
    private String pepPosition;
    @SerializedName("occupation")
    @Expose
    private String occupation;
    @SerializedName("employerName")
    @Expose
    private String employerName;
    @SerializedName("employerLocation")
    @Expose
    private String employerLocation;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * salary, otherIncome and averageYearIncome are Strings, so any sum or comparison requires
     * parsing, and the caller must handle a null or non-numeric value.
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
    @SerializedName("sourceOfIncome")
    @Expose
    private String sourceOfIncome;
    /**
     * The expected-transaction count and value each come as a pair, one plain field and one with
     * the MY suffix, each under its own JSON key; the two members of a pair are independent
     * fields, and nothing here keeps them consistent.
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
    @SerializedName("averageYearIncome")
    @Expose
    private String averageYearIncome;

    public String getCivilID() {
        return civilID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmailId() {
        return emailId;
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

    public String getIdentityPlaseIssue() {
        return identityPlaseIssue;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getGender() {
        return gender;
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

    public String getResidentType() {
        return residentType;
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

    public String getPostCode() {
        return postCode;
    }

    public String getRemitterCategory() {
        return remitterCategory;
    }

    public String getPoliticalScope() {
        return politicalScope;
    }

    public String getRelationshipPEP() {
        return relationshipPEP;
    }

    public String getPepPosition() {
        return pepPosition;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getEmployerName() {
        return employerName;
    }

    public String getEmployerLocation() {
        return employerLocation;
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

    public String getSourceOfIncome() {
        return sourceOfIncome;
    }

    public String getCountOfExpectedTxn() {
        return countOfExpectedTxn;
    }

    public String getCountOfExpectedTxnMY() {
        return countOfExpectedTxnMY;
    }

    public String getValueForExpectedTxn() {
        return valueForExpectedTxn;
    }

    public String getValueForExpectedTxnMY() {
        return valueForExpectedTxnMY;
    }

    public String getAverageYearIncome() {
        return averageYearIncome;
    }
}
