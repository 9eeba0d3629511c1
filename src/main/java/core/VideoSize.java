package core;

/**
 * Output frame size for an aspect ratio choice (0 = 16:9, 1 = 4:3, 2 = 1:1) and a resolution given
 * as the frame height. Widths are rounded to even numbers, which the encoder needs: 16:9 at 480
 * gives 854 x 480, at 720 gives 1280 x 720.
 */
public class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int ratio, int resolution) {
        int num;
        int den;
        switch (ratio) {
            case 1:
                num = 4;
                den = 3;
                break;
            case 2:
                num = 1;
                den = 1;
                break;
            default:
                num = 16;
                den = 9;
                break;
        }
        height = resolution;
        width = Math.round(resolution * num / (float) den / 2f) * 2;
    }
}
