/*
 * Gson binds the keys imageString, date, eventName and eventDescription to these fields, and the
 * setters let code build or change an entry by hand. The fields hold the strings as sent, and a
 * missing key leaves null.
 */
package com.zenvero.canvas.models.transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the dashboard's latest-news list.
 */
public class LatestNewsModel {

    @SerializedName("imageString")
    @Expose
    private String imageString;
    /**
     * Plain text as the server sends it; nothing here parses or checks the date format.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("eventName")
    @Expose
    private String eventName;
    @SerializedName("eventDescription")
    @Expose
    private String eventDescription;

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }
}
