/*
 * Boots the app's launcher activity the way the system would: it asks the package manager for the
 * package's launch intent, loads the named class reflectively and drives it through setup in
 * Robolectric. It then idles the main looper repeatedly until at least three visible texts appear
 * or about two seconds pass. It prints those texts and renders the decor view into a bitmap saved
 * as a PNG. The run fails only when no text at all was found.
 */
package com.hl.deeniyat.qurankapaigaam;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): launches the manifest's MAIN/LAUNCHER activity in Robolectric, the
 * app's host, as Android would, prints the texts on screen and saves target/start-screen.png.
 * Its name keeps it out of the test run: `mvn -B test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Depth-first walk that records the text of every TextView with non-empty text. A view that is
     * not VISIBLE (INVISIBLE or GONE) ends the walk for its whole subtree, so texts inside a
     * hidden container are never collected.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName yields an unchecked Class<?>, so the cast to an Activity class is
        // unchecked, which is why the method suppresses that warning.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView().getRootView();
        List<String> texts = new ArrayList<>();
        // the home screen reads its paras off the main thread
        for (int i = 0; i < 100 && texts.size() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            texts.clear();
            collectTexts(root, texts);
        }
        System.out.println("Started " + launcher.getName() + "; texts on screen:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The bitmap takes the root view's laid-out size. At the configured xhdpi density of 2, a
        // 360 by 640 dp screen is about 720 by 1280 pixels.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
        // The assertion comes after the screenshot and printout, so a run that finds no text still
        // leaves its image and output.
        assertFalse(texts.isEmpty());
    }
}
