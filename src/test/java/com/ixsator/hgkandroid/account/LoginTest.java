/*
 * Covers login from the 我的 tab, the field and password errors, and what happens when the server
 * drops a session. The checks read both the app's saved preferences and the server's store: the
 * saved token maps to user 1, the push device id is recorded as the user's uuid, and no password
 * is saved. When the tokens are dropped, the next request clears the login flag and the token and
 * opens the login screen.
 */
package com.ixsator.hgkandroid.account;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.viewlayer.*;

import org.junit.Test;

import server.Store;

import static org.junit.Assert.*;

public class LoginTest extends AccountScreens {

    @Test
    public void logsInFromTheMineTab() {
        var main = open(MainActivity.class);
        click(main, "我的");
        click(main, "登录/注册");
        var login = next(main, LoginActivity.class);
        type(login, R.id.editText_user, "13800000000");
        type(login, R.id.editText_pass, "123456");
        expect(login, "登录", "登录成功！");
        assertEquals("1", saved("login"));
        assertFalse(login.getSharedPreferences("hgk", 0).getAll().containsValue("123456")); // no password kept
        // The saved access token must map, on the server, to the user with id 1.
        assertEquals("1", Store.str(server.store().userByToken((String) saved("access_token")), "user_id"));
        // Login sends the push device id, which the server records as the user's uuid.
        assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(), Store.str(user("13800000000"), "uuid"));

        var again = open(MainActivity.class);
        click(again, "我的");
        assertTrue(texts(again).contains("暴走小明"));
    }

    @Test
    public void rejectsEmptyFieldsAndAWrongPassword() {
        var login = open(LoginActivity.class);
        expect(login, "登录", "请输入您的手机号码！");
        type(login, R.id.editText_user, "13800000000");
        expect(login, "登录", "请输入密码！");
        type(login, R.id.editText_pass, "654321");
        expect(login, "登录", "密码错误");
        assertFalse(login.isFinishing());
        assertEquals(null, saved("login"));
    }

    @Test
    public void anEndedSessionAsksToLogInAgain() {
        String phone = freshUser("abc123");
        login(phone, "abc123");
        // Revokes the session only on the server, so the app still holds a token that is now
        // rejected.
        server.store().dropTokensOf(Store.str(user(phone), "user_id"));
        var info = settings("编辑资料", MineInfoSettingActivity.class);
        assertEquals("请重新登录", toast());
        assertEquals("0", saved("login"));
        assertEquals("", saved("access_token"));
        next(info, LoginActivity.class);
    }
}
