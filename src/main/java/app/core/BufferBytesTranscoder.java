package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

/**
 * Turns a buffered drawable resource into a byte array, built from the ByteBuffer the drawable
 * holds.
 */
public class BufferBytesTranscoder implements Transcoder<BufferedDrawable, byte[]> {

    @Nullable
    @Override
    public ResourceHolder<byte[]> transcode(@NonNull ResourceHolder<BufferedDrawable> toTranscode, @NonNull DecodeOptions options) {
        BufferedDrawable drawable = toTranscode.get();
        ByteBuffer buffer = drawable.getBuffer();

        return new BytesHolder(ByteBuffers.toBytes(buffer));
    }

}
