package com.ixsator.hgkandroid.account;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixsator.hgkandroid.AppTest;
import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.viewlayer.MainActivity;
import com.ixsator.hgkandroid.viewlayer.Settingctivity;

import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests share: following the screens the app opens, and fresh accounts. */
public abstract class AccountScreens extends AppTest {
    private static final Random RANDOM = new Random();


    /** Hands a finished screen's result back to the screen that started it. */
    protected static void back(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // The child's own intent stands for the request; its result code and data are those it set
        // before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Clicks the control and checks the toast it brings. */
    protected static void expect(Activity activity, String control, String toast) {
        click(activity, control);
        assertEquals(toast, toast());
    }

    /** Taps the view, or the row holding it when the row takes the clicks. */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    /** Taps the view (or its row) and opens the screen that starts. */
    protected static <T extends Activity> T pick(Activity parent, int row, Class<T> screen) {
        tap(parent, row);
        return next(parent, screen);
    }

    /** Types into an editor screen's field, saves, and hands the value back. */
    protected static void edit(Activity parent, int row, Class<? extends Activity> editor, int field, String value) {
        Activity screen = pick(parent, row, editor);
        type(screen, field, value);
        click(screen, "保存");
        back(screen, parent);
    }

    protected static Object saved(String key) {
        return new SharedPref(RuntimeEnvironment.getApplication()).getData(key);
    }

    /** Settings, opened from the 我的 tab's settings icon. */
    protected static Settingctivity settings() {
        MainActivity main = open(MainActivity.class);
        click(main, "我的");
        return pick(main, R.id.img_right, Settingctivity.class);
    }

    /** The screen a settings row opens. */
    protected static <T extends Activity> T settings(String row, Class<T> screen) {
        Settingctivity settings = settings();
        click(settings, row);
        return next(settings, screen);
    }

    /** A code that is not this one. */
    protected static String wrong(String code) {
        // Gives a six-digit code guaranteed to differ from the one passed in.
        return code.equals("123456") ? "654321" : "123456";
    }

    /** A phone number no account on the stand-in has. */
    protected static String freePhone() {
        String phone;
        do {
            // Always 11 digits: "137" followed by 10000000..99999999, for example 13712345678.
            phone = "137" + (10000000 + RANDOM.nextInt(90000000));
        } while (server.store().userByPhone(phone) != null);
        return phone;
    }

    /** A new account on the stand-in with this password; gives its phone. */
    protected static String freshUser(String password) {
        // Locked on the server so that tests running together cannot take the same phone or user
        // id.
        synchronized (server) {
            String phone = freePhone();
            JsonObject user = new JsonObject();
            user.addProperty("user_id", server.store().nextId("users", "user_id"));
            user.addProperty("phone", phone);
            // substring(7) of the 11-digit phone keeps its last four digits.
            user.addProperty("nickname", "新人" + phone.substring(7));
            server.store().setPassword(user, password);
            server.store().list("users").add(user);
            return phone;
        }
    }

    protected static JsonObject user(String phone) {
        return server.store().userByPhone(phone);
    }
}
