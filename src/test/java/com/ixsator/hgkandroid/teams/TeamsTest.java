/*
 * Drives the team screens end to end under Robolectric. A new captain names a team and invites a
 * friend, a team lists its matches and opens one, and a long match list loads more on a pull. A
 * member and the captain are shown to see different actions. Each test logs in, walks screens by
 * their visible text, and checks toasts and shown texts; some first seed or read backend data
 * through server.store() or post().
 */
package com.ixsator.hgkandroid.teams;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.viewlayer.MineTeamActivity;
import com.ixsator.hgkandroid.viewlayer.MineTeamInvitationActivity;
import com.ixsator.hgkandroid.viewlayer.MineTeamMatchesActivity;
import com.ixsator.hgkandroid.viewlayer.MineTeamNameActivity;
import com.ixsator.hgkandroid.viewlayer.QiandaoDetailViewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Lays each activity out on a tall 400dp by 1600dp screen, so long screens keep more of their rows
 * on screen at once.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class TeamsTest extends TeamScreens {

    @Test
    public void aNewCaptainNamesHisTeamAndInvitesAFriend() {
        JsonObject friend = user(freshUser("123456"));
        JsonObject me = loginFresh();
        MineTeamActivity screen = fromMine("我的队伍", MineTeamActivity.class);
        assertTrue(texts(screen).contains("您还没有队伍"));
        click(screen, "组建队伍");
        MineTeamNameActivity name = next(screen, MineTeamNameActivity.class);
        // Saving while the name field is still empty must be refused with a toast before any team
        // exists.
        click(name, "保存");
        assertEquals("请输入队伍名称", toast());
        // The user id suffix ties the name to this fresh captain, so the containsAll check cannot
        // match another team's name.
        String team = "飞虎队" + Store.str(me, "user_id");
        type(name, R.id.editText_name, team);
        click(name, "保存");
        back(name, screen);
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.containsAll(asList(team, "未参赛", "解散", "邀请队友", "队长")));

        click(screen, "邀请队友");
        MineTeamInvitationActivity invite = next(screen, MineTeamInvitationActivity.class);
        type(invite, R.id.etSearch, Store.str(friend, "phone"));
        click(invite, "搜索");
        assertTrue(texts(invite).containsAll(asList(Store.str(friend, "nickname"), "什么也没说~", "邀请")));
        tap(invite, Store.str(friend, "nickname"));
        // Inviting the same user a second time is refused with a different toast, so the first
        // invitation must be remembered.
        confirm();
        assertEquals("邀请发送成功", toast());
        tap(invite, Store.str(friend, "nickname"));
        confirm();
        assertEquals("已邀请过该用户", toast());
    }

    @Test
    public void theTeamListsItsMatches() {
        login();
        MineTeamActivity screen = fromMine("我的队伍", MineTeamActivity.class);
        // Relies on the default login's seeded team, which has already entered the match that
        // opens with id 5 below.
        assertTrue(texts(screen).containsAll(asList("暴走小队", "已参赛", "西湖城市定向赛", "定向领队阿杰")));
        click(screen, "参赛信息");
        MineTeamMatchesActivity matches = next(screen, MineTeamMatchesActivity.class);
        assertTrue(texts(matches).containsAll(asList("比赛记录", "西湖城市定向赛", "杭州市西湖区断桥")));
        tap(matches, "西湖城市定向赛");
        // Tapping the row must start the detail screen with the match id passed as a string extra.
        assertEquals("5", started(matches, QiandaoDetailViewActivity.class).getStringExtra("id"));
    }

    @Test
    public void pullingUpLoadsTheNextPageOfMatches() throws Exception {
        JsonObject me = loginFresh();
        String id = team(me, "赛队" + Store.str(me, "user_id"));
        JsonArray matchIds = new JsonArray();
        // Gives the new team its own empty match_ids array, which the loop fills, so the team's
        // matches are exactly the twelve clones.
        server.store().find("teams", "team_id", id).add("match_ids", matchIds);
        JsonArray activities = server.store().list("activities");
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Each clone copies activity 5 and takes a new id from nextId, so all twelve rows
            // share its texts but differ by id.
            JsonObject a = server.store().find("activities", "activity_id", "5").deepCopy();
            a.addProperty("activity_id", server.store().nextId("activities", "activity_id"));
            matchIds.add(Store.str(a, "activity_id"));
            activities.add(a);
            added.add(a);
        }
        try {
            MineTeamMatchesActivity matches = open(MineTeamMatchesActivity.class, new Intent().putExtra("team_id", Integer.parseInt(id)));
            PullToRefreshListView pull = (PullToRefreshListView) matches.findViewById(R.id.ptrListView);
            pull(pull, false);
            ListView list = pull.getRefreshableView();
            // The adapter count includes the list's header and footer views, so they are
            // subtracted; 12 means every clone is listed once the pull is done.
            assertEquals(12, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        } finally {
            // The clones sit in the shared activities list, so they are removed even when an
            // assertion fails, leaving the list as seeded for other tests.
            for (JsonObject a : added) activities.remove(a);
        }
    }

    @Test
    public void onlyTheCaptainKicksInvitesAndDisbands() throws Exception {
        String captainPhone = freshUser("123456");
        JsonObject captain = user(captainPhone);
        String name = "猎鹰" + Store.str(captain, "user_id");
        String id = team(captain, name);
        JsonObject kicked = user(freshUser("123456"));
        // The member checks below show that both invited users end up in the team.
        invite(captain, id, kicked, true);
        JsonObject me = loginFresh();
        invite(captain, id, me, true);

        MineTeamActivity screen = fromMine("我的队伍", MineTeamActivity.class);
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.containsAll(asList(name, "队长", "队员", "退出")));
        assertFalse(shown.contains("解散") || shown.contains("邀请队友") || shown.contains("踢出"));
        // The server also refuses the kick when it is posted directly, not only by hiding the
        // button.
        assertEquals("只有队长可以这样做", post(me, "teams/" + id + "/kick/" + Store.str(kicked, "user_id"), "").get("errmsg").getAsString());
        tap(screen, "退出");
        confirm();
        assertEquals("您已从'" + name + "'队伍退出.", toast());
        assertTrue(texts(screen).contains("您还没有队伍"));

        // After this user has left, logs back in as the captain, whose screen shows the kick and
        // disband controls.
        login(captainPhone, "123456");
        screen = fromMine("我的队伍", MineTeamActivity.class);
        assertTrue(texts(screen).containsAll(asList("解散", "邀请队友", "踢出", Store.str(kicked, "nickname"))));
        tap(screen, "踢出");
        confirm();
        assertEquals("您已经将'" + Store.str(kicked, "nickname") + "'踢出队伍.", toast());
        assertFalse(texts(screen).contains(Store.str(kicked, "nickname")));
        click(screen, "解散");
        confirm();
        assertEquals("您的队伍已解散", toast());
        assertTrue(texts(screen).containsAll(asList("您还没有队伍", "组建队伍")));
    }
}
