/*
 * Shows two dialog fragments of the result screen over a running TestBarActivity and checks each
 * through its live dialog. The image test writes a 300 by 200 PNG to a temp file and shows it full
 * screen. It then drives the main looper and repeated drawing until the zoomable view reports the
 * image loaded. The remark test shows the edit dialog twice, once per button, with one shared
 * listener, so the collected list records which button passed the typed text on.
 */
package com.af.benchaf.testResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.af.benchaf.R;
import com.af.benchaf.StandIns;
import com.af.benchaf.main.TestBarActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The two dialogs of the result screen, each shown by an activity of the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentsTest {

    @Test
    public void showImageFragmentShowsTheImageFileFullScreen() throws Exception {
        // A real PNG on disk gives the fragment a path to decode; its 300 by 200 size is what the
        // final asserts expect back as source width and height.
        File png = File.createTempFile("result", ".png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestBarActivity activity = Robolectric.buildActivity(TestBarActivity.class).setup().get();
        ShowImageFragment fragment = ShowImageFragment.newInstance(png.getAbsolutePath());
        fragment.show(activity.getSupportFragmentManager(), "image");
        // Showing a fragment is a transaction run on the main looper, so the looper must be idled
        // before getDialog returns a showing dialog.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View screen = dialog.getWindow().getDecorView();
        // The dialog's decor view matching the activity's height shows the dialog fills the screen
        // instead of wrapping its content.
        assertEquals(activity.getWindow().getDecorView().getHeight(), screen.getHeight());
        SubsamplingScaleImageView image = dialog.findViewById(R.id.iv_result);
        // The view starts loading the image when it is first drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), bitmap.getConfig()));
        // Up to 100 rounds of idling, drawing and a 50 ms sleep give loading about five seconds;
        // later draws and idles let the loaded result reach the view, and the sleep gives work
        // outside the main looper time to finish.
        for (int i = 0; i < 100 && !image.isImageLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            screen.draw(canvas);
            Thread.sleep(50);
        }
        assertTrue(image.isImageLoaded());
        // Source width and height are those of the written file, not of the screen-sized view.
        assertEquals(300, image.getSWidth());
        assertEquals(200, image.getSHeight());
    }

    @Test
    public void updateRemarkFragmentHandsTheTypedTextOnConfirmOnly() {
        TestBarActivity activity = Robolectric.buildActivity(TestBarActivity.class).setup().get();
        final List<String> remarks = new ArrayList<>();
        UpdateRemarkFragment.OnItemClickListener listener = new UpdateRemarkFragment.OnItemClickListener() {
            @Override
            public void onConfirmClick(String remark) {
                remarks.add(remark);
            }
        };
        // The negative round runs first; had cancel passed text on, the list would end with two
        // entries. Each round uses a new fragment with the same preset remark.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            UpdateRemarkFragment fragment = UpdateRemarkFragment.newInstance("first run");
            fragment.setListener(listener);
            fragment.show(activity.getSupportFragmentManager(), "remark");
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) fragment.getDialog();
            List<String> texts = StandIns.shownTexts(dialog.getWindow().getDecorView());
            // Before anything is typed, the dialog must show its title, the preset remark and both
            // button labels.
            assertTrue(texts.containsAll(Arrays.asList("修改备注", "first run", "确定", "取消")));
            ((EditText) dialog.findViewById(R.id.et_new_remark)).setText("second run");
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Both buttons close the dialog.
            assertFalse(dialog.isShowing());
        }
        // Only the positive round added an entry, and it carries the edited text, not the preset
        // one.
        assertEquals(Collections.singletonList("second run"), remarks);
    }
}
