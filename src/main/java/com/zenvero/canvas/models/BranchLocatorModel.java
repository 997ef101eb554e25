/*
 * Maps one branch entry between JSON and Java through Gson, with each field bound to the key in
 * its @SerializedName. Every field can be set, but only code, name, address, phone and the two
 * coordinates have getters. So id, fax and languageCode can be written and serialized but not read
 * back through this class.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "branches" list.
 */
public class BranchLocatorModel {

    /**
     * id is an Integer, so it stays null when the entry has no id key rather than defaulting to 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("branchCode")
    @Expose
    private String branchCode;
    @SerializedName("branchName")
    @Expose
    private String branchName;
    @SerializedName("branchAddress")
    @Expose
    private String branchAddress;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("fax")
    @Expose
    private String fax;
    /**
     * Coordinates are stored as the text received; a caller placing the branch on a map must parse
     * them to numbers and handle a null or non-numeric value itself.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("languageCode")
    @Expose
    private String languageCode;

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }
}
