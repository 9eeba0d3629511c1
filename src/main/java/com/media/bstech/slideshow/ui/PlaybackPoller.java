/*
 * Polls a MusicChooserFragment's MediaPlayer through the fragment's Handler. Each run compares the
 * player's current position with the fragment's end value. At or past that value it stops
 * playback, marks the fragment and posts itself again at once; before that value it reposts itself
 * with a delay. The helpers read the fragment's state only when their mode tests pass and
 * otherwise yield null, zero or no action.
 */
package com.media.bstech.slideshow.ui;

import android.media.MediaPlayer;
import android.os.Handler;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

/**
 * Checks the owner's player position; once it reaches the end value,
 * playback is stopped, otherwise the check is posted again with a delay.
 */
class PlaybackPoller implements Runnable {

    final MusicChooserFragment owner;

    PlaybackPoller(MusicChooserFragment m) {
        this.owner = m;
        if (ConfigFlagE.modeB() >= 0) {
            Long l = Long.decode(ConfigFlagE.decodeText("mj3pNC"));
            System.out.println(l);
        }
    }

    @Override
    public void run() {
        MediaPlayer player = getPlayerOf(getOwner(this));
        // readEndValueOf returns zero when modeA() is zero or above, and then any position passes
        // this test.
        if (MediaViewHelper.currentPosition(player)
                >= readEndValueOf(getOwner(this))) {
            ConfigFlagE.stopPlayback(getOwner(this));
            // After stopping, the poller is posted again with no delay, so it keeps running for as
            // long as the handler accepts it.
            setPlayingOf(getOwner(this), true);
            ConfigFlagE.postRunnable(getHandlerOf(getOwner(this)), this);
        } else {
            // The delay is the XOR of a fixed mask with ConfigFlagC.delayMs and is recomputed on
            // every post.
            ConfigFlagC.postDelayed(getHandlerOf(getOwner(this)), this,
                    0xffffffffffffff43L ^ ConfigFlagC.delayMs);
        }
    }

    public static MusicChooserFragment getOwner(Object o1) {
        return AndroidHelper.modeG() < 0 ? ((PlaybackPoller) o1).owner : null;
    }

    public static MediaPlayer getPlayerOf(Object o1) {
        return ConfigFlagE.modeB() < 0 ? MusicChooserFragment.getPlayer((MusicChooserFragment) o1) : null;
    }

    public static Handler getHandlerOf(Object o1) {
        return AndroidHelper.modeG() < 0 ? MusicChooserFragment.getHandler((MusicChooserFragment) o1) : null;
    }

    public static void setPlayingOf(Object o1, boolean z) {
        if (StringDecoder.modeA() <= 0) {
            MusicChooserFragment.setPlaying((MusicChooserFragment) o1, z);
        }
        if (ViewUtils.modeD() >= 0) {
            Integer integer = Integer.valueOf(StringDecoder.decodeText("QizPN"));
            System.out.println(integer);
        }
    }

    public static int readEndValueOf(Object o1) {
        return StringDecoder.modeA() < 0 ? MusicChooserFragment.readEndValue((MusicChooserFragment) o1) : 0;
    }
}
