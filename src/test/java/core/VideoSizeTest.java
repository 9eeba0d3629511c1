package core;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The export frame size from the preview's ratio choice (0 = 16:9, 1 = 4:3, 2 = 1:1) and the
 * picked resolution (the frame height); widths stay even for the encoder.
 */
public class VideoSizeTest {

    private static void assertSize(int ratio, int resolution, int width, int height) {
        VideoSize size = new VideoSize(ratio, resolution);
        assertEquals("width of " + ratio + "/" + resolution, width, size.width);
        assertEquals("height of " + ratio + "/" + resolution, height, size.height);
    }

    @Test
    public void sizeFromRatioAndResolution() {
        // 16:9 at 480 is 853.3 wide: rounded to the even 854
        assertSize(0, 480, 854, 480);
        assertSize(1, 720, 960, 720);
    }
}
