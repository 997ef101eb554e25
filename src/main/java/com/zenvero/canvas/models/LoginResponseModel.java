/*
 * Gson fills this reply, and implementing Serializable lets the whole object, including its
 * question list, pass through Java serialization. The list's element type is also Serializable,
 * which that serialization needs. No serialVersionUID is declared, so the default one is computed
 * from the class shape and changes when fields change.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of "login" and "biometriclogin"; passed on to the verification screen as an Intent extra.
 */
public class LoginResponseModel implements Serializable {

    /**
     * status is a Boolean, so it is null when the key is absent, and unboxing it in an if test
     * would then throw.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("messageCode")
    @Expose
    private String messageCode;
    @SerializedName("registrationId")
    @Expose
    private String registrationId;
    @SerializedName("securityImage")
    @Expose
    private String securityImage;
    @SerializedName("securityQuestionsList")
    @Expose
    private List<SecurityQuestionsList> securityQuestionsList;

    public Boolean getStatus() {
        return status;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getSecurityImage() {
        return securityImage;
    }

    public List<SecurityQuestionsList> getSecurityQuestionsList() {
        return securityQuestionsList;
    }
}
