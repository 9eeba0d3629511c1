package app.core;

import android.graphics.Matrix;

/**
 * A sticker or text of a project. The database form (draftId, text, matrix, times, type, text
 * color and font) is a row of the stickers table; the list form pairs an overlay index with its
 * text. For type 0 text is the asset path of the image, for type 1 the shown text.
 */
public class Sticker {
    public int draftId;
    public String text;
    /**
     * The sticker's matrix on the preview, as matrixText writes it.
     */
    public String matrix;
    public long startTime;
    public long endTime;
    public int type;
    public int textColor;
    public int textFont;
    /**
     * Position of the overlay in the sticker view and in Timeline.
     */
    public int index;
    /**
     * Video editor: layer of an image sticker over the video, and whether the sticker shows.
     */
    public int layerIndex;
    public boolean visible = true;

    public Sticker(int draftId, String text, String matrix, long startTime, long endTime, int type) {
        this.draftId = draftId;
        this.text = text;
        this.matrix = matrix;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public Sticker(int index, String text) {
        this.index = index;
        this.text = text;
    }

    public String getMatrix() {
        return matrix;
    }

    /**
     * The nine values of a sticker's matrix as text, the form kept in the matrix column.
     */
    public static String matrixText(Matrix source) {
        float[] values = new float[9];
        source.getValues(values);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(values[i]);
        }
        return text.toString();
    }

    /**
     * Puts the stored matrix into target; a missing or unreadable one leaves target as it is.
     */
    public void applyMatrix(Matrix target) {
        if (matrix == null) {
            return;
        }
        String[] parts = matrix.split(",");
        if (parts.length != 9) {
            return;
        }
        float[] values = new float[9];
        try {
            for (int i = 0; i < 9; i++) {
                values[i] = Float.parseFloat(parts[i]);
            }
        } catch (NumberFormatException e) {
            return;
        }
        target.setValues(values);
    }
}
