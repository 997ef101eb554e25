/*
 * Name-value pair mapped by Gson. Both values can be set, but only the name has a getter, so value
 * can be sent in JSON yet cannot be read back through this class.
 */
package com.zenvero.canvas.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "occupations" list: display name and value.
 */
public class OccupationModel {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("value")
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
