/*
 * Exposes one list field through a getter only, so its contents come solely from Gson reading the
 * reply.
 */
package com.zenvero.canvas.models.beneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson form of the getbeneficiaries and favourite replies.
 */
public class BeneficiaryResponseModel {

    @SerializedName("beneficiariesResponseList")
    @Expose
    private List<BeneficiariesResponseList> beneficiariesResponseList;

    /**
     * Gives null rather than an empty list when the key is absent, so check before looping.
     */
    public List<BeneficiariesResponseList> getBeneficiariesResponseList() {
        return beneficiariesResponseList;
    }

}
