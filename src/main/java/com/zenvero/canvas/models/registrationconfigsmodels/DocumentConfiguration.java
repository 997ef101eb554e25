/*
 * Gson-bound entry for one document kind, filled from each element of the documentConfiguration
 * array in Example; Gson writes the fields directly by reflection, so the setters serve only code
 * that builds or edits an entry by hand.
 */
package com.zenvero.canvas.models.registrationconfigsmodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentConfiguration {

    @SerializedName("allowed_extensions")
    @Expose
    private String allowedExtensions;
    @SerializedName("duration_sec")
    @Expose
    private String durationSec;
    /**
     * Kept as text like the other values, so a limit such as "5" must be parsed before it is
     * compared with a file size, and it is null when the key is missing.
     */
    @SerializedName("size_mb")
    @Expose
    private String sizeMb;
    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAllowedExtensions() {
        return allowedExtensions;
    }

    public void setAllowedExtensions(String allowedExtensions) {
        this.allowedExtensions = allowedExtensions;
    }

    public String getSizeMb() {
        return sizeMb;
    }

    public void setSizeMb(String sizeMb) {
        this.sizeMb = sizeMb;
    }

    public String getDurationSec() {
        return durationSec;
    }

    public void setDurationSec(String durationSec) {
        this.durationSec = durationSec;
    }

}
