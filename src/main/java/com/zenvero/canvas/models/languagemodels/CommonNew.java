/*
 * Holds a flat set of text values read from JSON, one String field per key, covering keys
 * lbl_common_1 through lbl_common_58 and lbl_common_62 through lbl_common_65. Gson fills each
 * field by reflection, matching the key written in its @SerializedName rather than the Java field
 * name, and callers read the values back through the getters. The setters let code overwrite a
 * value after parsing, or fill an instance by hand so that Gson can write it out as JSON again.
 * Each getter and setter touches only its own field, so no state is shared between members and
 * calls can come in any order.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson creates an instance through the implicit no-argument constructor, so every field starts as
 * null and stays null when its key is absent or given as JSON null. For input
 * {"lbl_common_3":"x"}, lblCommon3 becomes "x" and the other 61 of the 62 fields stay null, so
 * callers of any getter must allow for null. The fields are plain, non-volatile and
 * unsynchronized, so an instance filled on one thread and read on another depends on the caller's
 * own hand-off for visibility.
 */
public class CommonNew {

    @SerializedName("lbl_common_1")
    @Expose
    private String lblCommon1;
    @SerializedName("lbl_common_2")
    @Expose
    private String lblCommon2;
    @SerializedName("lbl_common_3")
    @Expose
    private String lblCommon3;
    @SerializedName("lbl_common_4")
    @Expose
    private String lblCommon4;
    @SerializedName("lbl_common_5")
    @Expose
    private String lblCommon5;
    @SerializedName("lbl_common_6")
    @Expose
    private String lblCommon6;
    @SerializedName("lbl_common_7")
    @Expose
    private String lblCommon7;
    @SerializedName("lbl_common_8")
    @Expose
    private String lblCommon8;
    @SerializedName("lbl_common_9")
    @Expose
    private String lblCommon9;
    @SerializedName("lbl_common_10")
    @Expose
    private String lblCommon10;
    @SerializedName("lbl_common_11")
    @Expose
    private String lblCommon11;
    @SerializedName("lbl_common_12")
    @Expose
    private String lblCommon12;
    @SerializedName("lbl_common_13")
    @Expose
    private String lblCommon13;
    @SerializedName("lbl_common_14")
    @Expose
    private String lblCommon14;
    @SerializedName("lbl_common_15")
    @Expose
    private String lblCommon15;
    @SerializedName("lbl_common_16")
    @Expose
    private String lblCommon16;
    @SerializedName("lbl_common_17")
    @Expose
    private String lblCommon17;
    @SerializedName("lbl_common_18")
    @Expose
    private String lblCommon18;
    @SerializedName("lbl_common_19")
    @Expose
    private String lblCommon19;
    @SerializedName("lbl_common_20")
    @Expose
    private String lblCommon20;
    @SerializedName("lbl_common_21")
    @Expose
    private String lblCommon21;
    @SerializedName("lbl_common_22")
    @Expose
    private String lblCommon22;
    @SerializedName("lbl_common_23")
    @Expose
    private String lblCommon23;
    @SerializedName("lbl_common_24")
    @Expose
    private String lblCommon24;
    @SerializedName("lbl_common_25")
    @Expose
    private String lblCommon25;
    @SerializedName("lbl_common_26")
    @Expose
    private String lblCommon26;
    @SerializedName("lbl_common_27")
    @Expose
    private String lblCommon27;
    @SerializedName("lbl_common_28")
    @Expose
    private String lblCommon28;
    @SerializedName("lbl_common_29")
    @Expose
    private String lblCommon29;
    @SerializedName("lbl_common_30")
    @Expose
    private String lblCommon30;
    @SerializedName("lbl_common_31")
    @Expose
    private String lblCommon31;
    @SerializedName("lbl_common_32")
    @Expose
    private String lblCommon32;
    @SerializedName("lbl_common_33")
    @Expose
    private String lblCommon33;
    @SerializedName("lbl_common_34")
    @Expose
    private String lblCommon34;
    @SerializedName("lbl_common_35")
    @Expose
    private String lblCommon35;
    @SerializedName("lbl_common_36")
    @Expose
    private String lblCommon36;
    @SerializedName("lbl_common_37")
    @Expose
    private String lblCommon37;
    @SerializedName("lbl_common_38")
    @Expose
    private String lblCommon38;
    @SerializedName("lbl_common_39")
    @Expose
    private String lblCommon39;
    @SerializedName("lbl_common_40")
    @Expose
    private String lblCommon40;
    @SerializedName("lbl_common_41")
    @Expose
    private String lblCommon41;
    @SerializedName("lbl_common_42")
    @Expose
    private String lblCommon42;
    @SerializedName("lbl_common_43")
    @Expose
    private String lblCommon43;
    @SerializedName("lbl_common_44")
    @Expose
    private String lblCommon44;
    @SerializedName("lbl_common_45")
    @Expose
    private String lblCommon45;
    @SerializedName("lbl_common_46")
    @Expose
    private String lblCommon46;
    @SerializedName("lbl_common_47")
    @Expose
    private String lblCommon47;
    @SerializedName("lbl_common_48")
    @Expose
    private String lblCommon48;
    @SerializedName("lbl_common_49")
    @Expose
    private String lblCommon49;
    @SerializedName("lbl_common_50")
    @Expose
    private String lblCommon50;
    @SerializedName("lbl_common_51")
    @Expose
    private String lblCommon51;
    @SerializedName("lbl_common_52")
    @Expose
    private String lblCommon52;
    @SerializedName("lbl_common_53")
    @Expose
    private String lblCommon53;
    @SerializedName("lbl_common_54")
    @Expose
    private String lblCommon54;
    @SerializedName("lbl_common_55")
    @Expose
    private String lblCommon55;
    @SerializedName("lbl_common_56")
    @Expose
    private String lblCommon56;
    @SerializedName("lbl_common_57")
    @Expose
    private String lblCommon57;
    @SerializedName("lbl_common_58")
    @Expose
    private String lblCommon58;
    @SerializedName("lbl_common_62")
    @Expose
    private String lblCommon62;
    @SerializedName("lbl_common_63")
    @Expose
    private String lblCommon63;
    @SerializedName("lbl_common_64")
    @Expose
    private String lblCommon64;
    @SerializedName("lbl_common_65")
    @Expose
    private String lblCommon65;

    /**
     * The accessors are grouped as 62 to 65, then 45 to 58, then 1 to 44. That order carries no
     * meaning, since each pair reads or writes only its own field, so new pairs can sit anywhere
     * in the class.
     */
    public String getLblCommon62() {
        // Returns the field exactly as Gson stored it, with no trimming and no default, so a
        // missing key or a JSON null comes back as null.
        return lblCommon62;
    }

    /**
     * Replaces the stored value outright; passing null clears it. A later Gson toJson call then
     * leaves the lbl_common_62 key out entirely, unless the Gson was built with serializeNulls().
     */
    public void setLblCommon62(String lblCommon62) {
        this.lblCommon62 = lblCommon62;
    }

    public String getLblCommon63() {
        return lblCommon63;
    }

    public void setLblCommon63(String lblCommon63) {
        this.lblCommon63 = lblCommon63;
    }

    public String getLblCommon64() {
        return lblCommon64;
    }

    public void setLblCommon64(String lblCommon64) {
        this.lblCommon64 = lblCommon64;
    }

    public String getLblCommon65() {
        return lblCommon65;
    }

    public void setLblCommon65(String lblCommon65) {
        this.lblCommon65 = lblCommon65;
    }

    /**
     * The accessors for lbl_common_45 to lbl_common_58 follow the same pattern as the ones above.
     * Each getter returns its field directly and each setter overwrites it, with no validation and
     * no notification to other objects.
     */
    public String getLblCommon45() {
        return lblCommon45;
    }

    public void setLblCommon45(String lblCommon45) {
        this.lblCommon45 = lblCommon45;
    }

    public String getLblCommon46() {
        return lblCommon46;
    }

    public void setLblCommon46(String lblCommon46) {
        this.lblCommon46 = lblCommon46;
    }

    public String getLblCommon47() {
        return lblCommon47;
    }

    public void setLblCommon47(String lblCommon47) {
        this.lblCommon47 = lblCommon47;
    }

    public String getLblCommon48() {
        return lblCommon48;
    }

    public void setLblCommon48(String lblCommon48) {
        this.lblCommon48 = lblCommon48;
    }

    public String getLblCommon49() {
        return lblCommon49;
    }

    public void setLblCommon49(String lblCommon49) {
        this.lblCommon49 = lblCommon49;
    }

    public String getLblCommon50() {
        return lblCommon50;
    }

    public void setLblCommon50(String lblCommon50) {
        this.lblCommon50 = lblCommon50;
    }

    public String getLblCommon51() {
        return lblCommon51;
    }

    public void setLblCommon51(String lblCommon51) {
        this.lblCommon51 = lblCommon51;
    }

    public String getLblCommon52() {
        return lblCommon52;
    }

    public void setLblCommon52(String lblCommon52) {
        this.lblCommon52 = lblCommon52;
    }

    public String getLblCommon53() {
        return lblCommon53;
    }

    public void setLblCommon53(String lblCommon53) {
        this.lblCommon53 = lblCommon53;
    }

    public String getLblCommon54() {
        return lblCommon54;
    }

    public void setLblCommon54(String lblCommon54) {
        this.lblCommon54 = lblCommon54;
    }

    public String getLblCommon55() {
        return lblCommon55;
    }

    public void setLblCommon55(String lblCommon55) {
        this.lblCommon55 = lblCommon55;
    }

    public String getLblCommon56() {
        return lblCommon56;
    }

    public void setLblCommon56(String lblCommon56) {
        this.lblCommon56 = lblCommon56;
    }

    public String getLblCommon57() {
        return lblCommon57;
    }

    public void setLblCommon57(String lblCommon57) {
        this.lblCommon57 = lblCommon57;
    }

    public String getLblCommon58() {
        return lblCommon58;
    }

    public void setLblCommon58(String lblCommon58) {
        this.lblCommon58 = lblCommon58;
    }

    /**
     * The lbl_common_1 to lbl_common_44 pairs work the same way. Every value is a String
     * reference, and String is immutable, so handing a value out or storing one needs no defensive
     * copy.
     */
    public String getLblCommon1() {
        return lblCommon1;
    }

    public void setLblCommon1(String lblCommon1) {
        this.lblCommon1 = lblCommon1;
    }

    public String getLblCommon2() {
        return lblCommon2;
    }

    public void setLblCommon2(String lblCommon2) {
        this.lblCommon2 = lblCommon2;
    }

    public String getLblCommon3() {
        return lblCommon3;
    }

    public void setLblCommon3(String lblCommon3) {
        this.lblCommon3 = lblCommon3;
    }

    public String getLblCommon4() {
        return lblCommon4;
    }

    public void setLblCommon4(String lblCommon4) {
        this.lblCommon4 = lblCommon4;
    }

    public String getLblCommon5() {
        return lblCommon5;
    }

    public void setLblCommon5(String lblCommon5) {
        this.lblCommon5 = lblCommon5;
    }

    public String getLblCommon6() {
        return lblCommon6;
    }

    public void setLblCommon6(String lblCommon6) {
        this.lblCommon6 = lblCommon6;
    }

    public String getLblCommon7() {
        return lblCommon7;
    }

    public void setLblCommon7(String lblCommon7) {
        this.lblCommon7 = lblCommon7;
    }

    public String getLblCommon8() {
        return lblCommon8;
    }

    public void setLblCommon8(String lblCommon8) {
        this.lblCommon8 = lblCommon8;
    }

    public String getLblCommon9() {
        return lblCommon9;
    }

    public void setLblCommon9(String lblCommon9) {
        this.lblCommon9 = lblCommon9;
    }

    /**
     * The key uses the bare number with no zero padding, so the JSON must say lbl_common_10; a key
     * written as lbl_common_010 would match nothing here.
     */
    public String getLblCommon10() {
        return lblCommon10;
    }

    public void setLblCommon10(String lblCommon10) {
        this.lblCommon10 = lblCommon10;
    }

    public String getLblCommon11() {
        return lblCommon11;
    }

    public void setLblCommon11(String lblCommon11) {
        this.lblCommon11 = lblCommon11;
    }

    public String getLblCommon12() {
        return lblCommon12;
    }

    public void setLblCommon12(String lblCommon12) {
        this.lblCommon12 = lblCommon12;
    }

    public String getLblCommon13() {
        return lblCommon13;
    }

    public void setLblCommon13(String lblCommon13) {
        this.lblCommon13 = lblCommon13;
    }

    public String getLblCommon14() {
        return lblCommon14;
    }

    public void setLblCommon14(String lblCommon14) {
        this.lblCommon14 = lblCommon14;
    }

    public String getLblCommon15() {
        return lblCommon15;
    }

    public void setLblCommon15(String lblCommon15) {
        this.lblCommon15 = lblCommon15;
    }

    public String getLblCommon16() {
        return lblCommon16;
    }

    public void setLblCommon16(String lblCommon16) {
        this.lblCommon16 = lblCommon16;
    }

    public String getLblCommon17() {
        return lblCommon17;
    }

    public void setLblCommon17(String lblCommon17) {
        this.lblCommon17 = lblCommon17;
    }

    public String getLblCommon18() {
        return lblCommon18;
    }

    public void setLblCommon18(String lblCommon18) {
        this.lblCommon18 = lblCommon18;
    }

    public String getLblCommon19() {
        return lblCommon19;
    }

    public void setLblCommon19(String lblCommon19) {
        this.lblCommon19 = lblCommon19;
    }

    public String getLblCommon20() {
        return lblCommon20;
    }

    public void setLblCommon20(String lblCommon20) {
        this.lblCommon20 = lblCommon20;
    }

    public String getLblCommon21() {
        return lblCommon21;
    }

    public void setLblCommon21(String lblCommon21) {
        this.lblCommon21 = lblCommon21;
    }

    public String getLblCommon22() {
        return lblCommon22;
    }

    public void setLblCommon22(String lblCommon22) {
        this.lblCommon22 = lblCommon22;
    }

    public String getLblCommon23() {
        return lblCommon23;
    }

    public void setLblCommon23(String lblCommon23) {
        this.lblCommon23 = lblCommon23;
    }

    public String getLblCommon24() {
        return lblCommon24;
    }

    public void setLblCommon24(String lblCommon24) {
        this.lblCommon24 = lblCommon24;
    }

    public String getLblCommon25() {
        return lblCommon25;
    }

    public void setLblCommon25(String lblCommon25) {
        this.lblCommon25 = lblCommon25;
    }

    public String getLblCommon26() {
        return lblCommon26;
    }

    public void setLblCommon26(String lblCommon26) {
        this.lblCommon26 = lblCommon26;
    }

    public String getLblCommon27() {
        return lblCommon27;
    }

    public void setLblCommon27(String lblCommon27) {
        this.lblCommon27 = lblCommon27;
    }

    public String getLblCommon28() {
        return lblCommon28;
    }

    public void setLblCommon28(String lblCommon28) {
        this.lblCommon28 = lblCommon28;
    }

    public String getLblCommon29() {
        return lblCommon29;
    }

    public void setLblCommon29(String lblCommon29) {
        this.lblCommon29 = lblCommon29;
    }

    public String getLblCommon30() {
        return lblCommon30;
    }

    public void setLblCommon30(String lblCommon30) {
        this.lblCommon30 = lblCommon30;
    }

    public String getLblCommon31() {
        return lblCommon31;
    }

    public void setLblCommon31(String lblCommon31) {
        this.lblCommon31 = lblCommon31;
    }

    public String getLblCommon32() {
        return lblCommon32;
    }

    public void setLblCommon32(String lblCommon32) {
        this.lblCommon32 = lblCommon32;
    }

    public String getLblCommon33() {
        return lblCommon33;
    }

    public void setLblCommon33(String lblCommon33) {
        this.lblCommon33 = lblCommon33;
    }

    public String getLblCommon34() {
        return lblCommon34;
    }

    public void setLblCommon34(String lblCommon34) {
        this.lblCommon34 = lblCommon34;
    }

    public String getLblCommon35() {
        return lblCommon35;
    }

    public void setLblCommon35(String lblCommon35) {
        this.lblCommon35 = lblCommon35;
    }

    public String getLblCommon36() {
        return lblCommon36;
    }

    public void setLblCommon36(String lblCommon36) {
        this.lblCommon36 = lblCommon36;
    }

    public String getLblCommon37() {
        return lblCommon37;
    }

    public void setLblCommon37(String lblCommon37) {
        this.lblCommon37 = lblCommon37;
    }

    public String getLblCommon38() {
        return lblCommon38;
    }

    public void setLblCommon38(String lblCommon38) {
        this.lblCommon38 = lblCommon38;
    }

    public String getLblCommon39() {
        return lblCommon39;
    }

    public void setLblCommon39(String lblCommon39) {
        this.lblCommon39 = lblCommon39;
    }

    public String getLblCommon40() {
        return lblCommon40;
    }

    public void setLblCommon40(String lblCommon40) {
        this.lblCommon40 = lblCommon40;
    }

    public String getLblCommon41() {
        return lblCommon41;
    }

    public void setLblCommon41(String lblCommon41) {
        this.lblCommon41 = lblCommon41;
    }

    public String getLblCommon42() {
        return lblCommon42;
    }

    public void setLblCommon42(String lblCommon42) {
        this.lblCommon42 = lblCommon42;
    }

    public String getLblCommon43() {
        return lblCommon43;
    }

    public void setLblCommon43(String lblCommon43) {
        this.lblCommon43 = lblCommon43;
    }

    public String getLblCommon44() {
        return lblCommon44;
    }

    public void setLblCommon44(String lblCommon44) {
        this.lblCommon44 = lblCommon44;
    }
}
