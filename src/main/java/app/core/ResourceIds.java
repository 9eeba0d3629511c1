/*
 * Groups integer resource identifiers into nested classes that hold only constants, plus one class
 * of int arrays and plain ints. Every scalar value starts with 0x7f, and within each nested class
 * the values also share the next byte, for example 0x7f0b for both IntegerIds entries. Every
 * class, outer and nested, has a private constructor and is never instantiated, so members are
 * read only as static fields. The scalar fields are compile-time constants that javac copies into
 * each class that reads them, so changing a value here has no effect on callers until they are
 * recompiled. The numeric suffixes in field names follow declaration order, not value order.
 */
package app.core;

public final class ResourceIds {

    private ResourceIds() {}

    /**
     * Two values sharing the 0x7f0b prefix; INTEGER_0 is numerically larger than INTEGER_1, so the
     * suffixes do not sort them.
     */
    public static final class IntegerIds {
        public static final int INTEGER_0 = 0x7f0b0049;
        public static final int INTEGER_1 = 0x7f0b0006;

        private IntegerIds() {}
    }

    /**
     * Forty distinct values, each beginning 0x7f0a, declared in no numeric order. Keep new entries
     * unique within this group: two names with one value could not be told apart by value, and in
     * a switch the duplicate case labels would fail to compile.
     */
    public static final class IdIds {
        public static final int ID_0 = 0x7f0a047f;
        public static final int ID_1 = 0x7f0a03da;
        public static final int ID_2 = 0x7f0a017f;
        public static final int ID_3 = 0x7f0a042d;
        public static final int ID_4 = 0x7f0a00d4;
        public static final int ID_5 = 0x7f0a042f;
        public static final int ID_6 = 0x7f0a0276;
        public static final int ID_7 = 0x7f0a0515;
        public static final int ID_8 = 0x7f0a0549;
        public static final int ID_9 = 0x7f0a01f9;
        public static final int ID_10 = 0x7f0a0429;
        public static final int ID_11 = 0x7f0a024f;
        public static final int ID_12 = 0x7f0a0514;
        public static final int ID_13 = 0x7f0a003d;
        public static final int ID_14 = 0x7f0a0054;
        public static final int ID_15 = 0x7f0a042a;
        public static final int ID_16 = 0x7f0a02f6;
        public static final int ID_17 = 0x7f0a0548;
        public static final int ID_18 = 0x7f0a018f;
        public static final int ID_19 = 0x7f0a054f;
        public static final int ID_20 = 0x7f0a02ad;
        public static final int ID_21 = 0x7f0a04f8;
        public static final int ID_22 = 0x7f0a0512;
        public static final int ID_23 = 0x7f0a01f7;
        public static final int ID_24 = 0x7f0a0052;
        public static final int ID_25 = 0x7f0a00d6;
        public static final int ID_26 = 0x7f0a0044;
        public static final int ID_27 = 0x7f0a0030;
        public static final int ID_28 = 0x7f0a042e;
        public static final int ID_29 = 0x7f0a02a5;
        public static final int ID_30 = 0x7f0a0482;
        public static final int ID_31 = 0x7f0a04f1;
        public static final int ID_32 = 0x7f0a02f5;
        public static final int ID_33 = 0x7f0a00bd;
        public static final int ID_34 = 0x7f0a0510;
        public static final int ID_35 = 0x7f0a0279;
        public static final int ID_36 = 0x7f0a0042;
        public static final int ID_37 = 0x7f0a02ef;
        public static final int ID_38 = 0x7f0a0511;
        public static final int ID_39 = 0x7f0a0481;

        private IdIds() {}
    }

    /**
     * Seven values beginning 0x7f06, spread between 0x7f060364 and 0x7f060376 with gaps.
     */
    public static final class ColorIds {
        public static final int COLOR_0 = 0x7f060365;
        public static final int COLOR_1 = 0x7f060375;
        public static final int COLOR_2 = 0x7f060371;
        public static final int COLOR_3 = 0x7f06036b;
        public static final int COLOR_4 = 0x7f060364;
        public static final int COLOR_5 = 0x7f060376;
        public static final int COLOR_6 = 0x7f060366;

        private ColorIds() {}
    }

    /**
     * Twenty-one values beginning 0x7f04. Every one except ATTR_5 also appears in one of the
     * StyleableIds arrays below, so a value changed here should be changed in the matching array
     * entry too; for example ATTR_14, 0x7f040060, sits at position 3 of ARRAY_0.
     */
    public static final class AttrIds {
        public static final int ATTR_0 = 0x7f040270;
        public static final int ATTR_1 = 0x7f04026d;
        public static final int ATTR_2 = 0x7f0402fc;
        public static final int ATTR_3 = 0x7f0402d9;
        public static final int ATTR_4 = 0x7f0402fb;
        public static final int ATTR_5 = 0x7f040191;
        public static final int ATTR_6 = 0x7f04026b;
        public static final int ATTR_7 = 0x7f0405e2;
        public static final int ATTR_8 = 0x7f040271;
        public static final int ATTR_9 = 0x7f040338;
        public static final int ATTR_10 = 0x7f040272;
        public static final int ATTR_11 = 0x7f04026a;
        public static final int ATTR_12 = 0x7f04026e;
        public static final int ATTR_13 = 0x7f040269;
        public static final int ATTR_14 = 0x7f040060;
        public static final int ATTR_15 = 0x7f04032e;
        public static final int ATTR_16 = 0x7f04050b;
        public static final int ATTR_17 = 0x7f04026c;
        public static final int ATTR_18 = 0x7f0402fd;
        public static final int ATTR_19 = 0x7f040267;
        public static final int ATTR_20 = 0x7f040339;

        private AttrIds() {}
    }

    /**
     * Twenty-two values beginning 0x7f07, forming two unbroken runs: 0x7f07037d to 0x7f070383 with
     * seven entries, and 0x7f07067c to 0x7f07068a with fifteen.
     */
    public static final class DimenIds {
        public static final int DIMEN_0 = 0x7f07068a;
        public static final int DIMEN_1 = 0x7f07067e;
        public static final int DIMEN_2 = 0x7f07067c;
        public static final int DIMEN_3 = 0x7f070683;
        public static final int DIMEN_4 = 0x7f070681;
        public static final int DIMEN_5 = 0x7f070682;
        public static final int DIMEN_6 = 0x7f07037e;
        public static final int DIMEN_7 = 0x7f070382;
        public static final int DIMEN_8 = 0x7f070689;
        public static final int DIMEN_9 = 0x7f07067f;
        public static final int DIMEN_10 = 0x7f070686;
        public static final int DIMEN_11 = 0x7f070680;
        public static final int DIMEN_12 = 0x7f070381;
        public static final int DIMEN_13 = 0x7f07067d;
        public static final int DIMEN_14 = 0x7f070380;
        public static final int DIMEN_15 = 0x7f07037d;
        public static final int DIMEN_16 = 0x7f070685;
        public static final int DIMEN_17 = 0x7f070688;
        public static final int DIMEN_18 = 0x7f070383;
        public static final int DIMEN_19 = 0x7f070684;
        public static final int DIMEN_20 = 0x7f07037f;
        public static final int DIMEN_21 = 0x7f070687;

        private DimenIds() {}
    }

    /**
     * Thirteen values beginning 0x7f14; ten of them fill 0x7f140212 to 0x7f14021b without gaps,
     * while STYLE_2, STYLE_5 and STYLE_6 lie outside that run.
     */
    public static final class StyleIds {
        public static final int STYLE_0 = 0x7f14021b;
        public static final int STYLE_1 = 0x7f140219;
        public static final int STYLE_2 = 0x7f1404b0;
        public static final int STYLE_3 = 0x7f140213;
        public static final int STYLE_4 = 0x7f140217;
        public static final int STYLE_5 = 0x7f140382;
        public static final int STYLE_6 = 0x7f140383;
        public static final int STYLE_7 = 0x7f140216;
        public static final int STYLE_8 = 0x7f14021a;
        public static final int STYLE_9 = 0x7f140215;
        public static final int STYLE_10 = 0x7f140212;
        public static final int STYLE_11 = 0x7f140218;
        public static final int STYLE_12 = 0x7f140214;

        private StyleIds() {}
    }

    /**
     * Twelve values covering every number from 0x7f080403 to 0x7f08040e exactly once, listed out
     * of order.
     */
    public static final class DrawableIds {
        public static final int DRAWABLE_0 = 0x7f08040c;
        public static final int DRAWABLE_1 = 0x7f08040a;
        public static final int DRAWABLE_2 = 0x7f080404;
        public static final int DRAWABLE_3 = 0x7f080408;
        public static final int DRAWABLE_4 = 0x7f08040d;
        public static final int DRAWABLE_5 = 0x7f08040e;
        public static final int DRAWABLE_6 = 0x7f080407;
        public static final int DRAWABLE_7 = 0x7f08040b;
        public static final int DRAWABLE_8 = 0x7f080406;
        public static final int DRAWABLE_9 = 0x7f080403;
        public static final int DRAWABLE_10 = 0x7f080409;
        public static final int DRAWABLE_11 = 0x7f080405;

        private DrawableIds() {}
    }

    /**
     * Fifteen values covering 0x7f0d0151 to 0x7f0d015f with no gaps or repeats.
     */
    public static final class LayoutIds {
        public static final int LAYOUT_0 = 0x7f0d015a;
        public static final int LAYOUT_1 = 0x7f0d0158;
        public static final int LAYOUT_2 = 0x7f0d015f;
        public static final int LAYOUT_3 = 0x7f0d015d;
        public static final int LAYOUT_4 = 0x7f0d015e;
        public static final int LAYOUT_5 = 0x7f0d0152;
        public static final int LAYOUT_6 = 0x7f0d0156;
        public static final int LAYOUT_7 = 0x7f0d015b;
        public static final int LAYOUT_8 = 0x7f0d015c;
        public static final int LAYOUT_9 = 0x7f0d0155;
        public static final int LAYOUT_10 = 0x7f0d0159;
        public static final int LAYOUT_11 = 0x7f0d0154;
        public static final int LAYOUT_12 = 0x7f0d0151;
        public static final int LAYOUT_13 = 0x7f0d0157;
        public static final int LAYOUT_14 = 0x7f0d0153;

        private LayoutIds() {}
    }

    /**
     * A single value beginning 0x7f13.
     */
    public static final class StringIds {
        public static final int STRING_0 = 0x7f1302bd;

        private StringIds() {}
    }

    /**
     * Holds seven int arrays and forty-five plain ints. Each array is in strictly ascending order,
     * so any entries beginning 0x0101 come before those beginning 0x7f04.
     */
    public static final class StyleableIds {
        /**
         * Five entries; the fourth, 0x7f040060, equals AttrIds.ATTR_14, while the last,
         * 0x7f0402f0, has no AttrIds constant. Its first entry also opens ARRAY_6.
         */
        public static final int[] ARRAY_0 = {
            0x010101a5, 0x0101031f, 0x01010647, 0x7f040060, 0x7f0402f0
        };
        /**
         * Both entries have AttrIds names: ATTR_3, then ATTR_16.
         */
        public static final int[] ARRAY_1 = {
            0x7f0402d9, 0x7f04050b
        };
        /**
         * One entry beginning 0x0101, followed by six AttrIds values in ascending order: ATTR_4,
         * ATTR_2, ATTR_18, ATTR_15, ATTR_9 and ATTR_20.
         */
        public static final int[] ARRAY_2 = {
            0x010100b3, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f04032e, 0x7f040338, 0x7f040339
        };
        /**
         * Seven consecutive values from 0x7f040269 to 0x7f04026f; the first six are ATTR_13,
         * ATTR_11, ATTR_6, ATTR_17, ATTR_1 and ATTR_12, and the last has no AttrIds constant.
         */
        public static final int[] ARRAY_3 = {
            0x7f040269, 0x7f04026a, 0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e, 0x7f04026f
        };
        /**
         * Ten entries: five beginning 0x0101, then ATTR_19, ATTR_0, ATTR_8, ATTR_10 and ATTR_7.
         */
        public static final int[] ARRAY_4 = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040267, 0x7f040270,
            0x7f040271, 0x7f040272, 0x7f0405e2
        };
        /**
         * Twelve entries, all beginning 0x0101, making this the longest array here.
         */
        public static final int[] ARRAY_5 = {
            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201,
            0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513
        };
        /**
         * Two entries beginning 0x0101; the first is also the first entry of ARRAY_0.
         */
        public static final int[] ARRAY_6 = {
            0x010101a5, 0x01010514
        };

        /**
         * Values from here to INT_44 range from 0 to 11 and repeat freely. For example, 0 occurs
         * at INT_4, INT_6, INT_16, INT_20, INT_21, INT_22 and INT_41, so a value alone cannot
         * identify its field.
         */
        public static final int INT_0 = 1;
        public static final int INT_1 = 11;
        public static final int INT_2 = 3;
        public static final int INT_3 = 6;
        public static final int INT_4 = 0;
        public static final int INT_5 = 4;
        public static final int INT_6 = 0;
        public static final int INT_7 = 9;
        public static final int INT_8 = 4;
        public static final int INT_9 = 10;
        public static final int INT_10 = 1;
        public static final int INT_11 = 8;
        public static final int INT_12 = 2;
        public static final int INT_13 = 4;
        public static final int INT_14 = 3;
        public static final int INT_15 = 9;
        public static final int INT_16 = 0;
        public static final int INT_17 = 4;
        public static final int INT_18 = 5;
        public static final int INT_19 = 2;
        public static final int INT_20 = 0;
        public static final int INT_21 = 0;
        public static final int INT_22 = 0;
        public static final int INT_23 = 2;
        public static final int INT_24 = 5;
        public static final int INT_25 = 6;
        public static final int INT_26 = 5;
        public static final int INT_27 = 8;
        public static final int INT_28 = 1;
        public static final int INT_29 = 3;
        public static final int INT_30 = 1;
        public static final int INT_31 = 1;
        public static final int INT_32 = 2;
        public static final int INT_33 = 6;
        public static final int INT_34 = 3;
        public static final int INT_35 = 4;
        public static final int INT_36 = 1;
        public static final int INT_37 = 6;
        public static final int INT_38 = 5;
        public static final int INT_39 = 1;
        public static final int INT_40 = 3;
        public static final int INT_41 = 0;
        public static final int INT_42 = 7;
        public static final int INT_43 = 2;
        public static final int INT_44 = 7;

        private StyleableIds() {}
    }
}
