/*
 * Finds this package's MAIN/LAUNCHER activity and starts it with Robolectric. It then walks the
 * activity's fragment tree and visible text views to print them, and draws the decor view into a
 * PNG. The two recursive helpers only print and never change the screen.
 */
package com.media.bstech.slideshow;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric the way Android starts it: the Application named in the
 * manifest, then the activity of the MAIN/LAUNCHER filter. Prints what is on screen and saves a
 * screenshot under target/. A runner, not a test: surefire runs it only when asked by name
 * (mvn test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        System.out.println("Application: " + context.getClass().getName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The query is limited to this package. found.get(0) throws if no launcher activity is
        // declared, and the first match is used when there are several.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Runs work posted during setup, so the printed fragments and texts reflect the screen
        // after startup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager(), "  ");
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        // A decor view that was never laid out reports 0, so a 1080 by 1920 bitmap is used
        // instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/start-screen.png");
        // FileOutputStream needs the target folder to exist already.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void printFragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            System.out.println(indent + "Fragment: " + fragment.getClass().getName()
                    + (fragment.isVisible() ? "" : " (hidden)"));
            // Recurses into child fragments, indenting two more spaces per level.
            printFragments(fragment.getChildFragmentManager(), indent + "  ");
        }
    }

    private static void printTexts(View view, String indent) {
        // A view that is not VISIBLE is skipped along with all its children, so text under an
        // invisible or gone parent is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so the texts print as a flat list.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
