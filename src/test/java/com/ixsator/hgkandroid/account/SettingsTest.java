/*
 * Covers the settings menu: feedback with its validation, the update check, the about page,
 * clearing Glide's image cache, and logging out. The update dialog starts a download of the apk
 * the server names. Results are read back from the server's Store, the started intents, toasts and
 * the texts shown on screen. Logging out is checked both by the saved login flag and by the Mine
 * tab offering login again.
 */
package com.ixsator.hgkandroid.account;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.viewlayer.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AccountScreens {

    @Test
    public void sendsFeedback() {
        var fankui = settings("意见反馈", FankuiActivity.class);
        expect(fankui, "提交", "请留下您宝贵的意见！");
        type(fankui, R.id.editText_content, "希望多些周末活动");
        type(fankui, R.id.editText_phone, "12345");
        // A five-digit number is refused, while the eleven-digit one below is accepted.
        expect(fankui, "提交", "请输入正确的手机号码！");
        type(fankui, R.id.editText_phone, "13912345678");
        expect(fankui, "提交", "感谢您提出宝贵的意见，非常感谢！");
        // The Store's feedback list must hold the content as a quoted JSON string.
        assertTrue(server.store().list("feedback").toString().contains("\"希望多些周末活动\""));
    }

    @Test
    public void checksForAnUpdateAndShowsAboutAndClearsTheCache() throws Exception {
        var settings = settings();
        assertTrue(texts(settings).contains("1.0"));
        click(settings, "检查更新");
        var dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("修复已知问题"));
        // Confirming the update dialog starts an activity whose data is the apk's URL under the
        // server root.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        var download = shadowOf(settings).getNextStartedActivity();
        assertEquals(server.rootUrl() + "static/app-1.1.0.apk", download.getDataString());

        click(settings, "关于我们");
        assertTrue(texts(next(settings, WebActivity.class)).contains("关于暴走团"));

        // Glide keeps an earlier test's cache directory in statics: start it afresh, as a new process would
        for (Field f : new Field[]{Glide.class.getDeclaredField("glide"), DiskLruCacheWrapper.class.getDeclaredField("wrapper")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        // The 4096-byte file makes the cache non-empty, so the 0.00B shown afterwards means the
        // clear removed something rather than finding an empty directory.
        var cached = new File(Glide.getPhotoCacheDir(settings), "cached.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        expect(settings, "清除缓存", "清除缓存成功！");
        assertFalse(cached.exists());
        assertEquals("0.00B", ((TextView) settings.findViewById(R.id.textView_cache)).getText().toString());
    }

    @Test
    public void logsOut() {
        login();
        var settings = settings();
        click(settings, "退出登录");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("退出登录成功！", toast());
        // A saved login flag of "0" marks the user as logged out.
        assertEquals("0", saved("login"));

        var main = open(MainActivity.class);
        click(main, "我的");
        List<String> mine = texts(main);
        // The Mine tab offers 登录/注册 again and no longer shows the name 暴走小明.
        assertTrue(mine.toString(), mine.contains("登录/注册"));
        assertFalse(mine.contains("暴走小明"));
    }
}
