/*
 * Carries the personal, address, contact and political-exposure answers of a registration as
 * string fields that Gson maps to the JSON keys named in their SerializedName annotations. Callers
 * fill it through the setters, and because it is Serializable and every field is a String, a
 * filled instance can also be passed whole through Java serialization. No serialVersionUID is
 * declared, so the JVM computes one from the class shape, and adding or removing a field changes
 * it. Nothing is validated or trimmed, so values travel exactly as set, and a field never set
 * stays null.
 */
package com.zenvero.canvas.models.newusermodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Personal step of a new customer's registration.
 */
public class PersonalDetails implements Serializable {

    /**
     * Keys are matched literally: changing a SerializedName string changes the JSON key, while
     * renaming only the Java field leaves the JSON unchanged.
     */
    @SerializedName("preferredLanguage")
    @Expose
    private String preferredLanguage;
    @SerializedName("residentType")
    @Expose
    private String residentType;
    /**
     * Salutation, names and gender are free strings here; any allowed set of values has to be
     * enforced by the caller, not by this class.
     */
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
    /**
     * The date of birth is an unparsed string, so its format is whatever the caller wrote into it,
     * and no conversion happens on the way to JSON.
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
    /**
     * The address runs from flat to zipCode; this class writes the key "zipCode" while
     * ProfileDetails reads "postCode", so copying an address between the two has to map those
     * fields by hand.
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
    @SerializedName("zipCode")
    @Expose
    private String zipCode;
    /**
     * Mobile, telephone and both email fields are plain strings with no format check, so an empty
     * string is sent as "" while an unset field stays null.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("secondaryEmail")
    @Expose
    private String secondaryEmail;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * The remitter category and the four political-exposure fields that follow are set
     * independently; the class does not tie them together, so one can be filled while the others
     * stay null.
     */
    @SerializedName("remitterCategory")
    @Expose
    private String remitterCategory;
    @SerializedName("politicalScope")
    @Expose
    private String politicalScope;
    @SerializedName("pepPosition")
    @Expose
    private String pepPosition;
    /**
     * This flag is a string rather than a boolean, so Gson writes it as a JSON string instead of a
     * JSON true or false.
     */
    @SerializedName("isPoliticallyExposed")
    @Expose
    private String isPoliticallyExposed;
    @SerializedName("relationshipPEP")
    @Expose
    private String relationshipPEP;

    /**
     * Getters hand back the stored reference as is; no defaults are filled in, so a field not yet
     * set reads back null.
     */
    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public String getResidentType() {
        return residentType;
    }

    public void setResidentType(String residentType) {
        this.residentType = residentType;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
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

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Stored without parsing; the string given is the string sent.
     */
    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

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
     * The setter stores the value under the "zipCode" key on serialization.
     */
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSecondaryEmail() {
        return secondaryEmail;
    }

    public void setSecondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    /**
     * Read back as set; null until setPepPosition is called.
     */
    public String getPepPosition() {
        return pepPosition;
    }

    public void setPepPosition(String pepPosition) {
        this.pepPosition = pepPosition;
    }

    /**
     * The flag has a setter but no getter, so other code can write it but not read it back through
     * this class; Gson reads the private field directly and still includes it in the JSON.
     */
    public void setIsPoliticallyExposed(String isPoliticallyExposed) {
        this.isPoliticallyExposed = isPoliticallyExposed;
    }

    public String getRelationshipPEP() {
        return relationshipPEP;
    }

    /**
     * Last of the exposure setters; like the others it overwrites any earlier value, and null
     * makes the field read back null.
     */
    public void setRelationshipPEP(String relationshipPEP) {
        this.relationshipPEP = relationshipPEP;
    }
}
