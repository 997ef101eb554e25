/*
 * Holds one tooltip string that Gson reads from the "tooltip" key; it is null when the key is
 * missing.
 */
package com.zenvero.canvas.models.registrationconfigsmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoFile {

    @SerializedName("tooltip")
    @Expose
    private String tooltip;

    public String getTooltip() {
        return tooltip;
    }

}
