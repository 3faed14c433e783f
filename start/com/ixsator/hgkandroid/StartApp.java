// The start: runs the app in Robolectric against the backend stand-in and prints what each
// bottom tab shows. Not a test; README's start command runs its main().
package com.ixsator.hgkandroid;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsator.hgkandroid.viewlayer.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under the Robolectric runner, so start() has an Android environment in which to build
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Runs this class through JUnit rather than calling start() directly, so the Robolectric
     * runner is in place; the process exits 0 on success and 1 on any failure.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    /** Runs the main looper while requests come back, for about the given time. */
    public static void settle(long millis) {
        // Sets a wall-clock deadline. Each pass runs everything queued on the main looper, then
        // sleeps 20 ms so other threads can post their results. For example, settle(3000) makes at
        // most about 150 passes, and an interrupt ends it early.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The texts of the visible TextViews (buttons included) under a view, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is hidden or lies wholly outside the window is skipped together with all its
        // children, since this returns before the recursion.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Blank texts are left out, and the others are stored trimmed.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the visible view showing exactly this text. */
    public static void click(View root, String text) {
        // getTouchables gives only touchable views, and the first of them whose trimmed text
        // equals the argument is clicked.
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()) && v.isShown()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no visible control " + text);
    }

    @Test
    public void start() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("api.base_url", server.baseUrl());
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // Gives the first screen's requests three seconds to answer before its texts are
            // printed; each tab later gets two seconds.
            settle(3000);
            View root = controller.get().getWindow().getDecorView();
            System.out.println("== " + MainActivity.class.getSimpleName());
            System.out.println(String.join("\n", texts(root)));
            for (String tab : new String[]{"首页", "发现", "团", "我的"}) {
                click(root, tab);
                settle(2000);
                System.out.println("== tab " + tab);
                System.out.println(String.join("\n", texts(root)));
            }
        } finally {
            // Stops the server even when building the activity or a click throws.
            server.stop();
        }
    }
}
