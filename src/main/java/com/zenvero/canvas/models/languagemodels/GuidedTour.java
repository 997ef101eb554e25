/*
 * Carries twenty-eight strings read from the JSON keys guided_tour_1 to guided_tour_28, with one
 * field and one getter/setter pair per key. Gson fills the fields by reflection through the
 * implicit no-argument constructor, so parsing never runs the setters. A key absent from the
 * payload leaves its field null, and any key beyond guided_tour_28 is ignored because no field
 * maps it. The numbered fields are separate members, not an array, so code that steps through them
 * must call each getter by name.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Field number n always pairs with key guided_tour_n and with getter and setter number n:
 * guidedTour12 comes from guided_tour_12 and is read by getGuidedTour12.
 */
public class GuidedTour {

    /**
     * Key suffixes start at 1, not 0, matching the Java field suffixes.
     */
    @SerializedName("guided_tour_1")
    @Expose
    private String guidedTour1;
    @SerializedName("guided_tour_2")
    @Expose
    private String guidedTour2;
    @SerializedName("guided_tour_3")
    @Expose
    private String guidedTour3;
    @SerializedName("guided_tour_4")
    @Expose
    private String guidedTour4;
    @SerializedName("guided_tour_5")
    @Expose
    private String guidedTour5;
    @SerializedName("guided_tour_6")
    @Expose
    private String guidedTour6;
    @SerializedName("guided_tour_7")
    @Expose
    private String guidedTour7;
    @SerializedName("guided_tour_8")
    @Expose
    private String guidedTour8;
    @SerializedName("guided_tour_9")
    @Expose
    private String guidedTour9;
    @SerializedName("guided_tour_10")
    @Expose
    private String guidedTour10;
    @SerializedName("guided_tour_11")
    @Expose
    private String guidedTour11;
    @SerializedName("guided_tour_12")
    @Expose
    private String guidedTour12;
    @SerializedName("guided_tour_13")
    @Expose
    private String guidedTour13;
    /**
     * Gson matches by key name, not by position, so a payload that lists guided_tour_14 before
     * guided_tour_2 still fills the same two fields.
     */
    @SerializedName("guided_tour_14")
    @Expose
    private String guidedTour14;
    @SerializedName("guided_tour_15")
    @Expose
    private String guidedTour15;
    @SerializedName("guided_tour_16")
    @Expose
    private String guidedTour16;
    @SerializedName("guided_tour_17")
    @Expose
    private String guidedTour17;
    @SerializedName("guided_tour_18")
    @Expose
    private String guidedTour18;
    @SerializedName("guided_tour_19")
    @Expose
    private String guidedTour19;
    @SerializedName("guided_tour_20")
    @Expose
    private String guidedTour20;
    @SerializedName("guided_tour_21")
    @Expose
    private String guidedTour21;
    @SerializedName("guided_tour_22")
    @Expose
    private String guidedTour22;
    @SerializedName("guided_tour_23")
    @Expose
    private String guidedTour23;
    @SerializedName("guided_tour_24")
    @Expose
    private String guidedTour24;
    @SerializedName("guided_tour_25")
    @Expose
    private String guidedTour25;
    @SerializedName("guided_tour_26")
    @Expose
    private String guidedTour26;
    @SerializedName("guided_tour_27")
    @Expose
    private String guidedTour27;
    @SerializedName("guided_tour_28")
    @Expose
    private String guidedTour28;

    /**
     * Returns null for a step whose key was missing, so a loop over steps 1 to 28 must check each
     * value before using it.
     */
    public String getGuidedTour1() {
        return guidedTour1;
    }

    /**
     * Changing one step leaves the others untouched, because the fields share no state and have no
     * order between them.
     */
    public void setGuidedTour1(String guidedTour1) {
        this.guidedTour1 = guidedTour1;
    }

    public String getGuidedTour2() {
        return guidedTour2;
    }

    public void setGuidedTour2(String guidedTour2) {
        this.guidedTour2 = guidedTour2;
    }

    public String getGuidedTour3() {
        return guidedTour3;
    }

    public void setGuidedTour3(String guidedTour3) {
        this.guidedTour3 = guidedTour3;
    }

    public String getGuidedTour4() {
        return guidedTour4;
    }

    public void setGuidedTour4(String guidedTour4) {
        this.guidedTour4 = guidedTour4;
    }

    public String getGuidedTour5() {
        return guidedTour5;
    }

    public void setGuidedTour5(String guidedTour5) {
        this.guidedTour5 = guidedTour5;
    }

    public String getGuidedTour6() {
        return guidedTour6;
    }

    public void setGuidedTour6(String guidedTour6) {
        this.guidedTour6 = guidedTour6;
    }

    public String getGuidedTour7() {
        return guidedTour7;
    }

    public void setGuidedTour7(String guidedTour7) {
        this.guidedTour7 = guidedTour7;
    }

    public String getGuidedTour8() {
        return guidedTour8;
    }

    public void setGuidedTour8(String guidedTour8) {
        this.guidedTour8 = guidedTour8;
    }

    public String getGuidedTour9() {
        return guidedTour9;
    }

    public void setGuidedTour9(String guidedTour9) {
        this.guidedTour9 = guidedTour9;
    }

    /**
     * Two-digit steps need no padding: guided_tour_10 reaches guidedTour10 through its exact
     * annotation, so no sorting of keys is involved.
     */
    public String getGuidedTour10() {
        return guidedTour10;
    }

    public void setGuidedTour10(String guidedTour10) {
        this.guidedTour10 = guidedTour10;
    }

    public String getGuidedTour11() {
        return guidedTour11;
    }

    public void setGuidedTour11(String guidedTour11) {
        this.guidedTour11 = guidedTour11;
    }

    public String getGuidedTour12() {
        return guidedTour12;
    }

    public void setGuidedTour12(String guidedTour12) {
        this.guidedTour12 = guidedTour12;
    }

    public String getGuidedTour13() {
        return guidedTour13;
    }

    public void setGuidedTour13(String guidedTour13) {
        this.guidedTour13 = guidedTour13;
    }

    public String getGuidedTour14() {
        return guidedTour14;
    }

    public void setGuidedTour14(String guidedTour14) {
        this.guidedTour14 = guidedTour14;
    }

    public String getGuidedTour15() {
        return guidedTour15;
    }

    public void setGuidedTour15(String guidedTour15) {
        this.guidedTour15 = guidedTour15;
    }

    public String getGuidedTour16() {
        return guidedTour16;
    }

    public void setGuidedTour16(String guidedTour16) {
        this.guidedTour16 = guidedTour16;
    }

    public String getGuidedTour17() {
        return guidedTour17;
    }

    public void setGuidedTour17(String guidedTour17) {
        this.guidedTour17 = guidedTour17;
    }

    public String getGuidedTour18() {
        return guidedTour18;
    }

    public void setGuidedTour18(String guidedTour18) {
        this.guidedTour18 = guidedTour18;
    }

    public String getGuidedTour19() {
        return guidedTour19;
    }

    public void setGuidedTour19(String guidedTour19) {
        this.guidedTour19 = guidedTour19;
    }

    public String getGuidedTour20() {
        return guidedTour20;
    }

    public void setGuidedTour20(String guidedTour20) {
        this.guidedTour20 = guidedTour20;
    }

    public String getGuidedTour21() {
        return guidedTour21;
    }

    public void setGuidedTour21(String guidedTour21) {
        this.guidedTour21 = guidedTour21;
    }

    public String getGuidedTour22() {
        return guidedTour22;
    }

    public void setGuidedTour22(String guidedTour22) {
        this.guidedTour22 = guidedTour22;
    }

    public String getGuidedTour23() {
        return guidedTour23;
    }

    public void setGuidedTour23(String guidedTour23) {
        this.guidedTour23 = guidedTour23;
    }

    public String getGuidedTour24() {
        return guidedTour24;
    }

    public void setGuidedTour24(String guidedTour24) {
        this.guidedTour24 = guidedTour24;
    }

    public String getGuidedTour25() {
        return guidedTour25;
    }

    public void setGuidedTour25(String guidedTour25) {
        this.guidedTour25 = guidedTour25;
    }

    public String getGuidedTour26() {
        return guidedTour26;
    }

    public void setGuidedTour26(String guidedTour26) {
        this.guidedTour26 = guidedTour26;
    }

    public String getGuidedTour27() {
        return guidedTour27;
    }

    public void setGuidedTour27(String guidedTour27) {
        this.guidedTour27 = guidedTour27;
    }

    public String getGuidedTour28() {
        return guidedTour28;
    }

    /**
     * With default Gson settings, serializing after setting a step to null omits that key from the
     * output instead of writing null.
     */
    public void setGuidedTour28(String guidedTour28) {
        this.guidedTour28 = guidedTour28;
    }

}
