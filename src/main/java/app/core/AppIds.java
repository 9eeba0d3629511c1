/*
 * Holds fixed integer identifiers in nested holder classes, one per kind: attributes, dimensions,
 * drawables, raw entries, view ids, booleans, colors, a style, strings and styleables. Every
 * scalar member is a public static final int set from a literal, so javac inlines its value into
 * any class that reads it, and a changed number reaches callers only after they are recompiled
 * too. The five int arrays in StyleableIds are not inlined, and every caller reads the same array
 * object. Several of those arrays repeat numbers from AttrIds, which ties the two groups together.
 */
package app.core;

/**
 * Final with a private constructor, so the outer class serves only as a namespace and is never
 * instantiated or extended.
 */
public final class AppIds {
    private AppIds() {
    }

    /**
     * Twelve values: ten fall between 2130969191 and 2130969202, and attr06 and attr10 lie outside
     * that run. Each of the twelve also appears in exactly one of styleableSetA, styleableSetB or
     * styleableSetC below, so changing one here without the matching array entry breaks that link.
     */
    public static final class AttrIds {
        public static final int attr01 = 2130969201;
        public static final int attr02 = 2130969198;
        public static final int attr03 = 2130969191;
        public static final int attr04 = 2130969196;
        public static final int attr05 = 2130969202;
        public static final int attr06 = 2130970082;
        public static final int attr07 = 2130969195;
        public static final int attr08 = 2130969200;
        public static final int attr09 = 2130969194;
        public static final int attr10 = 2130968672;
        public static final int attr11 = 2130969197;
        public static final int attr12 = 2130969193;

        /**
         * Every holder below repeats this private no-argument constructor, so no code outside the
         * class can create an instance with new.
         */
        private AttrIds() {
        }
    }

    /**
     * Twenty-two values in two unbroken runs, 2131166077 to 2131166083 (seven) and 2131166844 to
     * 2131166858 (fifteen), with each number used once and the members in no numeric order.
     */
    public static final class DimenIds {
        public static final int dimen01 = 2131166858;
        public static final int dimen02 = 2131166846;
        public static final int dimen03 = 2131166844;
        public static final int dimen04 = 2131166851;
        public static final int dimen05 = 2131166849;
        public static final int dimen06 = 2131166850;
        public static final int dimen07 = 2131166078;
        public static final int dimen08 = 2131166082;
        public static final int dimen09 = 2131166857;
        public static final int dimen10 = 2131166847;
        public static final int dimen11 = 2131166854;
        public static final int dimen12 = 2131166848;
        public static final int dimen13 = 2131166081;
        public static final int dimen14 = 2131166845;
        public static final int dimen15 = 2131166080;
        public static final int dimen16 = 2131166077;
        public static final int dimen17 = 2131166853;
        public static final int dimen18 = 2131166856;
        public static final int dimen19 = 2131166083;
        public static final int dimen20 = 2131166852;
        public static final int dimen21 = 2131166079;
        public static final int dimen22 = 2131166855;

        private DimenIds() {
        }
    }

    /**
     * The twelve values are exactly the consecutive numbers 2131231747 to 2131231758, each used
     * once; drawable10 holds the lowest and drawable06 the highest.
     */
    public static final class DrawableIds {
        public static final int drawable01 = 2131231756;
        public static final int drawable02 = 2131231754;
        public static final int drawable03 = 2131231748;
        public static final int drawable04 = 2131231752;
        public static final int drawable05 = 2131231757;
        public static final int drawable06 = 2131231758;
        public static final int drawable07 = 2131231751;
        public static final int drawable08 = 2131231755;
        public static final int drawable09 = 2131231750;
        public static final int drawable10 = 2131231747;
        public static final int drawable11 = 2131231753;
        public static final int drawable12 = 2131231749;

        private DrawableIds() {
        }
    }

    /**
     * Holds a single value, read as AppIds.RawIds.raw01.
     */
    public static final class RawIds {
        public static final int raw01 = 2131427401;

        private RawIds() {
        }
    }

    /**
     * Sixty-seven values in no numeric order, so the viewIdNN suffix says nothing about a value's
     * size: viewId01 is 2131361834, while viewId46 is the lowest at 2131361807.
     */
    public static final class ViewIds {
        public static final int viewId01 = 2131361834;
        public static final int viewId02 = 2131363089;
        public static final int viewId03 = 2131362550;
        public static final int viewId04 = 2131362858;
        public static final int viewId05 = 2131362946;
        public static final int viewId06 = 2131361828;
        public static final int viewId07 = 2131361816;
        public static final int viewId08 = 2131361831;
        public static final int viewId09 = 2131361814;
        public static final int viewId10 = 2131362253;
        public static final int viewId11 = 2131361833;
        public static final int viewId12 = 2131363081;
        public static final int viewId13 = 2131362477;
        public static final int viewId14 = 2131363086;
        public static final int viewId15 = 2131363092;
        public static final int viewId16 = 2131361821;
        public static final int viewId17 = 2131362549;
        public static final int viewId18 = 2131361874;
        public static final int viewId19 = 2131361981;
        public static final int viewId20 = 2131362469;
        public static final int viewId21 = 2131361819;
        public static final int viewId22 = 2131361829;
        public static final int viewId23 = 2131361820;
        public static final int viewId24 = 2131361860;
        public static final int viewId25 = 2131361808;
        public static final int viewId26 = 2131361812;
        public static final int viewId27 = 2131363079;
        public static final int viewId28 = 2131361830;
        public static final int viewId29 = 2131361827;
        public static final int viewId30 = 2131361876;
        public static final int viewId31 = 2131361817;
        public static final int viewId32 = 2131362861;
        public static final int viewId33 = 2131363082;
        public static final int viewId34 = 2131362004;
        public static final int viewId35 = 2131361824;
        public static final int viewId36 = 2131361838;
        public static final int viewId37 = 2131362422;
        public static final int viewId38 = 2131362383;
        public static final int viewId39 = 2131361858;
        public static final int viewId40 = 2131361818;
        public static final int viewId41 = 2131361811;
        public static final int viewId42 = 2131361815;
        public static final int viewId43 = 2131362862;
        public static final int viewId44 = 2131361810;
        public static final int viewId45 = 2131363093;
        public static final int viewId46 = 2131361807;
        public static final int viewId47 = 2131361832;
        public static final int viewId48 = 2131361823;
        public static final int viewId49 = 2131363080;
        public static final int viewId50 = 2131361836;
        public static final int viewId51 = 2131363145;
        public static final int viewId52 = 2131361837;
        public static final int viewId53 = 2131362945;
        public static final int viewId54 = 2131361826;
        public static final int viewId55 = 2131361813;
        public static final int viewId56 = 2131361839;
        public static final int viewId57 = 2131362863;
        public static final int viewId58 = 2131361822;
        public static final int viewId59 = 2131363090;
        public static final int viewId60 = 2131361809;
        public static final int viewId61 = 2131362191;
        public static final int viewId62 = 2131363144;
        public static final int viewId63 = 2131361825;
        public static final int viewId64 = 2131361853;
        public static final int viewId65 = 2131363088;
        public static final int viewId66 = 2131361835;
        public static final int viewId67 = 2131362425;

        private ViewIds() {
        }
    }

    /**
     * Four values in the 2131100516 to 2131100534 range; bool03 is the lowest.
     */
    public static final class BoolIds {
        public static final int bool01 = 2131100517;
        public static final int bool02 = 2131100534;
        public static final int bool03 = 2131100516;
        public static final int bool04 = 2131100529;

        private BoolIds() {
        }
    }

    /**
     * Seven values: six lie between 2131558737 and 2131558751, and color05 sits well below them at
     * 2131558455.
     */
    public static final class ColorIds {
        public static final int color01 = 2131558737;
        public static final int color02 = 2131558750;
        public static final int color03 = 2131558746;
        public static final int color04 = 2131558745;
        public static final int color05 = 2131558455;
        public static final int color06 = 2131558751;
        public static final int color07 = 2131558738;

        private ColorIds() {
        }
    }

    /**
     * One value, like RawIds.
     */
    public static final class StyleIds {
        public static final int style01 = 2131952317;

        private StyleIds() {
        }
    }

    /**
     * Seven values in two runs: five between 2132017682 and 2132017690, and string02 and string06
     * as the adjacent pair 2132018050 and 2132018051.
     */
    public static final class StringIds {
        public static final int string01 = 2132017683;
        public static final int string02 = 2132018050;
        public static final int string03 = 2132017690;
        public static final int string04 = 2132017688;
        public static final int string05 = 2132017682;
        public static final int string06 = 2132018051;
        public static final int string07 = 2132017685;

        private StringIds() {
        }
    }

    /**
     * Thirty-six small int constants plus five int arrays. The constants run from 0 to 11, which
     * fits inside the largest array, styleableSetD, with its twelve entries. Several constants
     * share a value, so none of them can serve as a unique key.
     */
    public static final class StyleableIds {
        public static final int styleable01 = 1;
        public static final int styleable02 = 6;
        public static final int styleable03 = 2;
        public static final int styleable04 = 9;
        public static final int styleable05 = 0;
        /**
         * styleable05, styleable06, styleable12, styleable18 and styleable31 are all 0.
         */
        public static final int styleable06 = 0;
        public static final int styleable07 = 10;
        public static final int styleable08 = 5;
        public static final int styleable09 = 7;
        public static final int styleable10 = 6;
        public static final int styleable11 = 9;
        public static final int styleable12 = 0;
        public static final int styleable13 = 4;
        public static final int styleable14 = 8;
        public static final int styleable15 = 5;
        /**
         * styleable16 holds 11, the largest constant, and only styleableSetD has that many
         * positions beyond it.
         */
        public static final int styleable16 = 11;
        public static final int styleable17 = 3;
        public static final int styleable18 = 0;
        public static final int styleable19 = 2;
        public static final int styleable20 = 5;
        public static final int styleable21 = 8;
        public static final int styleable22 = 4;
        public static final int styleable23 = 3;
        public static final int styleable24 = 1;
        public static final int styleable25 = 2;
        public static final int styleable26 = 1;
        public static final int styleable27 = 3;
        public static final int styleable28 = 4;
        public static final int styleable29 = 4;
        public static final int styleable30 = 6;
        public static final int styleable31 = 0;
        public static final int styleable32 = 1;
        public static final int styleable33 = 1;
        public static final int styleable34 = 3;
        public static final int styleable35 = 7;
        public static final int styleable36 = 2;
        /**
         * Every array below is sorted in ascending numeric order. In this one, 2130968672 equals
         * AttrIds.attr10, and 2130969328 matches no constant in this file.
         */
        public static final int[] styleableSetA = {16843173, 16843551, 16844359, 2130968672, 2130969328};
        /**
         * Seven consecutive numbers, 2130969193 to 2130969199. Six of them equal AttrIds.attr12,
         * attr09, attr07, attr04, attr11 and attr02, in that order, and 2130969199 has no AttrIds
         * member.
         */
        public static final int[] styleableSetB = {2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199};
        /**
         * The last five entries equal AttrIds.attr03, attr08, attr01, attr05 and attr06, and they
         * follow five smaller numbers.
         */
        public static final int[] styleableSetC = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969191, 2130969200, 2130969201, 2130969202, 2130970082};
        /**
         * Twelve entries, making it the longest array, and none of them matches an AttrIds value.
         */
        public static final int[] styleableSetD = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Shares its first entry, 16843173, with styleableSetA.
         */
        public static final int[] styleableSetE = {16843173, 16844052};

        private StyleableIds() {
        }
    }
}
