/*
 * Holds one String per coded key of a JSON object, filled from and written back to JSON by Gson
 * through reflection. Each field's @SerializedName string is the exact, case-sensitive JSON key,
 * so a payload such as {"R100":"x"} lands in r100, and keys that match no annotation are skipped.
 * Every field has a plain getter and setter that only return or replace it; the public fields can
 * also be read and written directly, while the private ones are reachable from outside only
 * through those methods. There is no other state, and a freshly created instance has every field
 * null until Gson or a setter assigns it.
 */
package com.zenvero.canvas.models.languagemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson uses to create the object before it
 * sets fields, so instances made by new or by fromJson both start empty. No field is static,
 * transient or final, so Gson's reflective adapter binds all of them in both directions; marking
 * one transient or static would silently drop its key from parsing and output.
 */
public class ApiMessageCodes {

    @Expose
    @SerializedName("R100")
    public String r100;
    @Expose
    @SerializedName("R101")
    public String r101;
    @Expose
    @SerializedName("R102")
    public String r102;
    @Expose
    @SerializedName("R103")
    public String r103;
    @Expose
    @SerializedName("R104")
    public String r104;
    @Expose
    @SerializedName("R105")
    public String r105;
    @Expose
    @SerializedName("R106")
    public String r106;
    @Expose
    @SerializedName("R107")
    public String r107;
    @Expose
    @SerializedName("R108")
    public String r108;
    @Expose
    @SerializedName("R109")
    public String r109;
    @Expose
    @SerializedName("R110")
    public String r110;
    @Expose
    @SerializedName("R111")
    public String r111;
    @Expose
    @SerializedName("R112")
    public String r112;
    @Expose
    @SerializedName("R113")
    public String r113;
    @Expose
    @SerializedName("R114")
    public String r114;
    @Expose
    @SerializedName("R115")
    public String r115;
    @Expose
    @SerializedName("R116")
    public String r116;
    @Expose
    @SerializedName("R117")
    public String r117;
    @Expose
    @SerializedName("R118")
    public String r118;
    @Expose
    @SerializedName("R119")
    public String r119;
    @Expose
    @SerializedName("R120")
    public String r120;
    @Expose
    @SerializedName("R121")
    public String r121;
    @Expose
    @SerializedName("R122")
    public String r122;
    @Expose
    @SerializedName("R123")
    public String r123;
    @Expose
    @SerializedName("R124")
    public String r124;
    @Expose
    @SerializedName("R125")
    public String r125;
    @Expose
    @SerializedName("R126")
    public String r126;
    @Expose
    @SerializedName("R127")
    public String r127;
    @Expose
    @SerializedName("R128")
    public String r128;
    @Expose
    @SerializedName("R129")
    public String r129;
    @Expose
    @SerializedName("R130")
    public String r130;
    @Expose
    @SerializedName("R131")
    public String r131;
    @Expose
    @SerializedName("R132")
    public String r132;
    @Expose
    @SerializedName("R133")
    public String r133;
    @Expose
    @SerializedName("R134")
    public String r134;
    @Expose
    @SerializedName("R135")
    public String r135;
    @Expose
    @SerializedName("R136")
    public String r136;
    /**
     * The declared R keys run without a break from R100 to R137 and resume at R140. R138 and R139
     * have no field, so those keys in a payload are passed over by Gson without error and never
     * reach this object.
     */
    @Expose
    @SerializedName("R137")
    public String r137;
    @Expose
    @SerializedName("R140")
    public String r140;
    @Expose
    @SerializedName("R141")
    public String r141;
    @Expose
    @SerializedName("R142")
    public String r142;
    @Expose
    @SerializedName("R143")
    public String r143;
    @Expose
    @SerializedName("R144")
    public String r144;
    @Expose
    @SerializedName("R145")
    public String r145;
    @Expose
    @SerializedName("R146")
    public String r146;
    @Expose
    @SerializedName("R147")
    public String r147;
    @Expose
    @SerializedName("R148")
    public String r148;
    @Expose
    @SerializedName("R149")
    public String r149;
    @Expose
    @SerializedName("R150")
    public String r150;
    @Expose
    @SerializedName("R151")
    public String r151;
    @Expose
    @SerializedName("R152")
    public String r152;
    @Expose
    @SerializedName("R153")
    public String r153;
    @Expose
    @SerializedName("R154")
    public String r154;
    @Expose
    @SerializedName("R155")
    public String r155;
    @Expose
    @SerializedName("R156")
    public String r156;
    @Expose
    @SerializedName("R157")
    public String r157;
    @Expose
    @SerializedName("R158")
    public String r158;
    @Expose
    @SerializedName("R159")
    public String r159;
    @Expose
    @SerializedName("R160")
    public String r160;
    @Expose
    @SerializedName("R161")
    public String r161;
    @Expose
    @SerializedName("R162")
    public String r162;
    @Expose
    @SerializedName("R163")
    public String r163;
    @Expose
    @SerializedName("R164")
    public String r164;
    @Expose
    @SerializedName("R165")
    public String r165;
    @Expose
    @SerializedName("R166")
    public String r166;
    @Expose
    @SerializedName("R167")
    public String r167;
    @Expose
    @SerializedName("R168")
    public String r168;
    @Expose
    @SerializedName("R169")
    public String r169;
    @Expose
    @SerializedName("R170")
    public String r170;
    @Expose
    @SerializedName("R171")
    public String r171;
    @Expose
    @SerializedName("R172")
    public String r172;
    @Expose
    @SerializedName("R173")
    public String r173;
    @Expose
    @SerializedName("R174")
    public String r174;
    @Expose
    @SerializedName("R175")
    public String r175;
    @Expose
    @SerializedName("R176")
    public String r176;
    @Expose
    @SerializedName("R177")
    public String r177;
    @Expose
    @SerializedName("R178")
    public String r178;
    @Expose
    @SerializedName("R179")
    public String r179;
    @Expose
    @SerializedName("R180")
    public String r180;
    @Expose
    @SerializedName("R181")
    public String r181;
    @Expose
    @SerializedName("R182")
    public String r182;
    @Expose
    @SerializedName("R183")
    public String r183;
    /**
     * There is no field for R185 between this one and R186. Like every undeclared key, it is
     * dropped during parsing. Keeping it would need a field carrying the exact key string, plus
     * its getter and setter.
     */
    @Expose
    @SerializedName("R184")
    public String r184;
    @Expose
    @SerializedName("R186")
    public String r186;
    @Expose
    @SerializedName("R187")
    public String r187;
    @Expose
    @SerializedName("R188")
    public String r188;
    @Expose
    @SerializedName("R189")
    public String r189;
    @Expose
    @SerializedName("R190")
    public String r190;
    @Expose
    @SerializedName("R191")
    public String r191;
    @Expose
    @SerializedName("R192")
    public String r192;
    @Expose
    @SerializedName("R193")
    public String r193;
    @Expose
    @SerializedName("R194")
    public String r194;
    @Expose
    @SerializedName("R195")
    public String r195;
    @Expose
    @SerializedName("R196")
    public String r196;
    @Expose
    @SerializedName("R197")
    public String r197;
    @Expose
    @SerializedName("R198")
    public String r198;
    @Expose
    @SerializedName("R199")
    public String r199;
    @Expose
    @SerializedName("R200")
    public String r200;
    @Expose
    @SerializedName("R201")
    public String r201;
    @Expose
    @SerializedName("R202")
    public String r202;
    @Expose
    @SerializedName("R203")
    public String r203;
    @Expose
    @SerializedName("R204")
    public String r204;
    @Expose
    @SerializedName("R205")
    public String r205;
    @Expose
    @SerializedName("R206")
    public String r206;
    @Expose
    @SerializedName("R207")
    public String r207;
    /**
     * R209 and R210 are not declared, so the run jumps from R208 to R211 and any payload values
     * under those two keys are lost on parsing.
     */
    @Expose
    @SerializedName("R208")
    public String r208;
    @Expose
    @SerializedName("R211")
    public String r211;
    @Expose
    @SerializedName("R212")
    public String r212;
    @Expose
    @SerializedName("R213")
    public String r213;
    @Expose
    @SerializedName("R214")
    public String r214;
    @Expose
    @SerializedName("R215")
    public String r215;
    @Expose
    @SerializedName("R216")
    public String r216;
    @Expose
    @SerializedName("R217")
    public String r217;
    @Expose
    @SerializedName("R218")
    public String r218;
    @Expose
    @SerializedName("R219")
    public String r219;
    @Expose
    @SerializedName("R220")
    public String r220;
    @Expose
    @SerializedName("R221")
    public String r221;
    @Expose
    @SerializedName("R222")
    public String r222;
    @Expose
    @SerializedName("R223")
    public String r223;
    @Expose
    @SerializedName("R224")
    public String r224;
    @Expose
    @SerializedName("R225")
    public String r225;
    @Expose
    @SerializedName("R226")
    public String r226;
    @Expose
    @SerializedName("R227")
    public String r227;
    @Expose
    @SerializedName("R228")
    public String r228;
    @Expose
    @SerializedName("R229")
    public String r229;
    @Expose
    @SerializedName("R230")
    public String r230;
    @Expose
    @SerializedName("R231")
    public String r231;
    @Expose
    @SerializedName("R232")
    public String r232;
    @Expose
    @SerializedName("R233")
    public String r233;
    @Expose
    @SerializedName("R234")
    public String r234;
    @Expose
    @SerializedName("R235")
    public String r235;
    @Expose
    @SerializedName("R236")
    public String r236;
    @Expose
    @SerializedName("R237")
    public String r237;
    @Expose
    @SerializedName("R238")
    public String r238;
    @Expose
    @SerializedName("R239")
    public String r239;
    @Expose
    @SerializedName("R240")
    public String r240;
    @Expose
    @SerializedName("R241")
    public String r241;
    @Expose
    @SerializedName("R242")
    public String r242;
    @Expose
    @SerializedName("R243")
    public String r243;
    @Expose
    @SerializedName("R244")
    public String r244;
    @Expose
    @SerializedName("R245")
    public String r245;
    @Expose
    @SerializedName("R246")
    public String r246;
    @Expose
    @SerializedName("R247")
    public String r247;
    @Expose
    @SerializedName("R248")
    public String r248;
    @Expose
    @SerializedName("R249")
    public String r249;
    @Expose
    @SerializedName("R250")
    public String r250;
    @Expose
    @SerializedName("R251")
    public String r251;
    @Expose
    @SerializedName("R252")
    public String r252;
    @Expose
    @SerializedName("R253")
    public String r253;
    @Expose
    @SerializedName("R254")
    public String r254;
    @Expose
    @SerializedName("R255")
    public String r255;
    @Expose
    @SerializedName("R256")
    public String r256;
    @Expose
    @SerializedName("R257")
    public String r257;
    @Expose
    @SerializedName("R258")
    public String r258;
    @Expose
    @SerializedName("R259")
    public String r259;
    @Expose
    @SerializedName("R260")
    public String r260;
    @Expose
    @SerializedName("R261")
    public String r261;
    @Expose
    @SerializedName("R262")
    public String r262;
    @Expose
    @SerializedName("R263")
    public String r263;
    @Expose
    @SerializedName("R264")
    public String r264;
    @Expose
    @SerializedName("R265")
    public String r265;
    @Expose
    @SerializedName("R266")
    public String r266;
    @Expose
    @SerializedName("R267")
    public String r267;
    @Expose
    @SerializedName("R268")
    public String r268;
    @Expose
    @SerializedName("R269")
    public String r269;
    @Expose
    @SerializedName("R270")
    public String r270;
    /**
     * R272 has no field; the run goes straight from R271 to R273.
     */
    @Expose
    @SerializedName("R271")
    public String r271;
    @Expose
    @SerializedName("R273")
    public String r273;
    @Expose
    @SerializedName("R274")
    public String r274;
    @Expose
    @SerializedName("R275")
    public String r275;
    @Expose
    @SerializedName("R276")
    public String r276;
    @Expose
    @SerializedName("R277")
    public String r277;
    @Expose
    @SerializedName("R278")
    public String r278;
    @Expose
    @SerializedName("R279")
    public String r279;
    @Expose
    @SerializedName("R280")
    public String r280;
    @Expose
    @SerializedName("R281")
    public String r281;
    @Expose
    @SerializedName("R282")
    public String r282;
    /**
     * R284 has no field; the next declared key is R285.
     */
    @Expose
    @SerializedName("R283")
    public String r283;
    @Expose
    @SerializedName("R285")
    public String r285;
    @Expose
    @SerializedName("R286")
    public String r286;
    @Expose
    @SerializedName("R287")
    public String r287;
    @Expose
    @SerializedName("R288")
    public String r288;
    @Expose
    @SerializedName("R289")
    public String r289;
    @Expose
    @SerializedName("R290")
    public String r290;
    @Expose
    @SerializedName("R291")
    public String r291;
    @Expose
    @SerializedName("R292")
    public String r292;
    @Expose
    @SerializedName("R293")
    public String r293;
    @Expose
    @SerializedName("R294")
    public String r294;
    @Expose
    @SerializedName("R295")
    public String r295;
    @Expose
    @SerializedName("R296")
    public String r296;
    @Expose
    @SerializedName("R297")
    public String r297;
    @Expose
    @SerializedName("R298")
    public String r298;
    @Expose
    @SerializedName("R299")
    public String r299;
    @Expose
    @SerializedName("R300")
    public String r300;
    @Expose
    @SerializedName("R301")
    public String r301;
    /**
     * The sequential R block ends here. Apart from R489 and the R986 to R999 run below, no R key
     * above R302 is mapped, so a payload carrying, say, "R303" parses without error, but that
     * value is discarded.
     */
    @Expose
    @SerializedName("R302")
    public String r302;
    /**
     * R489 stands alone between R302 and R986. Its getter and setter come first among all the
     * accessors rather than with the other R methods, which matters only when looking for them.
     */
    @Expose
    @SerializedName("R489")
    public String r489;
    /**
     * R986 to R999 are fourteen consecutive keys. Their accessors sit in two places: R990 to R999
     * in ascending order after getR302, and R989 down to R986 after getR999.
     */
    @Expose
    @SerializedName("R986")
    public String r986;
    @Expose
    @SerializedName("R987")
    public String r987;
    @Expose
    @SerializedName("R988")
    public String r988;
    @Expose
    @SerializedName("R989")
    public String r989;
    @Expose
    @SerializedName("R990")
    public String r990;
    @Expose
    @SerializedName("R991")
    public String r991;
    @Expose
    @SerializedName("R992")
    public String r992;
    @Expose
    @SerializedName("R993")
    public String r993;
    @Expose
    @SerializedName("R994")
    public String r994;
    @Expose
    @SerializedName("R995")
    public String r995;
    @Expose
    @SerializedName("R996")
    public String r996;
    @Expose
    @SerializedName("R997")
    public String r997;
    @Expose
    @SerializedName("R998")
    public String r998;
    /**
     * R999 is the last R key. toJson writes only the fields that hold a non-null value, so with a
     * default Gson an object where only r999 is set serializes to a single "R999" entry.
     */
    @Expose
    @SerializedName("R999")
    public String r999;
    @SerializedName("E110026")
    @Expose
    public String e110026;
    @SerializedName("E110027")
    @Expose
    public String e110027;
    @SerializedName("E110028")
    @Expose
    public String e110028;
    /**
     * Public like the R fields, with its getter and setter placed after setI220022. Its handling
     * differs from the others only in the key string.
     */
    @SerializedName("I220015")
    @Expose
    public String i220015;

    /**
     * Returns the stored reference unchanged, or null when the payload had no "R489" key. Because
     * String is immutable, handing out the reference cannot let a caller alter this object.
     */
    public String getR489() {
        return r489;
    }

    /**
     * Replaces the value with whatever is passed, null included, and checks no format. If the
     * value is null, a later toJson with a default Gson omits the "R489" key entirely, because
     * null fields are written only when serializeNulls is enabled.
     */
    public void setR489(String r489) {
        this.r489 = r489;
    }

    /**
     * The field is public, so this getter and direct field access read the same slot. A write made
     * through either path is seen by the other.
     */
    public String getE110026() {
        return e110026;
    }

    /**
     * Overwrites any value Gson parsed into e110026; the earlier value is not kept anywhere else
     * in this object.
     */
    public void setE110026(String e110026) {
        this.e110026 = e110026;
    }

    public String getE110027() {
        return e110027;
    }

    public void setE110027(String e110027) {
        this.e110027 = e110027;
    }

    public String getE110028() {
        return e110028;
    }

    public void setE110028(String e110028) {
        this.e110028 = e110028;
    }

    /**
     * Unlike the fields above, this one is private, so outside code can reach it only through
     * getI220020 and setI220020. Gson still fills it during parsing, because its reflective
     * adapter makes private fields accessible and sets them directly rather than calling setters.
     */
    @SerializedName("I220020")
    @Expose
    private String I220020;

    /**
     * Returns null until Gson finds "I220020" in a payload or setI220020 is called. With the field
     * private, this method is the only read path from outside the class.
     */
    public String getI220020() {
        return I220020;
    }

    /**
     * The parameter name differs from the field, so the plain assignment already reaches the
     * field. If the parameter were renamed to I220020, the this qualifier is what would keep the
     * assignment from only setting the parameter.
     */
    public void setI220020(String iI220020) {
        this.I220020 = iI220020;
    }

    @SerializedName("I220021")
    @Expose
    private String I220021;

    public String getI220021() {
        return I220021;
    }

    public void setI220021(String iI220021) {
        this.I220021 = iI220021;
    }

    /**
     * Private and keyed "E110029", the highest E key declared. The Java field name starts with a
     * capital letter, but only the annotation string matters for JSON, so renaming the field would
     * not change the key.
     */
    @SerializedName("E110029")
    @Expose
    private String E110029;

    public String getE110029() {
        return E110029;
    }

    public void setE110029(String eE110029) {
        this.E110029 = eE110029;
    }

    /**
     * Ends the private run I220020 to I220022. I220016 to I220019 and I220025 to I220027 appear
     * further down as public fields. I220023 and I220024 have no field, so those keys are dropped
     * on parsing.
     */
    @SerializedName("I220022")
    @Expose
    private String I220022;

    public String getI220022() {
        return I220022;
    }

    public void setI220022(String iI220022) {
        this.I220022 = iI220022;
    }

    /**
     * Reads the public i220015 declared near the top; direct field access gives the same value.
     */
    public String getI220015() {
        return i220015;
    }

    public void setI220015(String i220015) {
        this.i220015 = i220015;
    }

    /**
     * Accessor pairs from here to setR302 follow field declaration order, and each does nothing
     * beyond reading or writing one field. Gson does not call getters or setters: its reflective
     * adapter works on the fields, so logic added to these methods would not run during fromJson
     * or toJson.
     */
    public String getR100() {
        return r100;
    }

    /**
     * A setter call after parsing overwrites the parsed value. Each fromJson call creates a fresh
     * instance, so a value set here never carries over into a later parse.
     */
    public void setR100(String r100) {
        this.r100 = r100;
    }

    public String getR101() {
        return r101;
    }

    public void setR101(String r101) {
        this.r101 = r101;
    }

    public String getR102() {
        return r102;
    }

    public void setR102(String r102) {
        this.r102 = r102;
    }

    public String getR103() {
        return r103;
    }

    public void setR103(String r103) {
        this.r103 = r103;
    }

    public String getR104() {
        return r104;
    }

    public void setR104(String r104) {
        this.r104 = r104;
    }

    public String getR105() {
        return r105;
    }

    public void setR105(String r105) {
        this.r105 = r105;
    }

    public String getR106() {
        return r106;
    }

    public void setR106(String r106) {
        this.r106 = r106;
    }

    public String getR107() {
        return r107;
    }

    public void setR107(String r107) {
        this.r107 = r107;
    }

    public String getR108() {
        return r108;
    }

    public void setR108(String r108) {
        this.r108 = r108;
    }

    public String getR109() {
        return r109;
    }

    public void setR109(String r109) {
        this.r109 = r109;
    }

    public String getR110() {
        return r110;
    }

    public void setR110(String r110) {
        this.r110 = r110;
    }

    public String getR111() {
        return r111;
    }

    public void setR111(String r111) {
        this.r111 = r111;
    }

    public String getR112() {
        return r112;
    }

    public void setR112(String r112) {
        this.r112 = r112;
    }

    public String getR113() {
        return r113;
    }

    public void setR113(String r113) {
        this.r113 = r113;
    }

    public String getR114() {
        return r114;
    }

    public void setR114(String r114) {
        this.r114 = r114;
    }

    public String getR115() {
        return r115;
    }

    public void setR115(String r115) {
        this.r115 = r115;
    }

    public String getR116() {
        return r116;
    }

    public void setR116(String r116) {
        this.r116 = r116;
    }

    public String getR117() {
        return r117;
    }

    public void setR117(String r117) {
        this.r117 = r117;
    }

    public String getR118() {
        return r118;
    }

    public void setR118(String r118) {
        this.r118 = r118;
    }

    public String getR119() {
        return r119;
    }

    public void setR119(String r119) {
        this.r119 = r119;
    }

    public String getR120() {
        return r120;
    }

    public void setR120(String r120) {
        this.r120 = r120;
    }

    public String getR121() {
        return r121;
    }

    public void setR121(String r121) {
        this.r121 = r121;
    }

    public String getR122() {
        return r122;
    }

    public void setR122(String r122) {
        this.r122 = r122;
    }

    public String getR123() {
        return r123;
    }

    public void setR123(String r123) {
        this.r123 = r123;
    }

    public String getR124() {
        return r124;
    }

    public void setR124(String r124) {
        this.r124 = r124;
    }

    public String getR125() {
        return r125;
    }

    public void setR125(String r125) {
        this.r125 = r125;
    }

    public String getR126() {
        return r126;
    }

    public void setR126(String r126) {
        this.r126 = r126;
    }

    public String getR127() {
        return r127;
    }

    public void setR127(String r127) {
        this.r127 = r127;
    }

    public String getR128() {
        return r128;
    }

    public void setR128(String r128) {
        this.r128 = r128;
    }

    public String getR129() {
        return r129;
    }

    public void setR129(String r129) {
        this.r129 = r129;
    }

    public String getR130() {
        return r130;
    }

    public void setR130(String r130) {
        this.r130 = r130;
    }

    public String getR131() {
        return r131;
    }

    public void setR131(String r131) {
        this.r131 = r131;
    }

    public String getR132() {
        return r132;
    }

    public void setR132(String r132) {
        this.r132 = r132;
    }

    public String getR133() {
        return r133;
    }

    public void setR133(String r133) {
        this.r133 = r133;
    }

    public String getR134() {
        return r134;
    }

    public void setR134(String r134) {
        this.r134 = r134;
    }

    public String getR135() {
        return r135;
    }

    public void setR135(String r135) {
        this.r135 = r135;
    }

    public String getR136() {
        return r136;
    }

    public void setR136(String r136) {
        this.r136 = r136;
    }

    public String getR137() {
        return r137;
    }

    public void setR137(String r137) {
        this.r137 = r137;
    }

    /**
     * There is no getR138 or getR139, matching the two missing fields; the R accessors continue
     * from R140.
     */
    public String getR140() {
        return r140;
    }

    public void setR140(String r140) {
        this.r140 = r140;
    }

    public String getR141() {
        return r141;
    }

    public void setR141(String r141) {
        this.r141 = r141;
    }

    public String getR142() {
        return r142;
    }

    public void setR142(String r142) {
        this.r142 = r142;
    }

    public String getR143() {
        return r143;
    }

    public void setR143(String r143) {
        this.r143 = r143;
    }

    public String getR144() {
        return r144;
    }

    public void setR144(String r144) {
        this.r144 = r144;
    }

    public String getR145() {
        return r145;
    }

    public void setR145(String r145) {
        this.r145 = r145;
    }

    public String getR146() {
        return r146;
    }

    public void setR146(String r146) {
        this.r146 = r146;
    }

    public String getR147() {
        return r147;
    }

    public void setR147(String r147) {
        this.r147 = r147;
    }

    public String getR148() {
        return r148;
    }

    public void setR148(String r148) {
        this.r148 = r148;
    }

    public String getR149() {
        return r149;
    }

    public void setR149(String r149) {
        this.r149 = r149;
    }

    public String getR150() {
        return r150;
    }

    public void setR150(String r150) {
        this.r150 = r150;
    }

    public String getR151() {
        return r151;
    }

    public void setR151(String r151) {
        this.r151 = r151;
    }

    public String getR152() {
        return r152;
    }

    public void setR152(String r152) {
        this.r152 = r152;
    }

    public String getR153() {
        return r153;
    }

    public void setR153(String r153) {
        this.r153 = r153;
    }

    public String getR154() {
        return r154;
    }

    public void setR154(String r154) {
        this.r154 = r154;
    }

    public String getR155() {
        return r155;
    }

    public void setR155(String r155) {
        this.r155 = r155;
    }

    public String getR156() {
        return r156;
    }

    public void setR156(String r156) {
        this.r156 = r156;
    }

    public String getR157() {
        return r157;
    }

    public void setR157(String r157) {
        this.r157 = r157;
    }

    public String getR158() {
        return r158;
    }

    public void setR158(String r158) {
        this.r158 = r158;
    }

    public String getR159() {
        return r159;
    }

    public void setR159(String r159) {
        this.r159 = r159;
    }

    public String getR160() {
        return r160;
    }

    public void setR160(String r160) {
        this.r160 = r160;
    }

    public String getR161() {
        return r161;
    }

    public void setR161(String r161) {
        this.r161 = r161;
    }

    public String getR162() {
        return r162;
    }

    public void setR162(String r162) {
        this.r162 = r162;
    }

    public String getR163() {
        return r163;
    }

    public void setR163(String r163) {
        this.r163 = r163;
    }

    public String getR164() {
        return r164;
    }

    public void setR164(String r164) {
        this.r164 = r164;
    }

    public String getR165() {
        return r165;
    }

    public void setR165(String r165) {
        this.r165 = r165;
    }

    public String getR166() {
        return r166;
    }

    public void setR166(String r166) {
        this.r166 = r166;
    }

    public String getR167() {
        return r167;
    }

    public void setR167(String r167) {
        this.r167 = r167;
    }

    public String getR168() {
        return r168;
    }

    public void setR168(String r168) {
        this.r168 = r168;
    }

    public String getR169() {
        return r169;
    }

    public void setR169(String r169) {
        this.r169 = r169;
    }

    public String getR170() {
        return r170;
    }

    public void setR170(String r170) {
        this.r170 = r170;
    }

    public String getR171() {
        return r171;
    }

    public void setR171(String r171) {
        this.r171 = r171;
    }

    public String getR172() {
        return r172;
    }

    public void setR172(String r172) {
        this.r172 = r172;
    }

    public String getR173() {
        return r173;
    }

    public void setR173(String r173) {
        this.r173 = r173;
    }

    public String getR174() {
        return r174;
    }

    public void setR174(String r174) {
        this.r174 = r174;
    }

    public String getR175() {
        return r175;
    }

    public void setR175(String r175) {
        this.r175 = r175;
    }

    public String getR176() {
        return r176;
    }

    public void setR176(String r176) {
        this.r176 = r176;
    }

    public String getR177() {
        return r177;
    }

    public void setR177(String r177) {
        this.r177 = r177;
    }

    public String getR178() {
        return r178;
    }

    public void setR178(String r178) {
        this.r178 = r178;
    }

    public String getR179() {
        return r179;
    }

    public void setR179(String r179) {
        this.r179 = r179;
    }

    public String getR180() {
        return r180;
    }

    public void setR180(String r180) {
        this.r180 = r180;
    }

    public String getR181() {
        return r181;
    }

    public void setR181(String r181) {
        this.r181 = r181;
    }

    public String getR182() {
        return r182;
    }

    public void setR182(String r182) {
        this.r182 = r182;
    }

    public String getR183() {
        return r183;
    }

    public void setR183(String r183) {
        this.r183 = r183;
    }

    public String getR184() {
        return r184;
    }

    public void setR184(String r184) {
        this.r184 = r184;
    }

    public String getR186() {
        return r186;
    }

    public void setR186(String r186) {
        this.r186 = r186;
    }

    public String getR187() {
        return r187;
    }

    public void setR187(String r187) {
        this.r187 = r187;
    }

    public String getR188() {
        return r188;
    }

    public void setR188(String r188) {
        this.r188 = r188;
    }

    public String getR189() {
        return r189;
    }

    public void setR189(String r189) {
        this.r189 = r189;
    }

    public String getR190() {
        return r190;
    }

    public void setR190(String r190) {
        this.r190 = r190;
    }

    public String getR191() {
        return r191;
    }

    public void setR191(String r191) {
        this.r191 = r191;
    }

    public String getR192() {
        return r192;
    }

    public void setR192(String r192) {
        this.r192 = r192;
    }

    public String getR193() {
        return r193;
    }

    public void setR193(String r193) {
        this.r193 = r193;
    }

    public String getR194() {
        return r194;
    }

    public void setR194(String r194) {
        this.r194 = r194;
    }

    public String getR195() {
        return r195;
    }

    public void setR195(String r195) {
        this.r195 = r195;
    }

    public String getR196() {
        return r196;
    }

    public void setR196(String r196) {
        this.r196 = r196;
    }

    public String getR197() {
        return r197;
    }

    public void setR197(String r197) {
        this.r197 = r197;
    }

    public String getR198() {
        return r198;
    }

    public void setR198(String r198) {
        this.r198 = r198;
    }

    public String getR199() {
        return r199;
    }

    public void setR199(String r199) {
        this.r199 = r199;
    }

    /**
     * A null result means either that the key was absent or that the payload gave it JSON null.
     * This object keeps nothing that tells those two cases apart.
     */
    public String getR200() {
        return r200;
    }

    public void setR200(String r200) {
        this.r200 = r200;
    }

    public String getR201() {
        return r201;
    }

    public void setR201(String r201) {
        this.r201 = r201;
    }

    public String getR202() {
        return r202;
    }

    public void setR202(String r202) {
        this.r202 = r202;
    }

    public String getR203() {
        return r203;
    }

    public void setR203(String r203) {
        this.r203 = r203;
    }

    public String getR204() {
        return r204;
    }

    public void setR204(String r204) {
        this.r204 = r204;
    }

    public String getR205() {
        return r205;
    }

    public void setR205(String r205) {
        this.r205 = r205;
    }

    public String getR206() {
        return r206;
    }

    public void setR206(String r206) {
        this.r206 = r206;
    }

    public String getR207() {
        return r207;
    }

    public void setR207(String r207) {
        this.r207 = r207;
    }

    public String getR208() {
        return r208;
    }

    public void setR208(String r208) {
        this.r208 = r208;
    }

    /**
     * An empty string and null differ here. A payload entry "R211":"" stores an empty string,
     * which this getter returns as is, while an absent key gives null; callers that test only for
     * null will treat the empty string as a present value.
     */
    public String getR211() {
        return r211;
    }

    public void setR211(String r211) {
        this.r211 = r211;
    }

    public String getR212() {
        return r212;
    }

    public void setR212(String r212) {
        this.r212 = r212;
    }

    public String getR213() {
        return r213;
    }

    public void setR213(String r213) {
        this.r213 = r213;
    }

    public String getR214() {
        return r214;
    }

    public void setR214(String r214) {
        this.r214 = r214;
    }

    public String getR215() {
        return r215;
    }

    public void setR215(String r215) {
        this.r215 = r215;
    }

    public String getR216() {
        return r216;
    }

    public void setR216(String r216) {
        this.r216 = r216;
    }

    public String getR217() {
        return r217;
    }

    public void setR217(String r217) {
        this.r217 = r217;
    }

    public String getR218() {
        return r218;
    }

    public void setR218(String r218) {
        this.r218 = r218;
    }

    public String getR219() {
        return r219;
    }

    public void setR219(String r219) {
        this.r219 = r219;
    }

    public String getR220() {
        return r220;
    }

    public void setR220(String r220) {
        this.r220 = r220;
    }

    public String getR221() {
        return r221;
    }

    public void setR221(String r221) {
        this.r221 = r221;
    }

    public String getR222() {
        return r222;
    }

    public void setR222(String r222) {
        this.r222 = r222;
    }

    public String getR223() {
        return r223;
    }

    public void setR223(String r223) {
        this.r223 = r223;
    }

    public String getR224() {
        return r224;
    }

    public void setR224(String r224) {
        this.r224 = r224;
    }

    public String getR225() {
        return r225;
    }

    public void setR225(String r225) {
        this.r225 = r225;
    }

    public String getR226() {
        return r226;
    }

    public void setR226(String r226) {
        this.r226 = r226;
    }

    public String getR227() {
        return r227;
    }

    public void setR227(String r227) {
        this.r227 = r227;
    }

    public String getR228() {
        return r228;
    }

    public void setR228(String r228) {
        this.r228 = r228;
    }

    public String getR229() {
        return r229;
    }

    public void setR229(String r229) {
        this.r229 = r229;
    }

    public String getR230() {
        return r230;
    }

    public void setR230(String r230) {
        this.r230 = r230;
    }

    public String getR231() {
        return r231;
    }

    public void setR231(String r231) {
        this.r231 = r231;
    }

    public String getR232() {
        return r232;
    }

    public void setR232(String r232) {
        this.r232 = r232;
    }

    public String getR233() {
        return r233;
    }

    public void setR233(String r233) {
        this.r233 = r233;
    }

    public String getR234() {
        return r234;
    }

    public void setR234(String r234) {
        this.r234 = r234;
    }

    public String getR235() {
        return r235;
    }

    public void setR235(String r235) {
        this.r235 = r235;
    }

    public String getR236() {
        return r236;
    }

    public void setR236(String r236) {
        this.r236 = r236;
    }

    public String getR237() {
        return r237;
    }

    public void setR237(String r237) {
        this.r237 = r237;
    }

    public String getR238() {
        return r238;
    }

    public void setR238(String r238) {
        this.r238 = r238;
    }

    public String getR239() {
        return r239;
    }

    public void setR239(String r239) {
        this.r239 = r239;
    }

    public String getR240() {
        return r240;
    }

    public void setR240(String r240) {
        this.r240 = r240;
    }

    public String getR241() {
        return r241;
    }

    public void setR241(String r241) {
        this.r241 = r241;
    }

    public String getR242() {
        return r242;
    }

    public void setR242(String r242) {
        this.r242 = r242;
    }

    public String getR243() {
        return r243;
    }

    public void setR243(String r243) {
        this.r243 = r243;
    }

    public String getR244() {
        return r244;
    }

    public void setR244(String r244) {
        this.r244 = r244;
    }

    public String getR245() {
        return r245;
    }

    public void setR245(String r245) {
        this.r245 = r245;
    }

    public String getR246() {
        return r246;
    }

    public void setR246(String r246) {
        this.r246 = r246;
    }

    public String getR247() {
        return r247;
    }

    public void setR247(String r247) {
        this.r247 = r247;
    }

    public String getR248() {
        return r248;
    }

    public void setR248(String r248) {
        this.r248 = r248;
    }

    public String getR249() {
        return r249;
    }

    public void setR249(String r249) {
        this.r249 = r249;
    }

    public String getR250() {
        return r250;
    }

    public void setR250(String r250) {
        this.r250 = r250;
    }

    public String getR251() {
        return r251;
    }

    public void setR251(String r251) {
        this.r251 = r251;
    }

    public String getR252() {
        return r252;
    }

    public void setR252(String r252) {
        this.r252 = r252;
    }

    public String getR253() {
        return r253;
    }

    public void setR253(String r253) {
        this.r253 = r253;
    }

    public String getR254() {
        return r254;
    }

    public void setR254(String r254) {
        this.r254 = r254;
    }

    public String getR255() {
        return r255;
    }

    public void setR255(String r255) {
        this.r255 = r255;
    }

    public String getR256() {
        return r256;
    }

    public void setR256(String r256) {
        this.r256 = r256;
    }

    public String getR257() {
        return r257;
    }

    public void setR257(String r257) {
        this.r257 = r257;
    }

    public String getR258() {
        return r258;
    }

    public void setR258(String r258) {
        this.r258 = r258;
    }

    public String getR259() {
        return r259;
    }

    public void setR259(String r259) {
        this.r259 = r259;
    }

    public String getR260() {
        return r260;
    }

    public void setR260(String r260) {
        this.r260 = r260;
    }

    public String getR261() {
        return r261;
    }

    public void setR261(String r261) {
        this.r261 = r261;
    }

    public String getR262() {
        return r262;
    }

    public void setR262(String r262) {
        this.r262 = r262;
    }

    public String getR263() {
        return r263;
    }

    public void setR263(String r263) {
        this.r263 = r263;
    }

    public String getR264() {
        return r264;
    }

    public void setR264(String r264) {
        this.r264 = r264;
    }

    public String getR265() {
        return r265;
    }

    public void setR265(String r265) {
        this.r265 = r265;
    }

    public String getR266() {
        return r266;
    }

    public void setR266(String r266) {
        this.r266 = r266;
    }

    public String getR267() {
        return r267;
    }

    public void setR267(String r267) {
        this.r267 = r267;
    }

    public String getR268() {
        return r268;
    }

    public void setR268(String r268) {
        this.r268 = r268;
    }

    public String getR269() {
        return r269;
    }

    public void setR269(String r269) {
        this.r269 = r269;
    }

    public String getR270() {
        return r270;
    }

    public void setR270(String r270) {
        this.r270 = r270;
    }

    public String getR271() {
        return r271;
    }

    public void setR271(String r271) {
        this.r271 = r271;
    }

    /**
     * Reads and writes are plain field accesses with no synchronization or volatile. If one thread
     * calls setters while another reads, the reader may see a stale value, so an instance shared
     * between threads needs coordination by its users.
     */
    public String getR273() {
        return r273;
    }

    public void setR273(String r273) {
        this.r273 = r273;
    }

    public String getR274() {
        return r274;
    }

    public void setR274(String r274) {
        this.r274 = r274;
    }

    public String getR275() {
        return r275;
    }

    public void setR275(String r275) {
        this.r275 = r275;
    }

    public String getR276() {
        return r276;
    }

    public void setR276(String r276) {
        this.r276 = r276;
    }

    public String getR277() {
        return r277;
    }

    public void setR277(String r277) {
        this.r277 = r277;
    }

    public String getR278() {
        return r278;
    }

    public void setR278(String r278) {
        this.r278 = r278;
    }

    public String getR279() {
        return r279;
    }

    public void setR279(String r279) {
        this.r279 = r279;
    }

    public String getR280() {
        return r280;
    }

    public void setR280(String r280) {
        this.r280 = r280;
    }

    public String getR281() {
        return r281;
    }

    public void setR281(String r281) {
        this.r281 = r281;
    }

    public String getR282() {
        return r282;
    }

    public void setR282(String r282) {
        this.r282 = r282;
    }

    public String getR283() {
        return r283;
    }

    public void setR283(String r283) {
        this.r283 = r283;
    }

    /**
     * The getter never trims or converts. Gson's text for a JSON number is returned exactly as
     * parsed, so a payload value 5 under "R285" comes back as the string "5", and 5.0 comes back
     * as "5.0".
     */
    public String getR285() {
        return r285;
    }

    public void setR285(String r285) {
        this.r285 = r285;
    }

    public String getR286() {
        return r286;
    }

    public void setR286(String r286) {
        this.r286 = r286;
    }

    public String getR287() {
        return r287;
    }

    public void setR287(String r287) {
        this.r287 = r287;
    }

    public String getR288() {
        return r288;
    }

    public void setR288(String r288) {
        this.r288 = r288;
    }

    public String getR289() {
        return r289;
    }

    public void setR289(String r289) {
        this.r289 = r289;
    }

    public String getR290() {
        return r290;
    }

    public void setR290(String r290) {
        this.r290 = r290;
    }

    public String getR291() {
        return r291;
    }

    public void setR291(String r291) {
        this.r291 = r291;
    }

    public String getR292() {
        return r292;
    }

    public void setR292(String r292) {
        this.r292 = r292;
    }

    public String getR293() {
        return r293;
    }

    public void setR293(String r293) {
        this.r293 = r293;
    }

    public String getR294() {
        return r294;
    }

    public void setR294(String r294) {
        this.r294 = r294;
    }

    public String getR295() {
        return r295;
    }

    public void setR295(String r295) {
        this.r295 = r295;
    }

    public String getR296() {
        return r296;
    }

    public void setR296(String r296) {
        this.r296 = r296;
    }

    public String getR297() {
        return r297;
    }

    public void setR297(String r297) {
        this.r297 = r297;
    }

    public String getR298() {
        return r298;
    }

    public void setR298(String r298) {
        this.r298 = r298;
    }

    public String getR299() {
        return r299;
    }

    public void setR299(String r299) {
        this.r299 = r299;
    }

    public String getR300() {
        return r300;
    }

    public void setR300(String r300) {
        this.r300 = r300;
    }

    public String getR301() {
        return r301;
    }

    public void setR301(String r301) {
        this.r301 = r301;
    }

    /**
     * Last accessor of the sequential R block. The next methods jump to R990, and R986 to R989
     * follow after setR999 in descending order.
     */
    public String getR302() {
        return r302;
    }

    public void setR302(String r302) {
        this.r302 = r302;
    }

    public String getR990() {
        return r990;
    }

    public void setR990(String r990) {
        this.r990 = r990;
    }

    public String getR991() {
        return r991;
    }

    public void setR991(String r991) {
        this.r991 = r991;
    }

    public String getR992() {
        return r992;
    }

    public void setR992(String r992) {
        this.r992 = r992;
    }

    public String getR993() {
        return r993;
    }

    public void setR993(String r993) {
        this.r993 = r993;
    }

    public String getR994() {
        return r994;
    }

    public void setR994(String r994) {
        this.r994 = r994;
    }

    public String getR995() {
        return r995;
    }

    public void setR995(String r995) {
        this.r995 = r995;
    }

    public String getR996() {
        return r996;
    }

    public void setR996(String r996) {
        this.r996 = r996;
    }

    public String getR997() {
        return r997;
    }

    public void setR997(String r997) {
        this.r997 = r997;
    }

    public String getR998() {
        return r998;
    }

    public void setR998(String r998) {
        this.r998 = r998;
    }

    public String getR999() {
        return r999;
    }

    public void setR999(String r999) {
        this.r999 = r999;
    }


    /**
     * Begins the descending group R989 to R986. Only method order differs from the other R
     * accessors; each still maps to its own field and key.
     */
    public String getR989() {
        return r989;
    }

    public void setR989(String r989) {
        this.r989 = r989;
    }

    public String getR988() {
        return r988;
    }

    public void setR988(String r988) {
        this.r988 = r988;
    }

    public String getR987() {
        return r987;
    }

    public void setR987(String r987) {
        this.r987 = r987;
    }

    public String getR986() {
        return r986;
    }

    public void setR986(String r986) {
        this.r986 = r986;
    }

    @SerializedName("E110023")
    @Expose
    public String E110023;

    public String getE110023() {
        return E110023;
    }

    public void setE110023(String eE110023) {
        this.E110023 = eE110023;
    }

    @SerializedName("I220016")
    @Expose
    public String I220016;

    public String getI220016() {
        return I220016;
    }

    public void setI220016(String iI220016) {
        this.I220016 = iI220016;
    }

    @SerializedName("I220017")
    @Expose
    public String I220017;

    public String getI220017() {
        return I220017;
    }

    public void setI220017(String iI220017) {
        this.I220017 = iI220017;
    }

    @SerializedName("I220018")
    @Expose
    public String I220018;

    public String getI220018() {
        return I220018;
    }

    public void setI220018(String iI220018) {
        this.I220018 = iI220018;
    }

    @SerializedName("I220019")
    @Expose
    public String I220019;

    public String getI220019() {
        return I220019;
    }

    public void setI220019(String iI220019) {
        this.I220019 = iI220019;
    }

    @SerializedName("I220025")
    @Expose
    public String I220025;

    public String getI220025() {
        return I220025;
    }

    public void setI220025(String iI220025) {
        this.I220025 = iI220025;
    }


    @SerializedName("I220026")
    @Expose
    public String I220026;

    public String getI220026() {
        return I220026;
    }

    public void setI220026(String iI220026) {
        this.I220026 = iI220026;
    }

    @SerializedName("I220027")
    @Expose
    public String I220027;

    public String getI220027() {
        return I220027;
    }

    public void setI220027(String iI220027) {
        this.I220027 = iI220027;
    }


    /**
     * E110017 to E110019 are private. Together with E110023 and E110026 to E110029, they are the
     * only E keys above E110016, so payload values under E110020 to E110022, E110024 or E110025
     * are discarded.
     */
    @SerializedName("E110017")
    @Expose
    private String e110017;

    public String getE110017() {
        return e110017;
    }

    public void setE110017(String eE110017) {
        this.e110017 = eE110017;
    }

    @SerializedName("E110018")
    @Expose
    private String e110018;

    public String getE110018() {
        return e110018;
    }

    public void setE110018(String eE110018) {
        this.e110018 = eE110018;
    }

    @SerializedName("E110019")
    @Expose
    private String e110019;

    public String getE110019() {
        return e110019;
    }

    public void setE110019(String eE110019) {
        this.e110019 = eE110019;
    }

    @SerializedName("I22000")
    @Expose
    private String I22000;

    public String getI22000() {
        return I22000;
    }

    /**
     * The parameter i22000 and the field I22000 differ only in case. Java identifiers are
     * case-sensitive, so they are separate names and the assignment reaches the field.
     */
    public void setI22000(String i22000) {
        this.I22000 = i22000;
    }

    /**
     * Key I220013 sits between I220012, declared at the end of the class, and I220015 near the
     * top. I220014 has no field, so that key is never kept.
     */
    @SerializedName("I220013")
    @Expose
    private String i220013;

    public String getI220013() {
        return i220013;
    }

    public void setI220013(String iI220013) {
        this.i220013 = iI220013;
    }


    /**
     * E11001 to E11009 use five digits after the letter. "E11001" and "E110010" share a prefix,
     * but each is a separate whole string bound to its own field, so a value under one never fills
     * the other.
     */
    @SerializedName("E11001")
    @Expose
    private String e11001;

    public String getE11001() {
        return e11001;
    }

    public void setE11001(String e11001) {
        this.e11001 = e11001;
    }


    @SerializedName("E11002")
    @Expose
    private String e11002;

    public String getE11002() {
        return e11002;
    }

    public void setE11002(String e11002) {
        this.e11002 = e11002;
    }

    @SerializedName("E11003")
    @Expose
    private String e11003;

    public String getE11003() {
        return e11003;
    }

    public void setE11003(String e11003) {
        this.e11003 = e11003;
    }


    @SerializedName("E11004")
    @Expose
    private String e11004;

    public String getE11004() {
        return e11004;
    }

    public void setE11004(String e11004) {
        this.e11004 = e11004;
    }


    @SerializedName("E11005")
    @Expose
    private String e11005;

    public String getE11005() {
        return e11005;
    }

    public void setE11005(String e11005) {
        this.e11005 = e11005;
    }


    @SerializedName("E11006")
    @Expose
    private String e11006;

    public String getE11006() {
        return e11006;
    }

    public void setE11006(String e11006) {
        this.e11006 = e11006;
    }

    @SerializedName("E11007")
    @Expose
    private String e11007;

    public String getE11007() {
        return e11007;
    }

    public void setE11007(String e11007) {
        this.e11007 = e11007;
    }

    @SerializedName("E11008")
    @Expose
    private String e11008;

    public String getE11008() {
        return e11008;
    }

    public void setE11008(String e11008) {
        this.e11008 = e11008;
    }


    @SerializedName("E11009")
    @Expose
    private String e11009;

    public String getE11009() {
        return e11009;
    }

    public void setE11009(String e11009) {
        this.e11009 = e11009;
    }

    /**
     * From E110010 the E keys gain a sixth digit and run through E110016 here; E110017 and above
     * are declared earlier.
     */
    @SerializedName("E110010")
    @Expose
    private String e110010;

    public String getE110010() {
        return e110010;
    }

    public void setE110010(String e110010) {
        this.e110010 = e110010;
    }

    @SerializedName("E110011")
    @Expose
    private String e110011;

    public String getE110011() {
        return e110011;
    }

    public void setE110011(String e110011) {
        this.e110011 = e110011;
    }

    @SerializedName("E110012")
    @Expose
    private String e110012;

    public String getE110012() {
        return e110012;
    }

    public void setE110012(String e110012) {
        this.e110012 = e110012;
    }

    @SerializedName("E110013")
    @Expose
    private String e110013;

    public String getE110013() {
        return e110013;
    }

    public void setE110013(String e110013) {
        this.e110013 = e110013;
    }

    @SerializedName("E110014")
    @Expose
    private String e110014;

    public String getE110014() {
        return e110014;
    }

    public void setE110014(String e110014) {
        this.e110014 = e110014;
    }

    @SerializedName("E110015")
    @Expose
    private String e110015;

    public String getE110015() {
        return e110015;
    }

    public void setE110015(String e110015) {
        this.e110015 = e110015;
    }

    @SerializedName("E110016")
    @Expose
    private String e110016;

    public String getE110016() {
        return e110016;
    }

    public void setE110016(String e110016) {
        this.e110016 = e110016;
    }


    /**
     * I22001 to I22009 are private and five-digit like I22000. A payload using "I220001" instead
     * would match none of them and would be dropped.
     */
    @SerializedName("I22001")
    @Expose
    private String i22001;

    public String getI22001() {
        return i22001;
    }

    public void setI22001(String i22001) {
        this.i22001 = i22001;
    }

    @SerializedName("I22002")
    @Expose
    private String i22002;

    public String getI22002() {
        return i22002;
    }

    public void setI22002(String i22002) {
        this.i22002 = i22002;
    }

    @SerializedName("I22003")
    @Expose
    private String i22003;

    public String getI22003() {
        return i22003;
    }

    public void setI22003(String i22003) {
        this.i22003 = i22003;
    }

    @SerializedName("I22004")
    @Expose
    private String i22004;

    public String getI22004() {
        return i22004;
    }

    public void setI22004(String i22004) {
        this.i22004 = i22004;
    }

    @SerializedName("I22005")
    @Expose
    private String i22005;

    public String getI22005() {
        return i22005;
    }

    public void setI22005(String i22005) {
        this.i22005 = i22005;
    }

    @SerializedName("I22006")
    @Expose
    private String i22006;

    public String getI22006() {
        return i22006;
    }

    public void setI22006(String i22006) {
        this.i22006 = i22006;
    }

    @SerializedName("I22007")
    @Expose
    private String i22007;

    public String getI22007() {
        return i22007;
    }

    public void setI22007(String i22007) {
        this.i22007 = i22007;
    }

    @SerializedName("I22008")
    @Expose
    private String i22008;

    public String getI22008() {
        return i22008;
    }

    public void setI22008(String i22008) {
        this.i22008 = i22008;
    }

    @SerializedName("I22009")
    @Expose
    private String i22009;

    public String getI22009() {
        return i22009;
    }

    public void setI22009(String i22009) {
        this.i22009 = i22009;
    }

    @SerializedName("I220010")
    @Expose
    private String i220010;

    public String getI220010() {
        return i220010;
    }

    public void setI220010(String i220010) {
        this.i220010 = i220010;
    }

    @SerializedName("I220011")
    @Expose
    private String i220011;

    public String getI220011() {
        return i220011;
    }

    public void setI220011(String i220011) {
        this.i220011 = i220011;
    }


    /**
     * Last field of the class. A field added after it needs both annotations and a key string not
     * already used above, or the adapter for the whole class fails to build.
     */
    @SerializedName("I220012")
    @Expose
    private String i220012;

    public String getI220012() {
        return i220012;
    }

    /**
     * Whatever is set here is written by toJson under "I220012". Passing null removes that key
     * from default Gson output instead of writing an empty value.
     */
    public void setI220012(String i220012) {
        this.i220012 = i220012;
    }



}
