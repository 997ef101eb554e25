/*
 * Holds menu caption strings that Gson reads from JSON, one String per key named in each
 * @SerializedName annotation. Gson fills the private fields directly by key, so the getters and
 * setters only read or overwrite what was parsed. A key absent from the input leaves its field
 * null, and its getter then returns null.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuLabels {
    /**
     * Gson matches the quoted key, not the Java field name, so renaming the field does not change
     * what is read, while editing the quoted text breaks the mapping silently; for input
     * {"lbl_dashboard":"Home"}, getLblDashboard returns "Home".
     */
    @SerializedName("lbl_dashboard")
    @Expose
    private String lblDashboard;
    @SerializedName("lbl_profile")
    @Expose
    private String lblProfile;
    @SerializedName("lbl_transactions")
    @Expose
    private String lblTransactions;
    /**
     * The key is matched character for character as written, so the quoted spelling must stay
     * identical to the key in the incoming JSON.
     */
    @SerializedName("lbl_benefeciaries")
    @Expose
    private String lblBenefeciaries;
    @SerializedName("lbl_messages")
    @Expose
    private String lblMessages;
    @SerializedName("lbl_contact")
    @Expose
    private String lblContact;
    @SerializedName("lbl_change_password")
    @Expose
    private String lblChangePassword;
    @SerializedName("lbl_rate_this_app")
    @Expose
    private String lblRateThisApp;
    @SerializedName("lbl_rate_alert")
    @Expose
    private String lblRateAlert;
    @SerializedName("lbl_feedback")
    @Expose
    private String lblFeedback;

    /**
     * These two fields keep the key text as their Java names, so their accessors are
     * getLbl_reminders and getLbl_offers rather than the camel-case form used above.
     */
    @SerializedName("lbl_reminders")
    @Expose
    private String lbl_reminders;
    @SerializedName("lbl_offers")
    @Expose
    private String lbl_offers;

    /**
     * The accessors follow no field order; each only returns or replaces its own field and does no
     * checking, so a setter accepts null or empty text.
     */
    public String getLblRateAlert() {
        return lblRateAlert;
    }

    public void setLblRateAlert(String lblRateAlert) {
        this.lblRateAlert = lblRateAlert;
    }

    public String getLblContact() {
        return lblContact;
    }

    public void setLblContact(String lblContact) {
        this.lblContact = lblContact;
    }

    public String getLblFeedback() {
        return lblFeedback;
    }

    public void setLblFeedback(String lblFeedback) {
        this.lblFeedback = lblFeedback;
    }

    public String getLblChangePassword() {
        return lblChangePassword;
    }

    public void setLblChangePassword(String lblChangePassword) {
        this.lblChangePassword = lblChangePassword;
    }

    public String getLblRateThisApp() {
        return lblRateThisApp;
    }

    public void setLblRateThisApp(String lblRateThisApp) {
        this.lblRateThisApp = lblRateThisApp;
    }

    public String getLblDashboard() {
        return lblDashboard;
    }

    public void setLblDashboard(String lblDashboard) {
        this.lblDashboard = lblDashboard;
    }

    public String getLblProfile() {
        return lblProfile;
    }

    public void setLblProfile(String lblProfile) {
        this.lblProfile = lblProfile;
    }

    public String getLblTransactions() {
        return lblTransactions;
    }

    public void setLblTransactions(String lblTransactions) {
        this.lblTransactions = lblTransactions;
    }

    public String getLblBenefeciaries() {
        return lblBenefeciaries;
    }

    public void setLblBenefeciaries(String lblBenefeciaries) {
        this.lblBenefeciaries = lblBenefeciaries;
    }

    public String getLblMessages() {
        return lblMessages;
    }

    public void setLblMessages(String lblMessages) {
        this.lblMessages = lblMessages;
    }

    public String getLbl_offers() {
        return lbl_offers;
    }

    public void setLbl_offers(String lbl_offers) {
        this.lbl_offers = lbl_offers;
    }

    public String getLbl_reminders() {
        return lbl_reminders;
    }

    public void setLbl_reminders(String lbl_reminders) {
        this.lbl_reminders = lbl_reminders;
    }
}
