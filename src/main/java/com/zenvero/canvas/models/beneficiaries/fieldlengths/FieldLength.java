package com.zenvero.canvas.models.beneficiaries.fieldlengths;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "beneficiaryFieldLengths" object of the beneficiaryconfigs response, one group of rules per
 * beneficiary form.
 */
public class FieldLength {

    @SerializedName("bank_beneficiary")
    @Expose
    private BankBeneficiary bankBeneficiary;
    @SerializedName("wu_beneficiary")
    @Expose
    private WuBeneficiary wuBeneficiary;

    public BankBeneficiary getBankBeneficiary() {
        return bankBeneficiary;
    }

    public WuBeneficiary getWuBeneficiary() {
        return wuBeneficiary;
    }

}
