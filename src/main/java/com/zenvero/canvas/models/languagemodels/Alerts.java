/*
 * Carries a flat set of string values that Gson reads from one JSON object, one field per key.
 * Every key but one follows the amNNN pattern; forgot_api_success_message is the exception. Each
 * getter returns exactly what was parsed or last set, so callers see null for a key the payload
 * lacks. The getters sit apart from the fields and not in key order, so find them by name.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Alerts {

    /**
     * SerializedName ties each field to its exact JSON key. Expose keeps the field in play when
     * Gson is built with excludeFieldsWithoutExposeAnnotation; without that builder option, Expose
     * has no effect.
     */
    @SerializedName("am101")
    @Expose
    private String am101;
    @SerializedName("am102")
    @Expose
    private String am102;
    @SerializedName("am103")
    @Expose
    private String am103;
    @SerializedName("am104")
    @Expose
    private String am104;
    @SerializedName("am105")
    @Expose
    private String am105;
    @SerializedName("am106")
    @Expose
    private String am106;
    @SerializedName("am107")
    @Expose
    private String am107;
    @SerializedName("am108")
    @Expose
    private String am108;
    @SerializedName("am109")
    @Expose
    private String am109;
    @SerializedName("am110")
    @Expose
    private String am110;
    @SerializedName("am111")
    @Expose
    private String am111;
    @SerializedName("am112")
    @Expose
    private String am112;
    /**
     * The numbered keys skip some values, such as am113 between am112 and am114. Gson silently
     * drops any JSON key with no matching field, so a payload carrying am113 parses without error
     * and that value is not kept.
     */
    @SerializedName("am114")
    @Expose
    private String am114;
    @SerializedName("am115")
    @Expose
    private String am115;
    @SerializedName("am116")
    @Expose
    private String am116;
    /**
     * This Java name breaks the amNNN pattern, but Gson matches on the annotation string alone, so
     * renaming the field keeps parsing intact while editing the string breaks the match.
     */
    @SerializedName("forgot_api_success_message")
    @Expose
    private String forgotApiSuccessMessage;
    @SerializedName("am118")
    @Expose
    private String am118;
    @SerializedName("am119")
    @Expose
    private String am119;
    @SerializedName("am120")
    @Expose
    private String am120;
    @SerializedName("am121")
    @Expose
    private String am121;
    @SerializedName("am122")
    @Expose
    private String am122;
    @SerializedName("am123")
    @Expose
    private String am123;
    @SerializedName("am124")
    @Expose
    private String am124;
    @SerializedName("am125")
    @Expose
    private String am125;
    @SerializedName("am127")
    @Expose
    private String am127;
    /**
     * Getters and setters are pure pass-throughs; setting a value changes only this instance, and
     * nothing is written back unless a caller serialises the object again.
     */
    public String getAm101() {
        return am101;
    }

    public void setAm101(String am101) {
        this.am101 = am101;
    }

    public String getAm102() {
        return am102;
    }

    public void setAm102(String am102) {
        this.am102 = am102;
    }

    public String getAm103() {
        return am103;
    }

    public void setAm103(String am103) {
        this.am103 = am103;
    }

    public String getAm104() {
        return am104;
    }

    public void setAm104(String am104) {
        this.am104 = am104;
    }

    public String getAm105() {
        return am105;
    }

    public void setAm105(String am105) {
        this.am105 = am105;
    }

    public String getAm106() {
        return am106;
    }

    public void setAm106(String am106) {
        this.am106 = am106;
    }

    public String getAm107() {
        return am107;
    }

    public void setAm107(String am107) {
        this.am107 = am107;
    }

    public String getAm108() {
        return am108;
    }

    public void setAm108(String am108) {
        this.am108 = am108;
    }

    public String getAm109() {
        return am109;
    }

    public void setAm109(String am109) {
        this.am109 = am109;
    }

    public String getAm110() {
        return am110;
    }

    public void setAm110(String am110) {
        this.am110 = am110;
    }

    public String getAm111() {
        return am111;
    }

    public void setAm111(String am111) {
        this.am111 = am111;
    }

    public String getAm112() {
        return am112;
    }

    public void setAm112(String am112) {
        this.am112 = am112;
    }

    public String getAm114() {
        return am114;
    }

    public void setAm114(String am114) {
        this.am114 = am114;
    }

    public String getAm115() {
        return am115;
    }

    public void setAm115(String am115) {
        this.am115 = am115;
    }

    public String getAm116() {
        return am116;
    }

    public void setAm116(String am116) {
        this.am116 = am116;
    }

    /**
     * am119 and am120 come before am118 here, but method order has no bearing on Gson, which reads
     * fields by reflection.
     */
    public String getAm119() {
        return am119;
    }

    public void setAm119(String am119) {
        this.am119 = am119;
    }

    public String getAm120() {
        return am120;
    }

    public void setAm120(String am120) {
        this.am120 = am120;
    }

    public String getAm118() {
        return am118;
    }

    public void setAm118(String am118) {
        this.am118 = am118;
    }

    public String getAm121() {
        return am121;
    }

    public void setAm121(String am121) {
        this.am121 = am121;
    }

    public String getAm122() {
        return am122;
    }

    public void setAm122(String am122) {
        this.am122 = am122;
    }

    public String getAm123() {
        return am123;
    }

    public void setAm123(String am123) {
        this.am123 = am123;
    }

    public String getAm124() {
        return am124;
    }

    public void setAm124(String am124) {
        this.am124 = am124;
    }

    public String getAm125() {
        return am125;
    }

    public void setAm125(String am125) {
        this.am125 = am125;
    }

    public String getAm127() {
        return am127;
    }

    public void setAm127(String am127) {
        this.am127 = am127;
    }


    /**
     * Serialising this object with a default Gson writes no key for a null field, so
     * round-tripping a payload that lacked this key reproduces its absence.
     */
    public String getForgotApiSuccessMessage() {
        return forgotApiSuccessMessage;
    }

    public void setForgotApiSuccessMessage(String forgotApiSuccessMessage) {
        this.forgotApiSuccessMessage = forgotApiSuccessMessage;
    }

}
