/*
 * Holds the input fields of a calculator request as a mutable bean. Each field has a plain getter
 * and setter with no checks, so unset strings stay null and unset numbers stay 0.
 */
package com.zenvero.canvas.Widget;

public class WidgetCalculatorRequest {

    private String branchCode;
    private String calcType;
    private String currenyCode;
    /**
     * Kept as an int, so the amount carries no fractional part; a value such as 12.50 cannot be
     * stored here.
     */
    private int transferAmount;
    private int type;
    /**
     * Also an int, read and written only through getfCamount and setfCamount.
     */
    private int fCamount;
    private String sourceCurrenyCode;
    private String targetCurrenyCode;
    /**
     * This field and Confirm start with a capital letter. Their setters assign them without this
     * because each parameter differs from its field only in case, and Java treats the two as
     * distinct names.
     */
    private String ReceiverCountryCode;
    private String Confirm;
    private String currencyName;


    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getCalcType() {
        return calcType;
    }

    public void setCalcType(String calcType) {
        this.calcType = calcType;
    }

    public String getCurrenyCode() {
        return currenyCode;
    }

    public void setCurrenyCode(String currenyCode) {
        this.currenyCode = currenyCode;
    }

    public int getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(int transferAmount) {
        this.transferAmount = transferAmount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getfCamount() {
        return fCamount;
    }

    public void setfCamount(int fCamount) {
        this.fCamount = fCamount;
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

    public void setReceiverCountryCode(String receiverCountryCode) {
        ReceiverCountryCode = receiverCountryCode;
    }

    public String getReceiverCountryCode() {
        return ReceiverCountryCode;
    }

    public String getConfirm() {
        return Confirm;
    }

    public void setConfirm(String confirm) {
        Confirm = confirm;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
}
