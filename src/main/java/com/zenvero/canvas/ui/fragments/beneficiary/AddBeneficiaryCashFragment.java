package com.zenvero.canvas.ui.fragments.beneficiary;

/**
 * Add or edit form for a cash-pickup beneficiary: the bank form with the fields of the cash edit
 * dialog (names, address lines, city, state, zip code, country, mobile), posted to "cash".
 */
public class AddBeneficiaryCashFragment extends AddBeneficiaryBankFragment {

    @Override
    protected boolean isCash() {
        return true;
    }
}
