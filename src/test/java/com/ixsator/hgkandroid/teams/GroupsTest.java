/*
 * Checks the group (团) tab: the list of all groups, a group's page and its members and activities,
 * following and unfollowing, and search. groupTab opens MainActivity on that tab. The tests keep
 * the same MainActivity open for more than one step. Expected names and counts come from the
 * server's seeded groups.
 */
package com.ixsator.hgkandroid.teams;

import com.google.gson.JsonObject;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.viewlayer.BaoMingUserActivity;
import com.ixsator.hgkandroid.viewlayer.GroupActivityActivity;
import com.ixsator.hgkandroid.viewlayer.LoginActivity;
import com.ixsator.hgkandroid.viewlayer.MainActivity;
import com.ixsator.hgkandroid.viewlayer.TuanDetailActivity;
import com.ixsator.hgkandroid.viewlayer.TuanInfoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import server.Store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Every test in the class runs on a 400dp wide and 1600dp tall screen.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class GroupsTest extends TeamScreens {

    private static MainActivity groupTab() {
        MainActivity main = open(MainActivity.class);
        click(main, "团");
        return main;
    }

    @Test
    public void aGroupIsFollowedFromItsPageAndItsActivitiesListed() {
        JsonObject user = loginFresh();
        MainActivity main = groupTab();
        click(main, "全部团");
        TuanInfoActivity all = next(main, TuanInfoActivity.class);
        // The counts label has two spaces between its parts and is matched exactly.
        assertTrue(texts(all).containsAll(asList("全部团", "北京暴走团", "杭州定向俱乐部", "成员 1  活动 1")));
        tap(all, "杭州定向俱乐部");
        TuanDetailActivity detail = next(all, TuanDetailActivity.class);
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(asList("定向领队阿杰", "定向越野，乐在其中", "西湖城市定向赛",
                "城市定向与野外定向训练。", "按时打卡，遵守赛规。", "关注")));
        click(detail, "关注");
        // Following the group succeeds with a toast.
        assertEquals("关注成功！", toast());
        tap(detail, "全部团员");
        // After following, the fresh user's nickname shows in the member list beside the seeded
        // members.
        assertTrue(texts(next(detail, BaoMingUserActivity.class)).containsAll(asList("团成员", "定向领队阿杰", "指北针就是我的眼",
                Store.str(user, "nickname"), "什么也没说~")));

        // Goes back through the same MainActivity. The followed-groups list now holds only this
        // group, with its member count raised from 1 to 2.
        click(main, "我关注的团");
        TuanInfoActivity followed = next(main, TuanInfoActivity.class);
        assertTrue(texts(followed).containsAll(asList("我关注的团", "杭州定向俱乐部", "成员 2  活动 1")));
        assertFalse(texts(followed).contains("北京暴走团"));
        tap(followed, "杭州定向俱乐部");
        detail = next(followed, TuanDetailActivity.class);
        tap(detail, "全部活动");
        assertTrue(texts(next(detail, GroupActivityActivity.class)).containsAll(asList("团活动", "西湖城市定向赛")));
        click(detail, "取消关注");
        assertEquals("取消关注成功！", toast());
    }

    @Test
    public void searchNeedsAWordAndFollowedGroupsNeedALogin() {
        MainActivity main = groupTab();
        click(main, "我关注的团");
        // With no login, 我关注的团 starts the login screen instead of the list.
        started(main, LoginActivity.class);
        click(main, "搜索");
        // An empty search word only gives a toast.
        assertEquals("输点啥呗！", toast());
        // The word is typed with spaces around it, and the search must still find 杭州定向俱乐部 and
        // leave out 北京暴走团.
        type(main, R.id.eidt_search, " 定向 ");
        click(main, "搜索");
        TuanInfoActivity found = next(main, TuanInfoActivity.class);
        assertTrue(texts(found).containsAll(asList("搜索团", "杭州定向俱乐部")));
        assertFalse(texts(found).contains("北京暴走团"));
    }
}
