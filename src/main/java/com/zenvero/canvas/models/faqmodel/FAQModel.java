/*
 * Gson target for the FAQ reply: a status message and code beside the list of question-and-answer
 * entries, all read-only.
 */
package com.zenvero.canvas.models.faqmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zenvero.canvas.models.languagemodels.FaqList;

import java.util.List;

/**
 * Reply of the "faq" request.
 */
public class FAQModel {

    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("messageCode")
    @Expose
    private String messageCode;
    @SerializedName("faqList")
    @Expose
    private List<FaqList> faqList;

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getMessageCode() {
        return messageCode;
    }

    /**
     * Null when "faqList" is absent; an empty array yields an empty list.
     */
    public List<FaqList> getFaqList() {
        return faqList;
    }
}
