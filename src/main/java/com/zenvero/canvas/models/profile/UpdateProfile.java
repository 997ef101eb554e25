/*
 * Collects profile edits that Gson turns into JSON, writing each private string field under the
 * key in its SerializedName. Under Gson's default settings, fields still null are left out of the
 * output, so the request carries only the keys that were set, unless the Gson instance is built
 * with serializeNulls. The class has no field for identity data, mobile, telephone, email, date or
 * place of birth, nationality, preferred language, image or colour, so those keys never appear in
 * its JSON. No value is checked or converted here.
 */
package com.zenvero.canvas.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Edited profile fields, collected over the edit screens and sent to "profileupdate".
 */
public class UpdateProfile {

    /**
     * The three name fields have setters but no getters, so other code can change them but not
     * read them back from this object; Gson still writes them.
     */
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("middleName")
    @Expose
    private String middleName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * The address fields from flat to zipCode mirror those of PersonalDetails and use the same
     * keys, including "zipCode".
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
     * ProfileDetails supplies this value under "postCode", so filling an update from a fetched
     * profile must pass getPostCode into setZipCode.
     */
    @SerializedName("zipCode")
    @Expose
    private String zipCode;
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
    @SerializedName("salary")
    @Expose
    private String salary;
    @SerializedName("otherIncome")
    @Expose
    private String otherIncome;
    /**
     * typeOfService and purpose are both sent, but no field is sent under "purposeOfTrasnfer",
     * which ProfileDetails reads.
     */
    @SerializedName("typeOfService")
    @Expose
    private String typeOfService;
    @SerializedName("purpose")
    @Expose
    private String purpose;
    /**
     * Expected transaction counts and values are strings, so they go out as JSON strings; the MY
     * variants are separate keys that must be set on their own.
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
    @SerializedName("sourceOfIncome")
    @Expose
    private String sourceOfIncome;
    @SerializedName("averageYearIncome")
    @Expose
    private String averageYearIncome;
    /**
     * gender, salutation and residentType travel as free strings; the allowed values are not
     * checked here.
     */
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("salutation")
    @Expose
    private String salutation;
    @SerializedName("residentType")
    @Expose
    private String residentType;
    @SerializedName("remitterCategory")
    @Expose
    private String remitterCategory;
    @SerializedName("politicalScope")
    @Expose
    private String politicalScope;
    /**
     * Unlike PersonalDetails, this class has both a getter and a setter for the flag.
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

    /**
     * Setters simply replace the field; passing null clears a value, which then drops out of the
     * JSON under default Gson settings.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Getters return the current value, null until the matching setter has been called.
     */
    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getGada() {
        return gada;
    }

    public void setGada(String gada) {
        this.gada = gada;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * The value set here goes out under "zipCode".
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEmployerName() {
        return employerName;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    public String getEmployerLocation() {
        return employerLocation;
    }

    public void setEmployerLocation(String employerLocation) {
        this.employerLocation = employerLocation;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getSalary() {
        return salary;
    }

    /**
     * Stored as text; a caller passing a number must format it to a string first.
     */
    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getOtherIncome() {
        return otherIncome;
    }

    public void setOtherIncome(String otherIncome) {
        this.otherIncome = otherIncome;
    }

    public String getTypeOfService() {
        return typeOfService;
    }

    public void setTypeOfService(String typeOfService) {
        this.typeOfService = typeOfService;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getCountOfExpectedTxn() {
        return countOfExpectedTxn;
    }

    /**
     * Only the plain count is set here; the MY count needs its own call.
     */
    public void setCountOfExpectedTxn(String countOfExpectedTxn) {
        this.countOfExpectedTxn = countOfExpectedTxn;
    }

    public String getCountOfExpectedTxnMY() {
        return countOfExpectedTxnMY;
    }

    public void setCountOfExpectedTxnMY(String countOfExpectedTxnMY) {
        this.countOfExpectedTxnMY = countOfExpectedTxnMY;
    }

    public String getValueForExpectedTxn() {
        return valueForExpectedTxn;
    }

    public void setValueForExpectedTxn(String valueForExpectedTxn) {
        this.valueForExpectedTxn = valueForExpectedTxn;
    }

    public String getValueForExpectedTxnMY() {
        return valueForExpectedTxnMY;
    }

    /**
     * Sets the MY value independently of setValueForExpectedTxn.
     */
    public void setValueForExpectedTxnMY(String valueForExpectedTxnMY) {
        this.valueForExpectedTxnMY = valueForExpectedTxnMY;
    }

    public String getSourceOfIncome() {
        return sourceOfIncome;
    }

    public void setSourceOfIncome(String sourceOfIncome) {
        this.sourceOfIncome = sourceOfIncome;
    }

    public String getAverageYearIncome() {
        return averageYearIncome;
    }

    /**
     * Stored unparsed, like the other income fields.
     */
    public void setAverageYearIncome(String averageYearIncome) {
        this.averageYearIncome = averageYearIncome;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getResidentType() {
        return residentType;
    }

    public void setResidentType(String residentType) {
        this.residentType = residentType;
    }

    public String getRemitterCategory() {
        return remitterCategory;
    }

    public void setRemitterCategory(String remitterCategory) {
        this.remitterCategory = remitterCategory;
    }

    public String getPoliticalScope() {
        return politicalScope;
    }

    public void setPoliticalScope(String politicalScope) {
        this.politicalScope = politicalScope;
    }

    public String getIsPoliticallyExposed() {
        return isPoliticallyExposed;
    }

    /**
     * The flag goes out as a string, so whatever text is set is what the server receives.
     */
    public void setIsPoliticallyExposed(String isPoliticallyExposed) {
        this.isPoliticallyExposed = isPoliticallyExposed;
    }

    public String getRelationshipPEP() {
        return relationshipPEP;
    }

    public void setRelationshipPEP(String relationshipPEP) {
        this.relationshipPEP = relationshipPEP;
    }

    public String getPepPosition() {
        return pepPosition;
    }

    /**
     * Last setter; with the other exposure setters it lets each of the four fields be set or left
     * null on its own.
     */
    public void setPepPosition(String pepPosition) {
        this.pepPosition = pepPosition;
    }
}
