/*
 * Asks Glide's registry which model loaders handle a StorageReference and passes if any of them is
 * a StorageImageLoader.
 */
package com.media.bstech.slideshow;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.ModelLoader;
import com.google.firebase.storage.StorageReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import core.StorageImageLoader;

import static org.junit.Assert.assertTrue;

/** Glide finds MyGlideModule (through the class its annotation processor generates) and takes its loader. */
@RunWith(RobolectricTestRunner.class)
public class MyGlideModuleTest {

    @Test
    public void glideLoadsStorageReferencesThroughTheModulesLoader() {
        Application app = ApplicationProvider.getApplicationContext();
        // Glide.get builds Glide on first use, and that is when the generated module class is
        // found and its registrations are applied.
        List<ModelLoader<StorageReference, ?>> loaders =
                Glide.get(app).getRegistry().getModelLoaders(new StorageReference("photos/a.jpg"));
        assertTrue(loaders.stream().anyMatch(loader -> loader instanceof StorageImageLoader));
    }
}
