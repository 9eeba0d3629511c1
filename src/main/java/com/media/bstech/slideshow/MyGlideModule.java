/*
 * Glide module that lets Firebase Storage references load as input streams through
 * StorageImageLoader.Factory. registerComponents passes its arguments untyped to
 * registerStreamFactory, which casts them back before registering.
 */
package com.media.bstech.slideshow;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.google.firebase.storage.StorageReference;
import com.media.bstech.slideshow.ui.ConfigFlagC;

import java.io.InputStream;

import app.media.util.MediaViewHelper;

import core.StorageImageLoader;

/**
 * The GlideModule annotation lets Glide's annotation processor find this AppGlideModule.
 */
@GlideModule
public class MyGlideModule extends AppGlideModule {
    public MyGlideModule() {
        if (ConfigFlagC.getMode() <= 0) {
            int p1 = Integer.parseInt(MediaViewHelper.resolveValue("qJ3PHxt97f"));
            System.out.println(p1);
        }
    }

    /**
     * Arguments must be a Registry, two Class objects and a ModelLoaderFactory, in that order; any
     * other type throws ClassCastException.
     */
    public static Registry registerStreamFactory(Object anObject, Object anObject1, Object anObject2, Object anObject3) {
        Registry result = null;
        // append is called only when the mode is zero or above; otherwise nothing is registered
        // and null is returned.
        if (ConfigFlagC.getMode() >= 0) {
            // append places the loader after those already registered, so earlier loaders for the
            // same types are tried first.
            result = ((Registry) anObject).append(
                    (Class) anObject1,
                    (Class) anObject2,
                    (ModelLoaderFactory) anObject3);
        }
        return result;
    }

    // Lets Glide load storage references as input streams.
    @Override
    public void registerComponents(@NonNull Context context,
                                   @NonNull Glide glide,
                                   Registry registry) {
        // The returned Registry is ignored; the registry is changed in place.
        registerStreamFactory(
                registry,
                StorageReference.class,
                InputStream.class,
                new StorageImageLoader.Factory());
    }
}
