/*
 * Wraps a JSON reply that holds status fields beside a LanguageContent tree and a list of FaqList
 * entries, all filled by Gson from the keys named in each annotation.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageRequestModel {

    /**
     * Boolean, not boolean: a missing status is null, and if (getStatus()) would then throw
     * NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("statusCodes")
    @Expose
    private Integer statusCodes;
    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("languageContent")
    @Expose
    private LanguageContent languageContent;

    /**
     * Stays null when faqList is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("faqList")
    @Expose
    private List<FaqList> faqList = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getStatusCodes() {
        return statusCodes;
    }

    public void setStatusCodes(Integer statusCodes) {
        this.statusCodes = statusCodes;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public LanguageContent getLanguageContent() {
        return languageContent;
    }

    public void setLanguageContent(LanguageContent languageContent) {
        this.languageContent = languageContent;
    }

    public List<FaqList> getFaqList() {
        return faqList;
    }

    public void setFaqList(List<FaqList> faqList) {
        this.faqList = faqList;
    }

}
