/*
 * Holds forty string fields that Gson reads from one JSON object, each bound to its key by
 * SerializedName and read or replaced through a getter and setter that do nothing else. Fields and
 * accessors are interleaved in no fixed order, and some fields are declared after the getters that
 * return them. Java allows this because field order has no effect on access or on Gson's
 * reflection. Nothing ties one field to another, so any subset of keys may be present and the rest
 * stay null.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeneficiaryList {

    /**
     * This first key sits above the other fields together with its own accessors; moving it
     * changes nothing at runtime, since Gson binds by the SerializedName string, not by position.
     */
    @SerializedName("edit_beneficiaries")
    @Expose
    private String editBeneficiaries;
    public String getEditBeneficiaries() {
        return editBeneficiaries;
    }

    public void setEditBeneficiaries(String editBeneficiaries) {
        this.editBeneficiaries = editBeneficiaries;
    }

    /**
     * Each key is matched exactly, including case and underscores, so table_id in the payload
     * fills tableId while tableID or tableId would leave it null.
     */
    @SerializedName("table_id")
    @Expose
    private String tableId;
    @SerializedName("table_name")
    @Expose
    private String tableName;
    @SerializedName("table_country")
    @Expose
    private String tableCountry;
    @SerializedName("table_mobile")
    @Expose
    private String tableMobile;
    @SerializedName("transfer_money")
    @Expose
    private String transferMoney;
    /**
     * discount, rate, commission, tax_charges, net_payable and total_amount are typed String, so
     * no numeric parsing or rounding happens here. If the payload sends a JSON number under one of
     * these keys, Gson's String handling returns its text, so 2.5 becomes "2.5". A JSON object
     * under such a key makes parsing fail. Any arithmetic needs the caller to convert first.
     */
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("commission")
    @Expose
    private String commission;
    @SerializedName("tax_charges")
    @Expose
    private String taxCharges;
    @SerializedName("net_payable")
    @Expose
    private String netPayable;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("details_name")
    @Expose
    private String detailsName;
    @SerializedName("details_bankname")
    @Expose
    private String detailsBankname;
    @SerializedName("details_acno")
    @Expose
    private String detailsAcno;
    @SerializedName("details_branch")
    @Expose
    private String detailsBranch;
    @SerializedName("details_currency")
    @Expose
    private String detailsCurrency;
    /**
     * details_sourceOfIncome and details_disbursolMode mix underscores with camel case inside the
     * key, and the Java names copy that spelling; the annotation string, not the field name, must
     * match what the payload sends.
     */
    @SerializedName("details_sourceOfIncome")
    @Expose
    private String detailsSourceOfIncome;
    @SerializedName("details_disbursolMode")
    @Expose
    private String detailsDisbursolMode;
    @SerializedName("details_purposename")
    @Expose
    private String detailsPurposename;
    /**
     * details_principalamount and details_origprincipalamount are separate keys; nothing here
     * relates one to the other or checks that both arrive.
     */
    @SerializedName("details_principalamount")
    @Expose
    private String detailsPrincipalamount;
    @SerializedName("details_origprincipalamount")
    @Expose
    private String detailsOrigprincipalamount;
    /**
     * benificiary and beneficiaries are distinct keys that fill distinct fields. The key strings
     * here and in add_benficiary must stay spelled exactly as written for Gson to find them.
     */
    @SerializedName("benificiary")
    @Expose
    private String benificiary;
    @SerializedName("beneficiaries")
    @Expose
    private String beneficiaries;
    @SerializedName("beneficiary_type")
    @Expose
    private String beneficiaryType;
    @SerializedName("beneficiary_details")
    @Expose
    private String beneficiaryDetails;
    @SerializedName("add_benficiary")
    @Expose
    private String addBenficiary;
    @SerializedName("select_beneficiary_type")
    @Expose
    private String selectBeneficiaryType;
    @SerializedName("add_new")
    @Expose
    private String addNew;
    @SerializedName("bank")
    @Expose
    private String bank;
    @SerializedName("cash")
    @Expose
    private String cash;
    /**
     * bank, cash and western_union are separate plain strings; nothing here makes them a choice or
     * enforces that only one is set.
     */
    @SerializedName("western_union")
    @Expose
    private String westernUnion;
    @SerializedName("send_money")
    @Expose
    private String sendMoney;

    /**
     * source_country, source_amount, target_country and target_amount are declared after
     * send_money and before their accessors; each defaults to null when its key is absent.
     */
    @SerializedName("source_country")
    @Expose
    private String sourceCountry;

    @SerializedName("source_amount")
    @Expose
    private String sourceAmount;
    @SerializedName("target_country")
    @Expose
    private String targetCountry;
    @SerializedName("target_amount")
    @Expose
    private String targetAmount;

    @SerializedName("direct_transfer")
    @Expose
    private String directTransfer;
    public String getSourceCountry() {
        return sourceCountry;
    }

    public void setSourceCountry(String sourceCountry) {
        this.sourceCountry = sourceCountry;
    }

    public String getSourceAmount() {
        return sourceAmount;
    }

    public void setSourceAmount(String sourceAmount) {
        this.sourceAmount = sourceAmount;
    }

    public String getTargetCountry() {
        return targetCountry;
    }

    public void setTargetCountry(String targetCountry) {
        this.targetCountry = targetCountry;
    }

    public String getTargetAmount() {
        return targetAmount;
    }

    public void setTargetAmount(String targetAmount) {
        this.targetAmount = targetAmount;
    }

    /**
     * getFavorite reads a field declared just below it; Java resolves field names across the whole
     * class body, so this order compiles and behaves the same as declaring the field first.
     */
    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    /**
     * favorite and favourite_beneficiaries are two different keys with two different spellings;
     * each fills only its own field, so a payload using one spelling leaves the other null.
     */
    @SerializedName("favorite")
    @Expose
    private String favorite;
    public String getFavouriteBeneficiaries() {
        return favouriteBeneficiaries;
    }

    public void setFavouriteBeneficiaries(String favouriteBeneficiaries) {
        this.favouriteBeneficiaries = favouriteBeneficiaries;
    }

    @SerializedName("favourite_beneficiaries")
    @Expose
    private String favouriteBeneficiaries;


    /**
     * Setters overwrite the stored value without checks, so passing null clears it and an empty
     * string is kept as given; a later Gson serialisation with default settings omits null fields
     * entirely.
     */
    public String getDirectTransfer() {
        return directTransfer;
    }

    public void setDirectTransfer(String directTransfer) {
        this.directTransfer = directTransfer;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableCountry() {
        return tableCountry;
    }

    public void setTableCountry(String tableCountry) {
        this.tableCountry = tableCountry;
    }

    public String getTableMobile() {
        return tableMobile;
    }

    public void setTableMobile(String tableMobile) {
        this.tableMobile = tableMobile;
    }

    public String getTransferMoney() {
        return transferMoney;
    }

    public void setTransferMoney(String transferMoney) {
        this.transferMoney = transferMoney;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTaxCharges() {
        return taxCharges;
    }

    public void setTaxCharges(String taxCharges) {
        this.taxCharges = taxCharges;
    }

    public String getNetPayable() {
        return netPayable;
    }

    public void setNetPayable(String netPayable) {
        this.netPayable = netPayable;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDetailsName() {
        return detailsName;
    }

    public void setDetailsName(String detailsName) {
        this.detailsName = detailsName;
    }

    public String getDetailsBankname() {
        return detailsBankname;
    }

    public void setDetailsBankname(String detailsBankname) {
        this.detailsBankname = detailsBankname;
    }

    public String getDetailsAcno() {
        return detailsAcno;
    }

    public void setDetailsAcno(String detailsAcno) {
        this.detailsAcno = detailsAcno;
    }

    public String getDetailsBranch() {
        return detailsBranch;
    }

    public void setDetailsBranch(String detailsBranch) {
        this.detailsBranch = detailsBranch;
    }

    public String getDetailsCurrency() {
        return detailsCurrency;
    }

    public void setDetailsCurrency(String detailsCurrency) {
        this.detailsCurrency = detailsCurrency;
    }

    public String getDetailsSourceOfIncome() {
        return detailsSourceOfIncome;
    }

    public void setDetailsSourceOfIncome(String detailsSourceOfIncome) {
        this.detailsSourceOfIncome = detailsSourceOfIncome;
    }

    public String getDetailsDisbursolMode() {
        return detailsDisbursolMode;
    }

    public void setDetailsDisbursolMode(String detailsDisbursolMode) {
        this.detailsDisbursolMode = detailsDisbursolMode;
    }

    public String getDetailsPurposename() {
        return detailsPurposename;
    }

    public void setDetailsPurposename(String detailsPurposename) {
        this.detailsPurposename = detailsPurposename;
    }

    public String getDetailsPrincipalamount() {
        return detailsPrincipalamount;
    }

    public void setDetailsPrincipalamount(String detailsPrincipalamount) {
        this.detailsPrincipalamount = detailsPrincipalamount;
    }

    public String getDetailsOrigprincipalamount() {
        return detailsOrigprincipalamount;
    }

    public void setDetailsOrigprincipalamount(String detailsOrigprincipalamount) {
        this.detailsOrigprincipalamount = detailsOrigprincipalamount;
    }

    public String getBenificiary() {
        return benificiary;
    }

    public void setBenificiary(String benificiary) {
        this.benificiary = benificiary;
    }

    public String getBeneficiaries() {
        return beneficiaries;
    }

    public void setBeneficiaries(String beneficiaries) {
        this.beneficiaries = beneficiaries;
    }

    public String getBeneficiaryType() {
        return beneficiaryType;
    }

    public void setBeneficiaryType(String beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    public String getBeneficiaryDetails() {
        return beneficiaryDetails;
    }

    public void setBeneficiaryDetails(String beneficiaryDetails) {
        this.beneficiaryDetails = beneficiaryDetails;
    }

    public String getAddBenficiary() {
        return addBenficiary;
    }

    public void setAddBenficiary(String addBenficiary) {
        this.addBenficiary = addBenficiary;
    }

    public String getSelectBeneficiaryType() {
        return selectBeneficiaryType;
    }

    public void setSelectBeneficiaryType(String selectBeneficiaryType) {
        this.selectBeneficiaryType = selectBeneficiaryType;
    }

    public String getAddNew() {
        return addNew;
    }

    public void setAddNew(String addNew) {
        this.addNew = addNew;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getWesternUnion() {
        return westernUnion;
    }

    public void setWesternUnion(String westernUnion) {
        this.westernUnion = westernUnion;
    }

    /**
     * A key added to the payload needs a new field with a matching SerializedName, plus a getter
     * if callers must read it; otherwise Gson drops the key on parse.
     */
    public String getSendMoney() {
        return sendMoney;
    }

    public void setSendMoney(String sendMoney) {
        this.sendMoney = sendMoney;
    }

}
