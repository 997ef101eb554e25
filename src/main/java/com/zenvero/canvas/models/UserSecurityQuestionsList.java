/*
 * Holds a question text and its answer, both readable and settable, which Gson maps to the
 * securityQuestion and answer keys. Unlike SecurityQuestionsList it carries no question id, and it
 * is Serializable so it can pass through Java serialization.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A security question chosen by the user, with its answer.
 */
public class UserSecurityQuestionsList implements Serializable {

    @SerializedName("securityQuestion")
    @Expose
    private String securityQuestion;
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
