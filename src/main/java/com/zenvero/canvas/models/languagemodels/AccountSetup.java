/*
 * Read-only holder for one header and five numbered label strings that Gson fills from a language
 * payload.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountSetup {

    @SerializedName("lbl_header")
    @Expose
    private String lblHeader;
    /**
     * Keys label1 to label5 map one to one to the getters below; a key absent from the payload
     * leaves its getter returning null.
     */
    @SerializedName("label1")
    @Expose
    private String label1;
    @SerializedName("label2")
    @Expose
    private String label2;
    @SerializedName("label3")
    @Expose
    private String label3;
    @SerializedName("label4")
    @Expose
    private String label4;
    @SerializedName("label5")
    @Expose
    private String label5;

    public String getLblHeader() {
        return lblHeader;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getLabel3() {
        return label3;
    }

    public String getLabel4() {
        return label4;
    }

    public String getLabel5() {
        return label5;
    }
}
