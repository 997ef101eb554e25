/*
 * Maps one JSON object of named strings onto fields, one per key, which Gson fills by reflection
 * through the implicit constructor. Every field is a String and independent of the others, so a
 * key missing from the payload leaves only its own field null. The getters and setters come in a
 * different order from the fields, which has no effect because Gson matches by the annotated key
 * alone.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginScreen {

    @SerializedName("lbl_header")
    @Expose
    private String lblHeader;
    /**
     * label1 and label2 are plain numbered keys, separate from the securityimglbl_1 to
     * securityimglbl_3 series below.
     */
    @SerializedName("label1")
    @Expose
    private String label1;

    @SerializedName("label2")
    @Expose
    private String label2;
    @SerializedName("verify_and_proceed")
    @Expose
    private String verifyAndProceed;
    /**
     * securityimglbl and securityimglbl_1 are distinct keys: the unsuffixed key maps to
     * securityimglbl, and the suffixed keys map to securityimglbl1 through securityimglbl3.
     */
    @SerializedName("securityimglbl")
    @Expose
    private String securityimglbl;
    @SerializedName("try_another_question")
    @Expose
    private String tryAnotherQuestion;
    @SerializedName("login_with_faceid")
    @Expose
    private String loginWithFaceid;
    @SerializedName("login_privacy")
    @Expose
    private String loginPrivacy;
    @SerializedName("login_branches")
    @Expose
    private String loginBranches;
    @SerializedName("login_chat")
    @Expose
    private String loginChat;
    /**
     * The JSON key has two underscores while the field name has none; the annotation must keep
     * login__fingerprint exactly, or the field stays null.
     */
    @SerializedName("login__fingerprint")
    @Expose
    private String loginFingerprint;
    @SerializedName("securityimglbl_1")
    @Expose
    private String securityimglbl1;
    @SerializedName("securityimglbl_2")
    @Expose
    private String securityimglbl2;
    @SerializedName("securityimglbl_3")
    @Expose
    private String securityimglbl3;
    /**
     * username and password are strings read under those keys like every other field; nothing in
     * this class treats them differently.
     */
    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    public String getSecurityimglbl1() {
        return securityimglbl1;
    }

    public void setSecurityimglbl1(String securityimglbl1) {
        this.securityimglbl1 = securityimglbl1;
    }

    public String getSecurityimglbl2() {
        return securityimglbl2;
    }

    public void setSecurityimglbl2(String securityimglbl2) {
        this.securityimglbl2 = securityimglbl2;
    }

    public String getSecurityimglbl3() {
        return securityimglbl3;
    }

    public void setSecurityimglbl3(String securityimglbl3) {
        this.securityimglbl3 = securityimglbl3;
    }

    public String getLoginFingerprint() {
        return loginFingerprint;
    }

    public void setLoginFingerprint(String loginFingerprint) {
        this.loginFingerprint = loginFingerprint;
    }

    public String getLoginChat() {
        return loginChat;
    }

    public void setLoginChat(String loginChat) {
        this.loginChat = loginChat;
    }

    public String getLoginBranches() {
        return loginBranches;
    }

    public void setLoginBranches(String loginBranches) {
        this.loginBranches = loginBranches;
    }

    public String getLoginPrivacy() {
        return loginPrivacy;
    }

    public void setLoginPrivacy(String loginPrivacy) {
        this.loginPrivacy = loginPrivacy;
    }

    public String getLoginWithFaceid() {
        return loginWithFaceid;
    }

    public void setLoginWithFaceid(String loginWithFaceid) {
        this.loginWithFaceid = loginWithFaceid;
    }

    public String getTryAnotherQuestion() {
        return tryAnotherQuestion;
    }

    public void setTryAnotherQuestion(String tryAnotherQuestion) {
        this.tryAnotherQuestion = tryAnotherQuestion;
    }

    public String getLblHeader() {
        return lblHeader;
    }

    public void setLblHeader(String lblHeader) {
        this.lblHeader = lblHeader;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getSecurityimglbl() {
        return securityimglbl;
    }

    public void setSecurityimglbl(String securityimglbl) {
        this.securityimglbl = securityimglbl;
    }

    public String getVerifyAndProceed() {
        return verifyAndProceed;
    }

    /**
     * Setters only replace the stored string; Gson bypasses them when parsing, so a check added
     * here would not run for parsed values.
     */
    public void setVerifyAndProceed(String verifyAndProceed) {
        this.verifyAndProceed = verifyAndProceed;
    }
}
