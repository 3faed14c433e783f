/*
 * Checks how a team invitation shows and is answered on the 我的消息 screen. invited makes a fresh
 * captain and a team over HTTP, sends the invitation and opens the team messages. It keeps the
 * captain and team id in fields, so a test can use them in later steps. Team names end in
 * System.nanoTime so that each test's team is distinct.
 */
package com.ixsator.hgkandroid.teams;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.viewlayer.MineMessageActivity;
import com.ixsator.hgkandroid.viewlayer.MineMsgActivity;
import com.ixsator.hgkandroid.viewlayer.MineTeamActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import server.Store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w400dp-h1600dp")
public class MessagesTest extends TeamScreens {

    /**
     * Both fields are set by invited and are only valid after it has run in the same test.
     */
    private JsonObject captain;
    private String teamId;

    /** The 我的消息 screen's team messages, with the invitation the captain sent. */
    private MineMsgActivity invited(JsonObject user, String team) throws Exception {
        captain = user(freshUser("123456"));
        teamId = team(captain, team);
        invite(captain, teamId, user, false);
        MineMessageActivity menu = fromMine("我的消息", MineMessageActivity.class);
        tap(menu, "队伍消息");
        MineMsgActivity messages = next(menu, MineMsgActivity.class);
        assertTrue(texts(messages).containsAll(asList("队伍消息", "队伍邀请", "接受", "拒绝")));
        return messages;
    }

    @Test
    public void anAcceptedInvitationJoinsTheTeam() throws Exception {
        String team = "蓝队" + System.nanoTime();
        MineMsgActivity messages = invited(loginFresh(), team);
        tap(messages, "接受");
        confirm();
        // Accepting the invitation puts the team, with its 退出 button, under 我的队伍.
        assertEquals("接受邀请成功", toast());
        assertTrue(texts(fromMine("我的队伍", MineTeamActivity.class)).containsAll(asList(team, "退出")));
    }

    @Test
    public void aRefusedInvitationDoesNot() throws Exception {
        JsonObject me = loginFresh();
        String team = "红队" + System.nanoTime();
        MineMsgActivity messages = invited(me, team);
        tap(messages, "拒绝");
        confirm();
        assertEquals("您已拒绝邀请", toast());
        tap(messages, "接受");
        confirm();
        // Once an invitation is refused, a second answer is turned away with a toast.
        assertEquals("该邀请已处理", toast());
        assertTrue(texts(fromMine("我的队伍", MineTeamActivity.class)).contains("您还没有队伍"));

        // put in the team and out again: after a pull-down, the notice's reused row offers no buttons
        server.store().find("teams", "team_id", teamId).getAsJsonArray("member_ids").add(Store.str(me, "user_id"));
        // The captain kicks the member over HTTP, after the membership was added straight into the
        // Store.
        post(captain, "teams/" + teamId + "/kick/" + Store.str(me, "user_id"), "");
        pull((PullToRefreshListView) messages.findViewById(R.id.ptrListView), true);
        List<String> shown = texts(messages);
        assertTrue(shown.toString(), shown.contains("您已被移出队伍'" + team + "'"));
        // Exactly one 接受 remains after the reload, so the kick notice's row adds no buttons.
        assertEquals(1, Collections.frequency(shown, "接受"));
    }
}
