/*
 * Pairs a contact's name with a phone string, both settable and readable; the phone is kept
 * exactly as given, with no formatting or validation here.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A name and phone number read from the device contacts.
 */
public class ContactListModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
