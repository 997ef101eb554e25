/*
 * Models one JSON object that pairs a language's id, code and title with nested sections, each
 * mapped by @SerializedName to its own class. Gson builds the whole tree in one pass: it creates
 * this object through the implicit constructor, then fills each field and recurses into nested
 * classes such as GuidedTour and FormValidations. A section missing from the payload stays null,
 * so callers should null-check a section returned by its getter before reaching into it.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguageContent {

    /**
     * Integer rather than int, so an absent language_id stays null; unboxing it, as in int id =
     * getLanguageId(), then throws NullPointerException.
     */
    @SerializedName("language_id")
    @Expose
    private Integer languageId;
    @SerializedName("language_code")
    @Expose
    private String languageCode;
    @SerializedName("lang_title")
    @Expose
    private String langTitle;

    /**
     * Each section's class decides which keys Gson keeps: a key with no field in that class, such
     * as anything under header_content, is dropped without error.
     */
    @SerializedName("guided_tour")
    @Expose
    private GuidedTour guidedTour;
    @SerializedName("common_new")
    @Expose
    private CommonNew commonNew;
    @SerializedName("menu_labels")
    @Expose
    private MenuLabels menuLabels;
    @SerializedName("common")
    @Expose
    private Common common;
    @SerializedName("project_info")
    @Expose
    private ProjectInfo projectInfo;
    @SerializedName("user_management")
    @Expose
    private UserManagement userManagement;
    @SerializedName("form_validations")
    @Expose
    private FormValidations formValidations;
    @SerializedName("alerts")
    @Expose
    private Alerts alerts;
    /**
     * Elements are typed Object, so Gson fills the list with generic forms: JSON objects become
     * maps, arrays become lists and numbers become Double, so a value 3 arrives as 3.0. The list
     * stays null when the key is missing.
     */
    @SerializedName("form_security_questions")
    @Expose
    private List<Object> formSecurityQuestions = null;
    @SerializedName("header_content")
    @Expose
    private HeaderContent headerContent;
    @SerializedName("footer_content")
    @Expose
    private FooterContent footerContent;
    @SerializedName("api_message_codes")
    @Expose
    private ApiMessageCodes apiMessageCodes;
    @SerializedName("lang_list")
    @Expose
    private LangList langList;

    @SerializedName("voucher")
    @Expose
    private Voucher voucher;

    /**
     * Getters return the stored nested object itself, so edits made through it change this
     * instance's content.
     */
    public GuidedTour getGuidedTour() {
        return guidedTour;
    }

    public void setGuidedTour(GuidedTour guidedTour) {
        this.guidedTour = guidedTour;
    }

    public CommonNew getCommonNew() {
        return commonNew;
    }

    public void setCommonNew(CommonNew commonNew) {
        this.commonNew = commonNew;
    }

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLangTitle() {
        return langTitle;
    }

    public void setLangTitle(String langTitle) {
        this.langTitle = langTitle;
    }

    public MenuLabels getMenuLabels() {
        return menuLabels;
    }

    public void setMenuLabels(MenuLabels menuLabels) {
        this.menuLabels = menuLabels;
    }

    public Common getCommon() {
        return common;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    public UserManagement getUserManagement() {
        return userManagement;
    }

    public void setUserManagement(UserManagement userManagement) {
        this.userManagement = userManagement;
    }

    public FormValidations getFormValidations() {
        return formValidations;
    }

    public void setFormValidations(FormValidations formValidations) {
        this.formValidations = formValidations;
    }

    public Alerts getAlerts() {
        return alerts;
    }

    public void setAlerts(Alerts alerts) {
        this.alerts = alerts;
    }

    public List<Object> getFormSecurityQuestions() {
        return formSecurityQuestions;
    }

    public void setFormSecurityQuestions(List<Object> formSecurityQuestions) {
        this.formSecurityQuestions = formSecurityQuestions;
    }

    public HeaderContent getHeaderContent() {
        return headerContent;
    }

    public void setHeaderContent(HeaderContent headerContent) {
        this.headerContent = headerContent;
    }

    public FooterContent getFooterContent() {
        return footerContent;
    }

    public void setFooterContent(FooterContent footerContent) {
        this.footerContent = footerContent;
    }

    public ApiMessageCodes getApiMessageCodes() {
        return apiMessageCodes;
    }

    public void setApiMessageCodes(ApiMessageCodes apiMessageCodes) {
        this.apiMessageCodes = apiMessageCodes;
    }

    public LangList getLangList() {
        return langList;
    }

    public void setLangList(LangList langList) {
        this.langList = langList;
    }

    /**
     * voucher is declared after lang_list, but Gson matches by key name, so field order has no
     * effect on parsing.
     */
    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }
}
