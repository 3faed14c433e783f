/*
 * Drives the password screens against the test server through the shared AccountScreens helpers.
 * One test recovers a forgotten password by phone and verification code, and the other changes it
 * from the settings menu. Each test walks the prompts in order, from empty input through a wrong
 * value to the accepted one. It then proves the change by logging in with the old password, which
 * is refused, and then with the new one. The code typed in is read back from the server with
 * lastCode, so it must come after the request that sent it.
 */
package com.ixsator.hgkandroid.account;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.viewlayer.*;

import org.junit.Test;

import static org.junit.Assert.*;

public class PasswordTest extends AccountScreens {

    @Test
    public void resetsAForgottenPassword() {
        String phone = freshUser("abc123");
        var login = open(LoginActivity.class);
        click(login, "忘记密码");
        var find = next(login, FindPassActivity.class);
        expect(find, "下一步", "请输入手机号码！");
        type(find, R.id.editText_user, freePhone());
        // A number from freePhone has no account, so no code is sent until the registered phone
        // replaces it.
        expect(find, "获取验证码", "该手机号未注册");
        type(find, R.id.editText_user, phone);
        expect(find, "获取验证码", "发送验证码成功！");
        var code = server.lastCode(phone);
        type(find, R.id.editText_pass, wrong(code));
        expect(find, "下一步", "验证码错误");
        type(find, R.id.editText_pass, code);
        click(find, "下一步");

        var setting = next(find, FindPassSettingActivity.class);
        type(setting, R.id.editText_pass1, "new456a");
        type(setting, R.id.editText_pass, "new456b");
        expect(setting, "提交", "两次密码输入不一致！");
        type(setting, R.id.editText_pass, "new456a");
        expect(setting, "提交", "修改成功，请重新登陆！");
        // Going back from the setting screen must leave the recovery screen finishing too, so
        // neither screen stays behind on the way back to login.
        back(setting, find);
        assertTrue(find.isFinishing());

        login(phone, "abc123");
        assertEquals("密码错误", toast());
        login(phone, "new456a");
        assertEquals("登录成功！", toast());
    }

    @Test
    public void changesThePasswordFromSettings() {
        String phone = freshUser("abc123");
        login(phone, "abc123");
        var modify = settings("修改密码", ModifyPasswordActivity.class);
        expect(modify, "确认修改", "请输入原始密码！");
        type(modify, R.id.editText_oldpass, "abc124");
        type(modify, R.id.editText_newpass, "short");
        // The wrong old password abc124 is not reported yet, because the new password's format is
        // checked first and "short" fails the 6 to 12 character rule.
        expect(modify, "确认修改", "请输入有效的密码，长度6到12位，包含字母和数字。");
        type(modify, R.id.editText_newpass, "new456a");
        type(modify, R.id.editText_renewpass, "new456a");
        expect(modify, "确认修改", "原始密码错误");
        type(modify, R.id.editText_oldpass, "abc123");
        expect(modify, "确认修改", "密码修改成功！");
        // After the change the saved login flag is "0", which is why the test has to log in again
        // below.
        assertEquals("0", saved("login"));
        next(modify, MainActivity.class);

        login(phone, "abc123");
        assertEquals("密码错误", toast());
        login(phone, "new456a");
        assertEquals("登录成功！", toast());
    }
}
