/*
 * Walks the app screen by screen under Robolectric. It builds the first activity from the launcher
 * intent, or from a VIEW intent for the address in the url system property, lets it settle, prints
 * every visible text and writes a PNG of its window. Each intent that screen started becomes the
 * next screen, until a screen starts nothing.
 */
package com.elvora.myplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, outside the normal test run (see README): the launcher intent,
 * or a VIEW intent for the stream given as -Durl=..., then follows into the activity that the app
 * starts, prints the texts on screen and saves a screenshot of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty default means no -Durl was given, so the launcher intent is used.
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        for (int screen = 1; intent != null; screen++) {
            // A VIEW intent names no class; resolving it through the manifest's intent filters
            // picks the activity that Android would open for it.
            if (intent.getComponent() == null) {
                ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
                intent.setClassName(context, target.activityInfo.name);
            }
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().visible().get();
            // Three seconds of main-looper time let posted work run before the screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View root = activity.getWindow().getDecorView();
            System.out.println("SCREEN " + screen + ": " + activity.getClass().getSimpleName());
            printTexts(root);
            // The bitmap is sized from the laid-out decor view, so it follows the
            // w411dp-h891dp-xxhdpi qualifiers at three pixels per dp.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must already exist or FileOutputStream throws; a screenshot
            // from an earlier run is overwritten.
            String file = "target/screen" + screen + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("SCREENSHOT " + file);
            // Null when this screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any of its ancestors is hidden, so a whole hidden
        // subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
