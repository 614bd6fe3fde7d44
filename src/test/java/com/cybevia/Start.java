/*
 * Starts the server through TestSupport, then runs the app under Robolectric from its launcher
 * intent and follows every activity it starts. After five seconds of simulated main-looper time,
 * it prints the last activity's class and the visible text of its view tree, then draws the decor
 * view into a PNG file.
 */
package com.cybevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Start command (see README): the host's part of running the app, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = TestSupport.launch(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent);
        // getNextStartedActivity removes one queued intent per call, so the loop follows chains of
        // started activities and ends with screen set to the last one launched.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            screen = TestSupport.launch(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next);
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        print(root);
        // A decor view with zero width or height makes createBitmap throw, so layout must have run
        // by this point.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // With no outdir system property set, the file is target/start.png.
        String file = System.getProperty("outdir", "target") + "/start.png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static void print(View v) {
        // A view that is not VISIBLE is skipped along with all its children, so text inside a GONE
        // or INVISIBLE group is never printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
