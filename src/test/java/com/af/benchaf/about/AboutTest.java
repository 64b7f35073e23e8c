/*
 * Checks the FAQ tab and the licence screen it leads to. The first test builds MainActivity, taps
 * the fourth bottom-bar entry, and reads the four rows of the fragment tagged "about" as question
 * and answer pairs. Tapping the first row must start nothing, while tapping the last must start
 * LicenseActivity with the enter animation. The second test builds LicenseActivity on its own,
 * counts its title plus two texts per library row, and reaches BaseActivity's private back button
 * by reflection to check that it finishes the screen with the exit animation.
 */
package com.af.benchaf.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.af.benchaf.R;
import com.af.benchaf.StandIns;
import com.af.benchaf.main.MainActivity;
import com.talralia.baselibrary.view.BaseActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * The FAQ tab of MainActivity and the 开源许可 screen it opens. A tall screen keeps all four FAQ rows laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class AboutTest {

    /**
     * Runs once for the class, before either test builds an activity.
     */
    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void faqTabListsFourEntriesAndOnlyTheLicenceRowOpensLicenseActivity() throws Exception {
        StandIns.bindCollectionService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fourth bottom-bar entry opens the FAQ tab; idling the looper lets the fragment
        // transaction commit before the fragment is looked up by its tag.
        main.findViewById(R.id.main_bottom_bar_tips4_linear_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment about = main.getSupportFragmentManager().findFragmentByTag("about");
        assertTrue(about instanceof AboutFragment && about.isVisible());
        // The fragment's root view is the RecyclerView itself, so its children are the laid-out
        // rows; the h1400dp qualifier keeps all four of them attached at once.
        RecyclerView faq = (RecyclerView) about.getView();
        assertEquals(4, faq.getChildCount());
        String[] questions = new String[4];
        for (int i = 0; i < 4; i++) {
            // shownTexts returns a row's visible texts in order, so index 0 is the question and
            // index 1 the answer.
            List<String> row = StandIns.shownTexts(faq.getChildAt(i));
            assertEquals(2, row.size());
            assertFalse(row.get(1).isEmpty());
            questions[i] = row.get(0);
        }
        assertEquals(Arrays.asList("拔掉 USB 线之后，程序回到未激活状态", "《堡垒之夜》提示“无法在 USB 调试模式下进行游戏”",
                "PC 助手一直提示未连接手机", "开源许可"), Arrays.asList(questions));
        // Only the fourth row's answer invites a tap, and only that row is expected to start
        // another screen.
        assertEquals("点击查看开源许可",
                ((TextView) faq.getChildAt(3).findViewById(R.id.item_faq_answer_text_view)).getText().toString());

        ShadowActivity shadowMain = shadowOf(main);
        // Drops any activity started while MainActivity was being set up, so the null check below
        // judges only the tap on the first row.
        shadowMain.clearNextStartedActivities();
        faq.getChildAt(0).performClick();
        assertNull(shadowMain.getNextStartedActivity());
        faq.getChildAt(3).performClick();
        Intent next = shadowMain.getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());
        // The shadow records the last overridePendingTransition call, so this shows that the row's
        // tap also set enter_anim.
        assertEquals(R.anim.enter_anim, shadowMain.getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void licenseScreenListsLibrariesWithLicencesAndGoesBack() throws Exception {
        LicenseActivity license = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        List<String> texts = StandIns.shownTexts(license.getWindow().getDecorView());
        assertEquals("开源许可", texts.get(0));
        assertTrue(texts.containsAll(Arrays.asList("RxJava", "EventBus", "MPAndroidChart", "Apache License 2.0")));
        // The title is one text, and each library row adds two, a name and a licence; for example,
        // three rows give 1 + 2 × 3 = 7 texts.
        int rows = ((ViewGroup) license.findViewById(R.id.activity_license_list_linear_layout))
                .getChildCount();
        assertEquals(1 + 2 * rows, texts.size());

        // mTitleLeftImageView is private to BaseActivity, so it is read by reflection; if the
        // field is renamed, getDeclaredField throws NoSuchFieldException and the test fails.
        Field field = BaseActivity.class.getDeclaredField("mTitleLeftImageView");
        field.setAccessible(true);
        ImageView back = (ImageView) field.get(license);
        assertNotNull(back.getDrawable());
        back.performClick();
        assertTrue(license.isFinishing());
        // The shadow records the exit animation requested when back finishes the activity.
        assertEquals(R.anim.exit_anim, shadowOf(license).getPendingTransitionExitAnimationResourceId());
    }
}
