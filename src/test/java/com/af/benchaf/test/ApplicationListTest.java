/*
 * Builds ApplicationListActivity under Robolectric with apps installed through
 * TestTabTest.install, then checks the row order, the letter headers and scrolling by side bar and
 * by search box. open starts the picker with an empty chosen list and waits until rows are laid
 * out. rows reads only the laid-out children, so the first entry is whatever row sits at the top
 * of the screen. touch turns a side-bar index into a tap at the height of that letter.
 */
package com.af.benchaf.test;

import static com.af.benchaf.test.TestTabTest.install;
import static com.af.benchaf.test.TestTabTest.rows;
import static com.af.benchaf.test.TestTabTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.af.benchaf.R;
import com.af.benchaf.views.PinyinComparator;
import com.af.benchaf.views.SortModel;
import com.talralia.baselibrary.view.WaveSideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * ApplicationListActivity's list: monitored games first under "Top50游戏", the others under the first letter of
 * their pinyin with a header per letter, "*" last; the side bar and the search box scroll to a row.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationListTest {

    /**
     * The 2000dp-tall screen lets all nine rows be laid out as children, which both the name check
     * and the header-gap loop read.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void topGamesComeFirstThenTheOthersByPinyinLetterWithAHeaderPerLetter() throws Exception {
        install("com.netease.onmyoji", "阴阳师", "1", true);
        install("com.example.chrome", "Chrome", "1", true);
        install("com.example.pay", "支付宝", "1", true);
        install("com.example.calendar", "calendar", "1", true);
        install("com.example.password", "1Password", "1", true);
        install("com.example.wechat", "微信", "1", true);
        install("com.tencent.tmgp.sgame", "王者荣耀", "1", true);
        install("com.example.wallet", "Wallet", "1", true);
        RecyclerView apps = open();

        List<String> names = rows(apps);
        // The two games on the monitored list come first, in no fixed order between them, so the
        // test compares them as a set.
        assertEquals(new HashSet<>(Arrays.asList("阴阳师", "王者荣耀")), new HashSet<>(names.subList(0, 2)));
        // BenchAF is listed although this test does not install it. The others go by letter B, C,
        // W, Z: 微信 and 支付宝 fall under the W and Z of their pinyin, and the digit-led 1Password
        // goes under * at the end.
        assertEquals(Arrays.asList("BenchAF", "Chrome", "calendar", "Wallet", "微信", "支付宝", "1Password"),
                names.subList(2, names.size()));
        final List<String> headers = new ArrayList<>();
        // Records each drawn text and ignores rectangles, so onDraw yields the header labels in
        // drawing order.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                headers.add(text);
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            }
        };
        // The first item decoration draws the headers; a fresh State is enough for it here.
        apps.getItemDecorationAt(0).onDraw(canvas, apps, new RecyclerView.State());
        assertEquals(Arrays.asList("Top50游戏", "B", "C", "W", "Z", "*"), headers);
        List<Boolean> headed = new ArrayList<>();
        for (int i = 0; i < apps.getChildCount(); i++) {
            headed.add(apps.getLayoutManager().getTopDecorationHeight(apps.getChildAt(i)) > 0);
        }
        // One flag per row, true where a header gap sits above it. For the rows top game, top
        // game, BenchAF, Chrome, calendar, Wallet, 微信, 支付宝, 1Password this gives true, false,
        // true, true, false, true, false, true, true.
        assertEquals(Arrays.asList(true, false, true, true, false, true, false, true, true), headed);
    }

    @Test
    public void sideBarAndSearchScrollToTheirRow() throws Exception {
        // Twenty names over many letters, including Chinese names that sort by pinyin, so the list
        // is long enough for touched letters to change the first visible row.
        String[] names = {"Apple", "Atlas", "Banana", "Bear", "Camera", "Docs", "Drive", "地图", "Earth", "Fit",
                "Gmail", "Maps", "Notes", "Photos", "Wallet", "微信", "Xbox", "Yelp", "Zoom", "支付宝"};
        for (int i = 0; i < names.length; i++) {
            install("com.example.app" + i, names[i], "1", true);
        }
        install("com.tencent.tmgp.sgame", "王者荣耀", "1", true);
        RecyclerView apps = open();
        View picker = apps.getRootView();
        WaveSideBar sideBar = picker.findViewById(R.id.application_list_ws);
        EditText search = picker.findViewById(R.id.application_list_search_et);

        // Index 3 is D; its first row, Docs, ahead of Drive and 地图, must come to the top.
        touch(sideBar, 3);
        assertEquals("Docs", rows(apps).get(0));
        // Index 26, the # slot, leaves the top-game row first.
        touch(sideBar, 26);
        assertEquals("王者荣耀", rows(apps).get(0));
        // The search box scrolls to the row whose name matches; the text Photo is enough to bring
        // Photos up.
        search.setText("地图");
        assertEquals("地图", rows(apps).get(0));
        search.setText("Photo");
        assertEquals("Photos", rows(apps).get(0));
    }

    @Test
    public void appsOfTheSameStarOrTopGroupSortAsEqual() {
        // For each of the two special letters, two models with no names set must compare as 0, so
        // only the letter is looked at.
        for (String letter : new String[]{"*", "Top50游戏"}) {
            SortModel first = new SortModel();
            first.setLetter(letter);
            SortModel second = new SortModel();
            second.setLetter(letter);
            assertEquals(0, new PinyinComparator().compare(first, second));
        }
    }

    /**
     * Opens the picker as the Test tab's add button does, with nothing chosen yet, and waits for the list.
     */
    private static RecyclerView open() throws Exception {
        // An empty appInfoList extra means no app counts as already chosen.
        Intent pick = new Intent().putParcelableArrayListExtra("appInfoList", new ArrayList<>());
        ApplicationListActivity picker = Robolectric.buildActivity(ApplicationListActivity.class, pick).setup().get();
        RecyclerView apps = picker.findViewById(R.id.application_list_rv);
        // Rows load after setup; waitFor idles the main looper until the first child is laid out.
        waitFor(() -> apps.getChildCount() > 0);
        return apps;
    }

    /**
     * Touches the side bar on its letter at index (0 A ... 25 Z, 26 #).
     */
    private static void touch(WaveSideBar sideBar, int index) {
        // The bar is split into 27 equal slots and the tap lands in the middle of one. On a 540 px
        // bar, index 3 gives 3.5 * 540 / 27 = 70.
        float y = (index + 0.5f) * sideBar.getHeight() / 27;
        long now = SystemClock.uptimeMillis();
        // Down then up at the same point and the same time, near the bar's left edge, makes one
        // tap on one letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
    }
}
