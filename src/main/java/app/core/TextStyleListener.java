package app.core;

import android.graphics.Typeface;

/**
 * What the text panel asks of the editor for the selected text sticker. The int argument of the
 * move, turn and zoom calls is the number of steps.
 */
public interface TextStyleListener {
    void onTextChanged(String text);

    void onTextColorChanged(int color);

    void onTextAlphaChanged(int alpha);

    void onFontChanged(Typeface typeface);

    void onTextStyleChanged(int style);

    void onLineSpacingChanged(int spacing);

    void onAlignNormal();

    void onAlignCenter();

    void onAlignOpposite();

    void onTextMoveLeft(int steps);

    void onTextMoveRight(int steps);

    void onTextMoveUp(int steps);

    void onTextMoveDown(int steps);

    void onTextRotateLeft(int steps);

    void onTextRotateRight(int steps);

    void onTextZoomIn(int steps);

    void onTextZoomOut(int steps);

    /** The spacing panel opened: push the sticker's spacing into it. */
    void refreshSpacing();

    /** The opacity panel opened: push the sticker's opacity into it. */
    void refreshOpacity();
}
