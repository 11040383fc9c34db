/*
 * Launches the app from whichever activity the manifest marks as launcher, checks that it stays
 * open until two seconds of looper time pass, then finishes and starts MainActivity. The editor is
 * then checked for its four keyboard rows and its first candidate list, and its decor view is
 * drawn into an ARGB bitmap and compressed as PNG; native graphics mode makes that drawing produce
 * real pixels.
 */
package com.teldato.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The manifest's launcher activity leads to the editor. Also the README's start command: it
 * writes a screenshot of the screen reached and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensEditorWithKeysAndCandidates() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Going through the package manager's launch intent means a different launcher in the
        // manifest is still what gets tested.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Before the looper advances the splash is not finishing; after two seconds it is.
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Rows of 10, 9, 9 and 6 keys give 34 keys in all.
        int[] sizes = {10, 9, 9, 6};
        for (int i = 0; i < Editor.ROWS.length; i++) {
            assertEquals(sizes[i], ((ViewGroup) main.findViewById(Editor.ROWS[i])).getChildCount());
        }
        // Before any key is pressed, the candidate bar holds Controller.teinIlgal's entry for "v",
        // in the same order.
        assertEquals(Controller.teinIlgal.get("v"), Editor.candidates(main));

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the screenshot covers the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
