/*
 * Runs the app once under Robolectric with native graphics so the screen can be inspected. It
 * grants the camera permission, sets up MainActivity, and advances the main looper one second so
 * that start-up work and frames run. It then draws the decor view into a bitmap and saves it as a
 * PNG. It asserts nothing; it fails only if set-up, drawing or writing the file throws.
 */
package com.beldano.color.picker.huey;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host would (run with mvn test -Dtest=Launch): the user grants the camera,
 * MainActivity is created, started and resumed, the camera delivers frames, and the window is
 * written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        // The permission is granted before buildActivity, so the activity already holds it when
        // setup runs create, start and resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's looper clock moves only when told to. One second of it runs the callbacks
        // posted during start-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View window = activity.getWindow().getDecorView();
        // The decor view must already be laid out here: a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
