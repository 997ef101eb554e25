/*
 * Holds one transaction insight from JSON: a transaction count, an amount, and both a creation
 * date and a creation month as strings. Gson fills it through the annotated fields, and
 * Serializable lets it travel through Java object serialization.
 */
package com.zenvero.canvas.models.transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TransactionInsights implements Serializable {

    public Integer getTransactionCount() {
        return transactionCount;
    }

    public void setTransactionCount(Integer transactionCount) {
        this.transactionCount = transactionCount;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedMonth() {
        return createdMonth;
    }

    public void setCreatedMonth(String createdMonth) {
        this.createdMonth = createdMonth;
    }

    /**
     * A boxed Integer, so an absent "transactionCount" key leaves it null rather than zero.
     */
    @SerializedName("transactionCount")
    @Expose
    private Integer transactionCount;

    @SerializedName("amount")
    @Expose
    private Double amount;

    /**
     * Both the date and the month are kept as unparsed strings, and no consistency between them is
     * checked.
     */
    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    @SerializedName("createdMonth")
    @Expose
    private String createdMonth;

}
