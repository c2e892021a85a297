/*
 * Finds the activity class by simple name in this package, builds it through Robolectric's full
 * setup, then lets the looper run repeatedly so background work can post its results. Next it
 * walks the decor view tree depth-first, printing every visible non-empty text. Last it draws the
 * root into a bitmap and saves it as target/<name>.png. Native graphics mode gives the draw call
 * real pixels to write.
 */
package com.easy.currency.extra.androary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Started by Start: starts one activity as the host does, prints the texts it shows and writes a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("start", "CurrencyConverter");
        Class<? extends Activity> type;
        try {
            // A class that exists but is not an Activity throws ClassCastException here, and that
            // exception is not caught.
            type = Class.forName(getClass().getPackage().getName() + "." + name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A missing class ends the test as passed, with only a printed note.
            System.out.println(name + " is not in the build yet: it cannot be started.");
            return;
        }
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Ten rounds of a 200 ms sleep and a one-second idle take at least two seconds of real
        // time, for work on other threads to finish.
        for (int i = 0; i < 10; i++) { // lets background loads answer and the screen lay out again
            Thread.sleep(200);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // Bitmap.createBitmap throws for a zero width or height, so the decor view must have been
        // laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not visible ends the walk for its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
