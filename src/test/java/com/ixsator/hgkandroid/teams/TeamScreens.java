package com.ixsator.hgkandroid.teams;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsator.hgkandroid.account.AccountScreens;
import com.ixsator.hgkandroid.viewlayer.MainActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the team, message, follow and group tests share. */
public abstract class TeamScreens extends AccountScreens {

    /** Logs in as a fresh account (password 123456); gives its user record. */
    protected static JsonObject loginFresh() {
        // Gives the stored user record for the new phone, not a copy made here.
        String phone = freshUser("123456");
        login(phone, "123456");
        return user(phone);
    }

    /** The 我的 tab's entry with this label, opened as the given screen. */
    protected static <T extends Activity> T fromMine(String entry, Class<T> screen) {
        MainActivity main = open(MainActivity.class);
        click(main, "我的");
        tap(main, entry);
        return next(main, screen);
    }

    /** Taps the visible text: its clickable view, or its row in a list. */
    protected static void tap(Activity activity, String text) {
        // The first shown TextView in depth-first order whose trimmed text equals the label. With
        // duplicate labels, the first one is tapped.
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no visible " + text, v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // Climbs parents until a view with a click listener or a list row. Rows are clicked
        // through the list with their position and id, as a real tap would.
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int p = list.getPositionForView(v);
            list.performItemClick(v, p, list.getItemIdAtPosition(p));
        }
        // Settles after the tap so the work it starts finishes before the caller asserts.
        settle();
    }

    private static View find(View v, String text) {
        // A hidden view's whole subtree is skipped.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The intent from started last, for a screen another part covers. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) {
        // Takes the next queued started intent without opening it and checks its target class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Presses the positive button of the dialog shown last. */
    protected static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** POSTs form to the stand-in as the user, as another phone would; gives the envelope's data. */
    protected static JsonObject post(JsonObject user, String path, String form) throws Exception {
        // A new token is made for each call, so any user can post without logging in through the
        // app.
        String token = server.store().newToken(Store.str(user, "user_id"));
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // The token comes first, and the form is appended as given without encoding.
            out.write(("access_token=" + token + "&" + form).getBytes(StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw, so a failed request fails the test.
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A team made by a fresh captain; gives its team_id. */
    protected static String team(JsonObject captain, String name) throws Exception {
        // The reply is shaped as data.team.team_id.
        return post(captain, "teams", "team_name=" + name).getAsJsonObject("data")
                .getAsJsonObject("team").get("team_id").getAsString();
    }

    /** The invitee's pending invitation, made and accepted or left pending. */
    protected static void invite(JsonObject captain, String teamId, JsonObject user, boolean accept) throws Exception {
        post(captain, "teams/" + teamId + "/invitation", "invited_user_id=" + Store.str(user, "user_id"));
        if (accept) {
            // When accepting, the invitation is looked up by the invitee's user_id and accepted
            // with the invitee's own token.
            String id = server.store().find("team_invitations", "user_id", Store.str(user, "user_id")).get("invitation_id").getAsString();
            post(user, "team_invitation/" + id + "/accept", "");
        }
    }
}
