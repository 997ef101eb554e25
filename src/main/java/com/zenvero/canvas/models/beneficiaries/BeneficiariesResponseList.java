/*
 * Gson fills one object per array element of a beneficiaries reply, binding each JSON key in a
 * @SerializedName to its field. Almost every field has only a getter, so the parsed data cannot be
 * changed. The favourite and disable flags are the exceptions: they have setters, so code holding
 * the list can change those two flags in place without parsing a new reply. Any key the reply
 * leaves out makes its field null.
 */
package com.zenvero.canvas.models.beneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the beneficiariesResponseList array of the getbeneficiaries reply.
 * isFavourite and disable are null when their keys are absent, so unboxing them then throws.
 */
public class BeneficiariesResponseList {

    /**
     * beneficiaryId and beneficiaryType are Integers, so both are null when missing; comparing
     * either with == against an int unboxes it and throws in that case.
     */
    @SerializedName("beneficiaryId")
    @Expose
    private Integer beneficiaryId;
    @SerializedName("registrationId")
    @Expose
    private String registrationId;
    /**
     * remID and benID are Strings separate from the Integer beneficiaryId, each read from its own
     * key; nothing here relates them to each other.
     */
    @SerializedName("remID")
    @Expose
    private String remID;
    @SerializedName("benID")
    @Expose
    private String benID;
    @SerializedName("beneficiaryType")
    @Expose
    private Integer beneficiaryType;
    /**
     * The name parts are separate fields; a caller showing a full name must join them and skip a
     * missing middleName, which comes back as null.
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
    @SerializedName("address1")
    @Expose
    private String address1;
    @SerializedName("address2")
    @Expose
    private String address2;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("postCode")
    @Expose
    private String postCode;
    /**
     * country and countryName come from separate keys and are stored independently; nothing here
     * derives one from the other or keeps them in step.
     */
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("countryName")
    @Expose
    private String countryName;
    @SerializedName("nationality")
    @Expose
    private String nationality;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("telePhone")
    @Expose
    private String telePhone;
    @SerializedName("cnicno")
    @Expose
    private String cnicno;
    /**
     * The bank and branch fields, the account number and the ifscCode, ibanCode and swiftCode
     * values are all Strings, and any of them may be null for a beneficiary without it; nothing
     * here checks which combination is present for a given beneficiaryType.
     */
    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("branchName")
    @Expose
    private String branchName;
    @SerializedName("branchAddress1")
    @Expose
    private String branchAddress1;
    @SerializedName("branchAddress2")
    @Expose
    private String branchAddress2;
    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;
    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;
    @SerializedName("ibanCode")
    @Expose
    private String ibanCode;
    @SerializedName("swiftCode")
    @Expose
    private String swiftCode;
    @SerializedName("referenceId")
    @Expose
    private String referenceId;
    @SerializedName("txnRef")
    @Expose
    private String txnRef;
    /**
     * disbursalMode, sourceOfIncome and the default purpose code and name are text read as
     * received; the purpose code and name come from separate keys and are not kept in step here.
     */
    @SerializedName("disbursalMode")
    @Expose
    private String disbursalMode;
    @SerializedName("sourceOfIncome")
    @Expose
    private String sourceOfIncome;
    @SerializedName("defaultPurposeCode")
    @Expose
    private String defaultPurposeCode;
    @SerializedName("defaultPurposeName")
    @Expose
    private String defaultPurposeName;
    /**
     * The boxed Booleans keep an absent key (null) apart from false; a null-safe check such as
     * Boolean.TRUE.equals(getIsFavourite()) treats absent as false.
     */
    @SerializedName("isFavourite")
    @Expose
    private Boolean isFavourite;
    @SerializedName("disable")
    @Expose
    private Boolean disable;
    @SerializedName("beneficiaryImage")
    @Expose
    private String beneficiaryImage;
    @SerializedName("imageName")
    @Expose
    private String imageName;
    @SerializedName("randomColour")
    @Expose
    private String randomColour;

    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getRemID() {
        return remID;
    }

    public String getBenID() {
        return benID;
    }

    public Integer getBeneficiaryType() {
        return beneficiaryType;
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

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getNationality() {
        return nationality;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public String getCnicno() {
        return cnicno;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchAddress1() {
        return branchAddress1;
    }

    public String getBranchAddress2() {
        return branchAddress2;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getIbanCode() {
        return ibanCode;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getTxnRef() {
        return txnRef;
    }

    public String getDisbursalMode() {
        return disbursalMode;
    }

    public String getSourceOfIncome() {
        return sourceOfIncome;
    }

    public String getDefaultPurposeCode() {
        return defaultPurposeCode;
    }

    public String getDefaultPurposeName() {
        return defaultPurposeName;
    }

    /**
     * getIsFavourite and getFavourite both return the same isFavourite field, so either getter
     * sees a value set through setFavourite.
     */
    public Boolean getIsFavourite() {
        return isFavourite;
    }

    public Boolean getFavourite() {
        return isFavourite;
    }

    /**
     * Passing null here puts the flag back in the same state as a reply without isFavourite.
     */
    public void setFavourite(Boolean isFavourite) {
        this.isFavourite = isFavourite;
    }

    public Boolean getDisable() {
        return disable;
    }

    public void setDisable(Boolean disable) {
        this.disable = disable;
    }

    /**
     * beneficiaryImage, imageName and randomColour are returned exactly as parsed; this class does
     * not decode an image or turn the colour text into a colour value.
     */
    public String getBeneficiaryImage() {
        return beneficiaryImage;
    }

    public String getImageName() {
        return imageName;
    }

    public String getRandomColour() {
        return randomColour;
    }

}
