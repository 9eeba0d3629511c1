/*
 * Holds index constants, five arrays of Android framework attribute ids and one integer constant,
 * each group in a private-constructor holder. The arrays name android.R.attr fields instead of
 * using literals, so their numbers come from the platform when this class is compiled.
 */
package app.core;

public final class AppResources {
    private AppResources() {
    }

    /**
     * The nineteen index constants range from 0 to 5, which fits the six-entry arrays attrSetA and
     * attrSetD; attrIndex06, 08, 11, 13 and 15 are all 0.
     */
    public static final class Styleables {
        public static final int attrIndex01 = 5;
        public static final int attrIndex02 = 1;
        public static final int attrIndex03 = 3;
        public static final int attrIndex04 = 1;
        public static final int attrIndex05 = 2;
        public static final int attrIndex06 = 0;
        public static final int attrIndex07 = 4;
        public static final int attrIndex08 = 0;
        public static final int attrIndex09 = 4;
        public static final int attrIndex10 = 1;
        public static final int attrIndex11 = 0;
        public static final int attrIndex12 = 3;
        public static final int attrIndex13 = 0;
        public static final int attrIndex14 = 2;
        public static final int attrIndex15 = 0;
        public static final int attrIndex16 = 3;
        public static final int attrIndex17 = 5;
        public static final int attrIndex18 = 1;
        public static final int attrIndex19 = 2;
        public static final int[] attrSetA = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
        public static final int[] attrSetB = {android.R.attr.id, android.R.attr.drawable};
        public static final int[] attrSetC = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible};
        /**
         * Holds the same six attributes in the same order as attrSetA, but as a separate array
         * object.
         */
        public static final int[] attrSetD = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
        /**
         * Holds only android.R.attr.drawable, which attrSetB and attrSetC also contain.
         */
        public static final int[] attrSetE = {android.R.attr.drawable};

        private Styleables() {
        }
    }

    public static final class Integers {
        public static final int resource = 2131230867;

        private Integers() {
        }
    }
}
