/*
 * Renders the launcher screen as a device shows it once the licence gate has refused. It checks
 * that the manifest's launch intent targets LoginActivity, builds that activity from the intent
 * and waits for the refusal. It then draws the window's decor view into a bitmap and walks the
 * visible views for their text.
 */
package com.lorretec.mooda;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorretec.mooda.Activities.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test): runs the app in its host, Robolectric, as a device would, with the local server up and the
 * remote database seeded, launches the launcher activity and writes what the window shows to target/start.png and
 * target/start.txt. Run: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest names another launcher, so the capture is what a device
        // would open.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        waitForRefusal(activity);
        View decor = activity.getWindow().getDecorView();
        // The decor is sized by the configured qualifiers. At mdpi one dp is one pixel, so the
        // bitmap is about 960 by 540.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels need the NATIVE graphics mode set on the class; draw paints the whole view
        // tree into the bitmap.
        decor.draw(new Canvas(bitmap));
        // FileOutputStream throws when the target directory does not exist.
        try (OutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        Files.writeString(new File("target", "start.txt").toPath(), texts);
        System.out.print(texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        // Buttons and other TextView subclasses count too. Empty texts add no line, and the order
        // is depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
