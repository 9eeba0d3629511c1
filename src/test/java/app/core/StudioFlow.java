package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.media.bstech.slideshow.testing.SlideshowFlow;
import com.videoshow.videomaker.videoeditor.slideshow.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * My Studio as a user reaches it: the launcher activity, home's "My Studio" button, its tabs, the
 * rows of a list, the dialogs and menus the lists open. Also puts a small MP4 on the device.
 */
public final class StudioFlow {
    static final int TAB_DRAFTS = 0, TAB_VIDEOS = 1, TAB_PHOTOS = 2;

    private StudioFlow() {
    }

    /** A fresh device for each test (call first). */
    public static void freshDevice() {
        SlideshowFlow.freshDevice();
    }

    /** Launcher activity, then home's My Studio button. */
    static MyStudioFragment openStudio() throws Exception {
        FragmentActivity start = (FragmentActivity) new SlideshowFlow().launch();
        start.findViewById(R.id.btn_draft).performClick();
        SlideshowFlow.idle();
        MyStudioFragment studio = SlideshowFlow.find(start.getSupportFragmentManager(), MyStudioFragment.class);
        if (studio == null) {
            throw new AssertionError("My Studio button opened no MyStudioFragment");
        }
        return studio;
    }

    /** Taps the tab and returns the page the pager then shows. */
    static Fragment selectTab(MyStudioFragment studio, int position) {
        TabLayout tabs = studio.requireView().findViewById(R.id.tab_studio);
        tabs.getTabAt(position).view.performClick();
        SlideshowFlow.advance(1000);
        return studio.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    static RecyclerView list(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    /** A screen put over the studio and popped again: its views are rebuilt, not its fragments. */
    static void rebuildViews(MyStudioFragment studio) {
        studio.getParentFragmentManager().beginTransaction().detach(studio).commitNow();
        studio.getParentFragmentManager().beginTransaction().attach(studio).commitNow();
        SlideshowFlow.idle();
    }

    /** Waits for the list's own load (a background thread) to show this many rows. */
    static void waitForRows(RecyclerView list, int count) {
        SlideshowFlow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 10_000);
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        SlideshowFlow.idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder.itemView;
    }

    /** The titles the list shows, top to bottom. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.text_title)).getText().toString());
        }
        return titles;
    }

    /** Opens the row's menu and taps this item in it. */
    static void menu(RecyclerView list, int position, int itemId) {
        row(list, position).findViewById(R.id.btn_more).performClick();
        SlideshowFlow.idle();
        menu(itemId);
    }

    /** The row's menu, Rename, the name typed into the dialog, OK. */
    static void rename(RecyclerView list, int position, String name) {
        menu(list, position, R.id.action_rename);
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(name);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The intent a chooser the app started offers. */
    static Intent chosen(Activity activity) {
        Intent chooser = SlideshowFlow.nextStarted(activity);
        if (chooser == null || !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            throw new AssertionError("no chooser started: " + chooser);
        }
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            throw new AssertionError("no dialog showing: " + dialog);
        }
        return (AlertDialog) dialog;
    }

    /** Taps the button; the looper runs a frame on, as a window that asked to be drawn holds it. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        SlideshowFlow.advance(100);
    }

    /** Taps this item of the popup menu the list opened last. */
    static void menu(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        SlideshowFlow.idle();
    }

    /**
     * An MP4 file with one sound track (16-bit mono PCM at 8 kHz, silence) lasting durationMs: a
     * container the player's extractor reads, without a picture the test device could not decode.
     */
    static File writeMp4(File file, int durationMs) throws IOException {
        int rate = 8000;
        int samples = rate * durationMs / 1000;
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ints(0x200),
                "isommp41".getBytes(StandardCharsets.US_ASCII));
        byte[] moov = moov(durationMs, rate, samples, 0);
        moov = moov(durationMs, rate, samples, ftyp.length + moov.length + 8);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(moov);
            out.write(box("mdat", new byte[samples * 2]));
        }
        return file;
    }

    private static byte[] moov(int durationMs, int rate, int samples, int dataOffset) {
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, durationMs, 0x10000), shorts(0x100, 0), ints(0, 0),
                matrix, new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, durationMs, 0, 0), shorts(0, 0, 0x100, 0), matrix, ints(0, 0));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, rate, samples), shorts(0x55c4, 0));
        byte[] hdlr = box("hdlr", ints(0, 0), "soun".getBytes(StandardCharsets.US_ASCII), ints(0, 0, 0), new byte[1]);
        byte[] stsd = box("stsd", ints(0, 1), box("sowt", new byte[6], shorts(1), ints(0, 0),
                shorts(1, 16, 0, 0), ints(rate << 16)));
        byte[] stbl = box("stbl", stsd, box("stts", ints(0, 1, samples, 1)), box("stsc", ints(0, 1, 1, samples, 1)),
                box("stsz", ints(0, 2, samples)), box("stco", ints(0, 1, dataOffset)));
        byte[] dinf = box("dinf", box("dref", ints(0, 1), box("url ", ints(1))));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), dinf, stbl);
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
    }

    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        out.writeBytes(ints(size));
        out.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int v : values) {
            buffer.putInt(v);
        }
        return buffer.array();
    }

    private static byte[] shorts(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2);
        for (int v : values) {
            buffer.putShort((short) v);
        }
        return buffer.array();
    }
}
