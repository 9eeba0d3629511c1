package com.media.bstech.slideshow.testing;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * The device's AssetManager.list: the names directly under a folder (files and folders).
 * Robolectric's lists every file below the folder by its relative path, so a folder of folders
 * (the sticker categories) would list no folder.
 *
 * <pre>&#64;Config(shadows = DeviceAssets.class)</pre>
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class DeviceAssets extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (String entry : ShadowArscAssetManager10.nativeList(ptr, path)) {
            names.add(entry.split("/")[0]);
        }
        return names.toArray(new String[0]);
    }
}
