/*
 * Builds a slideshow screen: inflates a layout, shows a banner ad, sets up a toolbar, and fills a
 * grid RecyclerView with a MediaAdapter whose rows can be reordered by dragging through an
 * ItemTouchHelper. Most framework calls go through static helpers that take Object arguments, cast
 * them, and act only when a flag from another helper class passes. Otherwise they do nothing or
 * return null, false or 0. The loop flag travels from newInstance through the arguments Bundle
 * into the adapter. onViewCreated must run before onDragHandlePressed, because it creates the
 * touch helper that dragging uses.
 */
package com.media.bstech.slideshow.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;

import java.util.List;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

import app.core.BaseFragment;
import app.core.ClockSource;
import core.ItemMoveCallback;
import core.MediaAdapter;
import app.core.MediaUtils;

public class SlideshowFragment extends BaseFragment implements MediaAdapter.HolderListener {

    /**
     * Raw input for MediaViewHelper.decode, handed out only through getShorts.
     */
    private static final short[] shortValues = new short[] {614,608,614};

    /**
     * Set by newInstance and overwritten from the arguments in onViewCreated. It stays false after
     * a plain constructor call.
     */
    private boolean loopEnabled;

    /**
     * Null until onViewCreated assigns it. A drag before that reaches startDrag on null.
     */
    private androidx.recyclerview.widget.ItemTouchHelper touchHelper;

    public SlideshowFragment() {
        if (ViewUtils.getState() >= 0) {
            int value = Integer.parseInt(ViewUtils.transform("n6WnL7"));
            System.out.println(value);
        }
    }

    /**
     * Runs when the button found in onViewCreated is clicked. It pushes the adapter's current item
     * list into the ClockSource, registers a ChangeListener with AndroidHelper, then goes through
     * initBase.
     */
    private void refreshList(MediaAdapter adapter, View view) {
        // getItems and getClockSource each return null unless their own guard is negative, and
        // setItems then casts whatever it receives.
        setItems(getClockSource(), getItems(adapter));
        AndroidHelper.setChangeListener((SlideshowFragment.ChangeListener) ViewUtils.createChangeListener(this));
        // initBase calls onBackPressed on this fragment when ConfigFlagE.getFlag() is at most
        // zero, so a refresh can also leave the screen.
        initBase(this);
        if (AndroidHelper.getStatus() >= 0) {
            Long value = Long.decode(ConfigFlagE.map("RWzSbqI4fk4GfaqiltTn5vt6wnw"));
            System.out.println(value);
        }
    }

    /**
     * Navigation-icon handler. Its only effect besides printing is the same onBackPressed path as
     * in refreshList.
     */
    private void onMenuClicked(View view) {
        initBase(this);
        if (ConfigFlagC.getValue() <= 0) {
            Double value = Double.valueOf(MediaViewHelper.convert("eZmUb3qR"));
            System.out.println(value);
        }

    }

    /**
     * The loop flag is stored in this field and in the arguments, and is read when onViewCreated
     * builds the adapter.
     */
    public static SlideshowFragment newInstance(boolean loop) {
        SlideshowFragment f = new SlideshowFragment();
        f.loopEnabled = loop;
        Bundle args = new Bundle();
        args.putBoolean("loop", loop);
        f.setArguments(args);
        return f;
    }

	/**
	 * Bridges the adapter's drag-handle callback to ItemTouchHelper.startDrag. It runs only when
	 * MediaViewHelper.getMode() is at most zero.
	 */
	public static void startDragOf(Object o1, Object o2) {
        if (MediaViewHelper.getMode() <= 0) {
            ((androidx.recyclerview.widget.ItemTouchHelper)o1).startDrag((RecyclerView.ViewHolder)o2);
        }
    }

    public static void refreshListOf(Object o1, Object o2, Object o3) {
        if (StringDecoder.getLevel() <= 0) {
            ((SlideshowFragment)o1).refreshList((MediaAdapter)o2, (View)o3);
        }
    }

    public static void showBanner(Object o1, Object o2) {
        if (MediaViewHelper.getMode() <= 0) {
            MediaUtils.showBannerAd((Activity)o1, (FrameLayout)o2);
        }
    }

    /**
     * Feeds every id seed below. When ConfigFlagC.getValue() is at most zero, each seed becomes 0
     * and each id reduces to its first constant.
     */
    public static int toInt(Object value) {
        if (ConfigFlagC.getValue() > 0) return ConfigFlagC.toInt(value);
        return 0;
    }

    public static void initBase(Object o1) {
        if (ConfigFlagE.getFlag() <= 0) {
            ((BaseFragment)o1).onBackPressed();
        }
    }

    public static void setAdapterOf(Object o1, Object o2) {
        if (AndroidHelper.getStatus() < 0) {
            ((RecyclerView)o1).setAdapter((RecyclerView.Adapter)o2);
        }
    }

    /**
     * Returns false rather than the stored flag when ConfigFlagE.getFlag() is positive, so the
     * adapter would then be built without looping.
     */
    public static boolean isLoopEnabled(Object o1) {
        return ConfigFlagE.getFlag() <= 0 ? ((SlideshowFragment)o1).loopEnabled : false;
    }

    public static List getItems(Object o1) {
        return ConfigFlagE.getFlag() < 0 ? ((MediaAdapter)o1).getItemList() : null;
    }

    public static ClockSource getClockSource() {
        return StringDecoder.getLevel() < 0 ? ClockSource.getInstance() : null;
    }

    public static void attachToRecyclerView(Object o1, Object o2) {
        if (ConfigFlagE.getFlag() < 0) {
            ((androidx.recyclerview.widget.ItemTouchHelper)o1).attachToRecyclerView((RecyclerView)o2);
        }
    }

    public static void onMenuClickedOf(Object o1, Object o2) {
        if (StringDecoder.getLevel() <= 0) {
            ((SlideshowFragment)o1).onMenuClicked((View)o2);
        }
    }

    public static short[] getShorts() {
        return MediaViewHelper.getMode() < 0 ? shortValues : null;
    }

    /**
     * Hands the list to ClockSource.updateItems, which needs both arguments to be non-null.
     */
    public static void setItems(Object o1, Object o2) {
        if (AndroidHelper.getStatus() <= 0) {
            ((ClockSource)o1).updateItems((List)o2);
        }
    }

    /**
     * The layout manager is set only when ConfigFlagC.getValue() is positive. The value printed in
     * the other branch is unrelated to the RecyclerView.
     */
    public static void setLayoutManagerOf(Object o1, Object o2) {
        if (ConfigFlagC.getValue() > 0) {
            ((RecyclerView)o1).setLayoutManager((RecyclerView.LayoutManager)o2);
        }
        if (ConfigFlagC.getValue() <= 0) {
            Double value = Double.valueOf(AndroidHelper.resolve("RisJxxkzkdy4c6"));
            System.out.println(value);
        }

    }

    /**
     * Reads the field through the instance, so the result is null until onViewCreated has run.
     */
    public static androidx.recyclerview.widget.ItemTouchHelper getTouchHelper(Object o1) {
        return ConfigFlagE.getFlag() <= 0 ? ((SlideshowFragment)o1).touchHelper : null;
    }

	@Override
    protected void onViewCreated(View view) {
        SlideshowFragment self = this;

        FragmentActivity activity = AndroidHelper.activityOf(self);

        // View and resource ids are derived from masked constants at runtime.
        int bannerSeed = toInt(AndroidHelper.bannerIdSeed());
        // Each constant pair is bitwise complementary, so a & ~s | ~a & s equals a ^ s. With seed
        // 0 this gives 0x7f0ad82d, and the mask step then XORs again with bannerMask.
        int bannerKey = 0x7f0ad82d & ~bannerSeed | 0x80f527d2 & bannerSeed;
        int bannerMask = toInt(ViewUtils.bannerIdMask());
        // The FrameLayout returned is the container that MediaUtils.showBannerAd fills for this
        // activity.
        showBanner(activity, (FrameLayout) ConfigFlagE.findView(view, bannerKey & ~bannerMask | ~bannerKey & bannerMask));

        int toolbarSeed = toInt(ViewUtils.toolbarIdSeed());
        int toolbarKey = 0x7f0a6c97 & ~toolbarSeed | 0x80f59368 & toolbarSeed;
        int toolbarMask = toInt(ConfigFlagC.toolbarIdMask());
        Toolbar toolbar = (Toolbar) ConfigFlagE.findView(view, toolbarKey & ~toolbarMask | ~toolbarKey & toolbarMask);

        StringBuilder titleBuilder = new StringBuilder();
        int titleSeed = toInt(ConfigFlagE.titleIdSeed());
        ViewUtils.append(titleBuilder,
            MediaViewHelper.getString(self, 0x7f09b8ef & ~titleSeed | 0x80f64710 & titleSeed));

        // Appends text decoded from shortValues. getShorts passes null unless
        // MediaViewHelper.getMode() is negative.
        ViewUtils.append(titleBuilder,
            MediaViewHelper.decode(getShorts(), 0, ViewUtils.lengthSeed ^ 0xfffffe7f, 582));

        int subtitleSeed = toInt(ConfigFlagE.subtitleIdSeed());
        int subtitleKey = 0x7f131c1c & ~subtitleSeed | 0x80ece3e3 & subtitleSeed;
        int subtitleMask = toInt(MediaViewHelper.subtitleIdMask());
        ViewUtils.append(titleBuilder,
            MediaViewHelper.getString(self, subtitleKey & ~subtitleMask | ~subtitleKey & subtitleMask));

        // The title is the three appended parts in order: string resource, decoded text, subtitle
        // resource.
        ConfigFlagC.setTitle(toolbar, ConfigFlagE.asString(titleBuilder));

        ViewUtils.setNavigationIcon(toolbar, 0x80f7fcd0 ^ ConfigFlagC.seed);

        ConfigFlagC.setNavigationOnClickListener(
            toolbar,
            (View.OnClickListener) (x) -> {
                onMenuClickedOf(self, x);

                if (ViewUtils.getState() >= 0) {
                    Float value = Float.valueOf(ConfigFlagC.translate("HbTUg6SBZyJUAeVyuK8xv"));
                    System.out.println(value);
                }

            });

        // getBoolean falls back to the current field, so a missing key keeps the newInstance
        // value. A fragment recreated through the no-arg constructor gets its flag back from the
        // saved arguments.
        if (getArguments() != null) {
            loopEnabled = getArguments().getBoolean("loop", loopEnabled);
        }

        MediaAdapter adapter =
            new MediaAdapter(
                ViewUtils.contextOf(this),
                isLoopEnabled(this),
                this);

        int recyclerSeed = toInt(ConfigFlagC.recyclerIdSeed());
        RecyclerView rv = (RecyclerView) ConfigFlagE.findView(
            view,
            0x7f10b289 & ~recyclerSeed | 0x80ef4d76 & recyclerSeed);

        // GridLayoutManager rejects a span count below 1, so ConfigFlagC.seed ^ 0xfffffeb3 must
        // come out positive.
        setLayoutManagerOf(
            rv,
            new GridLayoutManager(
                ViewUtils.contextOf(this),
                ConfigFlagC.seed ^ 0xfffffeb3));

        setAdapterOf(rv, adapter);

        // Kept in a field so that onDragHandlePressed can reach it later through getTouchHelper.
        touchHelper =
            new androidx.recyclerview.widget.ItemTouchHelper(
                new ItemMoveCallback(adapter));

        // Attaching is what lets ItemMoveCallback receive move events. It happens only when
        // ConfigFlagE.getFlag() is negative.
        attachToRecyclerView(touchHelper, rv);

        int buttonSeed = toInt(MediaViewHelper.buttonIdSeed());
        ConfigFlagC.setOnClickListener(
            ConfigFlagE.findView(
                view,
                0x7f10c10f & ~buttonSeed | 0x80ef3ef0 & buttonSeed),
            (View.OnClickListener) (x) -> {
                // Passes the same adapter built above, so a refresh reads the list in its current,
                // possibly reordered, order.
                refreshListOf(self, adapter, x);

                if (MediaViewHelper.getMode() >= 0) {
                    Integer value = Integer.decode(StringDecoder.process("fi4vzxtKwbsP"));
                    System.out.println(value);
                }

            });

        if (MediaViewHelper.getMode() >= 0) {
            double value = Double.parseDouble(ViewUtils.transform("9UcOq"));
            System.out.println(value);
        }

    }

    /**
     * Called by MediaAdapter through HolderListener when a row's handle is pressed. It starts a
     * drag on that holder through the stored touch helper.
     */
    @Override
    public void onDragHandlePressed(
        RecyclerView.ViewHolder holder) {

        startDragOf(getTouchHelper(this), holder);
    }

    @Nullable
    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {

        // The layout id is the first constant XOR layoutSeed. attachToRoot is false because the
        // fragment manager adds the returned view to the container itself.
        int layoutSeed = toInt(MediaViewHelper.layoutIdSeed());
        return MediaViewHelper.inflate(
            inflater,
            0x7f17a7d2 & ~layoutSeed | 0x80e8582d & layoutSeed,
            container,
            false);
    }

	/**
	 * A no-argument callback. refreshList registers an instance of it with AndroidHelper on every
	 * refresh.
	 */
	public interface ChangeListener {
        void onChanged();
    }

}
