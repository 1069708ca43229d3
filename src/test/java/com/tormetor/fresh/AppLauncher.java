/*
 * Prepares the host, launches the app through Host.launch and prints the view tree of every
 * activity Host recorded as started, marking finished ones. It then renders the main activity's
 * window into target/main.png. dump() walks each tree depth-first, two spaces of indent per level.
 */
package com.tormetor.fresh;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: does the host's part (Host), launches WelcomeActivity, follows it through
 * AppStartActivity to MainActivity, prints what each screen shows and writes target/main.png.
 * Run: mvn -q test -Dtest=AppLauncher   (left out of the plain test run)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Host.prepare(true);
        Activity main = Host.launch();
        for (Activity a : Host.started) {
            System.out.println("== " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : ""));
            dump(a.getWindow().getDecorView(), "");
        }
        View decor = main.getWindow().getDecorView();
        // The decor must already be laid out; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/main.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("main screen -> " + out.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        // An invisible or gone view is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // getResourceEntryName throws for ids no resource defines, such as generated ones;
            // those views print without an id.
            id = v.getId() != View.NO_ID ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (Exception ignored) {
        }
        // Only a TextView with non-empty text adds its text in quotes.
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
