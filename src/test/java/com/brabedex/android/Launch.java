/*
 * Runs the app's start rather than checking it. It builds UnityGameActivity, lets four seconds of
 * main-looper time pass and draws the whole window into a PNG, while the log is echoed to standard
 * output. Nothing is asserted, so it fails only when start-up or writing the file throws.
 */
package com.brabedex.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way the launcher does, with Robolectric as the host: prints the app's log and
 * writes a picture of the window to target/launch.png. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Echoes every log line as it is written, the app's Logger output included.
        ShadowLog.stream = System.out;
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class).setup().get();
        // Four seconds passes the three-second start-up image, so the picture shows the window
        // after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View window = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes window.draw rasterise real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory; under Maven the target folder already
        // exists from the build.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
