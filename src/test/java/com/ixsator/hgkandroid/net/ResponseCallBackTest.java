/*
 * Sends BaseActivity.postData requests through Volley to a JDK HttpServer on loopback and waits
 * until ResponseCallBack reports either success or failure. Setup registers four fixed replies,
 * starts the server on a free port and builds a fresh activity, and each test clears away its
 * server at the end. Tests check that a success reply is parsed into LoginBean, that the errmsg or
 * error field becomes the failure message, that again_login logs the user out and opens the login
 * screen, and that a refused connection gives the no_internet text.
 */
package com.ixsator.hgkandroid.net;

import android.content.Intent;

import com.ixsator.hgkandroid.R;
import com.ixsator.hgkandroid.base.BaseActivity;
import com.ixsator.hgkandroid.model.LoginBean;
import com.ixsator.hgkandroid.util.SharedPref;
import com.ixsator.hgkandroid.viewlayer.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** BaseActivity.postData through Volley into ResponseCallBack, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class ResponseCallBackTest {
    /**
     * A new server is bound for each test and stopped in tearDown, so no state carries over
     * between tests.
     */
    private HttpServer server;
    private String base;
    private BaseActivity activity;
    /**
     * Written on the server's handler thread and read on the test thread, hence an atomic
     * reference; it holds the body of the latest request.
     */
    private final AtomicReference<String> lastQuery = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the actual port once
        // the server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/ok", 200, "{\"success\":true,\"errmsg\":\"登录成功\",\"data\":{\"access_token\":\"tok\",\"user_id\":\"7\"}}");
        reply("/fail", 200, "{\"success\":false,\"errmsg\":\"密码错误\"}");
        reply("/again", 200, "{\"success\":false,\"again_login\":true,\"errmsg\":\"请重新登录\"}");
        // Answers with status 422 and an error field instead of success and errmsg.
        reply("/invalid", 422, "{\"error\":\"手机号已注册\"}");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Each path always gets the same status and body, and the request body is recorded before
     * replying.
     */
    private void reply(String path, int status, String body) {
        server.createContext(path, exchange -> {
            lastQuery.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The length is the UTF-8 byte count rather than the character count, because each
            // Chinese character takes three bytes.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Posts and waits for either callback; returns "ok:<token>" or "fail:<message>". */
    private String post(String url) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("login_name", "13800000000");
        // Both callbacks just record a string, so the test can compare one value whichever path
        // was taken.
        activity.postData(url, params, false, new ResponseCallBack<LoginBean>(activity) {
            @Override
            public void onSuccessResponse(LoginBean data, String msg) {
                result.set("ok:" + data.getAccess_token() + "/" + data.getUser_id());
            }

            @Override
            public void onFailResponse(String message) {
                result.set("fail:" + message);
            }
        });
        // Volley delivers its callbacks on the main looper, which Robolectric only runs when it is
        // idled, so the loop idles it every 10 ms for up to 15 s and returns null if neither
        // callback has arrived.
        long end = System.currentTimeMillis() + 15000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void successReplyIsParsedIntoTheCallbacksType() throws Exception {
        // The saved token should reach the form body alongside the caller's own parameter.
        new SharedPref(activity).saveData("access_token", "saved");
        assertEquals("ok:tok/7", post(base + "/ok"));
        // the stored token and the caller's params go in the form body
        assertEquals(true, lastQuery.get().contains("access_token=saved"));
        assertEquals(true, lastQuery.get().contains("login_name=13800000000"));
    }

    @Test
    public void failureFlagGivesErrmsg() throws Exception {
        assertEquals("fail:密码错误", post(base + "/fail"));
        // A plain failure reply starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void againLoginClearsTokenAndOpensLogin() throws Exception {
        SharedPref pref = new SharedPref(activity);
        pref.saveData("access_token", "old");
        pref.saveData("login", "1");
        assertEquals("fail:请重新登录", post(base + "/again"));
        // The again_login reply empties the stored token, marks the user logged out and starts
        // LoginActivity.
        assertEquals("", pref.getData("access_token"));
        assertEquals(false, SharedPref.isLogin(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serverErrorFieldAndRefusedConnectionGiveHelperTexts() throws Exception {
        // The 422 body's error field becomes the failure message.
        assertEquals("fail:手机号已注册", post(base + "/invalid"));
        int closedPort;
        // The socket is closed straight away, leaving a port with nothing listening, so the
        // request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("fail:" + activity.getString(R.string.no_internet),
                post("http://127.0.0.1:" + closedPort + "/ok"));
    }
}
