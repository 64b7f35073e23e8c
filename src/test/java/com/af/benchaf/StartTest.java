/*
 * Drives the app's launch path under Robolectric with native graphics. A launcher intent builds
 * LauncherActivity, and the test asserts that it hands off to MainActivity and finishes. It then
 * waits for the ad-wait thread to end, builds MainActivity from the handed-off intent, and checks
 * that the 测试 tab's fragment and label are shown. Finally the decor view is drawn into a bitmap
 * and written as a PNG. StandIns.start runs once per class, and the default uncaught-exception
 * handler is cleared after each test.
 */
package com.af.benchaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.af.benchaf.main.MainActivity;
import com.af.benchaf.test.TestFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The start, as Android does it: the launcher starts LauncherActivity, the ad stand-in reports no ad, and
 * MainActivity opens on the 测试 tab. The screen reached is saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AfApplication.class)
public class StartTest {

    /**
     * Runs once before any test of the class, so StandIns.start has finished before any activity
     * or service is built.
     */
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    /** See TestAfApplication: Bugly's crash handler must not outlive the start. */
    @After
    public void dropCrashHandler() {
        // With a null default handler, an uncaught error falls back to the thread group, which
        // prints the stack trace and ends only the failing thread.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void launcherOpensMainActivityOnTheTestTab() throws Exception {
        // The explicit component makes the intent resolve to LauncherActivity the way a home
        // screen would start it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.af.benchaf", LauncherActivity.class.getName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs the tasks posted to the main thread during setup before the next started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent LauncherActivity passed to startActivity; it is reused below, so MainActivity
        // starts with exactly the extras it was sent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // the wait for an ad ends once none could be loaded
        StandIns.waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> Arrays.toString(thread.getStackTrace()).contains("WaitADLoadTask")));

        // The binding is prepared before the build, because setup() runs MainActivity through
        // create, start, resume and visible in one call.
        StandIns.bindCollectionService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The content frame holds the current tab's fragment, and the first one shown must be a
        // TestFragment.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_content_frame_layout);
        assertTrue(shown instanceof TestFragment);
        assertEquals("测试", ((TextView) main.findViewById(R.id.main_bottom_bar_tips1_text_view)).getText().toString());

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which is non-zero only because setup()
        // made the activity visible.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect; the length check
            // below only proves that bytes were written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
