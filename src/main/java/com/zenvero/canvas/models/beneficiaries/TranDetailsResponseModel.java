/*
 * Holds the JSON details of one transaction as Gson reads them: identifiers and reference numbers,
 * beneficiary names, type, country and bank, status codes with their display names, amounts, rates
 * and currency codes, and display and login-source fields. Each field is bound to the key in its
 * @SerializedName except isRetail, whose key comes from the field name. Most accessors just read
 * and assign fields; isRetail() turns null into false, and two accessor pairs share the isReminder
 * field. toString renders every field in declaration order.
 */
package com.zenvero.canvas.models.beneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM computes the stream id from the class
 * shape. Changing, adding or removing any field makes previously serialized instances fail to read
 * back.
 */
public class TranDetailsResponseModel implements Serializable {
    /**
     * id is an Integer while remID and registrationId are Strings. A JSON id with a fraction such
     * as 1.5 makes Gson fail the whole parse, whereas the String fields accept JSON numbers as
     * text.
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
    /**
     * beneficiaryType, status, postTransactionType and loginSource arrive as Integers, with
     * separate String fields (beneficiaryTypeName, statusName, loginSourceName) holding their
     * names. Nothing in this class keeps a code and its name consistent; each holds whatever the
     * JSON held.
     */
    @SerializedName("beneficiaryType")
    @Expose
    private Integer beneficiaryType;
    @SerializedName("beneficiaryTypeName")
    @Expose
    private String beneficiaryTypeName;
    /**
     * beneficiaryCountry, receiveCountry and nationality are three independent String keys, and
     * none is filled from another.
     */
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
     * Boxed, so an absent status key leaves null, and comparing getStatus() to an int with ==
     * unboxes it and throws NullPointerException.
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
     * The amount, commission and rate fields are Strings, so Gson stores a JSON number such as
     * 250.75 as the text "250.75". Callers must parse them before summing, and totalLCAmount is
     * only what the server sent, never computed here from lcAmount and commission.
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
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("sourceCurrenyCode")
    @Expose
    private String sourceCurrenyCode;
    @SerializedName("targetCurrenyCode")
    @Expose
    private String targetCurrenyCode;
    @SerializedName("calcType")
    @Expose
    private String calcType;
    /**
     * Kept as the raw String from the JSON; no date parsing happens here, so its format is
     * whatever the server sent.
     */
    @SerializedName("createdDate")
    @Expose
    private String createdDate;
    /**
     * newTnxRef and newMtcn are independent of txnRefNo and mtcn. No accessor copies one into the
     * other, so each holds only what its own key held.
     */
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
     * exchangeRate and rate are separate keys, and the class does not derive one from the other.
     */
    @SerializedName("exchangeRate")
    @Expose
    private String exchangeRate;
    /**
     * isReminder is read and written by two accessor pairs, getIsReminder/setIsReminder and
     * getReminder/setReminder, so a value set through either is seen by both getters.
     */
    @SerializedName("isReminder")
    @Expose
    private Boolean isReminder;
    @Expose
    private Boolean isRetail;
    @SerializedName("voucherMessage")
    @Expose
    private String voucherMessage;
    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;
    @SerializedName("branchName")
    @Expose
    private String branchName;
    @SerializedName("imageName")
    @Expose
    private String imageName;
    @SerializedName("randomColour")
    @Expose
    private String randomColour;
    /**
     * txnStatus and txnType are Strings kept apart from the Integer status and
     * postTransactionType, and the class ties none of them together.
     */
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
    /**
     * Kept as sent and not generated from any amount field here, so it can differ from
     * totalLCAmount if the JSON does.
     */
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
    @SerializedName("remitterEmail")
    @Expose
    private String remitterEmail;
    @SerializedName("loginSource")
    @Expose
    private Integer loginSource;
    @SerializedName("loginSourceName")
    @Expose
    private String loginSourceName;

    /**
     * No accessor copies or validates its value: a setter accepts null or any text, and the
     * matching getter returns exactly that object.
     */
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
     * Returns the raw Boolean, which is null when the key was absent; getReminder returns the same
     * field.
     */
    public Boolean getIsReminder() {
        return isReminder;
    }

    public void setIsReminder(Boolean reminder) {
        isReminder = reminder;
    }

    /**
     * Null-tolerant view of isRetail: a missing or JSON-null value yields false, while getRetail()
     * still returns null for the same object. The return type is a boxed Boolean, with the literal
     * false autoboxed.
     */
    public Boolean isRetail() {
        return (isRetail == null) ? false : isRetail;
    }

    /**
     * Accepts null, after which isRetail() again reports false and getRetail() reports null.
     */
    public void setRetail(Boolean retail) {
        isRetail = retail;
    }

    /**
     * Raw accessor without the false default. Unboxing its null result throws
     * NullPointerException, so code needing a plain true or false should call isRetail().
     */
    public Boolean getRetail() {
        return isRetail;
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
     * Returns the same field as getIsReminder, so the two getters can never disagree.
     */
    public Boolean getReminder() {
        return isReminder;
    }

    /**
     * Writes the same field as setIsReminder, so whichever of the two setters runs last wins.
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

    public String getRemitterEmail() {
        return remitterEmail;
    }

    public void setRemitterEmail(String remitterEmail) {
        this.remitterEmail = remitterEmail;
    }

    public Integer getLoginSource() {
        return loginSource;
    }

    public void setLoginSource(Integer loginSource) {
        this.loginSource = loginSource;
    }

    public String getLoginSourceName() {
        return loginSourceName;
    }

    public void setLoginSourceName(String loginSourceName) {
        this.loginSourceName = loginSourceName;
    }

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

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getVoucherMessage() {
        return voucherMessage;
    }

    public void setVoucherMessage(String voucherMessage) {
        this.voucherMessage = voucherMessage;
    }

    @Override
    public String toString() {
        // Lists all fifty fields in declaration order. Numbers and Booleans print bare, while
        // Strings are wrapped in single quotes, so a null String prints as 'null', the same as the
        // four-letter text. isRetail prints the raw field, so it shows isRetail=null where
        // isRetail() would give false. Every field is included, so any log of this string carries
        // accountNumber, remitterEmail and auth as they are.
        return "TranDetailsResponseModel{" +
                "id=" + id +
                ", remID='" + remID + '\'' +
                ", registrationId='" + registrationId + '\'' +
                ", beneficiaryId=" + beneficiaryId +
                ", beneficiaryFirstName='" + beneficiaryFirstName + '\'' +
                ", beneficiaryLastName='" + beneficiaryLastName + '\'' +
                ", beneficiaryMiddleName='" + beneficiaryMiddleName + '\'' +
                ", beneficiaryType=" + beneficiaryType +
                ", beneficiaryTypeName='" + beneficiaryTypeName + '\'' +
                ", beneficiaryCountry='" + beneficiaryCountry + '\'' +
                ", bankName='" + bankName + '\'' +
                ", txnRefNo='" + txnRefNo + '\'' +
                ", status=" + status +
                ", statusName='" + statusName + '\'' +
                ", postTransactionType=" + postTransactionType +
                ", fcAmount='" + fcAmount + '\'' +
                ", lcAmount='" + lcAmount + '\'' +
                ", totalLCAmount='" + totalLCAmount + '\'' +
                ", commission='" + commission + '\'' +
                ", rate='" + rate + '\'' +
                ", sourceCurrenyCode='" + sourceCurrenyCode + '\'' +
                ", targetCurrenyCode='" + targetCurrenyCode + '\'' +
                ", calcType='" + calcType + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", newTnxRef='" + newTnxRef + '\'' +
                ", mtcn='" + mtcn + '\'' +
                ", newMtcn='" + newMtcn + '\'' +
                ", exchangeRate='" + exchangeRate + '\'' +
                ", isReminder=" + isReminder +
                ", isRetail=" + isRetail +
                ", voucherMessage='" + voucherMessage + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", branchName='" + branchName + '\'' +
                ", imageName='" + imageName + '\'' +
                ", randomColour='" + randomColour + '\'' +
                ", txnStatus='" + txnStatus + '\'' +
                ", txnType='" + txnType + '\'' +
                ", product='" + product + '\'' +
                ", ttRefNo='" + ttRefNo + '\'' +
                ", receiveCountry='" + receiveCountry + '\'' +
                ", nationality='" + nationality + '\'' +
                ", amountInWords='" + amountInWords + '\'' +
                ", paymentId='" + paymentId + '\'' +
                ", transId='" + transId + '\'' +
                ", auth='" + auth + '\'' +
                ", pot='" + pot + '\'' +
                ", potName='" + potName + '\'' +
                ", remitterEmail='" + remitterEmail + '\'' +
                ", loginSource=" + loginSource +
                ", loginSourceName='" + loginSourceName + '\'' +
                '}';
    }
}
