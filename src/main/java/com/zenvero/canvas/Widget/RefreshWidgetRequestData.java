/*
 * Carries one set of request values as plain private fields, each with a getter and a setter that
 * only read or assign it, with no checks, defaults or derived values. The fields form groups by
 * leading letter (F, B, W, and the lower-case f and b country codes). Each group holds its own mix
 * of currency codes, transfer type, amount, reference or country code. An int left unset reads as
 * 0 and a String as null.
 */
package com.zenvero.canvas.Widget;

public class RefreshWidgetRequestData {


    /**
     * Currency codes, branch code, transfer type and amount of the F group; any code that maps
     * values onto this class by field name must match these names letter for letter.
     */
    private String FSourceCurrenyCode;
    private String FTargetCurrenyCode;
    private String FBranchCode;
    /**
     * Transfer types and amounts in every group are plain ints, so only whole numbers fit, and an
     * unset value reads as 0 rather than as absent.
     */
    private int FTransferType;
    private int FAmount;
    private int BLCAmount;
    private int BTransferType;
    private int WSendAmount;
    private int WTransferType;
    private String BSourceCurrenyCode;
    private String BTargetCurrenyCode;
    private String BOldTnxRef;
    private String WReceiverCountryCode;
    private String WConversionType;
    /**
     * The lower-case country codes sit beside the upper-case groups, and their accessors are
     * getf/setf and getb/setb rather than getF/getB.
     */
    private String fCountryCode;
    private String bCountryCode;
    private String WReceiverCurrencyCode;


    public String getFSourceCurrenyCode() {
        return FSourceCurrenyCode;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left already refers to the field and no this is needed.
     */
    public void setFSourceCurrenyCode(String fSourceCurrenyCode) {
        FSourceCurrenyCode = fSourceCurrenyCode;
    }

    public String getFTargetCurrenyCode() {
        return FTargetCurrenyCode;
    }

    public void setFTargetCurrenyCode(String fTargetCurrenyCode) {
        FTargetCurrenyCode = fTargetCurrenyCode;
    }

    public String getFBranchCode() {
        return FBranchCode;
    }

    public void setFBranchCode(String fBranchCode) {
        FBranchCode = fBranchCode;
    }

    public int getFTransferType() {
        return FTransferType;
    }

    public void setFTransferType(int fTransferType) {
        FTransferType = fTransferType;
    }

    public int getFAmount() {
        return FAmount;
    }

    public void setFAmount(int fAmount) {
        FAmount = fAmount;
    }




    public int getBLCAmount() {
        return BLCAmount;
    }

    public void setBLCAmount(int bLCAmount) {
        BLCAmount = bLCAmount;
    }

    public int getBTransferType() {
        return BTransferType;
    }

    public void setBTransferType(int bTransferType) {
        BTransferType = bTransferType;
    }



    public int getWSendAmount() {
        return WSendAmount;
    }

    public void setWSendAmount(int wSendAmount) {
        WSendAmount = wSendAmount;
    }

    public int getWTransferType() {
        return WTransferType;
    }

    public void setWTransferType(int wTransferType) {
        WTransferType = wTransferType;
    }

    public String getBSourceCurrenyCode() {
        return BSourceCurrenyCode;
    }

    public void setBSourceCurrenyCode(String bSourceCurrenyCode) {
        BSourceCurrenyCode = bSourceCurrenyCode;
    }

    public String getBTargetCurrenyCode() {
        return BTargetCurrenyCode;
    }

    public void setBTargetCurrenyCode(String bTargetCurrenyCode) {
        BTargetCurrenyCode = bTargetCurrenyCode;
    }

    public String getBOldTnxRef() {
        return BOldTnxRef;
    }

    public void setBOldTnxRef(String bOldTnxRef) {
        BOldTnxRef = bOldTnxRef;
    }

    public String getWConversionType() {
        return WConversionType;
    }

    public void setWConversionType(String wConversionType) {
        WConversionType = wConversionType;
    }

    public String getWReceiverCountryCode() {
        return WReceiverCountryCode;
    }

    public void setWReceiverCountryCode(String wReceiverCountryCode) {
        WReceiverCountryCode = wReceiverCountryCode;
    }

    public String getWReceiverCurrencyCode() {
        return WReceiverCurrencyCode;
    }

    public void setWReceiverCurrencyCode(String wReceiverCurrencyCode) {
        WReceiverCurrencyCode = wReceiverCurrencyCode;
    }

    public String getfCountryCode() {
        return fCountryCode;
    }

    /**
     * Here the parameter has exactly the field's name and shadows it, so this is required; without
     * it the assignment would set the parameter to itself and leave the field null.
     */
    public void setfCountryCode(String fCountryCode) {
        this.fCountryCode = fCountryCode;
    }

    public String getbCountryCode() {
        return bCountryCode;
    }

    public void setbCountryCode(String bCountryCode) {
        this.bCountryCode = bCountryCode;
    }
}
