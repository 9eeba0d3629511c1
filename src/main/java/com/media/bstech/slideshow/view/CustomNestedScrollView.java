/*
 * Lets a NestedScrollView take vertical nested scrolls and flings from a RecyclerView child before
 * the child uses them. onNestedPreScroll and onNestedPreFling test the same pair of conditions:
 * motion upward while the list shows its first item flush at its top, or motion downward while
 * canScrollDownwardObject returns false. When either holds, this view scrolls or flings itself.
 * Otherwise the event goes to the NestedScrollView default. Each static helper does its real work
 * only when its flag level check passes; otherwise it returns false, null or 0, or does nothing.
 */
package com.media.bstech.slideshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cynovia.mod.StringDecoder;
import com.media.bstech.slideshow.service.AndroidHelper;
import com.media.bstech.slideshow.ui.ConfigFlagE;

import app.media.util.MediaViewHelper;
import app.media.util.ViewUtils;

/**
 * NestedScrollView that takes nested scrolls and flings from its RecyclerView child
 * while the list is at its top or while this view can still scroll down.
 */
public class CustomNestedScrollView extends NestedScrollView {

    public CustomNestedScrollView(@NonNull Context context) {

        super(context);

        if(ViewUtils.flagLevel() >=  0){
            String encoded = "qOwOwcJIpKhdtHGqnWO4hedh";
            int value = Integer.parseInt(ViewUtils.decodeString(encoded));
            System.out.println (value);
        }
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);

        if(MediaViewHelper.flagLevel() >=  0){
            String encoded = "ORTKE348AhTL";
            Long value = Long.valueOf(StringDecoder.decodeString(encoded));

            System.out.println (value);
        }
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        if(MediaViewHelper.flagLevel() >=  0){
            String encoded = "oGep9eIFRWFhe4H8Gv7az2xd3lA";
            Integer value = Integer.valueOf(ConfigFlagE.decodeString(encoded));

            System.out.println (value);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {

        boolean dispatchToParent;
        // The cast assumes the nested-scrolling target is a RecyclerView; any other target throws
        // ClassCastException.
        RecyclerView recyclerView = (RecyclerView) target;

        // && binds tighter than ||, so this reads as (fling up and list at top) or (fling down and
        // canScrollDownwardObject false).
        if (velocityY < 0 && isAtTop(recyclerView) || velocityY > 0 && !canScrollDownwardObject(this)) {

            smoothScrollByNested(this, (int) velocityY);

            // Returning true tells the child that this view consumed the fling, so the
            // RecyclerView does not fling on its own.
            dispatchToParent = true;
        } else {
            dispatchToParent = super.onNestedPreFling(target, velocityX, velocityY);
        }
        return dispatchToParent;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

        RecyclerView recyclerView = (RecyclerView) target;

        if (dy < 0 && isAtTop(recyclerView) || dy > 0 && !canScrollDownwardObject(this)) {
            ViewUtils.scrollNestedBy(this, 0, dy);
            // Reporting the whole dy as consumed leaves the child nothing to scroll; for dy = -30
            // the RecyclerView receives -30 in consumed[1] and moves zero pixels.
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed);
        }

    }

    private static boolean canScrollDownward(NestedScrollView self) {

        // Worked cases: canScroll 1 gives (0 | 0) & 1 = 0, so false; canScroll 0 gives (0 | 1) & 1
        // = 1, so true.
        int canScroll = AndroidHelper.canScroll(self, 1) ? 1 : 0;

        // flips the bit: true when the view cannot scroll further down
        return ((canScroll & ~1 | ~canScroll & 1) & 1) != 0;
    }

    public static boolean isAtTop(Object recyclerView) {

        boolean atTop = false;

        // The list is inspected only when StringDecoder.getFlagValue() is negative; otherwise the
        // list is never reported at its top.
        if (StringDecoder.getFlagValue() < 0){

            atTop =  isAtTopOfList(((RecyclerView) recyclerView));
        }

        return atTop;
    }

    public static RecyclerView.LayoutManager getLayoutManager(Object recyclerView) {

        RecyclerView.LayoutManager layoutManager = null;

        if (MediaViewHelper.flagLevel() <= 0){

            layoutManager =  ((RecyclerView) recyclerView).getLayoutManager();
        }

        return layoutManager;
    }

    public static void smoothScrollByNested(Object casted, int velocityY) {

        if (ConfigFlagE.flagLevel() <= 0){

            ((NestedScrollView) casted).fling( velocityY);
        }

    }

    private static boolean isAtTopOfList(RecyclerView target) {

        LinearLayoutManager layoutManager     = (LinearLayoutManager) getLayoutManager(target);
        // getItemCount returns findFirstVisibleItemPosition here, not an item count, and the cast
        // requires a LinearLayoutManager.
        int firstVisibleItemPosition = getItemCount(layoutManager);

        // Both tests are needed: item 0 can be visible yet partly scrolled off, which gives it a
        // negative top instead of 0.
        return firstVisibleItemPosition == 0
                && MediaViewHelper.getTop(getChildAt(layoutManager, 0)) == 0;
    }

    public static boolean canScrollDownwardObject(Object thiz) {

        boolean result = false;

        if (MediaViewHelper.flagLevel() <= 0){

            result =  canScrollDownward(((NestedScrollView) thiz));
        }

        return result;
    }

    public static int getItemCount(Object layoutManager) {

        int position = 0;

        if (AndroidHelper.flagLevel() < 0){

            // findFirstVisibleItemPosition yields RecyclerView.NO_POSITION (-1) when nothing is
            // laid out.
            position =  ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }

        return position;
    }

    public static View getChildAt(Object layoutManager, int i) {

        View child = null;

        if (AndroidHelper.flagLevel() < 0){

            // findViewByPosition yields null when the item at that position is not currently laid
            // out.
            child =  ((LinearLayoutManager) layoutManager).findViewByPosition(i);
        }

        return child;
    }
}
