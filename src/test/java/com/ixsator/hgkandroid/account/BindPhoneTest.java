/*
 * Drives the bind-phone flow end to end on a new account. It checks step one's errors in order
 * (missing password, then a wrong code), moves the account to an unused number in step two, and
 * then checks that the app is logged out, that the old number is gone and that the new one logs
 * in.
 */
package com.ixsator.hgkandroid.account;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.viewlayer.*;

import org.junit.Test;

import static org.junit.Assert.*;

public class BindPhoneTest extends AccountScreens {

    @Test
    public void bindsANewPhone() {
        String phone = freshUser("abc123");
        login(phone, "abc123");
        var step1 = settings("绑定帐号", BindStep1Activity.class);
        type(step1, R.id.editText_phone, phone);
        expect(step1, "获取验证码", "发送验证码成功！");
        var code = server.lastCode(phone);
        type(step1, R.id.editText_code, code);
        expect(step1, "下一步", "请输入登录密码！");
        type(step1, R.id.editText_password, "abc123");
        // The password is filled in this time, so the error now comes from the code.
        type(step1, R.id.editText_code, wrong(code));
        expect(step1, "下一步", "验证码错误");
        type(step1, R.id.editText_code, code);
        click(step1, "下一步");

        var step2 = next(step1, BindStep2Activity.class);
        var fresh = freePhone();
        type(step2, R.id.editText_phone, fresh);
        click(step2, "获取验证码");
        type(step2, R.id.editText_code, server.lastCode(fresh));
        expect(step2, "完成绑定", "账号修改成功！");
        // A "0" login flag after binding means the app has logged out.
        assertEquals("0", saved("login"));
        next(step2, MainActivity.class);

        login(phone, "abc123");
        assertEquals("该手机号未注册", toast());
        login(fresh, "abc123");
        assertEquals("登录成功！", toast());
    }
}
