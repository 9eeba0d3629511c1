package com.media.bstech.slideshow.ui;

/**
 * A dialog that lists choices, as ConfigFlagC.openDialog and ViewUtils.setListValue name it.
 */
public interface ListDialog {

    void showDialog();

    interface Builder {
        Builder setValue(int value);
    }
}
