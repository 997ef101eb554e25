/*
 * Gson fills all thirteen fields from a verification reply, each under the key in its
 * @SerializedName. The class offers only getters, so the parsed values cannot be changed
 * afterwards. Any key the server leaves out gives null from its getter.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of "verifylogin" and "biometricverifylogin": session token and the logged-in user's data.
 */
public class LoginVerificationResponseModel {

    @SerializedName("statusMessage")
    @Expose
    private String statusMessage;
    @SerializedName("messageCode")
    @Expose
    private String messageCode;
    /**
     * token is returned as received; nothing here stores, expires or refreshes it, so a caller
     * that needs it for later requests must keep it itself.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("registrationId")
    @Expose
    private String registrationId;
    /**
     * remitterStatus is the only numeric field and is an Integer, so comparing it with == against
     * an int unboxes it and throws when the key was absent.
     */
    @SerializedName("remitterStatus")
    @Expose
    private Integer remitterStatus;
    @SerializedName("remitterStatusMessage")
    @Expose
    private String remitterStatusMessage;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    /**
     * lastLogin is text in the server's format and is not parsed here.
     */
    @SerializedName("lastLogin")
    @Expose
    private String lastLogin;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    @SerializedName("imageName")
    @Expose
    private String imageName;
    @SerializedName("randomColour")
    @Expose
    private String randomColour;

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public String getToken() {
        return token;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public Integer getRemitterStatus() {
        return remitterStatus;
    }

    public String getRemitterStatusMessage() {
        return remitterStatusMessage;
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getImageName() {
        return imageName;
    }

    public String getRandomColour() {
        return randomColour;
    }
}
