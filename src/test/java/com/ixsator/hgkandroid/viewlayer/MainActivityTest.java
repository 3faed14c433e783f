/*
 * Checks the main screen under Robolectric. Every bottom tab must show its seeded data, and back
 * must be pressed twice to leave. The home page bean must be serializable, and a home refresh
 * whose answer arrives after the activity is destroyed must be dropped without failing.
 */
package com.ixsator.hgkandroid.viewlayer;

import android.view.KeyEvent;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsator.hgkandroid.AppTest;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.MainPageBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void eachTabShowsTheStandInsDataAndTwoBacksExit() {
        login();
        MainActivity main = open(MainActivity.class);
        List<String> home = texts(main);
        assertTrue(home.toString(), home.contains("户外徒步"));
        click(main, "发现");
        assertTrue(texts(main).contains("夜跑"));
        click(main, "团");
        assertTrue(texts(main).contains("同城团"));
        click(main, "我的");
        assertTrue(texts(main).contains("暴走小明"));

        // The first back press only warns with a toast and keeps the activity open; the second,
        // straight after, finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("双击返回键退出程序！", toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theHomePagesDataWritesOutWithItsSpecialsAndCategories() throws Exception {
        MainPageBean page = new MainPageBean();
        page.setSpecials(new ArrayList<>(List.of(new MainPageBean.Specials())));
        page.setHot_categories(new ArrayList<>(List.of(new MainPageBean.Categories())));
        // Passes only when writing throws nothing, so the page and its Specials and Categories
        // items must all be Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(page);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aHomeAnswerAfterTheScreenIsGoneIsDropped() throws Exception {
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        PullToRefreshScrollView home = (PullToRefreshScrollView) main.get().findViewById(R.id.pull_refresh_scrollview);
        // The refresh listener is private, so it is read by reflection and called directly instead
        // of simulating a pull.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        field.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener<ScrollView>) field.get(home)).onRefresh(home);
        main.pause().stop().destroy(); // before the home page is answered
        // Lets the pending answer run after destruction; the test fails only if that throws or the
        // activity was not destroyed.
        settle();
        assertTrue(main.get().isDestroyed());
    }
}
