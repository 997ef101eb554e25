/*
 * Holds a flat set of display texts that Gson reads from JSON, one String field per key, each with
 * a getter and a setter. Gson fills the fields by reflection through their @SerializedName keys.
 * The JSON key, not the Java field name, is what ties a field to the data, so renaming a field is
 * harmless but changing an annotation value breaks the mapping. A key absent from the JSON leaves
 * its field null, and the accessors return whatever is stored with no default or check. Fields do
 * not depend on one another, and no call order is required.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class has only the implicit no-argument constructor, which Gson can call to create an
 * instance before assigning fields. No field has an initializer, so every value starts as null
 * until Gson or a setter assigns it. Fields are plain, with no synchronization, so a setter call
 * on one thread has no visibility guarantee for readers on another.
 */
public class Common {
    @SerializedName("save")
    @Expose
    private String save;
    /**
     * Gson matches keys exactly and case-sensitively. A JSON key written as Update or UPDATE would
     * not reach this field, and the field would stay null.
     */
    @SerializedName("update")
    @Expose
    private String update;
    @SerializedName("edit")
    @Expose
    private String edit;
    @SerializedName("remove")
    @Expose
    private String remove;
    @SerializedName("go")
    @Expose
    private String go;
    /**
     * The key continue is a Java keyword and cannot name a field. The field is therefore
     * _continue, and the annotation maps it back to the key. Two accessor pairs,
     * get_continue/set_continue and getContinue/setContinue, read and write this same field, so a
     * value set through either pair is seen through both.
     */
    @SerializedName("continue")
    @Expose
    private String _continue;
    @SerializedName("month")
    @Expose
    private String month;
    @SerializedName("year")
    @Expose
    private String year;
    /**
     * This is the first of many fields whose Java name is camelCase while the key is snake_case.
     * For example, import_from_contacts lands in importFromContacts only because the annotation
     * joins the two names.
     */
    @SerializedName("import_from_contacts")
    @Expose
    private String importFromContacts;
    @SerializedName("search")
    @Expose
    private String search;
    @SerializedName("welcome")
    @Expose
    private String welcome;
    @SerializedName("no_records_found")
    @Expose
    private String noRecordsFound;
    @SerializedName("logout_confirm")
    @Expose
    private String logoutConfirm;
    @SerializedName("yes")
    @Expose
    private String yes;
    @SerializedName("no")
    @Expose
    private String no;
    @SerializedName("logout")
    @Expose
    private String logout;
    /**
     * Two keys in one class may not share a serialized name. Gson rejects such a class with an
     * IllegalArgumentException when it builds the adapter, so any key added here must differ from
     * all keys already listed.
     */
    @SerializedName("delete_confirm")
    @Expose
    private String deleteConfirm;
    @SerializedName("send_now")
    @Expose
    private String sendNow;
    @SerializedName("enable_disable")
    @Expose
    private String enableDisable;
    /**
     * The field name copies the key with its underscore, and the accessors repeat it as
     * getFavourite_unfavourite and setFavourite_unfavourite. Renaming the field would change
     * nothing on the JSON side, because the annotation holds the key.
     */
    @SerializedName("favourite_unfavourite")
    @Expose
    private String favourite_unfavourite;
    @SerializedName("disable")
    @Expose
    private String disable;
    @SerializedName("enable")
    @Expose
    private String enable;
    /**
     * The keys favorite and unfavourite are matched letter for letter. Each one is filled only
     * when the JSON spells it exactly as written in its annotation.
     */
    @SerializedName("favorite")
    @Expose
    private String favorite;
    @SerializedName("unfavourite")
    @Expose
    private String unfavourite;
    @SerializedName("low")
    @Expose
    private String low;
    @SerializedName("medium")
    @Expose
    private String medium;
    @SerializedName("high")
    @Expose
    private String high;
    @SerializedName("strong")
    @Expose
    private String strong;
    @SerializedName("proceed_tc")
    @Expose
    private String proceedTc;
    @SerializedName("version_name")
    @Expose
    private String versionName;
    /**
     * threshold_value and threshold are separate keys feeding separate fields. Because both are
     * Strings, Gson turns a JSON number or boolean here into its text, so 500 becomes "500". A
     * JSON object or array in this position makes parsing fail with a JsonSyntaxException.
     */
    @SerializedName("threshold_value")
    @Expose
    private String thresholdValue;
    @SerializedName("threshold")
    @Expose
    private String threshold;
    @SerializedName("reset")
    @Expose
    private String reset;
    /**
     * Like favourite_unfavourite, this field keeps the key's underscore in its own name and in its
     * accessor names getReset_password and setReset_password.
     */
    @SerializedName("reset_password")
    @Expose
    private String reset_password;
    @SerializedName("foreign_currency")
    @Expose
    private String foreignCurrency;
    @SerializedName("reset_questions")
    @Expose
    private String resetQuestions;
    @SerializedName("otp_required")
    @Expose
    private String otpRequired;
    /**
     * The key validate_Otp has a capital O inside it. Because matching is case-sensitive, the JSON
     * must use that exact casing; validate_otp would leave this field null.
     */
    @SerializedName("validate_Otp")
    @Expose
    private String validateOtp;
    @SerializedName("otp_enter")
    @Expose
    private String otpEnter;
    @SerializedName("label_reset_otp")
    @Expose
    private String labelResetOtp;
    @SerializedName("label_reset_otp_enter")
    @Expose
    private String labelResetOtpEnter;
    @SerializedName("local_currency")
    @Expose
    private String localCurrency;
    @SerializedName("login_access_application")
    @Expose
    private String loginAccessApplication;
    @SerializedName("biometric_login")
    @Expose
    private String biometricLogin;
    @SerializedName("upload_picture_option")
    @Expose
    private String uploadPictureOption;
    @SerializedName("upload_picture")
    @Expose
    private String uploadPicture;
    @SerializedName("internet_fail")
    @Expose
    private String internetFail;
    @SerializedName("enter_otp")
    @Expose
    private String enterOtp;
    @SerializedName("sel_ben_disabled")
    @Expose
    private String selBenDisabled;
    @SerializedName("sel_recaptcha")
    @Expose
    private String selRecaptcha;
    @SerializedName("captcha_fail")
    @Expose
    private String captchaFail;
    @SerializedName("sel_security_image")
    @Expose
    private String selSecurityImage;
    /**
     * The field and its accessors repeat the key's own spelling, vocher. A caller searching for
     * the accessor must use that spelling, while the JSON side depends only on the annotation
     * value.
     */
    @SerializedName("download_vocher_availability")
    @Expose
    private String downloadVocherAvailability;
    @SerializedName("share_vocher_availability")
    @Expose
    private String shareVocherAvailability;
    @SerializedName("share_email")
    @Expose
    private String shareEmail;
    /**
     * The key is uplaod_civilid, and the field reuses that spelling in camelCase. Changing the
     * annotation's spelling would stop this field from being filled unless the JSON changes with
     * it.
     */
    @SerializedName("uplaod_civilid")
    @Expose
    private String uplaodCivilid;
    @SerializedName("front")
    @Expose
    private String front;
    @SerializedName("upload_selfie_video")
    @Expose
    private String uploadSelfieVideo;
    @SerializedName("browse")
    @Expose
    private String browse;
    @SerializedName("record")
    @Expose
    private String record;
    /**
     * allowed_extensions and allowed_size are kept as plain text. This class does no parsing, so a
     * size or list described by these values stays a String here.
     */
    @SerializedName("allowed_extensions")
    @Expose
    private String allowedExtensions;
    @SerializedName("allowed_size")
    @Expose
    private String allowedSize;
    /**
     * The three delivery-type keys, for both, SMS and email, are independent fields. This class
     * does not tie them together or pick among them.
     */
    @SerializedName("delivery_type_both")
    @Expose
    private String deliveryTypeBoth;
    @SerializedName("delivery_type_sms")
    @Expose
    private String deliveryTypeSms;
    @SerializedName("delivery_type_email")
    @Expose
    private String deliveryTypeEmail;
    @SerializedName("transfers")
    @Expose
    private String transfers;
    /**
     * The key lastlogin is one lowercase word, while the field is lastLogin. The capital L exists
     * only on the Java side, and the JSON must keep the key all lowercase.
     */
    @SerializedName("lastlogin")
    @Expose
    private String lastLogin;
    @SerializedName("repeat_availability")
    @Expose
    private String repeatAvailability;
    @SerializedName("repeat")
    @Expose
    private String repeat;
    /**
     * The key createuserpass_header joins some words with no separator and others with an
     * underscore. The annotation maps it to createUserPassHeader, and any change to that key must
     * be matched here.
     */
    @SerializedName("createuserpass_header")
    @Expose
    private String createUserPassHeader;
    @SerializedName("security_verification")
    @Expose
    private String securityVerification;
    @SerializedName("show_less")
    @Expose
    private String showLess;
    @SerializedName("ok")
    @Expose
    private String ok;
    /**
     * na and or are short keys that need no renaming. They are still annotated so they keep their
     * place under excludeFieldsWithoutExposeAnnotation.
     */
    @SerializedName("na")
    @Expose
    private String na;
    @SerializedName("or")
    @Expose
    private String or;
    @SerializedName("cancel")
    @Expose
    private String cancel;
    @SerializedName("error_connection")
    @Expose
    private String errorConnection;
    @SerializedName("make_call")
    @Expose
    private String makeCall;
    @SerializedName("change_language")
    @Expose
    private String changeLanguage;
    /**
     * delete is not a Java keyword, so the field can use the key's own name, unlike continue.
     */
    @SerializedName("delete")
    @Expose
    private String delete;
    @SerializedName("submit")
    @Expose
    private String submit;
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("signup")
    @Expose
    private String signup;
    @SerializedName("signin")
    @Expose
    private String signin;
    @SerializedName("next")
    @Expose
    private String next;
    @SerializedName("back")
    @Expose
    private String back;
    @SerializedName("confirm")
    @Expose
    private String confirm;
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("enter_question")
    @Expose
    private String enterQuestion;
    @SerializedName("show_more")
    @Expose
    private String showMore;
    @SerializedName("resend")
    @Expose
    private String resend;
    @SerializedName("lbl_create_question")
    @Expose
    private String lblCreateQuestion;
    @SerializedName("secure_questions_header")
    @Expose
    private String secureQuestionsHeader;
    @SerializedName("secure_access_image_header")
    @Expose
    private String secureAccessImageHeader;
    /**
     * The two terms-and-conditions label keys are separate fields. Nothing in this class joins
     * them, so any combining of the two happens in calling code.
     */
    @SerializedName("txt_terms_conds_label1")
    @Expose
    private String txtTermsCondsLabel1;
    @SerializedName("txt_terms_conds_label2")
    @Expose
    private String txtTermsCondsLabel2;
    @SerializedName("call_us")
    @Expose
    private String callUs;
    @SerializedName("branch_locator")
    @Expose
    private String branchLocator;
    /**
     * faq and frequently_asked_questions are distinct keys with distinct fields. Filling one does
     * not fill the other.
     */
    @SerializedName("faq")
    @Expose
    private String faq;
    @SerializedName("frequently_asked_questions")
    @Expose
    private String frequentlyAskedQuestions;
    @SerializedName("terms_conditions")
    @Expose
    private String termsConditions;
    @SerializedName("copyright")
    @Expose
    private String copyright;
    @SerializedName("code_expires_in")
    @Expose
    private String codeExpiresIn;
    @SerializedName("profile_details")
    @Expose
    private String profileDetails;
    @SerializedName("bank_details")
    @Expose
    private String bankDetails;
    @SerializedName("address_details")
    @Expose
    private String addressDetails;
    @SerializedName("select_your_question")
    @Expose
    private String selectYourQuestion;
    @SerializedName("remove_security_question")
    @Expose
    private String removeSecurityQuestion;
    @SerializedName("im_not_robot")
    @Expose
    private String imNotRobot;
    /**
     * The field remitter_inactive keeps the key's underscore, as do its accessors
     * getRemitter_inactive and setRemitter_inactive.
     */
    @SerializedName("remitter_inactive")
    @Expose
    private String remitter_inactive;
    /**
     * fields_nonedit is the last mapped key. Any key added after it still needs both annotations
     * and a serialized name not used elsewhere in the class.
     */
    @SerializedName("fields_nonedit")
    @Expose
    private String fieldsNonedit;

    /**
     * Each getter in this class returns the stored reference as is. That is null when the key was
     * missing, when the JSON held an explicit null, or when no setter has run.
     */
    public String getSave() {
        return save;
    }

    /**
     * Each setter stores its argument without validation, so null and empty strings are accepted.
     * When the object is written back with a default Gson instance, fields left null are omitted
     * from the output, because null serialization is off unless serializeNulls is enabled.
     */
    public void setSave(String save) {
        this.save = save;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getRemove() {
        return remove;
    }

    public void setRemove(String remove) {
        this.remove = remove;
    }

    public String getGo() {
        return go;
    }

    public void setGo(String go) {
        this.go = go;
    }

    /**
     * This pair shares the _continue field with getContinue and setContinue further down. Either
     * pair may be used, and each sees the other's writes.
     */
    public String get_continue() {
        return _continue;
    }

    /**
     * The setter overwrites the single _continue field. A later call to setContinue replaces this
     * value, and the reverse holds too.
     */
    public void set_continue(String _continue) {
        this._continue = _continue;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getImportFromContacts() {
        return importFromContacts;
    }

    public void setImportFromContacts(String importFromContacts) {
        this.importFromContacts = importFromContacts;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public String getNoRecordsFound() {
        return noRecordsFound;
    }

    public void setNoRecordsFound(String noRecordsFound) {
        this.noRecordsFound = noRecordsFound;
    }

    public String getLogoutConfirm() {
        return logoutConfirm;
    }

    public void setLogoutConfirm(String logoutConfirm) {
        this.logoutConfirm = logoutConfirm;
    }

    public String getYes() {
        return yes;
    }

    public void setYes(String yes) {
        this.yes = yes;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getDeleteConfirm() {
        return deleteConfirm;
    }

    public void setDeleteConfirm(String deleteConfirm) {
        this.deleteConfirm = deleteConfirm;
    }

    public String getSendNow() {
        return sendNow;
    }

    public void setSendNow(String sendNow) {
        this.sendNow = sendNow;
    }

    public String getEnableDisable() {
        return enableDisable;
    }

    public void setEnableDisable(String enableDisable) {
        this.enableDisable = enableDisable;
    }

    /**
     * The getter name follows the field's underscore rather than camelCase. Callers must use
     * getFavourite_unfavourite exactly.
     */
    public String getFavourite_unfavourite() {
        return favourite_unfavourite;
    }

    public void setFavourite_unfavourite(String favourite_unfavourite) {
        this.favourite_unfavourite = favourite_unfavourite;
    }

    public String getDisable() {
        return disable;
    }

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getUnfavourite() {
        return unfavourite;
    }

    public void setUnfavourite(String unfavourite) {
        this.unfavourite = unfavourite;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getStrong() {
        return strong;
    }

    public void setStrong(String strong) {
        this.strong = strong;
    }

    public String getProceedTc() {
        return proceedTc;
    }

    public void setProceedTc(String proceedTc) {
        this.proceedTc = proceedTc;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The value comes back as text even if the JSON held a number. A caller needing arithmetic
     * must parse it and handle the case where the text is not numeric or is null.
     */
    public String getThresholdValue() {
        return thresholdValue;
    }

    public void setThresholdValue(String thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getReset() {
        return reset;
    }

    public void setReset(String reset) {
        this.reset = reset;
    }

    /**
     * Like getFavourite_unfavourite, this getter keeps the underscore from the field name.
     */
    public String getReset_password() {
        return reset_password;
    }

    public void setReset_password(String reset_password) {
        this.reset_password = reset_password;
    }

    public String getForeignCurrency() {
        return foreignCurrency;
    }

    public void setForeignCurrency(String foreignCurrency) {
        this.foreignCurrency = foreignCurrency;
    }

    public String getResetQuestions() {
        return resetQuestions;
    }

    public void setResetQuestions(String resetQuestions) {
        this.resetQuestions = resetQuestions;
    }

    public String getOtpRequired() {
        return otpRequired;
    }

    public void setOtpRequired(String otpRequired) {
        this.otpRequired = otpRequired;
    }

    /**
     * The result is filled only when the JSON key is validate_Otp with that exact casing.
     * Otherwise this getter returns null.
     */
    public String getValidateOtp() {
        return validateOtp;
    }

    public void setValidateOtp(String validateOtp) {
        this.validateOtp = validateOtp;
    }

    public String getOtpEnter() {
        return otpEnter;
    }

    public void setOtpEnter(String otpEnter) {
        this.otpEnter = otpEnter;
    }

    public String getLabelResetOtp() {
        return labelResetOtp;
    }

    public void setLabelResetOtp(String labelResetOtp) {
        this.labelResetOtp = labelResetOtp;
    }

    public String getLabelResetOtpEnter() {
        return labelResetOtpEnter;
    }

    public void setLabelResetOtpEnter(String labelResetOtpEnter) {
        this.labelResetOtpEnter = labelResetOtpEnter;
    }

    public String getLocalCurrency() {
        return localCurrency;
    }

    public void setLocalCurrency(String localCurrency) {
        this.localCurrency = localCurrency;
    }

    public String getLoginAccessApplication() {
        return loginAccessApplication;
    }

    public void setLoginAccessApplication(String loginAccessApplication) {
        this.loginAccessApplication = loginAccessApplication;
    }

    public String getBiometricLogin() {
        return biometricLogin;
    }

    public void setBiometricLogin(String biometricLogin) {
        this.biometricLogin = biometricLogin;
    }

    public String getUploadPictureOption() {
        return uploadPictureOption;
    }

    public void setUploadPictureOption(String uploadPictureOption) {
        this.uploadPictureOption = uploadPictureOption;
    }

    public String getUploadPicture() {
        return uploadPicture;
    }

    public void setUploadPicture(String uploadPicture) {
        this.uploadPicture = uploadPicture;
    }

    public String getInternetFail() {
        return internetFail;
    }

    public void setInternetFail(String internetFail) {
        this.internetFail = internetFail;
    }

    public String getEnterOtp() {
        return enterOtp;
    }

    public void setEnterOtp(String enterOtp) {
        this.enterOtp = enterOtp;
    }

    public String getSelBenDisabled() {
        return selBenDisabled;
    }

    public void setSelBenDisabled(String selBenDisabled) {
        this.selBenDisabled = selBenDisabled;
    }

    public String getSelRecaptcha() {
        return selRecaptcha;
    }

    public void setSelRecaptcha(String selRecaptcha) {
        this.selRecaptcha = selRecaptcha;
    }

    public String getCaptchaFail() {
        return captchaFail;
    }

    public void setCaptchaFail(String captchaFail) {
        this.captchaFail = captchaFail;
    }

    public String getSelSecurityImage() {
        return selSecurityImage;
    }

    public void setSelSecurityImage(String selSecurityImage) {
        this.selSecurityImage = selSecurityImage;
    }

    /**
     * The accessor names follow the field's spelling, so getDownloadVocherAvailability is the only
     * getter for the download_vocher_availability key.
     */
    public String getDownloadVocherAvailability() {
        return downloadVocherAvailability;
    }

    public void setDownloadVocherAvailability(String downloadVocherAvailability) {
        this.downloadVocherAvailability = downloadVocherAvailability;
    }

    public String getShareVocherAvailability() {
        return shareVocherAvailability;
    }

    public void setShareVocherAvailability(String shareVocherAvailability) {
        this.shareVocherAvailability = shareVocherAvailability;
    }

    public String getShareEmail() {
        return shareEmail;
    }

    public void setShareEmail(String shareEmail) {
        this.shareEmail = shareEmail;
    }

    /**
     * getUplaodCivilid returns the value of the uplaod_civilid key. Its spelling must match the
     * field for callers to compile.
     */
    public String getUplaodCivilid() {
        return uplaodCivilid;
    }

    public void setUplaodCivilid(String uplaodCivilid) {
        this.uplaodCivilid = uplaodCivilid;
    }

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public String getUploadSelfieVideo() {
        return uploadSelfieVideo;
    }

    public void setUploadSelfieVideo(String uploadSelfieVideo) {
        this.uploadSelfieVideo = uploadSelfieVideo;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getAllowedExtensions() {
        return allowedExtensions;
    }

    public void setAllowedExtensions(String allowedExtensions) {
        this.allowedExtensions = allowedExtensions;
    }

    /**
     * The value is returned as text. Any size limit it describes must be parsed by the caller, and
     * null must be handled when the key is absent.
     */
    public String getAllowedSize() {
        return allowedSize;
    }

    public void setAllowedSize(String allowedSize) {
        this.allowedSize = allowedSize;
    }

    public String getDeliveryTypeBoth() {
        return deliveryTypeBoth;
    }

    public void setDeliveryTypeBoth(String deliveryTypeBoth) {
        this.deliveryTypeBoth = deliveryTypeBoth;
    }

    public String getDeliveryTypeSms() {
        return deliveryTypeSms;
    }

    public void setDeliveryTypeSms(String deliveryTypeSms) {
        this.deliveryTypeSms = deliveryTypeSms;
    }

    public String getDeliveryTypeEmail() {
        return deliveryTypeEmail;
    }

    public void setDeliveryTypeEmail(String deliveryTypeEmail) {
        this.deliveryTypeEmail = deliveryTypeEmail;
    }

    public String getTransfers() {
        return transfers;
    }

    public void setTransfers(String transfers) {
        this.transfers = transfers;
    }

    /**
     * The result comes from the key lastlogin, all lowercase in the JSON. Only the Java field and
     * accessor use the capital L.
     */
    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getRepeatAvailability() {
        return repeatAvailability;
    }

    public void setRepeatAvailability(String repeatAvailability) {
        this.repeatAvailability = repeatAvailability;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    /**
     * The result comes from the createuserpass_header key, reached only through the annotation on
     * createUserPassHeader.
     */
    public String getCreateUserPassHeader() {
        return createUserPassHeader;
    }

    public void setCreateUserPassHeader(String createUserPassHeader) {
        this.createUserPassHeader = createUserPassHeader;
    }

    public String getSecurityVerification() {
        return securityVerification;
    }

    public void setSecurityVerification(String securityVerification) {
        this.securityVerification = securityVerification;
    }

    public String getShowLess() {
        return showLess;
    }

    public void setShowLess(String showLess) {
        this.showLess = showLess;
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public String getNa() {
        return na;
    }

    public void setNa(String na) {
        this.na = na;
    }

    public String getOr() {
        return or;
    }

    public void setOr(String or) {
        this.or = or;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getErrorConnection() {
        return errorConnection;
    }

    public void setErrorConnection(String errorConnection) {
        this.errorConnection = errorConnection;
    }

    public String getMakeCall() {
        return makeCall;
    }

    public void setMakeCall(String makeCall) {
        this.makeCall = makeCall;
    }

    public String getChangeLanguage() {
        return changeLanguage;
    }

    public void setChangeLanguage(String changeLanguage) {
        this.changeLanguage = changeLanguage;
    }

    public String getDelete() {
        return delete;
    }

    public void setDelete(String delete) {
        this.delete = delete;
    }

    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSignup() {
        return signup;
    }

    public void setSignup(String signup) {
        this.signup = signup;
    }

    public String getSignin() {
        return signin;
    }

    public void setSignin(String signin) {
        this.signin = signin;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    /**
     * This is the second accessor pair for _continue. It returns the same value as get_continue,
     * and setContinue below writes the field that get_continue reads.
     */
    public String getContinue() {
        return _continue;
    }

    /**
     * The setter writes the same field as set_continue, so whichever of the two runs last decides
     * the value.
     */
    public void setContinue(String _continue) {
        this._continue = _continue;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getEnterQuestion() {
        return enterQuestion;
    }

    public void setEnterQuestion(String enterQuestion) {
        this.enterQuestion = enterQuestion;
    }

    public String getShowMore() {
        return showMore;
    }

    public void setShowMore(String showMore) {
        this.showMore = showMore;
    }

    public String getResend() {
        return resend;
    }

    public void setResend(String resend) {
        this.resend = resend;
    }

    public String getLblCreateQuestion() {
        return lblCreateQuestion;
    }

    public void setLblCreateQuestion(String lblCreateQuestion) {
        this.lblCreateQuestion = lblCreateQuestion;
    }

    public String getSecureQuestionsHeader() {
        return secureQuestionsHeader;
    }

    public void setSecureQuestionsHeader(String secureQuestionsHeader) {
        this.secureQuestionsHeader = secureQuestionsHeader;
    }

    public String getSecureAccessImageHeader() {
        return secureAccessImageHeader;
    }

    public void setSecureAccessImageHeader(String secureAccessImageHeader) {
        this.secureAccessImageHeader = secureAccessImageHeader;
    }

    public String getTxtTermsCondsLabel1() {
        return txtTermsCondsLabel1;
    }

    public void setTxtTermsCondsLabel1(String txtTermsCondsLabel1) {
        this.txtTermsCondsLabel1 = txtTermsCondsLabel1;
    }

    public String getTxtTermsCondsLabel2() {
        return txtTermsCondsLabel2;
    }

    public void setTxtTermsCondsLabel2(String txtTermsCondsLabel2) {
        this.txtTermsCondsLabel2 = txtTermsCondsLabel2;
    }

    public String getCallUs() {
        return callUs;
    }

    public void setCallUs(String callUs) {
        this.callUs = callUs;
    }

    public String getBranchLocator() {
        return branchLocator;
    }

    public void setBranchLocator(String branchLocator) {
        this.branchLocator = branchLocator;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String getFrequentlyAskedQuestions() {
        return frequentlyAskedQuestions;
    }

    public void setFrequentlyAskedQuestions(String frequentlyAskedQuestions) {
        this.frequentlyAskedQuestions = frequentlyAskedQuestions;
    }

    public String getTermsConditions() {
        return termsConditions;
    }

    public void setTermsConditions(String termsConditions) {
        this.termsConditions = termsConditions;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getCodeExpiresIn() {
        return codeExpiresIn;
    }

    public void setCodeExpiresIn(String codeExpiresIn) {
        this.codeExpiresIn = codeExpiresIn;
    }

    public String getProfileDetails() {
        return profileDetails;
    }

    public void setProfileDetails(String profileDetails) {
        this.profileDetails = profileDetails;
    }

    public String getBankDetails() {
        return bankDetails;
    }

    public void setBankDetails(String bankDetails) {
        this.bankDetails = bankDetails;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public String getSelectYourQuestion() {
        return selectYourQuestion;
    }

    public void setSelectYourQuestion(String selectYourQuestion) {
        this.selectYourQuestion = selectYourQuestion;
    }

    public String getRemoveSecurityQuestion() {
        return removeSecurityQuestion;
    }

    public void setRemoveSecurityQuestion(String removeSecurityQuestion) {
        this.removeSecurityQuestion = removeSecurityQuestion;
    }

    public String getImNotRobot() {
        return imNotRobot;
    }

    public void setImNotRobot(String imNotRobot) {
        this.imNotRobot = imNotRobot;
    }

    /**
     * The getter keeps the field's underscore and returns null when the remitter_inactive key is
     * missing from the JSON.
     */
    public String getRemitter_inactive() {
        return remitter_inactive;
    }

    public void setRemitter_inactive(String remitter_inactive) {
        this.remitter_inactive = remitter_inactive;
    }

    /**
     * This is the last getter. It returns null until either Gson fills fields_nonedit from the
     * JSON or the setter below assigns a value.
     */
    public String getFieldsNonedit() {
        return fieldsNonedit;
    }

    /**
     * The setter replaces the value without checks. A value set here is written under the key
     * fields_nonedit when the object is serialized, and is omitted if it is null under default
     * Gson settings.
     */
    public void setFieldsNonedit(String fieldsNonedit) {
        this.fieldsNonedit = fieldsNonedit;
    }


}
