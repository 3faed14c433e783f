package com.ixsator.hgkandroid.teams;

import com.google.gson.JsonObject;
import com.ixsator.hgkandroid.viewlayer.MineMessageActivity;
import com.ixsator.hgkandroid.viewlayer.MineMsgActivity;
import com.ixsator.hgkandroid.viewlayer.MineTeamActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w400dp-h1600dp")
public class MessagesTest extends TeamScreens {

    /** The 我的消息 screen's team messages, with the invitation the captain sent. */
    private static MineMsgActivity invited(String team) throws Exception {
        JsonObject captain = user(freshUser("123456"));
        String id = team(captain, team);
        invite(captain, id, loginFresh(), false);
        MineMessageActivity menu = fromMine("我的消息", MineMessageActivity.class);
        tap(menu, "队伍消息");
        MineMsgActivity messages = next(menu, MineMsgActivity.class);
        assertTrue(texts(messages).containsAll(asList("队伍消息", "队伍邀请", "接受", "拒绝")));
        return messages;
    }

    @Test
    public void anAcceptedInvitationJoinsTheTeam() throws Exception {
        String team = "蓝队" + System.nanoTime();
        MineMsgActivity messages = invited(team);
        tap(messages, "接受");
        confirm();
        assertEquals("接受邀请成功", toast());
        assertTrue(texts(fromMine("我的队伍", MineTeamActivity.class)).containsAll(asList(team, "退出")));
    }

    @Test
    public void aRefusedInvitationDoesNot() throws Exception {
        MineMsgActivity messages = invited("红队" + System.nanoTime());
        tap(messages, "拒绝");
        confirm();
        assertEquals("您已拒绝邀请", toast());
        tap(messages, "接受");
        confirm();
        assertEquals("该邀请已处理", toast());
        assertTrue(texts(fromMine("我的队伍", MineTeamActivity.class)).contains("您还没有队伍"));
    }
}
