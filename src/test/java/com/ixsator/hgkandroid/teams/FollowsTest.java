/*
 * Checks the follow screens: 我的关注, with its group and user tabs, and the fans list. Each test
 * reaches them through the 我的 tab using the TeamScreens helpers. The expected names come from the
 * server's seeded data, such as user 2, 山野团长, and the group 北京暴走团. Tests change a user's
 * follow_user_ids array in place and then reload, either by a pull-down or by switching tabs, to
 * see the change.
 */
package com.ixsator.hgkandroid.teams;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.viewlayer.FollowMeUsersActivity;
import com.ixsator.hgkandroid.viewlayer.MainActivity;
import com.ixsator.hgkandroid.viewlayer.MineGuanzhuActivity;
import com.ixsator.hgkandroid.viewlayer.MineZhuYeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import server.Store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test in the class runs on a 400dp wide and 1600dp tall screen.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class FollowsTest extends TeamScreens {

    @Test
    public void myFollowsListGroupsThenUsers() {
        login();
        MineGuanzhuActivity screen = fromMine("我的关注", MineGuanzhuActivity.class);
        assertTrue(texts(screen).containsAll(asList("我的关注", "北京暴走团", "团长：山野团长")));
        // The group tab shows only the captain label 团长：山野团长, so the bare name must not appear
        // until the users tab is chosen.
        assertFalse(texts(screen).contains("山野团长"));
        click(screen, "用户");
        // Runs the main looper's tasks due within 100 ms, before the user list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(texts(screen).containsAll(asList("山野团长", "带你看最美的山")));
        assertFalse(texts(screen).contains("北京暴走团"));
        tap(screen, "山野团长");
        // Tapping a followed user opens that user's page, with user_id 2 as a string extra.
        assertEquals("2", started(screen, MineZhuYeActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void followedUsersShowAfterAnEmptyGroupTabAndGoOnPullDown() throws Exception {
        JsonObject me = loginFresh();
        JsonArray follows = new JsonArray();
        follows.add("2");
        // The fresh user's follows are replaced with an array that holds only user 2.
        me.add("follow_user_ids", follows);
        MineGuanzhuActivity screen = fromMine("我的关注", MineGuanzhuActivity.class);
        click(screen, "用户");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(texts(screen).contains("山野团长"));
        // Removing the entry from the same array that the record holds, then pulling down, must
        // drop 山野团长 from the list.
        follows.remove(0);
        pull((PullToRefreshScrollView) screen.findViewById(R.id.pull_refresh_scrollview), true);
        assertFalse(texts(screen).contains("山野团长"));
    }

    @Test
    public void myFollowersAreTheUsersFollowingMe() {
        JsonObject me = loginFresh();
        MainActivity main = open(MainActivity.class);
        click(main, "我的");
        tap(main, R.id.follower_num);
        assertTrue(texts(next(main, FollowMeUsersActivity.class)).contains("暂无粉丝"));

        // freshUser makes the fan without logging in, so the logged-in user is still me.
        JsonObject fan = user(freshUser("123456"));
        JsonArray follows = new JsonArray();
        follows.add(Store.str(me, "user_id"));
        fan.add("follow_user_ids", follows);
        // Switching to 首页 and back to 我的 reloads the tab before the follower count is tapped
        // again.
        click(main, "首页");
        click(main, "我的");
        tap(main, R.id.follower_num);
        assertTrue(texts(next(main, FollowMeUsersActivity.class)).containsAll(asList("我的粉丝", Store.str(fan, "nickname"))));
    }
}
