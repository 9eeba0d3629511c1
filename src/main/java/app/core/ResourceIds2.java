/*
 * Holds R.drawable ids as compile-time constants: the watermark for several output heights, and
 * the layers of 24 frame themes. Renderer code can pick an image by size or by theme number from
 * them. Each theme has a thumbnail plus some subset of four layers, and a layer a theme lacks
 * simply has no constant.
 */
package app.core;

import com.videoshow.videomaker.videoeditor.slideshow.R;

/**
 * Drawables the slideshow renderer draws over the slides.
 */
public class ResourceIds2 {

    /**
     * Theme names follow theme<n><Role>. Code that picks a layer by theme number has to know which
     * roles exist for that number, because a missing role is absent rather than set to any value.
     */
    public static class ImageIds {
        /** Watermark for 720-line output and heights without their own image. */
        public static final int DEFAULT_WATERMARK = R.drawable.watermark;
        public static final int WATERMARK_480 = R.drawable.watermark_480;
        public static final int WATERMARK_1080 = R.drawable.watermark_1080;
        /** Also used for 2160-line output. */
        public static final int WATERMARK_1440 = R.drawable.watermark_1440;

        // Frame themes (ThemeItem): Name the thumbnail, Max the full-size layer, Color the bottom
        // strip, Icon the left strip, Min the right strip.
        public static final int theme1Name = R.drawable.frame_thumb_1;
        /**
         * Theme 2 has its left and right strips and a thumbnail, with no full-size layer or bottom
         * strip; theme 1 above has only its thumbnail.
         */
        public static final int theme2Icon = R.drawable.frame_left_2;
        public static final int theme2Min = R.drawable.frame_right_2;
        public static final int theme2Name = R.drawable.frame_thumb_2;
        /**
         * Theme 3 is the only theme with all four layers, and the only one with a bottom strip
         * (Color).
         */
        public static final int theme3Color = R.drawable.frame_bottom_3;
        public static final int theme3Icon = R.drawable.frame_left_3;
        public static final int theme3Max = R.drawable.frame_full_3;
        public static final int theme3Min = R.drawable.frame_right_3;
        public static final int theme3Name = R.drawable.frame_thumb_3;
        /**
         * Themes 4 and 5 have the left strip, full-size layer and right strip, but no bottom
         * strip.
         */
        public static final int theme4Icon = R.drawable.frame_left_4;
        public static final int theme4Max = R.drawable.frame_full_4;
        public static final int theme4Min = R.drawable.frame_right_4;
        public static final int theme4Name = R.drawable.frame_thumb_4;
        public static final int theme5Icon = R.drawable.frame_left_5;
        public static final int theme5Max = R.drawable.frame_full_5;
        public static final int theme5Min = R.drawable.frame_right_5;
        public static final int theme5Name = R.drawable.frame_thumb_5;
        /**
         * Themes 6 to 9 have only the side strips and a thumbnail.
         */
        public static final int theme6Icon = R.drawable.frame_left_6;
        public static final int theme6Min = R.drawable.frame_right_6;
        public static final int theme6Name = R.drawable.frame_thumb_6;
        public static final int theme7Icon = R.drawable.frame_left_7;
        public static final int theme7Min = R.drawable.frame_right_7;
        public static final int theme7Name = R.drawable.frame_thumb_7;
        public static final int theme8Icon = R.drawable.frame_left_8;
        public static final int theme8Min = R.drawable.frame_right_8;
        public static final int theme8Name = R.drawable.frame_thumb_8;
        public static final int theme9Icon = R.drawable.frame_left_9;
        public static final int theme9Min = R.drawable.frame_right_9;
        public static final int theme9Name = R.drawable.frame_thumb_9;
        /**
         * Themes 10 to 13 have a thumbnail only, like theme 1.
         */
        public static final int theme10Name = R.drawable.frame_thumb_10;
        public static final int theme11Name = R.drawable.frame_thumb_11;
        public static final int theme12Name = R.drawable.frame_thumb_12;
        public static final int theme13Name = R.drawable.frame_thumb_13;
        /**
         * Themes 14 to 16 repeat the side-strips-only pattern of 6 to 9.
         */
        public static final int theme14Icon = R.drawable.frame_left_14;
        public static final int theme14Min = R.drawable.frame_right_14;
        public static final int theme14Name = R.drawable.frame_thumb_14;
        public static final int theme15Icon = R.drawable.frame_left_15;
        public static final int theme15Min = R.drawable.frame_right_15;
        public static final int theme15Name = R.drawable.frame_thumb_15;
        public static final int theme16Icon = R.drawable.frame_left_16;
        public static final int theme16Min = R.drawable.frame_right_16;
        public static final int theme16Name = R.drawable.frame_thumb_16;
        /**
         * Themes 17 and 18 again carry a full-size layer between the side strips.
         */
        public static final int theme17Icon = R.drawable.frame_left_17;
        public static final int theme17Max = R.drawable.frame_full_17;
        public static final int theme17Min = R.drawable.frame_right_17;
        public static final int theme17Name = R.drawable.frame_thumb_17;
        public static final int theme18Icon = R.drawable.frame_left_18;
        public static final int theme18Max = R.drawable.frame_full_18;
        public static final int theme18Min = R.drawable.frame_right_18;
        public static final int theme18Name = R.drawable.frame_thumb_18;
        /**
         * Theme 19 has a full-size layer and no side strips.
         */
        public static final int theme19Max = R.drawable.frame_full_19;
        public static final int theme19Name = R.drawable.frame_thumb_19;
        /**
         * Themes 20 and 21 have both side strips and the full-size layer.
         */
        public static final int theme20Icon = R.drawable.frame_left_20;
        public static final int theme20Max = R.drawable.frame_full_20;
        public static final int theme20Min = R.drawable.frame_right_20;
        public static final int theme20Name = R.drawable.frame_thumb_20;
        public static final int theme21Icon = R.drawable.frame_left_21;
        public static final int theme21Max = R.drawable.frame_full_21;
        public static final int theme21Min = R.drawable.frame_right_21;
        public static final int theme21Name = R.drawable.frame_thumb_21;
        /**
         * Theme 22 has the side strips only.
         */
        public static final int theme22Icon = R.drawable.frame_left_22;
        public static final int theme22Min = R.drawable.frame_right_22;
        public static final int theme22Name = R.drawable.frame_thumb_22;
        /**
         * Themes 23 and 24 close the list with the side strips and a full-size layer.
         */
        public static final int theme23Icon = R.drawable.frame_left_23;
        public static final int theme23Max = R.drawable.frame_full_23;
        public static final int theme23Min = R.drawable.frame_right_23;
        public static final int theme23Name = R.drawable.frame_thumb_23;
        public static final int theme24Icon = R.drawable.frame_left_24;
        public static final int theme24Max = R.drawable.frame_full_24;
        public static final int theme24Min = R.drawable.frame_right_24;
        public static final int theme24Name = R.drawable.frame_thumb_24;
    }
}
