/*
 * Checks the app's HTTP layer against a ServerStub that each test starts on a free port and points
 * ServerAddress at. GsonRequest calls go through send, which starts a fresh Volley queue and waits
 * on the main looper until the success or error listener fills a one-slot result array. It then
 * stops the queue and returns that slot; post wraps this for POST requests and casts the reply.
 * The second test stores an uploaded file and a version record in the stub, then reads the record
 * back with the AVOSCloud query API, including a failed lookup.
 */
package com.oblevel.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.google.gson.JsonObject;
import com.oblevel.cocoband.mvp.model.bean.todayrank.RankLikesBean;
import com.oblevel.serverstub.ServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The server link against the server stand-in started on a free local port. */
@RunWith(RobolectricTestRunner.class)
public class ServerLinkTest {
    private ServerStub server;
    private Application app;

    @Before
    public void startServer() throws Exception {
        server = ServerStub.start(0);
        app = RuntimeEnvironment.getApplication();
        ServerAddress.set(app, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until result[0] is set (by a listener called on the main thread). */
    private static void await(Object[] result) throws InterruptedException {
        // Gives up after 10 s without failing, so a request that never answers leaves result[0]
        // null for the caller to trip on.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A new queue is made per request and stopped once the result is in, so no queue threads
     * outlive the call.
     */
    private Object send(Request<?> request, Object[] result) throws InterruptedException {
        RequestQueue queue = Volley.newRequestQueue(app);
        queue.add(request);
        await(result);
        queue.stop();
        return result[0];
    }

    /**
     * Both listeners write the same slot, so the reply may be a VolleyError, and type.cast would
     * then throw ClassCastException. send, used for the missing-path case, returns the error
     * unchanged.
     */
    private <T> T post(String path, Class<T> type, Map<String, String> headers, Object body) throws Exception {
        final Object[] result = new Object[1];
        Object reply = send(new GsonRequest<>(Request.Method.POST, ServerAddress.get(app) + path, type, headers, body,
                r -> result[0] = r, e -> result[0] = e), result);
        return type.cast(reply);
    }

    @Test
    public void gsonRequestsCarryBodyAndHeadersAndParseTheReplies() throws Exception {
        Map<String, String> account = new HashMap<>();
        account.put("account", "ann@example.com");
        account.put("password", "secret");
        // Registration needs no headers. Its payload gives the uid, plus the token that becomes
        // the Bearer header for the rest.
        JsonObject registered = post("/api/account/register", JsonObject.class, null, account).getAsJsonObject("payload");
        String uid = registered.get("uid").getAsString();
        Map<String, String> auth = Collections.singletonMap("Authorization", "Bearer " + registered.get("token").getAsString());

        JsonObject upload = new JsonObject();
        JsonObject sport = new JsonObject();
        sport.addProperty("date", 20);
        sport.addProperty("stepCount", 4321);
        upload.add("sport", sport);
        post("/api/data/upload", JsonObject.class, auth, upload);
        // The liked object id is the uid and the upload's date 20 joined by a dash. The reply's
        // likes list must hold exactly this uid.
        RankLikesBean liked = post("/api/rank/like", RankLikesBean.class, auth, Collections.singletonMap("objectId", uid + "-20"));
        assertEquals(Collections.singletonList(uid), liked.likes);

        final Object[] result = new Object[1];
        // This constructor takes no method or body. It reads the rank for date 20, whose first
        // result must carry the 4321 steps uploaded above.
        JsonObject rank = (JsonObject) send(new GsonRequest<>(server.url() + "/api/rank?date=20", JsonObject.class, auth,
                r -> result[0] = r, e -> result[0] = e), result);
        assertEquals(4321, rank.getAsJsonArray("results").get(0).getAsJsonObject().get("step").getAsInt());

        // no such path: the error listener gets it
        final Object[] missing = new Object[1];
        assertTrue(send(new GsonRequest<>(server.url() + "/nothing", JsonObject.class, null,
                r -> missing[0] = r, e -> missing[0] = e), missing) instanceof VolleyError);
    }

    @Test
    public void leanCloudQueryReadsTheVersionRecordAsTheUpdateCheckDoes() throws Exception {
        // The file upload's reply names the URL that the version record then points to.
        String apkUrl = post("/1.1/files/app-7.apk", JsonObject.class, null, new byte[]{1, 2, 3}).get("url").getAsString();
        JsonObject release = new JsonObject();
        release.addProperty("objectId", "5895396d128fe10058d845ec");
        release.addProperty("versionCode", 7);
        release.addProperty("versionName", "1.7");
        release.addProperty("releaseLogEN", "Faster sync");
        JsonObject apk = new JsonObject();
        apk.addProperty("__type", "File");
        apk.addProperty("url", apkUrl);
        release.add("apk", apk);
        post("/1.1/classes/VersionRelease", JsonObject.class, null, release);

        // The SDK is set up with a fixed id and key, and the query below must return the record
        // stored in the stub.
        AVOSCloud.initialize(app, "app-id", "app-key");
        final Object[] found = new Object[1];
        new AVQuery<AVObject>("VersionRelease").getInBackground("5895396d128fe10058d845ec", new GetCallback<AVObject>() {
            @Override
            public void done(AVObject object, AVException e) {
                // Stores the exception when there is one and the object otherwise, so await ends
                // on either outcome.
                found[0] = e != null ? e : object;
            }
        });
        await(found);
        AVObject version = (AVObject) found[0];
        assertEquals(7, version.getInt("versionCode"));
        assertEquals("1.7", version.getString("versionName"));
        assertEquals("Faster sync", version.getString("releaseLogEN"));
        assertEquals(apkUrl, version.getAVFile("apk").getUrl());

        // Two slots keep the exception and the object apart. await watches only slot 0, so it ends
        // once an exception arrives, and slot 1 must stay null.
        final Object[] missing = new Object[2];
        new AVQuery<AVObject>("VersionRelease").getInBackground("unknown", new GetCallback<AVObject>() {
            @Override
            public void done(AVObject object, AVException e) {
                missing[0] = e;
                missing[1] = object;
            }
        });
        await(missing);
        assertTrue(missing[0] instanceof AVException);
        assertNull(missing[1]);
    }
}
