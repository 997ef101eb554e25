/*
 * Gson target pairing an English and an Arabic string for one entry; either is null when its key
 * is absent.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LangList {

    @SerializedName("english")
    @Expose
    private String english;
    @SerializedName("arabic")
    @Expose
    private String arabic;

    public String getEnglish() {
        return english;
    }

    public String getArabic() {
        return arabic;
    }
}
