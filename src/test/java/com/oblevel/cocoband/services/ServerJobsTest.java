/*
 * Exercises the background jobs that sync with the account server, against a ServerStub on a free
 * local port. start() opens the database and gives DataManager a session, then points
 * ServerAddress at the stub. It registers an account through ServerApi, waits for event tag 121
 * carrying the RegisterResult, and saves a signed-in profile so the jobs run as that user. Tests
 * feed the jobs through DataManager, service start commands or a network broadcast, then wait for
 * event tags or stored data. They read the stub's state back with call and records, using the
 * saved token. stop() unregisters, stops the stub and closes the database helper.
 */
package com.oblevel.cocoband.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.response.RegisterResult;
import com.oblevel.cocoband.mvp.model.remote.server.BatchUpdateService;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.common.net.ServerAddress;
import com.oblevel.serverstub.ServerStub;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.WatchDaoMaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** The background jobs that talk to the account server, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private ServerStub server;
    private Application app;
    /**
     * Kept so that stop() can close the database that DataManager was initialised with.
     */
    private WatchDaoMaster.UpgradeOpenHelper helper;
    private String token;
    private final List<Integer> tags = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * Written by the event handler and read in the await loop, hence volatile. It stays null until
     * tag 121 arrives.
     */
    private volatile RegisterResult registered;

    /**
     * Collects every event tag in arrival order. Only tag 121 is unpacked, with its object taken
     * as the registration result.
     */
    @Subscribe
    public void on(HandleEvent event) {
        tags.add(event.getTag());
        if (event.getTag() == 121) {
            registered = (RegisterResult) event.getObject();
        }
    }

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        helper = new WatchDaoMaster.UpgradeOpenHelper(app, "assistant_db", null);
        DataManager.init(app, new WatchDaoMaster(helper.getWritableDatabase()).newSession());
        server = ServerStub.start(0);
        ServerAddress.set(app, server.url());
        EventBus.getDefault().register(this);
        // The profile below needs the uid and token from this reply, so the setup cannot go on
        // until await sees it.
        ServerApi.getInstance().registerWithPassword("ann@example.com", "pw");
        await(() -> registered != null);
        // signed in as the sign-in screen leaves it: uid, token and the account's password
        RegisterResult result = registered;
        DeviceProfile profile = new DeviceProfile();
        profile.setTitle("ann@example.com");
        profile.setSubtitle("pw");
        profile.setUid(result.getPayload().getUid());
        profile.setToken(result.getPayload().getToken());
        // The height and city set here are what reconnectUpdatesTheAccountOncePerOfflineSpell
        // later expects to find on the server.
        profile.setHeight(172);
        profile.setProvince("Guangdong");
        profile.setCity("Shenzhen");
        ModelFacade.getInstance().setUid(profile.getUid());
        ModelFacade.getInstance().saveUserInfo(profile);
        token = profile.getToken();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
        helper.close();
    }

    /**
     * Polls every 10 ms for up to 10 s, checking before it drains the main looper. The final
     * assertTrue checks once more, so a timeout fails with an AssertionError rather than returning
     * quietly.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /** A signed-in request straight to the stand-in, for checking what it holds. */
    private JsonObject call(String method, String path, String body) throws Exception {
        // Bypasses the app's own client and uses the token saved in start().
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        // A body is written only for non-null input; GET requests send none.
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The \A delimiter makes next() return the whole body as one token. An error status makes
        // getInputStream throw, so a failed call fails the test.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.next()).getAsJsonObject();
        }
    }

    private JsonArray records(String kind) throws Exception {
        // Lists the stored records of one kind, from payload.list of the reply.
        return call("GET", "/api/data/" + kind, null).getAsJsonObject("payload").getAsJsonArray("list");
    }

    @Test
    public void historyUploadMergesEachDayAndIsNotStuckByAnEmptyDatabaseOrAFailure() throws Exception {
        // One controller serves three start commands with ids 1 to 3, so the service sees
        // successive syncs without being recreated.
        ServiceController<BatchUpdateService> service = Robolectric.buildService(BatchUpdateService.class).create();
        service.startCommand(0, 1); // a sync ended with nothing stored

        long today = DateUtils.getTodayTimestamp();
        // One hour into the day two days ago, rounded by getStartOfDay to that day's start.
        // Timestamps here are in seconds, as the 86400 and 3600 steps show.
        long earlier = DateUtils.getStartOfDay(today - 2 * 86400 + 3600);
        DataManager.getInstance().saveDaySteps(today, 6000, 4.2f, 250f);
        // Today gets a heart rate at minute 600 and a blood pressure 9*3600 seconds in, and the
        // earlier day gets one heart rate at minute 480, so the upload must cover more than one
        // day.
        DataManager.getInstance().saveHeartRate(today, 600, 72);
        DataManager.getInstance().saveBloodPressure(today, 9 * 3600, 70, 125, 80);
        DataManager.getInstance().saveHeartRate(earlier, 480, 65);

        // Starting a second stub and stopping it at once yields a URL whose port no longer
        // answers. The test then waits for tag 158 from the sync that runs against it.
        ServerStub gone = ServerStub.start(0);
        gone.stop();
        ServerAddress.set(app, gone.url());
        service.startCommand(0, 2); // the next sync: the server cannot be reached
        await(() -> tags.contains(158));

        // Back on the live stub, a third command must still upload. Two occurrences of 151 are
        // required, so one earlier 151 alone does not end the wait.
        ServerAddress.set(app, server.url());
        service.startCommand(0, 3);
        await(() -> Collections.frequency(tags, 151) >= 2);
        service.destroy();

        JsonObject sport = records("sport").get(0).getAsJsonObject();
        assertEquals(today, sport.get("date").getAsLong());
        assertEquals(6000, sport.get("stepCount").getAsInt());
        // Both heart rates arrive oldest first. Minute 480 of the earlier day becomes earlier +
        // 28,800 s, and minute 600 of today becomes today + 36,000 s.
        JsonArray rates = records("heartRate");
        assertEquals(2, rates.size());
        assertEquals(earlier + 480 * 60, rates.get(0).getAsJsonObject().get("timestamp").getAsLong());
        assertEquals(65, rates.get(0).getAsJsonObject().get("rate").getAsInt());
        assertEquals(today + 600 * 60, rates.get(1).getAsJsonObject().get("timestamp").getAsLong());
        // The blood-pressure offset is already in seconds, so it is added unchanged: today +
        // 32,400.
        JsonObject pressure = records("bloodPressure").get(0).getAsJsonObject();
        assertEquals(today + 9 * 3600, pressure.get("timestamp").getAsLong());
        assertEquals(125, pressure.get("highPressure").getAsInt());
        assertEquals(70, pressure.get("heartRate").getAsInt());
    }

    @Test
    public void downloadFillsTheEmptyTablesFromTheAccount() throws Exception {
        // The start of yesterday, found by stepping back a day and landing one hour into it.
        long day = DateUtils.getStartOfDay(DateUtils.getTodayTimestamp() - 86400 + 3600);
        // The account gets one day of steps and one heart sample an hour after that day starts,
        // stored through the stub directly.
        call("POST", "/api/data/upload", "{sport:{date:" + day + ",stepCount:7300,distance:5.1,calories:300},"
                + "heartRateSamples:[{timestamp:" + (day + 3600) + ",rate:81}]}");

        Robolectric.buildService(DownloadDataService.class).create().startCommand(0, 1);
        // Both the day row and the heart rates must be present. The sample's time then comes back
        // as 3600, its offset within the day.
        await(() -> DataManager.getInstance().getHistoryData(day) != null
                && !DataManager.getInstance().getHeartRates(day).isEmpty());
        assertEquals(7300, DataManager.getInstance().getHistoryData(day).getStep());
        assertEquals(3600, DataManager.getInstance().getHeartRates(day).get(0).getTime());
        assertEquals(81, DataManager.getInstance().getHeartRates(day).get(0).getRate());
    }

    @Test
    public void reconnectUpdatesTheAccountOncePerOfflineSpell() throws Exception {
        // The active network is set through the ConnectivityManager shadow before each onReceive.
        // Services the receiver starts are read from the application shadow rather than being run.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        NetWorkReceiver receiver = new NetWorkReceiver();
        // The device goes offline first. The connected broadcast that follows must start
        // UpdateDBService once, and a second connected broadcast with no offline one in between
        // must start nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        receiver.onReceive(app, change);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(app, change);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpdateDBService.class.getName(), started.getComponent().getClassName());
        receiver.onReceive(app, change);
        assertNull(shadowOf(app).getNextStartedService());

        // The service is built with the very intent the receiver started, run until it calls
        // stopSelf, then destroyed.
        ServiceController<UpdateDBService> service = Robolectric.buildService(UpdateDBService.class, started)
                .create().startCommand(0, 1);
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // An empty update body returns the account's stored personal info, which must show the
        // profile's height and city. Tag 54 and the network-connected flag are also expected
        // afterwards.
        JsonObject info = call("POST", "/api/user/update", "{}").getAsJsonObject("payload")
                .getAsJsonObject("user").getAsJsonObject("personalInfo");
        assertEquals(172, info.getAsJsonObject("units").get("height").getAsDouble(), 0.01);
        assertEquals("Shenzhen", info.get("city").getAsString());
        assertTrue(tags.contains(54));
        assertTrue(DeviceSettings2.isNetworkConnect());
    }
}
