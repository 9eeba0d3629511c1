package common;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

/**
 * Which export heights can be made. Version mode 1 stops at 1080; otherwise a height is allowed
 * when an H.264 encoder takes its frame size, or up to 1080 when no encoder can be asked.
 */
public final class ExportRules {
    private ExportRules() {
    }

    /**
     * ratio: 0 is 16:9, 1 is 4:3, 2 is 1:1. Example: 1080 at 16:9 is a 1920x1080 frame.
     */
    public static boolean isAllowed(int versionMode, int ratio, int height) {
        if (versionMode == 1 && height > 1080) {
            return false;
        }
        int width = ratio == 0 ? height * 16 / 9 : (ratio == 1 ? height * 4 / 3 : height);
        width += width & 1;
        boolean anyEncoder = false;
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                        anyEncoder = true;
                        MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                        if (caps != null && caps.isSizeSupported(width, height)) {
                            return true;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return !anyEncoder && height <= 1080;
    }
}
