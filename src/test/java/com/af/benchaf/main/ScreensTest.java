/*
 * Drives MainActivity and TestBarActivity under Robolectric and checks which fragment each
 * bottom-bar tab leaves visible. StandIns.start runs once for the class. Each MainActivity test
 * binds a collection service through StandIns before building the activity. The main looper is
 * idled after every click, so work posted by the click has run before the fragment manager or the
 * shown texts are read.
 */
package com.af.benchaf.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.af.benchaf.R;
import com.af.benchaf.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The 天梯 tab of MainActivity and TestBarActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.start();
    }

    @Test
    public void ladderTabShowsItsPage() throws Exception {
        // A bind comes before each activity is built, and the recreate test binds again before
        // recreating.
        StandIns.bindCollectionService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper during setup before the tab is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_bottom_bar_tips3_linear_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The ladder page is found by its tag; the test page, looked up by its own tag, must still
        // exist but be hidden.
        Fragment ladder = main.getSupportFragmentManager().findFragmentByTag("high_ladder");
        assertTrue(ladder instanceof HighLadderFragment && ladder.isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("test").isVisible());
        List<String> texts = StandIns.shownTexts(main.getWindow().getDecorView());
        // shownTexts keeps view order, so index 0 is the page's title text.
        assertEquals("天梯", texts.get(0));
        assertTrue(texts.contains("天梯即将上线，敬请期待"));
    }

    @Test
    public void aRecreatedScreenShowsOneTabAtATimeAndItsTestTabPollsTheDaemon() throws Exception {
        StandIns.bindCollectionService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.main_bottom_bar_tips2_linear_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        StandIns.bindCollectionService();
        // recreate rebuilds the activity from its saved state; after that only the test fragment
        // may be visible, not every restored fragment.
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment);
            }
        }
        assertEquals(Collections.singletonList(main.getSupportFragmentManager().findFragmentByTag("test")), shown);
        View list = main.findViewById(R.id.fragment_test_recycler_view);
        // The ready text appearing in the list shows that the recreated test tab still reaches the
        // daemon.
        StandIns.waitUntil(() -> StandIns.shownTexts(list).contains("准备就绪"));
    }

    @Test
    public void testBarActivityOpensWithItsLayout() {
        TestBarActivity bar = Robolectric.buildActivity(TestBarActivity.class).setup().get();
        // The bar's layout shows exactly one text.
        assertEquals(Collections.singletonList("测试"),
                StandIns.shownTexts(bar.findViewById(android.R.id.content)));
    }
}
