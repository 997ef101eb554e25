package com.zenvero.canvas.databases.dto;

/**
 * One row of the Biometric table: id, reg_id, biometric_enabled ("true" or "false").
 */
public class BiometricDTO {

    private String id;
    private String regID;
    private String biometricEnabled;

    public void setId(String id) {
        this.id = id;
    }

    public String getRegID() {
        return regID;
    }

    public void setRegID(String regID) {
        this.regID = regID;
    }

    public String getBiometricEnabled() {
        return biometricEnabled;
    }

    public void setBiometricEnabled(String biometricEnabled) {
        this.biometricEnabled = biometricEnabled;
    }
}
