/*
 * Holds seventy-four display strings that Gson copies from a language payload by exact key, each
 * exposed through a getter; no setter exists, so only Gson writes them. Fields run in groups:
 * headers and tabs, numbered texts, civil ID details, contact and name fields, personal details,
 * pep_ entries, address parts, employer and income entries, expected-transaction counts and
 * values, then three closing keys. Any key absent from the payload leaves its getter returning
 * null, and keys that match no field are dropped.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Labels of the new-customer registration and profile screens, read from user_management.new_account_setup. Not the field-length model of the same name in registrationconfigsmodels.
 */
public class NewAccountSetup {

    /**
     * Only headers 2, 3, 6, 7, 8, 10 and 11 are mapped; any other lbl_header key is ignored by
     * Gson.
     */
    @SerializedName("lbl_header2")
    @Expose
    private String lblHeader2;
    @SerializedName("lbl_header3")
    @Expose
    private String lblHeader3;
    @SerializedName("lbl_header6")
    @Expose
    private String lblHeader6;
    @SerializedName("lbl_header7")
    @Expose
    private String lblHeader7;
    @SerializedName("lbl_header8")
    @Expose
    private String lblHeader8;
    @SerializedName("lbl_header10")
    @Expose
    private String lblHeader10;
    @SerializedName("lbl_header11")
    @Expose
    private String lblHeader11;
    /**
     * Four tab captions, keys lbl_tab1 to lbl_tab4, each read on its own.
     */
    @SerializedName("lbl_tab1")
    @Expose
    private String lblTab1;
    @SerializedName("lbl_tab2")
    @Expose
    private String lblTab2;
    @SerializedName("lbl_tab3")
    @Expose
    private String lblTab3;
    @SerializedName("lbl_tab4")
    @Expose
    private String lblTab4;
    /**
     * Texts 2, 4, 5 and 8 are the only numbered text keys kept.
     */
    @SerializedName("text2")
    @Expose
    private String text2;
    @SerializedName("text4")
    @Expose
    private String text4;
    @SerializedName("text5")
    @Expose
    private String text5;
    @SerializedName("text8")
    @Expose
    private String text8;
    @SerializedName("civil_id_type")
    @Expose
    private String civilIdType;
    @SerializedName("civil_id")
    @Expose
    private String civilId;
    @SerializedName("civil_id_number")
    @Expose
    private String civilIdNumber;
    @SerializedName("civil_id_issue_date")
    @Expose
    private String civilIdIssueDate;
    @SerializedName("civil_id_expiry_date")
    @Expose
    private String civilIdExpiryDate;
    /**
     * Key "civil_id_countryofissue" runs words together after the prefix; the field mirrors that
     * as Countryofissue, so keep both spellings as they are.
     */
    @SerializedName("civil_id_countryofissue")
    @Expose
    private String civilIdCountryofissue;
    @SerializedName("civil_id_placeofissue")
    @Expose
    private String civilIdPlaceofissue;
    /**
     * Key names repeat those in ExistAccountSetup, but the classes share no state, so a Gson parse
     * into one never fills the other.
     */
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;
    @SerializedName("telephone")
    @Expose
    private String telephone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("pref_language")
    @Expose
    private String prefLanguage;
    @SerializedName("salutation")
    @Expose
    private String salutation;
    /**
     * Name keys here are run together ("firstname") while ExistAccountSetup uses "first_name"; the
     * spelling must match each payload exactly.
     */
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("middlename")
    @Expose
    private String middlename;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    /**
     * Birth details start here: dob, birthplace, nationality and gender, then resident_type and
     * rem_category.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("birthplace")
    @Expose
    private String birthplace;
    @SerializedName("nationality")
    @Expose
    private String nationality;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("resident_type")
    @Expose
    private String residentType;
    @SerializedName("rem_category")
    @Expose
    private String remCategory;
    /**
     * The pep_ group spans seven keys down to pep_degree_of_relationship; pep_relative_val1 and
     * pep_relative_val2 are separate strings, not a list.
     */
    @SerializedName("pep_lbl2")
    @Expose
    private String pepLbl2;
    @SerializedName("pep_position")
    @Expose
    private String pepPosition;
    @SerializedName("pep_local_or_international")
    @Expose
    private String pepLocalORInternational;
    @SerializedName("pep_relative")
    @Expose
    private String pepRelative;
    @SerializedName("pep_relative_val1")
    @Expose
    private String pepRelativeVal1;
    @SerializedName("pep_relative_val2")
    @Expose
    private String pepRelativeVal2;
    @SerializedName("pep_degree_of_relationship")
    @Expose
    private String pepDegreeOfRelationship;
    /**
     * Address parts from flat through zip_code follow, eleven strings in all.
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
    /**
     * "area_city" and "city" are distinct keys with distinct fields; filling one never sets the
     * other.
     */
    @SerializedName("area_city")
    @Expose
    private String areaCity;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("zip_code")
    @Expose
    private String zipCode;
    /**
     * secondary_email is its own key, apart from "email" above; each getter returns only its own
     * value.
     */
    @SerializedName("secondary_email")
    @Expose
    private String secondaryEmail;
    @SerializedName("employer_type")
    @Expose
    private String employerType;
    @SerializedName("employer_occupation")
    @Expose
    private String employerOccupation;
    @SerializedName("employer_name")
    @Expose
    private String employerName;
    @SerializedName("employee_id")
    @Expose
    private String employeeId;
    @SerializedName("employer_location")
    @Expose
    private String employerLocation;
    @SerializedName("employer_designation")
    @Expose
    private String employerDesignation;
    /**
     * Typed String like every field here; Gson also accepts a JSON number for it, storing the
     * number's text form.
     */
    @SerializedName("salary")
    @Expose
    private String salary;
    @SerializedName("other_income")
    @Expose
    private String otherIncome;
    /**
     * Service, purpose, income source and yearly income strings follow, mapped one key to one
     * field.
     */
    @SerializedName("type_of_service")
    @Expose
    private String typeOfService;
    @SerializedName("purpose_of_transfer")
    @Expose
    private String purposeOfTransfer;
    @SerializedName("source_of_income")
    @Expose
    private String sourceOfIncome;
    @SerializedName("avg_year_income")
    @Expose
    private String avgYearIncome;
    /**
     * Four expected-transaction keys: counts and values, each also with a _my variant kept as its
     * own field.
     */
    @SerializedName("trans_expected_count")
    @Expose
    private String transExpectedCount;
    @SerializedName("trans_expected_count_my")
    @Expose
    private String transExpectedCountMy;
    @SerializedName("trans_expected_value")
    @Expose
    private String transExpectedValue;
    @SerializedName("trans_expected_value_my")
    @Expose
    private String transExpectedValueMy;
    /**
     * Three final keys, upload_proof_documents, edit_profile and enable_biometric, close the list.
     */
    @SerializedName("upload_proof_documents")
    @Expose
    private String uploadProofDocuments;
    @SerializedName("edit_profile")
    @Expose
    private String editProfile;
    @SerializedName("enable_biometric")
    @Expose
    private String enableBiometric;

    /**
     * Getters below return the stored value as is; each is null when its key was missing.
     */
    public String getLblHeader2() {
        return lblHeader2;
    }

    public String getLblHeader3() {
        return lblHeader3;
    }

    public String getLblHeader6() {
        return lblHeader6;
    }

    public String getLblHeader7() {
        return lblHeader7;
    }

    public String getLblHeader8() {
        return lblHeader8;
    }

    public String getLblHeader10() {
        return lblHeader10;
    }

    public String getLblHeader11() {
        return lblHeader11;
    }

    public String getLblTab1() {
        return lblTab1;
    }

    /**
     * Tab getters return one caption each; none is combined or ordered by this class.
     */
    public String getLblTab2() {
        return lblTab2;
    }

    public String getLblTab3() {
        return lblTab3;
    }

    public String getLblTab4() {
        return lblTab4;
    }

    public String getText2() {
        return text2;
    }

    public String getText4() {
        return text4;
    }

    public String getText5() {
        return text5;
    }

    public String getText8() {
        return text8;
    }

    public String getCivilIdType() {
        return civilIdType;
    }

    public String getCivilId() {
        return civilId;
    }

    /**
     * Returns "civil_id_number" text; getCivilId above reads the separate "civil_id" key.
     */
    public String getCivilIdNumber() {
        return civilIdNumber;
    }

    public String getCivilIdIssueDate() {
        return civilIdIssueDate;
    }

    public String getCivilIdExpiryDate() {
        return civilIdExpiryDate;
    }

    /**
     * Spelling Countryofissue matches the field; keep it when calling.
     */
    public String getCivilIdCountryofissue() {
        return civilIdCountryofissue;
    }

    public String getCivilIdPlaceofissue() {
        return civilIdPlaceofissue;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getEmail() {
        return email;
    }

    public String getPrefLanguage() {
        return prefLanguage;
    }

    public String getSalutation() {
        return salutation;
    }

    /**
     * Name getters use lower-case run-together names matching their keys.
     */
    public String getFirstname() {
        return firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getLastname() {
        return lastname;
    }

    public String getDob() {
        return dob;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public String getNationality() {
        return nationality;
    }

    public String getGender() {
        return gender;
    }

    public String getResidentType() {
        return residentType;
    }

    public String getRemCategory() {
        return remCategory;
    }

    public String getPepLbl2() {
        return pepLbl2;
    }

    public String getPepPosition() {
        return pepPosition;
    }

    /**
     * Capitalised OR is part of the method name; callers must use it exactly.
     */
    public String getPepLocalORInternational() {
        return pepLocalORInternational;
    }

    public String getPepRelative() {
        return pepRelative;
    }

    /**
     * Each pep_relative_val getter reads its own key; they are not indexed access into one list.
     */
    public String getPepRelativeVal1() {
        return pepRelativeVal1;
    }

    public String getPepRelativeVal2() {
        return pepRelativeVal2;
    }

    public String getPepDegreeOfRelationship() {
        return pepDegreeOfRelationship;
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

    /**
     * Returns the "area_city" text, separate from getCity below.
     */
    public String getAreaCity() {
        return areaCity;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getSecondaryEmail() {
        return secondaryEmail;
    }

    public String getEmployerType() {
        return employerType;
    }

    public String getEmployerOccupation() {
        return employerOccupation;
    }

    public String getEmployerName() {
        return employerName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployerLocation() {
        return employerLocation;
    }

    public String getEmployerDesignation() {
        return employerDesignation;
    }

    /**
     * Returns text, so any numeric use needs parsing by the caller.
     */
    public String getSalary() {
        return salary;
    }

    public String getOtherIncome() {
        return otherIncome;
    }

    public String getTypeOfService() {
        return typeOfService;
    }

    public String getPurposeOfTransfer() {
        return purposeOfTransfer;
    }

    public String getSourceOfIncome() {
        return sourceOfIncome;
    }

    public String getAvgYearIncome() {
        return avgYearIncome;
    }

    public String getTransExpectedCount() {
        return transExpectedCount;
    }

    /**
     * Returns the "trans_expected_count_my" text, not the plain count text above.
     */
    public String getTransExpectedCountMy() {
        return transExpectedCountMy;
    }

    public String getTransExpectedValue() {
        return transExpectedValue;
    }

    public String getTransExpectedValueMy() {
        return transExpectedValueMy;
    }

    public String getUploadProofDocuments() {
        return uploadProofDocuments;
    }

    public String getEditProfile() {
        return editProfile;
    }

    /**
     * Null if the payload has no "enable_biometric" key.
     */
    public String getEnableBiometric() {
        return enableBiometric;
    }
}
