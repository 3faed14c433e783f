/*
 * Walks through registration from the login screen. The first step takes the phone, the code and a
 * checked agreement; the next takes the nickname, avatar and password; the last takes the optional
 * profile and insurance details. After each submit the test checks the user record held in the
 * test server's Store. The avatar tests answer the picker, camera and crop requests the screen
 * starts by using receiveResult in place of the other apps. Validation on the first step is
 * checked for a missing phone, an unchecked agreement and a wrong code. One more test draws the
 * interest circle view from layout attributes.
 */
package com.ixsator.hgkandroid.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.model.InterestsBean;
import com.ixsator.hgkandroid.viewlayer.*;
import com.ixsator.hgkandroid.widget.SelectorInterestView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import server.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AccountScreens {

    @Test
    public void registersAndFillsInTheProfile() {
        String phone = freePhone();
        var login = open(LoginActivity.class);
        click(login, "注册账号");
        var step1 = next(login, RegeditStep1Activity.class);
        click(step1, "《用户注册协议》");
        assertTrue(texts(next(step1, WebActivity.class)).contains("暴走团用户注册协议"));
        type(step1, R.id.editText_user, phone);
        expect(step1, "获取验证码", "发送验证码成功！");
        type(step1, R.id.editText_pass, server.lastCode(phone));
        ((CheckBox) step1.findViewById(R.id.chk_agreement)).setChecked(true);
        click(step1, "下一步");

        var step2 = next(step1, RegeditStep2Activity.class);
        click(step2, "设置头像");
        // Item 0 of the avatar dialog starts a picker. Its content URI answer makes the screen
        // start a crop, whose answer carries an 8 by 8 bitmap in the "data" extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(step2).receiveResult(shadowOf(step2).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));
        shadowOf(step2).receiveResult(shadowOf(step2).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // settle runs the pending work before the form is filled in, and the avatar_url check
        // below shows the picture ended up under the server's uploads path.
        settle();
        type(step2, R.id.editText_user, "新驴友");
        type(step2, R.id.editText_pass1, "walk2016");
        type(step2, R.id.editText_pass, "walk2016");
        click(step2, "注册");
        var user = user(phone);
        assertEquals("新驴友", Store.str(user, "nickname"));
        assertTrue(Store.str(user, "avatar_url").startsWith(server.rootUrl() + "uploads/"));

        var info = next(step2, PerfectInfoActivity.class);
        var sex = pick(info, R.id.editText_name, SelectSexActivity.class);
        tap(sex, R.id.lineFemale);
        back(sex, info);
        var city = pick(info, R.id.editText_addres, CityActivity.class);
        // The first list picks item 2; after settle fills the second list, item 1 of that is
        // picked. The pair reads back as 深圳, which is stored as city id "4".
        shadowOf((ListView) city.findViewById(R.id.listView)).performItemClick(2);
        settle();
        shadowOf((ListView) city.findViewById(R.id.listView2)).performItemClick(1);
        back(city, info);
        var xingqu = pick(info, R.id.editText_xingqu, XingquActivity.class);
        for (View v : xingqu.findViewById(R.id.layout_rootview).getTouchables()) {
            // Interests are matched by the InterestsBean tag on each touchable cell, not by
            // position, and 登山 and 跑步 are saved as "2,4".
            if (((InterestsBean) v.getTag()).getName().matches("登山|跑步")) v.performClick();
        }
        click(xingqu, "确定");
        back(xingqu, info);
        edit(info, R.id.editText_real_name, BaoXianNameActivity.class, R.id.editText_name, "李小华");
        edit(info, R.id.editText_id_card, BaoXianIDActivity.class, R.id.editText_id, "11010119900307123X");
        edit(info, R.id.editText_lianxiren, BaoXianContactsActivity.class, R.id.editText_contacts, "李大华");
        edit(info, R.id.editText_lianxiren_phone, BaoXianPhoneActivity.class, R.id.editText_phone, "13912345678");
        edit(info, R.id.editText_lianxiren_email, BaoXianEmailActivity.class, R.id.editText_email, "hua@example.com");
        assertTrue(texts(info).containsAll(Arrays.asList("女", "深圳", "登山,跑步", "李小华")));
        click(info, "提交");

        // Gender 2 is the female choice tapped above.
        assertEquals(2, user.get("gender").getAsInt());
        assertEquals("4", Store.str(user, "loc_city"));
        assertEquals("2,4", Store.str(user, "interest"));
        assertEquals("11010119900307123X", Store.str(user, "idcard_no"));
        // Each back closes one registration screen, so after three of them the login screen itself
        // is finishing.
        back(info, step2);
        back(step2, step1);
        back(step1, login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aPhotoGoesByAContentUriAndACropWithoutABitmapChangesNothing() {
        StrictMode.enableDeathOnFileUriExposure(); // what Android 7+ does for an app targeting it
        try {
            var step2 = open(RegeditStep2Activity.class);
            click(step2, "设置头像");
            // Item 1 is the camera, and the photo location passed to it must come back unchanged
            // as the crop's data.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            Intent camera = shadowOf(step2).getNextStartedActivity();
            Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            shadowOf(step2).receiveResult(camera, Activity.RESULT_OK, null);
            Intent crop = shadowOf(step2).getNextStartedActivity();
            assertEquals(photo, crop.getData());
            // The crop's answer has no "data" bitmap, so the avatar tip stays visible and no
            // picture is set.
            shadowOf(step2).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("outputX", 150));
            settle();
            assertEquals(View.VISIBLE, step2.findViewById(R.id.img_avatarTip).getVisibility());
        } finally {
            StrictMode.disableDeathOnFileUriExposure();
        }
    }

    @Test
    public void rejectsAWrongCodeAndMissingAgreement() {
        String phone = freePhone();
        var step1 = open(RegeditStep1Activity.class);
        expect(step1, "获取验证码", "请输入手机号码！");
        type(step1, R.id.editText_user, phone);
        click(step1, "获取验证码");
        var code = server.lastCode(phone);
        type(step1, R.id.editText_pass, code);
        // With a valid code but the agreement unchecked, the agreement prompt is the one shown.
        expect(step1, "下一步", "请同意协议！");
        ((CheckBox) step1.findViewById(R.id.chk_agreement)).setChecked(true);
        type(step1, R.id.editText_pass, wrong(code));
        expect(step1, "下一步", "验证码错误");
        // Neither failure opens the next step.
        assertEquals(null, shadowOf(step1).getNextStartedActivity());
    }

    @Test
    public void anInterestCircleFromALayoutShowsItsColourAndLabel() {
        // The red #ff0000 is read as the ARGB colour ffff0000, and drawn records the circle and
        // the label the view paints.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.colorBg, "#ff0000").addAttribute(R.attr.colorStr, "登山").build();
        assertEquals(Arrays.asList("circle #ffff0000", "登山"), drawn(new SelectorInterestView(RuntimeEnvironment.getApplication(), attrs)));
    }
}
