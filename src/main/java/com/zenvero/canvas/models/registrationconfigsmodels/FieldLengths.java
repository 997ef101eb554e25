/*
 * Gson-bound middle layer of the configuration tree: Example holds one FieldLengths under
 * fieldLengths, and it in turn splits per-field settings into three form sections, each read from
 * its own snake_case key and left null when that key is absent.
 */
package com.zenvero.canvas.models.registrationconfigsmodels;

import com.zenvero.canvas.models.registrationconfigsmodels.fieldlengths.Register;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldLengths {

    /**
     * Register comes from the fieldlengths subpackage, while the two account-setup types live in
     * this package.
     */
    @SerializedName("register")
    @Expose
    private Register register;
    @SerializedName("exist_account_setup")
    @Expose
    private ExistAccountSetup existAccountSetup;
    @SerializedName("new_account_setup")
    @Expose
    private NewAccountSetup newAccountSetup;

    public Register getRegister() {
        return register;
    }

    public void setRegister(Register register) {
        this.register = register;
    }

    public ExistAccountSetup getExistAccountSetup() {
        return existAccountSetup;
    }

    public void setExistAccountSetup(ExistAccountSetup existAccountSetup) {
        this.existAccountSetup = existAccountSetup;
    }

    public NewAccountSetup getNewAccountSetup() {
        return newAccountSetup;
    }

    public void setNewAccountSetup(NewAccountSetup newAccountSetup) {
        this.newAccountSetup = newAccountSetup;
    }

}
