package com.ixsator.hgkandroid.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixsator.hgkandroid.StartApp;
import com.ixsator.hgkandroid.account.AccountScreens;
import com.ixsator.hgkandroid.viewlayer.MainActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Steps the 我的 tab's tests share (on top of the account tests' ones). */
public abstract class MineScreens extends AccountScreens {

    protected static MainActivity mine() {
        MainActivity main = open(MainActivity.class);
        click(main, "我的");
        return main;
    }

    /** Taps the view with this id that is on screen (the tabs' pages share ids). */
    protected static void tapShown(Activity a, int id) {
        // The tabs' pages share ids, so findViewById could return a hidden page's view; only a
        // view actually on screen is accepted.
        View v = shown(a.getWindow().getDecorView(), id);
        assertNotNull(v);
        v.performClick();
        settle();
    }

    protected static View shown(View v, int id) {
        // Prunes any subtree that is hidden or has no visible rectangle, which is what skips the
        // other tabs' pages.
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = shown(((ViewGroup) v).getChildAt(i), id);
            if (r != null) return r;
        }
        return null;
    }

    /** Taps the clickable view carrying this tag (an avatar tile). */
    protected static void tapTagged(View v, Object tag) {
        // A tag match alone is not enough: only a clickable view is tapped, and the walk still
        // goes on through its siblings.
        if (tag.equals(v.getTag()) && v.isClickable()) {
            v.performClick();
            settle();
            return;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) tapTagged(((ViewGroup) v).getChildAt(i), tag);
    }

    /** Presses what shows this text: its nearest clickable view, or its list row. */
    protected static void press(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.isClickable() && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        if (v.isClickable()) {
            v.performClick();
        } else {
            // A list row is not clickable itself, so it is pressed through the list's item click,
            // with its position and id.
            AbsListView list = (AbsListView) v.getParent();
            int p = list.getPositionForView(v);
            list.performItemClick(v, p, list.getItemIdAtPosition(p));
        }
        settle();
    }

    protected static void press(Activity a, String text) {
        press(a.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        // Hidden subtrees never match, so text from another tab is not found.
        if (!v.isShown()) return null;
        // The text must match exactly once surrounding whitespace is trimmed.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** The texts of the first list row showing all of these. */
    protected static List<String> row(Activity a, String... shown) {
        return StartApp.texts(rowView(a.getWindow().getDecorView(), shown));
    }

    protected static View rowView(View v, String... shown) {
        // A row is a direct child of an AbsListView; the texts may come in any order, and the
        // first row in tree order wins.
        if (v.getParent() instanceof AbsListView && StartApp.texts(v).containsAll(java.util.Arrays.asList(shown))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = rowView(((ViewGroup) v).getChildAt(i), shown);
            if (r != null) return r;
        }
        return null;
    }

    /** Presses a button in the row showing the title. */
    protected static void pressInRow(Activity a, String title, String button) {
        press(rowView(a.getWindow().getDecorView(), title), button);
    }

    protected static void has(List<String> shown, String... expected) {
        // On failure the message lists everything that was on screen.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(expected)));
    }

    /** Answers the open confirm dialog with its positive button. */
    protected static void confirm() {
        // Answers only the newest dialog; older ones that are still open are left alone.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** A fresh account (password 123456), logged in, with copies of these seed orders as its own. */
    protected static List<JsonObject> ownCopies(String... orderIds) {
        String phone = freshUser("123456");
        List<JsonObject> copies = new ArrayList<>();
        // Holds the server's lock while the seed orders are copied into the shared store.
        synchronized (server) {
            for (String id : orderIds) {
                // A deep copy, so later edits to the copy leave the seed order unchanged.
                JsonObject o = server.store().find("orders", "order_id", id).deepCopy();
                // nextId returns a string, but the order id is stored as a number.
                o.addProperty("order_id", Integer.parseInt(server.store().nextId("orders", "order_id")));
                o.addProperty("user_id", user(phone).get("user_id").getAsString());
                server.store().list("orders").add(o);
                copies.add(o);
            }
        }
        // Logs in only after the copies are added, so the first load already sees them.
        login(phone, "123456");
        return copies;
    }
}
