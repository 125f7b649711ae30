/*
 * Drives two timed jobs with the clock and the server under the test's control. The first test
 * stores a step target and starts SportCardPushService, which must post a foreground notification
 * with an icon and a channel. It then sends minute-tick broadcasts with the local time pinned by
 * clockAt and checks which sport cards land in the SportRecord table. The second test publishes a
 * version record one code above the running app on a local ServerStub and runs
 * LatestVersionChecker. It then clicks the positive button of the dialog it shows and checks that
 * DownloadManager received the apk URL.
 */
package com.oblevel.cocoband.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.oblevel.App;
import com.oblevel.cocoband.download.LatestVersionChecker;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.common.net.ServerAddress;
import com.oblevel.serverstub.ServerStub;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.R;
import com.oblevel.watchassistant.SportRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The sport card at 22:30 and the update check at the main screen's start. */
@RunWith(RobolectricTestRunner.class)
public class DailyJobsTest {

    /** Makes the local time of day hour:minute (and 10 s) by choosing the time zone. */
    private static void clockAt(int hour, int minute) {
        // Milliseconds in a day. The L suffix keeps this product, and the arithmetic below, in
        // long.
        long day = 24 * 3600 * 1000L;
        // The offset that makes local time equal the target plus 10 s: target milliseconds of the
        // day minus the current UTC milliseconds of the day, wrapped into 0..day by floorMod.
        // Example: at 06:00 UTC with target 22:29, 80,950,000 − 21,600,000 = 59,350,000.
        long offset = Math.floorMod((hour * 60 + minute) * 60000L + 10000 - System.currentTimeMillis() % day, day);
        // Offsets above half a day move to the negative side, so the zone stays within ±12 h. In
        // the example this gives 59,350,000 − 86,400,000 = −27,050,000, a UTC −7:30:50 zone in
        // which it is 22:29:10 on the previous day.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "here"));
    }

    @Test
    public void goalCardIsStoredOnTheTickAtHalfPastTen() {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceProfile profile = new DeviceProfile();
        profile.setUid("u1");
        profile.setStepTarget(8000);
        ModelFacade.getInstance().setUid("u1");
        ModelFacade.getInstance().saveUserInfo(profile);
        SportCardPushService service = Robolectric.buildService(SportCardPushService.class).create().get();
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertNotNull(foreground.getSmallIcon());
        assertNotNull(foreground.getChannelId());

        // The default zone is process-wide. It is saved here and restored in finally even when an
        // assertion fails, so later tests run on the real zone.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Steps are 1000 short of the 8000 target, and the tick at 22:29 must store no card.
            DeviceSettings2.saveTodaySteps(7000, 0, 0);
            clockAt(22, 29);
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, App.getDaoSession().getSportRecordDao().count());

            // At 22:30, the tick with 7000 steps stores the first card. Steps are then raised to
            // meet the target exactly, and a second tick a moment later, still at 22:30, stores
            // the goal card.
            clockAt(22, 30);
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
            DeviceSettings2.saveTodaySteps(8000, 0, 0);
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            TimeZone.setDefault(zone);
        }

        List<SportRecord> cards = App.getDaoSession().getSportRecordDao().loadAll();
        // The first card is the shortfall card, type 27 with duration 1000, which equals the 8000
        // target less the 7000 steps. The second carries the target in minHeart and the title
        // string for 8000.
        assertEquals(2, cards.size());
        assertEquals(Integer.valueOf(27), cards.get(0).getType());
        assertEquals(Integer.valueOf(1000), cards.get(0).getDuration());
        assertEquals(Integer.valueOf(6), cards.get(1).getType()); // the goal reached exactly
        assertEquals(app.getString(R.string.card_goal_8000), cards.get(1).getTitle());
        assertEquals(Integer.valueOf(8000), cards.get(1).getMinHeart());
    }

    @Test
    public void newerPublishedVersionOffersTheDownload() throws Exception {
        // Port 0 lets the stub pick a free port. Its url() serves both as the app's server address
        // and as the base of the apk link.
        ServerStub server = ServerStub.start(0);
        try {
            ServerAddress.set(RuntimeEnvironment.getApplication(), server.url());
            String apk = server.url() + "/files/app-2.apk";
            // Publishes the release record straight to the stub with a lenient JSON body (unquoted
            // keys, single quotes). versionCode is the app's own code plus one, so the checker
            // must treat it as newer.
            HttpURLConnection publish = (HttpURLConnection) new URL(server.url() + "/1.1/classes/VersionRelease")
                    .openConnection();
            publish.setRequestMethod("POST");
            publish.setDoOutput(true);
            try (OutputStream out = publish.getOutputStream()) {
                out.write(("{objectId:'5895396d128fe10058d845ec',versionCode:"
                        + (LatestVersionChecker.getVersionCode() + 1) + ",versionName:'2.0',releaseLog:'log',"
                        + "releaseLogEN:'Faster sync',apk:{__type:'File',url:'" + apk + "'}}")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // A 200 reply confirms the record is stored before the checker queries it.
            assertEquals(200, publish.getResponseCode());

            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            new LatestVersionChecker(activity).queryAvosVersion(true);
            // Polls up to 300 times at 20 ms for the checker's AlertDialog, draining the main
            // looper each time; any other kind of dialog does not end the loop.
            for (int i = 0; i < 300 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            // Clicking the positive button must enqueue a download. Request 0 in the
            // DownloadManager shadow then carries the published apk URL.
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            assertEquals(apk, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        } finally {
            // The stub is stopped even when an assertion fails, so its port does not stay open.
            server.stop();
        }
    }
}
