/*
 * Turns a decoded Glide GIF resource into a byte array by reading the drawable's backing
 * ByteBuffer, so a request for a GIF can deliver raw bytes instead of a drawable.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

public class BufferBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode, @NonNull Options options) {
        GifDrawable drawable = toTranscode.get();
        ByteBuffer buffer = drawable.getBuffer();

        // The options argument is never consulted; the bytes from ByteBufferUtil.toBytes are
        // wrapped in a BytesResource so Glide can manage them as a resource.
        return new BytesResource(ByteBufferUtil.toBytes(buffer));
    }

}
