/*
 * Edits a fresh user's profile and insurance details through the settings screens. Each field is
 * opened from its row on the parent screen with pick or edit, and the test returns to the parent
 * with back. Afterwards the tests check three places: the texts on the parent screen, the user
 * record in the server Store, and a newly opened screen that must load the saved values. Insurance
 * details, once saved, can no longer be changed.
 */
package com.ixsator.hgkandroid.account;

import android.widget.DatePicker;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.viewlayer.*;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import server.Store;

import static org.junit.Assert.*;

public class ProfileTest extends AccountScreens {

    @Test
    public void editsTheProfileShownOnTheMineTab() {
        String phone = freshUser("abc123");
        login(phone, "abc123");
        var info = settings("编辑资料", MineInfoSettingActivity.class);
        // The default nickname is 新人 followed by the phone's characters from index 7 on.
        assertTrue(texts(info).contains("新人" + phone.substring(7)));

        var name = pick(info, R.id.txt_info_name, MineInfoSettingNameActivity.class);
        expect(name, "保存", "请输入昵称！");
        type(name, R.id.editText_name, "山风");
        click(name, "保存");
        back(name, info);
        assertEquals("修改成功！", toast());
        var sex = pick(info, R.id.txt_info_sex, SelectSexActivity.class);
        tap(sex, R.id.lineMale);
        back(sex, info);
        var birthday = pick(info, R.id.txt_info_birthday, MineInfoSettingBirthdayActivity.class);
        ((DatePicker) birthday.findViewById(R.id.dp_birthday)).updateDate(1992, 6, 8);
        click(birthday, "保存");
        back(birthday, info);
        edit(info, R.id.txt_info_sign, MineInfoSettingSignActivity.class, R.id.editText_sign, "一起去爬山");
        assertTrue(texts(info).containsAll(Arrays.asList("山风", "男", "1992-07-08", "一起去爬山")));
        // The Store check shows that the date reached the server and not only the screen.
        assertEquals("1992-07-08", Store.str(user(phone), "birthday"));

        var main = open(MainActivity.class);
        click(main, "我的");
        List<String> mine = texts(main);
        assertTrue(mine.toString(), mine.containsAll(Arrays.asList("山风", "一起去爬山")));
    }

    @Test
    public void savesInsuranceDetailsOnceAndLocksThem() {
        String phone = freshUser("abc123");
        login(phone, "abc123");
        var baoxian = settings("保险资料", BaoXianActivity.class);
        expect(baoxian, "保存", "请输入被保险人姓名！");
        edit(baoxian, R.id.editText_name, BaoXianNameActivity.class, R.id.editText_name, "赵云");
        var id = pick(baoxian, R.id.editText_id, BaoXianIDActivity.class);
        type(id, R.id.editText_id, "1101011990");
        // Ten digits fail the ID check, while the 18-character number below passes.
        expect(id, "保存", "身份证号码格式不正确！");
        type(id, R.id.editText_id, "110101199003071234");
        click(id, "保存");
        back(id, baoxian);
        edit(baoxian, R.id.editText_contacts, BaoXianContactsActivity.class, R.id.editText_contacts, "赵母");
        edit(baoxian, R.id.editText_phone, BaoXianPhoneActivity.class, R.id.editText_phone, "13912345678");
        var email = pick(baoxian, R.id.editText_email, BaoXianEmailActivity.class);
        type(email, R.id.editText_email, "zhao@");
        expect(email, "保存", "邮件地址格式不正确！");
        type(email, R.id.editText_email, "zhao@example.com");
        click(email, "保存");
        back(email, baoxian);
        expect(baoxian, "保存", "保险资料修改成功！");
        assertEquals("110101199003071234", Store.str(user(phone), "idcard_no"));

        // A newly opened screen must show the saved values, and tapping the name that is already
        // set only brings a toast saying it can't be changed.
        var again = open(BaoXianActivity.class);
        assertTrue(texts(again).containsAll(Arrays.asList("赵云", "赵母", "13912345678", "zhao@example.com")));
        tap(again, R.id.editText_name);
        assertEquals("姓名已设置,不可修改.", toast());
    }
}
