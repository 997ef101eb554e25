/*
 * Acts as the root of a JSON document mapped by Gson: each field is a nested object taken from one
 * key, such as transactions or rate_calculator_form, and holds that section's own strings. Gson
 * builds the whole tree in one fromJson call, so a caller reads a value by chaining getters; for
 * example, getRateCalculatorForm().getTax() returns the text under rate_calculator_form.tax. A
 * section whose key is absent or null in the input leaves its field null, and chaining through it
 * then throws NullPointerException. The getters return the held objects themselves, so any change
 * made through them is shared with every other holder of this instance.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserManagement {

    /**
     * The first three sections are declared apart from the rest but are mapped the same way; their
     * order in the class has no bearing on the order of keys in the JSON.
     */
    @SerializedName("dashboard")
    @Expose
    private Dashboard dashboard;
    @SerializedName("feed_back_screen")
    @Expose
    private FeedBackScreen feedBackScreen;
    @SerializedName("transactions")
    @Expose
    private Transactions transactions;


    /**
     * Gson matches each quoted key exactly, so a section renamed in the input, for example
     * form_header instead of form_headers, leaves this field null rather than making the parse
     * fail.
     */
    @SerializedName("form_headers")
    @Expose
    private FormHeaders formHeaders;
    @SerializedName("form_inputs")
    @Expose
    private FormInputs formInputs;
    @SerializedName("contents")
    @Expose
    private Contents contents;
    @SerializedName("login_screen")
    @Expose
    private LoginScreen loginScreen;
    @SerializedName("forgot_username")
    @Expose
    private ForgotUsername forgotUsername;
    @SerializedName("forgot_password")
    @Expose
    private ForgotPassword forgotPassword;
    /**
     * account_setup, exist_account_setup and new_account_setup are three independent keys; nothing
     * here falls back from one to another when a section is absent.
     */
    @SerializedName("account_setup")
    @Expose
    private AccountSetup accountSetup;
    @SerializedName("exist_account_setup")
    @Expose
    private ExistAccountSetup existAccountSetup;
    @SerializedName("new_account_setup")
    @Expose
    private NewAccountSetup newAccountSetup;
    @SerializedName("beneficiary_list")
    @Expose
    private BeneficiaryList beneficiaryList;
    @SerializedName("add_beneficiary_form")
    @Expose
    private AddBeneficiaryForm addBeneficiaryForm;
    @SerializedName("form_labels")
    @Expose
    private FormLabels formLabels;
    /**
     * The rate calculator, secure access image and profile review sections map to classes whose
     * fields are all Strings keyed the same way, so a missing key inside them also yields null
     * rather than an error.
     */
    @SerializedName("rate_calculator_form")
    @Expose
    private RateCalculatorForm rateCalculatorForm;
    @SerializedName("secure_access_image_form")
    @Expose
    private SecureAccessImageForm secureAccessImageForm;
    @SerializedName("profile_review_modal")
    @Expose
    private ProfileReviewModal profileReviewModal;
    @SerializedName("verify_otp_modal")
    @Expose
    private VerifyOtpModal verifyOtpModal;
    @SerializedName("change_password_screen")
    @Expose
    private ChangePasswordScreen changePasswordScreen;


    /**
     * The getters return the stored reference with no copying and no null check; the setters
     * replace a whole section at once, so a partial update must go through the section object
     * instead.
     */
    public Dashboard getDashboard() {
        return dashboard;
    }

    public void setDashboard(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public FeedBackScreen getFeedBackScreen() {
        return feedBackScreen;
    }

    public void setFeedBackScreen(FeedBackScreen feedBackScreen) {
        this.feedBackScreen = feedBackScreen;
    }

    /**
     * The returned Transactions object is Serializable on its own, so it can pass through Java
     * serialization without this enclosing object.
     */
    public Transactions getTransactions() {
        return transactions;
    }

    public void setTransactions(Transactions transactions) {
        this.transactions = transactions;
    }

    public FormHeaders getFormHeaders() {
        return formHeaders;
    }

    public void setFormHeaders(FormHeaders formHeaders) {
        this.formHeaders = formHeaders;
    }

    public FormInputs getFormInputs() {
        return formInputs;
    }

    public void setFormInputs(FormInputs formInputs) {
        this.formInputs = formInputs;
    }

    public Contents getContents() {
        return contents;
    }

    public void setContents(Contents contents) {
        this.contents = contents;
    }

    public LoginScreen getLoginScreen() {
        return loginScreen;
    }

    public void setLoginScreen(LoginScreen loginScreen) {
        this.loginScreen = loginScreen;
    }

    public ForgotUsername getForgotUsername() {
        return forgotUsername;
    }

    public void setForgotUsername(ForgotUsername forgotUsername) {
        this.forgotUsername = forgotUsername;
    }

    public ForgotPassword getForgotPassword() {
        return forgotPassword;
    }

    public void setForgotPassword(ForgotPassword forgotPassword) {
        this.forgotPassword = forgotPassword;
    }

    public AccountSetup getAccountSetup() {
        return accountSetup;
    }

    public void setAccountSetup(AccountSetup accountSetup) {
        this.accountSetup = accountSetup;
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

    public BeneficiaryList getBeneficiaryList() {
        return beneficiaryList;
    }

    public void setBeneficiaryList(BeneficiaryList beneficiaryList) {
        this.beneficiaryList = beneficiaryList;
    }

    public AddBeneficiaryForm getAddBeneficiaryForm() {
        return addBeneficiaryForm;
    }

    public void setAddBeneficiaryForm(AddBeneficiaryForm addBeneficiaryForm) {
        this.addBeneficiaryForm = addBeneficiaryForm;
    }

    public RateCalculatorForm getRateCalculatorForm() {
        return rateCalculatorForm;
    }

    public void setRateCalculatorForm(RateCalculatorForm rateCalculatorForm) {
        this.rateCalculatorForm = rateCalculatorForm;
    }

    public SecureAccessImageForm getSecureAccessImageForm() {
        return secureAccessImageForm;
    }

    public void setSecureAccessImageForm(SecureAccessImageForm secureAccessImageForm) {
        this.secureAccessImageForm = secureAccessImageForm;
    }

    public ProfileReviewModal getProfileReviewModal() {
        return profileReviewModal;
    }

    public void setProfileReviewModal(ProfileReviewModal profileReviewModal) {
        this.profileReviewModal = profileReviewModal;
    }

    public VerifyOtpModal getVerifyOtpModal() {
        return verifyOtpModal;
    }

    public void setVerifyOtpModal(VerifyOtpModal verifyOtpModal) {
        this.verifyOtpModal = verifyOtpModal;
    }

    public ChangePasswordScreen getChangePasswordScreen() {
        return changePasswordScreen;
    }

    public void setChangePasswordScreen(ChangePasswordScreen changePasswordScreen) {
        this.changePasswordScreen = changePasswordScreen;
    }

    /**
     * formLabels is declared among the middle fields but its accessors come last; position has no
     * effect, and only the quoted key form_labels matters for the mapping.
     */
    public FormLabels getFormLabels() {
        return formLabels;
    }

    public void setFormLabels(FormLabels formLabels) {
        this.formLabels = formLabels;
    }


}
