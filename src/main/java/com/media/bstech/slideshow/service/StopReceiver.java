/*
 * Handles a broadcast asking an export to stop by matching the intent action against two action
 * strings decoded from one short table. A match on the first sends that action as a service intent
 * to ExportSlideshowService, a match on the second to ExportVideoService. In either case the
 * matching export handler, if present, receives a message code derived from mediaSeed. An action
 * matching neither string is ignored.
 */
package com.media.bstech.slideshow.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.media.bstech.slideshow.ui.ConfigFlagC;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

public class StopReceiver extends BroadcastReceiver {

    public StopReceiver() {
        if(MediaViewHelper.mediaState() >= 0){
            Integer value = Integer.decode(ViewUtils.decodeText("OStvvJvTt9z3cUJxQvM"));
            System.out.println(value);
        }
    }

    @Override
    public void onReceive(Context context, final Intent intent) {

        String action = MediaViewHelper.actionOf(intent);

        // Decodes the slideshow stop action from the start of the table; the same string becomes
        // the action of the service intent.
        String slideshowAction = AndroidHelper.decodeShorts(getEncodedPayload(), 0, ConfigFlagC.configSeed ^ 0xfffffea9, 2032);
        boolean isSlideshowAction = AndroidHelper.stringsEqual(slideshowAction, action);
        // One message code serves both branches and is computed before either match is checked.
        int what = MediaViewHelper.mediaSeed ^ 0x3b7;

        if(isSlideshowAction) {
            Intent stopService = new Intent(context, ExportSlideshowService.class);
            AndroidHelper.setAction(stopService, slideshowAction);
            AndroidHelper.dispatchServiceIntent(context, stopService);
            Handler handler = AndroidHelper.getSlideshowExportHandler();
            // A null handler only skips the message; the service intent has already been sent.
            if (handler != null) {
                MediaViewHelper.notifyHandler(handler, what);
            }
        }else{
            action = MediaViewHelper.actionOf(intent);

            // The second action is decoded from offset 30 of the same table, and only when the
            // first did not match.
            String videoAction = AndroidHelper.decodeShorts(getEncodedPayload(), 30, MediaViewHelper.mediaSeed ^ 0x3a1, 2909);
            boolean isVideoAction = AndroidHelper.stringsEqual(videoAction, action);

            if(isVideoAction) {
                Intent stopService = new Intent(context, ExportVideoService.class);
                AndroidHelper.setAction(stopService, videoAction);
                AndroidHelper.dispatchServiceIntent(context, stopService);
                Handler handler = AndroidHelper.getVideoExportHandler();
                if (handler != null) {
                    MediaViewHelper.notifyHandler(handler, what);
                }
            }
        }

    }
    /**
     * Holds both encoded actions back to back: indices 0 to 29 feed the first decode and index 30
     * onward the second.
     */
    private static final short[] encodedPayload = new short[]{1939, 1951, 1949, 2014, 1928, 1922, 1941, 1950, 1940, 1941, 1922, 2014, 1969, 1971, 1956, 1977, 1983, 1982, 1967, 1955, 1956, 1983, 1952, 1967, 1973, 1982, 1971, 1983, 1972, 1973, 2878, 2866, 2864, 2931, 2872, 2873, 2868, 2857, 2866, 2863, 2931, 2844, 2846, 2825, 2836, 2834, 2835, 2818, 2830, 2825, 2834, 2829, 2818, 2840, 2835, 2846, 2834, 2841, 2840};
    public static short[] getEncodedPayload(){
        // Returns null when configState is negative, and that null is passed straight to
        // decodeShorts.
        return ConfigFlagC.configState() >= 0 ? encodedPayload : null;
    }
}
