package com.media.bstech.slideshow.ui;

import android.app.Dialog;
import android.opengl.GLSurfaceView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Steps the preview tests of frames, music, background, overlays and save share: the GL thread's
 * part (Robolectric runs none), taps on list rows, and an offline network.
 */
final class PreviewSteps {

    private PreviewSteps() {
    }

    /** The renderer the app set on gl_view. */
    static GLSurfaceView.Renderer renderer(PreviewActivity preview) {
        GLSurfaceView gl = preview.findViewById(R.id.gl_view);
        return ReflectionHelpers.getField(gl, "mRenderer");
    }

    /** Plays the GL thread: creates the surface, then draws until the preview is ready. */
    static void surfaceReady(PreviewActivity preview) {
        GLSurfaceView.Renderer renderer = renderer(preview);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 720);
        drawUntilReady(preview);
    }

    /**
     * Draws frames as the GL thread would until the app hides its progress bar. Seeks the app
     * posts with a delay are let through first.
     */
    static void drawUntilReady(PreviewActivity preview) {
        SlideshowFlow.advance(300);
        GLSurfaceView.Renderer renderer = renderer(preview);
        View progress = preview.findViewById(R.id.progress_bar);
        long end = System.currentTimeMillis() + 15_000;
        do {
            renderer.onDrawFrame(null);
            SlideshowFlow.advance(20);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("preview never became ready");
            }
        } while (progress.getVisibility() == View.VISIBLE);
    }

    /**
     * Draws frames until the app shows the preview ready at this share of the total (seek bar
     * percent, within 3).
     */
    static void drawUntilReadyAt(PreviewActivity preview, int percent) {
        android.widget.SeekBar bar = preview.findViewById(R.id.seek_bar);
        long end = System.currentTimeMillis() + 15_000;
        drawUntilReady(preview);
        while (Math.abs(bar.getProgress() - percent) > 3) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("preview ready at " + bar.getProgress() + "%, not " + percent + "%");
            }
            renderer(preview).onDrawFrame(null);
            SlideshowFlow.advance(20);
        }
    }

    /** Lays out the list with this row on screen and returns its holder. */
    static RecyclerView.ViewHolder holderAt(RecyclerView rv, int position) {
        SlideshowFlow.advance(50);
        rv.scrollToPosition(position);
        SlideshowFlow.advance(50);
        rv.measure(View.MeasureSpec.makeMeasureSpec(Math.max(rv.getWidth(), 1080), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(rv.getHeight(), 600), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + Math.max(rv.getWidth(), 1080),
                rv.getTop() + Math.max(rv.getHeight(), 600));
        SlideshowFlow.idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder;
    }

    /** Taps the row at this position. */
    static void tap(RecyclerView rv, int position) {
        holderAt(rv, position).itemView.performClick();
        SlideshowFlow.idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The device without a network: every connection goes to a local port that refuses it, so
     * nothing leaves the machine. Returns the selector to put back.
     */
    static ProxySelector offline() throws IOException {
        ProxySelector old = ProxySelector.getDefault();
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Proxy refused = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(refused);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        return old;
    }
}
