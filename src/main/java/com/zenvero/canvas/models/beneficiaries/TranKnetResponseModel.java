/*
 * Holds one JSON response describing a transaction and its beneficiary, filled by Gson from the
 * key in each @SerializedName and read back through plain getters and setters. Every field is a
 * String or a nullable wrapper, so a key missing from the payload leaves its field null instead of
 * failing the parse. No method does more than read or write its own field, except that two getter
 * and setter pairs share the isReminder field. Instances are Serializable, so they can be passed
 * whole between components or written out and read back.
 */
package com.zenvero.canvas.models.beneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class shape, so adding, removing or
 * retyping a field makes instances serialized before the change fail to deserialize.
 */
public class TranKnetResponseModel implements Serializable {

    @SerializedName("newTnxRef")
    @Expose
    private String newTnxRef;
    @SerializedName("mtcn")
    @Expose
    private String mtcn;
    @SerializedName("newMtcn")
    @Expose
    private String newMtcn;
    /**
     * Rates are kept as the text received, so no parsing or rounding happens here; a caller doing
     * arithmetic must parse them and handle null or non-numeric text itself.
     */
    @SerializedName("exchangeRate")
    @Expose
    private String exchangeRate;
    @SerializedName("rate")
    @Expose
    private String rate;

    /**
     * The source and target codes are plain strings; nothing here ties them to exchangeRate or
     * rate or checks their format.
     */
    @SerializedName("sourceCurrenyCode")
    @Expose
    private String sourceCurrenyCode;

    @SerializedName("targetCurrenyCode")
    @Expose
    private String targetCurrenyCode;

    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;

    @SerializedName("branchName")
    @Expose
    private String branchName;

    /**
     * Boolean rather than boolean: an absent key leaves null, so using the value directly in a
     * condition throws NullPointerException. Both getIsReminder/setIsReminder and
     * getReminder/setReminder read and write this one field.
     */
    @SerializedName("isReminder")
    @Expose
    private Boolean isReminder;

    @SerializedName("imageName")
    @Expose
    private String imageName;

    @SerializedName("randomColour")
    @Expose
    private String randomColour;

    @SerializedName("txnStatus")
    @Expose
    private String txnStatus;

    @SerializedName("txnType")
    @Expose
    private String txnType;

    @SerializedName("product")
    @Expose
    private String product;

    @SerializedName("ttRefNo")
    @Expose
    private String ttRefNo;

    @SerializedName("receiveCountry")
    @Expose
    private String receiveCountry;

    @SerializedName("nationality")
    @Expose
    private String nationality;

    @SerializedName("amountInWords")
    @Expose
    private String amountInWords;

    @SerializedName("paymentId")
    @Expose
    private String paymentId;

    @SerializedName("transId")
    @Expose
    private String transId;
    
    @SerializedName("auth")
    @Expose
    private String auth;
    
    @SerializedName("pot")
    @Expose
    private String pot;
    
    @SerializedName("potName")
    @Expose
    private String potName;
    
    /**
     * The keys id, remID, registrationId, beneficiaryId, beneficiaryType, txnRefNo and status use
     * the same names and types as the fields of TransactionHistory, so one JSON object can be read
     * into either class.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    
    @SerializedName("remID")
    @Expose
    private String remID;
    
    @SerializedName("registrationId")
    @Expose
    private String registrationId;

    @SerializedName("beneficiaryId")
    @Expose
    private Integer beneficiaryId;
    
    @SerializedName("beneficiaryFirstName")
    @Expose
    private String beneficiaryFirstName;
    
    @SerializedName("beneficiaryLastName")
    @Expose
    private String beneficiaryLastName;
    
    @SerializedName("beneficiaryMiddleName")
    @Expose
    private String beneficiaryMiddleName;
    
    @SerializedName("beneficiaryType")
    @Expose
    private Integer beneficiaryType;
    
    @SerializedName("beneficiaryTypeName")
    @Expose
    private String beneficiaryTypeName;
    
    @SerializedName("beneficiaryCountry")
    @Expose
    private String beneficiaryCountry;
    
    @SerializedName("bankName")
    @Expose
    private String bankName;
    
    @SerializedName("txnRefNo")
    @Expose
    private String txnRefNo;
    
    /**
     * The numeric status, statusName and the separate txnStatus string are not kept consistent by
     * this class; each holds whatever its own key carried.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    
    @SerializedName("statusName")
    @Expose
    private String statusName;
    
    @SerializedName("postTransactionType")
    @Expose
    private Integer postTransactionType;
    
    /**
     * The amounts are strings as received; no relation such as a total equal to an amount plus
     * commission is computed or checked here.
     */
    @SerializedName("fcAmount")
    @Expose
    private String fcAmount;
    
    @SerializedName("lcAmount")
    @Expose
    private String lcAmount;
    
    @SerializedName("totalLCAmount")
    @Expose
    private String totalLCAmount;
    
    @SerializedName("commission")
    @Expose
    private String commission;
    
    @SerializedName("calcType")
    @Expose
    private String calcType;

    /**
     * Kept as the received text and not parsed into a date type, so sorting or formatting by date
     * is left to the caller.
     */
    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    public String getNewTnxRef() {
        return newTnxRef;
    }

    public void setNewTnxRef(String newTnxRef) {
        this.newTnxRef = newTnxRef;
    }

    public String getMtcn() {
        return mtcn;
    }

    public void setMtcn(String mtcn) {
        this.mtcn = mtcn;
    }

    public String getNewMtcn() {
        return newMtcn;
    }

    public void setNewMtcn(String newMtcn) {
        this.newMtcn = newMtcn;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    /**
     * Gson fills isReminder through the field directly and ignores accessors, so this pair and
     * getReminder/setReminder serve only Java callers.
     */
    public Boolean getIsReminder() {
        return isReminder;
    }

    public void setIsReminder(Boolean isReminder) {
        this.isReminder = isReminder;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    /**
     * Returns the same isReminder field as getIsReminder, so a value set through either setter is
     * seen by both getters.
     */
    public Boolean getReminder() {
        return isReminder;
    }

    /**
     * The parameter name differs from the field, so no this. prefix is needed; null is stored as
     * given.
     */
    public void setReminder(Boolean reminder) {
        isReminder = reminder;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getRandomColour() {
        return randomColour;
    }

    public void setRandomColour(String randomColour) {
        this.randomColour = randomColour;
    }

    public String getTxnStatus() {
        return txnStatus;
    }

    public void setTxnStatus(String txnStatus) {
        this.txnStatus = txnStatus;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getTtRefNo() {
        return ttRefNo;
    }

    public void setTtRefNo(String ttRefNo) {
        this.ttRefNo = ttRefNo;
    }

    public String getReceiveCountry() {
        return receiveCountry;
    }

    public void setReceiveCountry(String receiveCountry) {
        this.receiveCountry = receiveCountry;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getAmountInWords() {
        return amountInWords;
    }

    public void setAmountInWords(String amountInWords) {
        this.amountInWords = amountInWords;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getPot() {
        return pot;
    }

    public void setPot(String pot) {
        this.pot = pot;
    }

    public String getPotName() {
        return potName;
    }

    public void setPotName(String potName) {
        this.potName = potName;
    }

    /**
     * Returns null when the response had no id key, so assigning the result to an int without a
     * check throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRemID() {
        return remID;
    }

    public void setRemID(String remID) {
        this.remID = remID;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

    public void setBeneficiaryId(Integer beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public String getBeneficiaryFirstName() {
        return beneficiaryFirstName;
    }

    public void setBeneficiaryFirstName(String beneficiaryFirstName) {
        this.beneficiaryFirstName = beneficiaryFirstName;
    }

    public String getBeneficiaryLastName() {
        return beneficiaryLastName;
    }

    public void setBeneficiaryLastName(String beneficiaryLastName) {
        this.beneficiaryLastName = beneficiaryLastName;
    }

    public String getBeneficiaryMiddleName() {
        return beneficiaryMiddleName;
    }

    public void setBeneficiaryMiddleName(String beneficiaryMiddleName) {
        this.beneficiaryMiddleName = beneficiaryMiddleName;
    }

    public Integer getBeneficiaryType() {
        return beneficiaryType;
    }

    public void setBeneficiaryType(Integer beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    public String getBeneficiaryTypeName() {
        return beneficiaryTypeName;
    }

    public void setBeneficiaryTypeName(String beneficiaryTypeName) {
        this.beneficiaryTypeName = beneficiaryTypeName;
    }

    public String getBeneficiaryCountry() {
        return beneficiaryCountry;
    }

    public void setBeneficiaryCountry(String beneficiaryCountry) {
        this.beneficiaryCountry = beneficiaryCountry;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getTxnRefNo() {
        return txnRefNo;
    }

    public void setTxnRefNo(String txnRefNo) {
        this.txnRefNo = txnRefNo;
    }

    /**
     * Like getId, may return null when the key was absent.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Integer getPostTransactionType() {
        return postTransactionType;
    }

    public void setPostTransactionType(Integer postTransactionType) {
        this.postTransactionType = postTransactionType;
    }

    public String getFcAmount() {
        return fcAmount;
    }

    public void setFcAmount(String fcAmount) {
        this.fcAmount = fcAmount;
    }

    public String getLcAmount() {
        return lcAmount;
    }

    public void setLcAmount(String lcAmount) {
        this.lcAmount = lcAmount;
    }

    public String getTotalLCAmount() {
        return totalLCAmount;
    }

    public void setTotalLCAmount(String totalLCAmount) {
        this.totalLCAmount = totalLCAmount;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * Returns the raw rate text, held apart from exchangeRate; neither value is derived from the
     * other here.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getSourceCurrenyCode() {
        return sourceCurrenyCode;
    }

    public void setSourceCurrenyCode(String sourceCurrenyCode) {
        this.sourceCurrenyCode = sourceCurrenyCode;
    }

    public String getTargetCurrenyCode() {
        return targetCurrenyCode;
    }

    public void setTargetCurrenyCode(String targetCurrenyCode) {
        this.targetCurrenyCode = targetCurrenyCode;
    }

    public String getCalcType() {
        return calcType;
    }

    public void setCalcType(String calcType) {
        this.calcType = calcType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Stores the text unchanged; no date format is enforced.
     */
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
