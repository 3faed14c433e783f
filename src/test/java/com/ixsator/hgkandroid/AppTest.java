/*
 * Gives the screen tests shared helpers that open activities through Robolectric, act on their
 * views and then wait. Every step that can start network work calls settle. settle polls the
 * Volley queue's private request set until it has been empty for five rounds in a row, or until 15
 * seconds pass. The server is held in a static field and started at most once, and its address is
 * published through a system property. pull and inFlight reach private library fields by
 * reflection.
 */
package com.ixsator.hgkandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixsator.hgkandroid.base.AppApplication;
import com.ixsator.hgkandroid.viewlayer.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import server.BackendServer;

/**
 * Base of the job tests: one backend stand-in per class loader (API.BASE_URL is read once), the
 * app's screens driven as a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test class that this class loader runs; it is never stopped here.
     */
    protected static BackendServer server;

    @Before
    public void startServer() {
        // Only the first test starts the server and sets the property; later tests reuse both.
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("api.base_url", server.baseUrl());
        }
    }

    /** Runs the main looper until no request is in flight and the looper stays idle. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        // Five quiet rounds in a row are needed because a response handler can queue a new
        // request; any busy round resets the count.
        while (quiet < 5 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            quiet = inFlight() == 0 ? quiet + 1 : 0;
            StartApp.settle(10);
        }
    }

    private static int inFlight() {
        try {
            // Volley gives no public count of pending requests, so the private set is read by
            // reflection.
            Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
            field.setAccessible(true);
            Set<?> requests = (Set<?>) field.get(((AppApplication) RuntimeEnvironment.getApplication()).getRequestQueue());
            // Network threads change the set, so its size is read under the set's lock.
            synchronized (requests) {
                return requests.size();
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /** What the pull-down (or pull-up) gesture calls when released. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static void pull(PullToRefreshBase<?> list, boolean down) throws Exception {
        // The listener is read from a private field and called directly, skipping the touch
        // gesture.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(list);
        if (down) listener.onPullDownToRefresh(list); else listener.onPullUpToRefresh(list);
        settle();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass points the intent at the screen, so an intent taken from getNextStartedActivity
        // can be reused with its extras; setup runs the activity to resumed.
        T activity = Robolectric.buildActivity(screen, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen))
                .setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Opens the screen that from started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks that the app started the expected screen before opening it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    protected static List<String> texts(Activity activity) {
        return StartApp.texts(activity.getWindow().getDecorView());
    }

    protected static void click(Activity activity, String text) {
        StartApp.click(activity.getWindow().getDecorView(), text);
        settle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** What a view paints: each circle's colour ("circle #aarrggbb") and each text, in order. */
    protected static List<String> drawn(View view) {
        List<String> out = new ArrayList<>();
        // A recording Canvas: only circles and text are logged, and every other drawing call does
        // nothing.
        view.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // %08x prints the full ARGB colour, alpha included.
                out.add(String.format("circle #%08x", paint.getColor()));
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        });
        return out;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity as the seed's demo user. */
    protected static LoginActivity login() {
        // The account with this phone and password must exist in the server's seed data.
        return login("13800000000", "123456");
    }

    protected static LoginActivity login(String phone, String password) {
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.editText_user, phone);
        type(activity, R.id.editText_pass, password);
        // Calls the login handler with a null view instead of clicking the button.
        activity.login((View) null);
        settle();
        return activity;
    }
}
