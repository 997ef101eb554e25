/*
 * Wraps a single list under "transactionHistory", which only Gson sets because no setter exists.
 */
package com.zenvero.canvas.models.beneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson form of the gettransaction and gettransactiondetails replies.
 */
public class TransactionResponseModel {

    @SerializedName("transactionHistory")
    @Expose
    private List<TransactionHistory> transactionHistory;

    /**
     * Null when "transactionHistory" is missing from the reply; an empty JSON array gives an empty
     * list instead.
     */
    public List<TransactionHistory> getTransactionHistory() {
        return transactionHistory;
    }

}
