/*
 * Gson maps the three fields to and from JSON, and toJSon writes the same three keys into an
 * org.json JSONObject. answer can be set but has no getter, so it only leaves the object through
 * toJSon or Gson serialization.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A security question asked at login, with the answer given to it.
 */
public class SecurityQuestionsList implements Serializable {

    @SerializedName("securityQuestionId")
    @Expose
    private Integer securityQuestionId;
    @SerializedName("securityQuestion")
    @Expose
    private String securityQuestion;
    @SerializedName("answer")
    @Expose
    private String answer;

    public Integer getSecurityQuestionId() {
        return securityQuestionId;
    }

    public void setSecurityQuestionId(Integer securityQuestionId) {
        this.securityQuestionId = securityQuestionId;
    }

    public String getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public JSONObject toJSon() {
        JSONObject object = new JSONObject();
        try {
            object.put("securityQuestionId", securityQuestionId);
            object.put("answer", answer);
            object.put("securityQuestion", securityQuestion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
