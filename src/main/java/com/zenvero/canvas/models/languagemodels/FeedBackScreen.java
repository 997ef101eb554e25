/*
 * Read-only holder of feedback screen strings that Gson fills: a header, query and feedback
 * prompts, and clear and submit button texts.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedBackScreen {

    @SerializedName("lbl_header")
    @Expose
    private String lblHeader;
    @SerializedName("your_query")
    @Expose
    private String yourQuery;
    @SerializedName("write_your_feedback")
    @Expose
    private String writeYourFeedback;
    /**
     * Only getters exist, so every value comes from the payload and a missing key reads back as
     * null.
     */
    @SerializedName("clear")
    @Expose
    private String clear;
    @SerializedName("submit")
    @Expose
    private String submit;

    public String getLblHeader() {
        return lblHeader;
    }

    public String getYourQuery() {
        return yourQuery;
    }

    public String getWriteYourFeedback() {
        return writeYourFeedback;
    }

    public String getClear() {
        return clear;
    }

    public String getSubmit() {
        return submit;
    }
}
