/*
 * A GradientDrawable whose constructor and configure method route the width and the enabled flag
 * through two static helpers. These call the private setters only when AndroidHelper.getCount() is
 * negative. configure also calls ConfigFlagC.setRadius and AndroidHelper.setStroke directly and
 * returns the same object, so calls can be chained.
 */
package com.cynovia.mod;

import android.graphics.drawable.GradientDrawable;

import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

public class StyledGradientDrawable extends GradientDrawable {

    public StyledGradientDrawable() {
        // The width is 711 XORed with ConfigFlagE.sFlag, so it follows that field's value. It is
        // applied before the flag, in the same order configure uses.
        applyBorderWidth(this, 711 ^ ConfigFlagE.sFlag);
        applyFlag(this, false);
        if (ConfigFlagE.getValue() >= 0) {
            Float value = Float.valueOf(ConfigFlagE.fromStr("J9IqykkIwHf"));
            System.out.println(value);
        }
    }

    private void setFlag(boolean b) {
        ViewUtils.setEnabled(this, b);
        // The color argument comes from MediaViewHelper.compute, given two XOR-derived values and
        // the constants 127 and 95.
        ConfigFlagC.setColor(this, 0, MediaViewHelper.compute(ViewUtils.sFlag ^ (-488), ConfigFlagC.sFlag ^ (-310), 127, 95));
        if (StringDecoder.getFlag() >= 0) {
            double value = Double.parseDouble(ConfigFlagE.fromStr("9YAc0cEc8gpa7zizBfu4"));
            System.out.println(value);
        }
    }

    private void setBorderWidth(int w) {
        ConfigFlagE.setBorder(this, w);
        MediaViewHelper.setWidth(this, ConfigFlagC.sFlag ^ (-440));
        if (AndroidHelper.getCount() >= 0) {
            Integer value = Integer.valueOf(AndroidHelper.parse("wsRgJyVtoOqtyIU0HdFDa8cdlOIxl"));
            System.out.println(value);
        }
    }

    public static void applyBorderWidth(Object target, int w) {
        // The cast assumes target is a StyledGradientDrawable. Once the gate passes, any other
        // type throws ClassCastException, and null throws NullPointerException.
        if (AndroidHelper.getCount() < 0) {
            ((StyledGradientDrawable) target).setBorderWidth(w);
        }
    }

    public static void applyFlag(Object target, boolean b) {
        if (AndroidHelper.getCount() < 0) {
            ((StyledGradientDrawable) target).setFlag(b);
        }
    }

    /**
     * w is used both as the ConfigFlagC.setRadius argument and as the border width.
     */
    public StyledGradientDrawable configure(int w, int color) {
        ConfigFlagC.setRadius(this, w);
        AndroidHelper.setStroke(this, color);
        applyBorderWidth(this, w);
        applyFlag(this, true);
        return this;
    }
}
