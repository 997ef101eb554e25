/*
 * Carries three limits for security questions as Gson-mapped strings, each bound to its JSON key
 * by @SerializedName.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the other Gson models here, this class does not implement Serializable.
 */
public class SecurityQuestionsModel {

    /**
     * Kept as a String, so any numeric use needs parsing by the caller, which must allow for null
     * when the key is absent and for text that is not a number.
     */
    @Expose
    @SerializedName("signup_questions_answered_limit")
    private String signupQuestionsAnsweredLimit;
    @Expose
    @SerializedName("login_questions_worng_trails")
    private String loginQuestionsWorngTrails;
    @Expose
    @SerializedName("login_questions_display_limit")
    private String loginQuestionsDisplayLimit;

    /**
     * @return The signupQuestionsAnsweredLimit
     */
    public String getSignupQuestionsAnsweredLimit() {
        return signupQuestionsAnsweredLimit;
    }

    /**
     * @param signupQuestionsAnsweredLimit The signup_questions_answered_limit
     */
    public void setSignupQuestionsAnsweredLimit(String signupQuestionsAnsweredLimit) {
        this.signupQuestionsAnsweredLimit = signupQuestionsAnsweredLimit;
    }

    /**
     * @return The loginQuestionsWorngTrails
     */
    public String getLoginQuestionsWorngTrails() {
        return loginQuestionsWorngTrails;
    }

    /**
     * @param loginQuestionsWorngTrails The login_questions_worng_trails
     */
    public void setLoginQuestionsWorngTrails(String loginQuestionsWorngTrails) {
        this.loginQuestionsWorngTrails = loginQuestionsWorngTrails;
    }

    /**
     * @return The loginQuestionsDisplayLimit
     */
    public String getLoginQuestionsDisplayLimit() {
        return loginQuestionsDisplayLimit;
    }

    /**
     * @param loginQuestionsDisplayLimit The login_questions_display_limit
     */
    public void setLoginQuestionsDisplayLimit(String loginQuestionsDisplayLimit) {
        this.loginQuestionsDisplayLimit = loginQuestionsDisplayLimit;
    }
}
