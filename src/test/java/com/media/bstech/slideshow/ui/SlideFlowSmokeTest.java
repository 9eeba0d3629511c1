package com.media.bstech.slideshow.ui;

import com.media.bstech.slideshow.testing.SlideshowFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideFlowSmokeTest {
    @Test
    public void flow() throws Exception {
        SlideshowFlow flow = SlideshowFlow.start(3);
        System.out.println("PICKED " + flow.picked + " intent " + flow.previewIntent + " " + flow.preview);
    }
}
