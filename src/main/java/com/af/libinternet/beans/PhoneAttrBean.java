/*
 * Models the phone-attribute payload that Gson fills from the JSON body, which
 * HttpManager.getPhoneAttr then emits. Gson sets the fields directly by reflection, matching JSON
 * keys to field names or, in AttrtestvalBean, to the SerializedName keys, so the getters and
 * setters play no part in parsing. Every scalar is a String, so JSON numbers and booleans arrive
 * as text and callers do any parsing. attrtest holds a three-level tree: AttrtestBean nodes hold
 * SonBeanX children, which hold SonBean leaves. Any key absent from the JSON leaves its field
 * null.
 */
package com.af.libinternet.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, which Gson uses before writing fields; an
 * instance created in code starts with every field null and both nested parts unset.
 */
public class PhoneAttrBean {

    /**
     * Filled from the JSON key "id"; a numeric id such as 123 arrives as the text "123", while an
     * object or array under this key makes Gson fail the whole response.
     */
    private String id;
    /**
     * The snake_case field name is itself the JSON key, since no SerializedName is given; renaming
     * the field to camelCase would leave it null after every parse.
     */
    private String category_id;
    /**
     * No trimming or empty check is done: an empty string in the JSON stays empty, which callers
     * can tell apart from null when the key is missing.
     */
    private String name;
    /**
     * Stored exactly as sent; nothing here checks that it holds a usable address before callers
     * load it.
     */
    private String icon;
    /**
     * Kept as raw text; no date parsing happens here, so any conversion to a date type, and
     * handling of a bad format, belongs to the caller.
     */
    private String release_time;
    /**
     * A JSON boolean here would arrive as "true" or "false", and a number as its digits, because
     * Gson's string adapter accepts both.
     */
    private String comments;
    /**
     * A value such as 8.5 arrives as "8.5"; Float.parseFloat turns it into 8.5f, but parsing null
     * or non-numeric text throws, so check for a missing key or odd value first.
     */
    private String score;
    /**
     * Like every unannotated field in this file, the Java name is the key Gson looks for, so a
     * rename silently changes which JSON key fills it.
     */
    private String score_sum;
    /**
     * Null when the key is missing or set to null; if the JSON puts an array or a string here,
     * Gson throws while parsing and the Observable from getPhoneAttr ends with an error.
     */
    private AttrtestvalBean attrtestval;
    /**
     * Gson builds this as an ArrayList in JSON order; an empty array gives an empty list, a
     * missing key leaves null, so callers must check both cases before iterating.
     */
    private List<AttrtestBean> attrtest;

    public String getId() {
        return id;
    }

    /**
     * No check is made: any value, including null, replaces the current id, and Gson never calls
     * this during parsing.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRelease_time() {
        return release_time;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore_sum() {
        return score_sum;
    }

    public void setScore_sum(String score_sum) {
        this.score_sum = score_sum;
    }

    /**
     * Returns the nested object itself, not a copy, so values set through it change what this bean
     * holds.
     */
    public AttrtestvalBean getAttrtestval() {
        return attrtestval;
    }

    /**
     * Stores the reference as given; passing null removes all attribute values at once.
     */
    public void setAttrtestval(AttrtestvalBean attrtestval) {
        this.attrtestval = attrtestval;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing nodes through it changes this
     * bean's tree.
     */
    public List<AttrtestBean> getAttrtest() {
        return attrtest;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here; null is accepted and clears the tree.
     */
    public void setAttrtest(List<AttrtestBean> attrtest) {
        this.attrtest = attrtest;
    }

    /**
     * Attribute values keyed by numeric attribute id in the JSON.
     */
    public static class AttrtestvalBean {

        /**
         * Returns null when the response had no "18" key or sent null for it; only Gson's
         * reflective parse or setAttrValue18 fills the value.
         */
        public String getAttrValue18() {
            return attrValue18;
        }

        /**
         * Setting a value here does not affect parsing, because the JSON key for this field comes
         * only from the annotation on the field itself.
         */
        public void setAttrValue18(String attrValue18) {
            this.attrValue18 = attrValue18;
        }

        public String getAttrValue19() {
            return attrValue19;
        }

        public void setAttrValue19(String attrValue19) {
            this.attrValue19 = attrValue19;
        }

        public String getAttrValue20() {
            return attrValue20;
        }

        public void setAttrValue20(String attrValue20) {
            this.attrValue20 = attrValue20;
        }

        public String getAttrValue30() {
            return attrValue30;
        }

        public void setAttrValue30(String attrValue30) {
            this.attrValue30 = attrValue30;
        }

        public String getAttrValue31() {
            return attrValue31;
        }

        public void setAttrValue31(String attrValue31) {
            this.attrValue31 = attrValue31;
        }

        public String getAttrValue32() {
            return attrValue32;
        }

        public void setAttrValue32(String attrValue32) {
            this.attrValue32 = attrValue32;
        }

        public String getAttrValue33() {
            return attrValue33;
        }

        public void setAttrValue33(String attrValue33) {
            this.attrValue33 = attrValue33;
        }

        public String getAttrValue34() {
            return attrValue34;
        }

        public void setAttrValue34(String attrValue34) {
            this.attrValue34 = attrValue34;
        }

        public String getAttrValue35() {
            return attrValue35;
        }

        public void setAttrValue35(String attrValue35) {
            this.attrValue35 = attrValue35;
        }

        public String getAttrValue36() {
            return attrValue36;
        }

        public void setAttrValue36(String attrValue36) {
            this.attrValue36 = attrValue36;
        }

        public String getAttrValue37() {
            return attrValue37;
        }

        public void setAttrValue37(String attrValue37) {
            this.attrValue37 = attrValue37;
        }

        public String getAttrValue38() {
            return attrValue38;
        }

        public void setAttrValue38(String attrValue38) {
            this.attrValue38 = attrValue38;
        }

        public String getAttrValue39() {
            return attrValue39;
        }

        public void setAttrValue39(String attrValue39) {
            this.attrValue39 = attrValue39;
        }

        public String getAttrValue42() {
            return attrValue42;
        }

        public void setAttrValue42(String attrValue42) {
            this.attrValue42 = attrValue42;
        }

        public String getAttrValue43() {
            return attrValue43;
        }

        public void setAttrValue43(String attrValue43) {
            this.attrValue43 = attrValue43;
        }

        public String getAttrValue44() {
            return attrValue44;
        }

        public void setAttrValue44(String attrValue44) {
            this.attrValue44 = attrValue44;
        }

        public String getAttrValue45() {
            return attrValue45;
        }

        public void setAttrValue45(String attrValue45) {
            this.attrValue45 = attrValue45;
        }

        public String getAttrValue46() {
            return attrValue46;
        }

        public void setAttrValue46(String attrValue46) {
            this.attrValue46 = attrValue46;
        }

        public String getAttrValue47() {
            return attrValue47;
        }

        public void setAttrValue47(String attrValue47) {
            this.attrValue47 = attrValue47;
        }

        public String getAttrValue48() {
            return attrValue48;
        }

        public void setAttrValue48(String attrValue48) {
            this.attrValue48 = attrValue48;
        }

        public String getAttrValue49() {
            return attrValue49;
        }

        public void setAttrValue49(String attrValue49) {
            this.attrValue49 = attrValue49;
        }

        public String getAttrValue50() {
            return attrValue50;
        }

        public void setAttrValue50(String attrValue50) {
            this.attrValue50 = attrValue50;
        }

        public String getAttrValue51() {
            return attrValue51;
        }

        public void setAttrValue51(String attrValue51) {
            this.attrValue51 = attrValue51;
        }

        public String getAttrValue52() {
            return attrValue52;
        }

        public void setAttrValue52(String attrValue52) {
            this.attrValue52 = attrValue52;
        }

        public String getAttrValue53() {
            return attrValue53;
        }

        public void setAttrValue53(String attrValue53) {
            this.attrValue53 = attrValue53;
        }

        public String getAttrValue54() {
            return attrValue54;
        }

        public void setAttrValue54(String attrValue54) {
            this.attrValue54 = attrValue54;
        }

        public String getAttrValue55() {
            return attrValue55;
        }

        public void setAttrValue55(String attrValue55) {
            this.attrValue55 = attrValue55;
        }

        public String getAttrValue56() {
            return attrValue56;
        }

        public void setAttrValue56(String attrValue56) {
            this.attrValue56 = attrValue56;
        }

        public String getAttrValue57() {
            return attrValue57;
        }

        public void setAttrValue57(String attrValue57) {
            this.attrValue57 = attrValue57;
        }

        public String getAttrValue58() {
            return attrValue58;
        }

        public void setAttrValue58(String attrValue58) {
            this.attrValue58 = attrValue58;
        }

        public String getAttrValue63() {
            return attrValue63;
        }

        public void setAttrValue63(String attrValue63) {
            this.attrValue63 = attrValue63;
        }

        public String getAttrValue64() {
            return attrValue64;
        }

        public void setAttrValue64(String attrValue64) {
            this.attrValue64 = attrValue64;
        }

        public String getAttrValue65() {
            return attrValue65;
        }

        public void setAttrValue65(String attrValue65) {
            this.attrValue65 = attrValue65;
        }

        public String getAttrValue66() {
            return attrValue66;
        }

        public void setAttrValue66(String attrValue66) {
            this.attrValue66 = attrValue66;
        }

        public String getAttrValue67() {
            return attrValue67;
        }

        public void setAttrValue67(String attrValue67) {
            this.attrValue67 = attrValue67;
        }

        public String getAttrValue68() {
            return attrValue68;
        }

        public void setAttrValue68(String attrValue68) {
            this.attrValue68 = attrValue68;
        }

        public String getAttrValue69() {
            return attrValue69;
        }

        public void setAttrValue69(String attrValue69) {
            this.attrValue69 = attrValue69;
        }

        public String getAttrValue70() {
            return attrValue70;
        }

        public void setAttrValue70(String attrValue70) {
            this.attrValue70 = attrValue70;
        }

        public String getAttrValue71() {
            return attrValue71;
        }

        public void setAttrValue71(String attrValue71) {
            this.attrValue71 = attrValue71;
        }

        public String getAttrValue72() {
            return attrValue72;
        }

        public void setAttrValue72(String attrValue72) {
            this.attrValue72 = attrValue72;
        }

        public String getAttrValue73() {
            return attrValue73;
        }

        public void setAttrValue73(String attrValue73) {
            this.attrValue73 = attrValue73;
        }

        public String getAttrValue74() {
            return attrValue74;
        }

        public void setAttrValue74(String attrValue74) {
            this.attrValue74 = attrValue74;
        }

        public String getAttrValue75() {
            return attrValue75;
        }

        public void setAttrValue75(String attrValue75) {
            this.attrValue75 = attrValue75;
        }

        public String getAttrValue76() {
            return attrValue76;
        }

        public void setAttrValue76(String attrValue76) {
            this.attrValue76 = attrValue76;
        }

        public String getAttrValue77() {
            return attrValue77;
        }

        public void setAttrValue77(String attrValue77) {
            this.attrValue77 = attrValue77;
        }

        public String getAttrValue78() {
            return attrValue78;
        }

        public void setAttrValue78(String attrValue78) {
            this.attrValue78 = attrValue78;
        }

        public String getAttrValue79() {
            return attrValue79;
        }

        public void setAttrValue79(String attrValue79) {
            this.attrValue79 = attrValue79;
        }

        public String getAttrValue80() {
            return attrValue80;
        }

        public void setAttrValue80(String attrValue80) {
            this.attrValue80 = attrValue80;
        }

        public String getAttrValue81() {
            return attrValue81;
        }

        public void setAttrValue81(String attrValue81) {
            this.attrValue81 = attrValue81;
        }

        public String getAttrValue82() {
            return attrValue82;
        }

        public void setAttrValue82(String attrValue82) {
            this.attrValue82 = attrValue82;
        }

        public String getAttrValue83() {
            return attrValue83;
        }

        public void setAttrValue83(String attrValue83) {
            this.attrValue83 = attrValue83;
        }

        public String getAttrValue84() {
            return attrValue84;
        }

        public void setAttrValue84(String attrValue84) {
            this.attrValue84 = attrValue84;
        }

        public String getAttrValue89() {
            return attrValue89;
        }

        public void setAttrValue89(String attrValue89) {
            this.attrValue89 = attrValue89;
        }

        public String getAttrValue90() {
            return attrValue90;
        }

        public void setAttrValue90(String attrValue90) {
            this.attrValue90 = attrValue90;
        }

        public String getAttrValue91() {
            return attrValue91;
        }

        public void setAttrValue91(String attrValue91) {
            this.attrValue91 = attrValue91;
        }

        public String getAttrValue92() {
            return attrValue92;
        }

        public void setAttrValue92(String attrValue92) {
            this.attrValue92 = attrValue92;
        }

        public String getAttrValue93() {
            return attrValue93;
        }

        public void setAttrValue93(String attrValue93) {
            this.attrValue93 = attrValue93;
        }

        public String getAttrValue94() {
            return attrValue94;
        }

        public void setAttrValue94(String attrValue94) {
            this.attrValue94 = attrValue94;
        }

        public String getAttrValue95() {
            return attrValue95;
        }

        public void setAttrValue95(String attrValue95) {
            this.attrValue95 = attrValue95;
        }

        public String getAttrValue99() {
            return attrValue99;
        }

        public void setAttrValue99(String attrValue99) {
            this.attrValue99 = attrValue99;
        }

        public String getAttrValue100() {
            return attrValue100;
        }

        public void setAttrValue100(String attrValue100) {
            this.attrValue100 = attrValue100;
        }

        public String getAttrValue101() {
            return attrValue101;
        }

        public void setAttrValue101(String attrValue101) {
            this.attrValue101 = attrValue101;
        }

        public String getAttrValue102() {
            return attrValue102;
        }

        public void setAttrValue102(String attrValue102) {
            this.attrValue102 = attrValue102;
        }

        public String getAttrValue103() {
            return attrValue103;
        }

        public void setAttrValue103(String attrValue103) {
            this.attrValue103 = attrValue103;
        }

        public String getAttrValue104() {
            return attrValue104;
        }

        public void setAttrValue104(String attrValue104) {
            this.attrValue104 = attrValue104;
        }

        public String getAttrValue107() {
            return attrValue107;
        }

        public void setAttrValue107(String attrValue107) {
            this.attrValue107 = attrValue107;
        }

        public String getAttrValue108() {
            return attrValue108;
        }

        public void setAttrValue108(String attrValue108) {
            this.attrValue108 = attrValue108;
        }

        public String getAttrValue109() {
            return attrValue109;
        }

        public void setAttrValue109(String attrValue109) {
            this.attrValue109 = attrValue109;
        }

        public String getAttrValue113() {
            return attrValue113;
        }

        public void setAttrValue113(String attrValue113) {
            this.attrValue113 = attrValue113;
        }

        public String getAttrValue114() {
            return attrValue114;
        }

        public void setAttrValue114(String attrValue114) {
            this.attrValue114 = attrValue114;
        }

        public String getAttrValue115() {
            return attrValue115;
        }

        public void setAttrValue115(String attrValue115) {
            this.attrValue115 = attrValue115;
        }

        public String getAttrValue116() {
            return attrValue116;
        }

        public void setAttrValue116(String attrValue116) {
            this.attrValue116 = attrValue116;
        }

        public String getAttrValue117() {
            return attrValue117;
        }

        public void setAttrValue117(String attrValue117) {
            this.attrValue117 = attrValue117;
        }

        public String getAttrValue118() {
            return attrValue118;
        }

        public void setAttrValue118(String attrValue118) {
            this.attrValue118 = attrValue118;
        }

        public String getAttrValue120() {
            return attrValue120;
        }

        public void setAttrValue120(String attrValue120) {
            this.attrValue120 = attrValue120;
        }

        public String getAttrValue121() {
            return attrValue121;
        }

        public void setAttrValue121(String attrValue121) {
            this.attrValue121 = attrValue121;
        }

        public String getAttrValue122() {
            return attrValue122;
        }

        public void setAttrValue122(String attrValue122) {
            this.attrValue122 = attrValue122;
        }

        public String getAttrValue123() {
            return attrValue123;
        }

        public void setAttrValue123(String attrValue123) {
            this.attrValue123 = attrValue123;
        }

        public String getAttrValue124() {
            return attrValue124;
        }

        public void setAttrValue124(String attrValue124) {
            this.attrValue124 = attrValue124;
        }

        public String getAttrValue125() {
            return attrValue125;
        }

        public void setAttrValue125(String attrValue125) {
            this.attrValue125 = attrValue125;
        }

        public String getAttrValue126() {
            return attrValue126;
        }

        public void setAttrValue126(String attrValue126) {
            this.attrValue126 = attrValue126;
        }

        public String getAttrValue130() {
            return attrValue130;
        }

        public void setAttrValue130(String attrValue130) {
            this.attrValue130 = attrValue130;
        }

        public String getAttrValue131() {
            return attrValue131;
        }

        public void setAttrValue131(String attrValue131) {
            this.attrValue131 = attrValue131;
        }

        public String getAttrValue132() {
            return attrValue132;
        }

        public void setAttrValue132(String attrValue132) {
            this.attrValue132 = attrValue132;
        }

        public String getAttrValue133() {
            return attrValue133;
        }

        public void setAttrValue133(String attrValue133) {
            this.attrValue133 = attrValue133;
        }

        public String getAttrValue134() {
            return attrValue134;
        }

        public void setAttrValue134(String attrValue134) {
            this.attrValue134 = attrValue134;
        }

        public String getAttrValue135() {
            return attrValue135;
        }

        public void setAttrValue135(String attrValue135) {
            this.attrValue135 = attrValue135;
        }

        public String getAttrValue136() {
            return attrValue136;
        }

        public void setAttrValue136(String attrValue136) {
            this.attrValue136 = attrValue136;
        }

        public String getAttrValue137() {
            return attrValue137;
        }

        public void setAttrValue137(String attrValue137) {
            this.attrValue137 = attrValue137;
        }

        public String getAttrValue138() {
            return attrValue138;
        }

        public void setAttrValue138(String attrValue138) {
            this.attrValue138 = attrValue138;
        }

        public String getAttrValue142() {
            return attrValue142;
        }

        public void setAttrValue142(String attrValue142) {
            this.attrValue142 = attrValue142;
        }

        public String getAttrValue143() {
            return attrValue143;
        }

        public void setAttrValue143(String attrValue143) {
            this.attrValue143 = attrValue143;
        }

        public String getAttrValue145() {
            return attrValue145;
        }

        public void setAttrValue145(String attrValue145) {
            this.attrValue145 = attrValue145;
        }

        public String getAttrValue146() {
            return attrValue146;
        }

        public void setAttrValue146(String attrValue146) {
            this.attrValue146 = attrValue146;
        }

        public String getAttrValue147() {
            return attrValue147;
        }

        public void setAttrValue147(String attrValue147) {
            this.attrValue147 = attrValue147;
        }

        public String getAttrValue148() {
            return attrValue148;
        }

        public void setAttrValue148(String attrValue148) {
            this.attrValue148 = attrValue148;
        }

        public String getAttrValue149() {
            return attrValue149;
        }

        public void setAttrValue149(String attrValue149) {
            this.attrValue149 = attrValue149;
        }

        public String getAttrValue152() {
            return attrValue152;
        }

        public void setAttrValue152(String attrValue152) {
            this.attrValue152 = attrValue152;
        }

        public String getAttrValue153() {
            return attrValue153;
        }

        public void setAttrValue153(String attrValue153) {
            this.attrValue153 = attrValue153;
        }

        public String getAttrValue157() {
            return attrValue157;
        }

        public void setAttrValue157(String attrValue157) {
            this.attrValue157 = attrValue157;
        }

        public String getAttrValue159() {
            return attrValue159;
        }

        public void setAttrValue159(String attrValue159) {
            this.attrValue159 = attrValue159;
        }

        public String getAttrValue160() {
            return attrValue160;
        }

        public void setAttrValue160(String attrValue160) {
            this.attrValue160 = attrValue160;
        }

        public String getAttrValue161() {
            return attrValue161;
        }

        public void setAttrValue161(String attrValue161) {
            this.attrValue161 = attrValue161;
        }

        public String getAttrValue162() {
            return attrValue162;
        }

        public void setAttrValue162(String attrValue162) {
            this.attrValue162 = attrValue162;
        }

        public String getAttrValue165() {
            return attrValue165;
        }

        public void setAttrValue165(String attrValue165) {
            this.attrValue165 = attrValue165;
        }

        public String getAttrValue166() {
            return attrValue166;
        }

        public void setAttrValue166(String attrValue166) {
            this.attrValue166 = attrValue166;
        }

        public String getAttrValue167() {
            return attrValue167;
        }

        public void setAttrValue167(String attrValue167) {
            this.attrValue167 = attrValue167;
        }

        /**
         * Each annotation names the JSON key for its field, so Gson reads key "18" into
         * attrValue18; the Java name is not used for lookup, and keys with no matching annotation
         * are skipped without error.
         */
        @SerializedName("18")
        private String attrValue18;
        @SerializedName("19")
        private String attrValue19;
        @SerializedName("20")
        private String attrValue20;
        /**
         * Keys 21 through 29 have no field, so Gson discards them; reading one needs a new String
         * field annotated with that key.
         */
        @SerializedName("30")
        private String attrValue30;
        @SerializedName("31")
        private String attrValue31;
        @SerializedName("32")
        private String attrValue32;
        @SerializedName("33")
        private String attrValue33;
        @SerializedName("34")
        private String attrValue34;
        @SerializedName("35")
        private String attrValue35;
        @SerializedName("36")
        private String attrValue36;
        @SerializedName("37")
        private String attrValue37;
        @SerializedName("38")
        private String attrValue38;
        @SerializedName("39")
        private String attrValue39;
        /**
         * Keys 40 and 41 are not mapped. A number sent under "42", for example 6, is stored as the
         * text "6".
         */
        @SerializedName("42")
        private String attrValue42;
        @SerializedName("43")
        private String attrValue43;
        @SerializedName("44")
        private String attrValue44;
        @SerializedName("45")
        private String attrValue45;
        @SerializedName("46")
        private String attrValue46;
        @SerializedName("47")
        private String attrValue47;
        @SerializedName("48")
        private String attrValue48;
        @SerializedName("49")
        private String attrValue49;
        @SerializedName("50")
        private String attrValue50;
        @SerializedName("51")
        private String attrValue51;
        @SerializedName("52")
        private String attrValue52;
        @SerializedName("53")
        private String attrValue53;
        @SerializedName("54")
        private String attrValue54;
        @SerializedName("55")
        private String attrValue55;
        @SerializedName("56")
        private String attrValue56;
        @SerializedName("57")
        private String attrValue57;
        @SerializedName("58")
        private String attrValue58;
        /**
         * Keys 59 to 62 have no field and are dropped during parsing, leaving no trace in this
         * object.
         */
        @SerializedName("63")
        private String attrValue63;
        @SerializedName("64")
        private String attrValue64;
        @SerializedName("65")
        private String attrValue65;
        @SerializedName("66")
        private String attrValue66;
        @SerializedName("67")
        private String attrValue67;
        @SerializedName("68")
        private String attrValue68;
        @SerializedName("69")
        private String attrValue69;
        @SerializedName("70")
        private String attrValue70;
        @SerializedName("71")
        private String attrValue71;
        @SerializedName("72")
        private String attrValue72;
        @SerializedName("73")
        private String attrValue73;
        @SerializedName("74")
        private String attrValue74;
        @SerializedName("75")
        private String attrValue75;
        @SerializedName("76")
        private String attrValue76;
        @SerializedName("77")
        private String attrValue77;
        @SerializedName("78")
        private String attrValue78;
        @SerializedName("79")
        private String attrValue79;
        @SerializedName("80")
        private String attrValue80;
        @SerializedName("81")
        private String attrValue81;
        @SerializedName("82")
        private String attrValue82;
        @SerializedName("83")
        private String attrValue83;
        @SerializedName("84")
        private String attrValue84;
        /**
         * Keys 85 to 88 are not mapped. If the JSON repeats a mapped key, the reflective adapter
         * writes the field again, so the last value wins.
         */
        @SerializedName("89")
        private String attrValue89;
        @SerializedName("90")
        private String attrValue90;
        @SerializedName("91")
        private String attrValue91;
        @SerializedName("92")
        private String attrValue92;
        @SerializedName("93")
        private String attrValue93;
        @SerializedName("94")
        private String attrValue94;
        @SerializedName("95")
        private String attrValue95;
        /**
         * Keys 96 to 98 are skipped. A JSON null under "99" leaves this field null, the same as a
         * missing key.
         */
        @SerializedName("99")
        private String attrValue99;
        /**
         * SerializedName values are matched as exact strings, so the JSON key "100" fills this
         * field while a key written as "0100" would not.
         */
        @SerializedName("100")
        private String attrValue100;
        @SerializedName("101")
        private String attrValue101;
        @SerializedName("102")
        private String attrValue102;
        @SerializedName("103")
        private String attrValue103;
        @SerializedName("104")
        private String attrValue104;
        /**
         * Keys 105 and 106 have no field in this mapping.
         */
        @SerializedName("107")
        private String attrValue107;
        @SerializedName("108")
        private String attrValue108;
        @SerializedName("109")
        private String attrValue109;
        /**
         * Keys 110 to 112 are skipped. When adding a field, its key must not repeat one already
         * used here, or Gson refuses to build the adapter and every parse of this type fails.
         */
        @SerializedName("113")
        private String attrValue113;
        @SerializedName("114")
        private String attrValue114;
        @SerializedName("115")
        private String attrValue115;
        @SerializedName("116")
        private String attrValue116;
        @SerializedName("117")
        private String attrValue117;
        @SerializedName("118")
        private String attrValue118;
        /**
         * Key 119 alone is unmapped between 118 and 120.
         */
        @SerializedName("120")
        private String attrValue120;
        @SerializedName("121")
        private String attrValue121;
        @SerializedName("122")
        private String attrValue122;
        @SerializedName("123")
        private String attrValue123;
        @SerializedName("124")
        private String attrValue124;
        @SerializedName("125")
        private String attrValue125;
        @SerializedName("126")
        private String attrValue126;
        /**
         * Keys 127 to 129 have no field and are dropped.
         */
        @SerializedName("130")
        private String attrValue130;
        @SerializedName("131")
        private String attrValue131;
        @SerializedName("132")
        private String attrValue132;
        @SerializedName("133")
        private String attrValue133;
        @SerializedName("134")
        private String attrValue134;
        @SerializedName("135")
        private String attrValue135;
        @SerializedName("136")
        private String attrValue136;
        @SerializedName("137")
        private String attrValue137;
        @SerializedName("138")
        private String attrValue138;
        /**
         * Keys 139 to 141 are not mapped. A nested object or array under any mapped key, including
         * this one, makes the String field fail and the whole parse throw.
         */
        @SerializedName("142")
        private String attrValue142;
        @SerializedName("143")
        private String attrValue143;
        /**
         * Key 144 is the only gap between 143 and 145.
         */
        @SerializedName("145")
        private String attrValue145;
        @SerializedName("146")
        private String attrValue146;
        @SerializedName("147")
        private String attrValue147;
        @SerializedName("148")
        private String attrValue148;
        @SerializedName("149")
        private String attrValue149;
        /**
         * Keys 150 and 151 have no field in this mapping.
         */
        @SerializedName("152")
        private String attrValue152;
        @SerializedName("153")
        private String attrValue153;
        /**
         * Keys 154 to 156 are not read into this object.
         */
        @SerializedName("157")
        private String attrValue157;
        /**
         * Key 158 is skipped between 157 and 159.
         */
        @SerializedName("159")
        private String attrValue159;
        @SerializedName("160")
        private String attrValue160;
        @SerializedName("161")
        private String attrValue161;
        @SerializedName("162")
        private String attrValue162;
        /**
         * Keys 163 and 164 have no field and are dropped.
         */
        @SerializedName("165")
        private String attrValue165;
        @SerializedName("166")
        private String attrValue166;
        /**
         * The highest mapped key; anything above 167 in this JSON object is ignored during
         * parsing.
         */
        @SerializedName("167")
        private String attrValue167;
    }

    /**
     * Top level of the attrtest tree: each node carries its own id and name plus a son list of
     * SonBeanX children. It is static, so Gson can create it without an enclosing PhoneAttrBean
     * instance.
     */
    public static class AttrtestBean {

        /**
         * Read from key "id" as text, like every id at each level of this tree.
         */
        private String id;
        private String name;
        /**
         * Kept as sent; nothing in this file reads it, parses it or follows it.
         */
        private String link_article_no;
        /**
         * Stored as sent; nothing here checks that it matches the id of the node that holds this
         * one, so callers cannot rely on that link without checking.
         */
        private String parent_id;
        /**
         * The JSON key is "son" at every level, but the element type differs: SonBeanX here and
         * SonBean one level down, so the declared field type tells Gson which class to build at
         * each depth.
         */
        private List<SonBeanX> son;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink_article_no() {
            return link_article_no;
        }

        public void setLink_article_no(String link_article_no) {
            this.link_article_no = link_article_no;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        /**
         * Returns the live list, not a copy; it is null when the key was absent, and callers must
         * check that before walking the children.
         */
        public List<SonBeanX> getSon() {
            return son;
        }

        public void setSon(List<SonBeanX> son) {
            this.son = son;
        }

        /**
         * Middle level of the tree, with the same four text fields as its parent node and its own
         * son list of SonBean leaves. Its fields are declared in a different order from
         * AttrtestBean, which Gson ignores since it matches by name.
         */
        public static class SonBeanX {

            private String id;
            private String name;
            private String parent_id;
            private String link_article_no;
            /**
             * An empty array yields an empty list, while JSON null or a missing key leaves this
             * null.
             */
            private List<SonBean> son;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getLink_article_no() {
                return link_article_no;
            }

            public void setLink_article_no(String link_article_no) {
                this.link_article_no = link_article_no;
            }

            /**
             * Returns the stored list itself, so edits through it change this node's children
             * directly.
             */
            public List<SonBean> getSon() {
                return son;
            }

            public void setSon(List<SonBean> son) {
                this.son = son;
            }

            /**
             * Leaf level of the tree: it declares no son field, so any deeper son array in the
             * JSON is skipped during parsing and never reaches callers.
             */
            public static class SonBean {

                /**
                 * As at the other levels, every field is text and stays null when its key is
                 * missing from the JSON.
                 */
                private String id;
                private String name;
                private String parent_id;
                private String link_article_no;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getParent_id() {
                    return parent_id;
                }

                public void setParent_id(String parent_id) {
                    this.parent_id = parent_id;
                }

                public String getLink_article_no() {
                    return link_article_no;
                }

                /**
                 * Accepts any value including null and does no checks; Gson writes the field
                 * directly and never calls this setter.
                 */
                public void setLink_article_no(String link_article_no) {
                    this.link_article_no = link_article_no;
                }
            }
        }
    }
}
