/*
 * Lets Glide load images straight from cloud storage references. Factory builds the loader; for
 * each reference the loader makes load data keyed by the reference's path, with a new
 * StreamFetcher. The fetcher opens the reference's stream and hands it to Glide's callback. Glide
 * later calls cleanup on the fetcher, which closes that stream.
 */
package core;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.firebase.storage.StorageReference;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets Glide load a cloud storage reference as an input stream.
 */
public class StorageImageLoader implements ModelLoader<StorageReference, InputStream> {

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull StorageReference reference, int width, int height, @NonNull Options options) {
        // The cache key is the path alone, so references with the same path share cached results,
        // whatever width, height or options are asked for.
        return new LoadData<>(new ObjectKey(reference.getPath()), new StreamFetcher(reference));
    }

    @Override
    public boolean handles(@NonNull StorageReference reference) {
        // Every reference is accepted; this loader never declines one.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<StorageReference, InputStream> {
        @NonNull
        @Override
        public ModelLoader<StorageReference, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            return new StorageImageLoader();
        }

        @Override
        public void teardown() {
        }
    }

    private static class StreamFetcher implements DataFetcher<InputStream> {
        private final StorageReference reference;
        private InputStream stream;

        StreamFetcher(StorageReference reference) {
            this.reference = reference;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                // The stream is kept in the field so cleanup can close it later. If openStream
                // throws an IOException, the field stays null and the callback gets the failure
                // instead of data.
                stream = reference.openStream();
                callback.onDataReady(stream);
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // The field is null when loadData never ran or failed to open, so there is nothing to
            // close. A failure to close is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
