/*
 * Signs a user in through the real start-up screens, fills in the profile and opens the Me tab. It
 * then checks each job reached from that tab: the row screens, the leaderboard, medals, profile
 * edits, goals, settings and the help, WeChat and Google Fit pages. Data is seeded and checked
 * from outside the app by posting JSON to app.server with call, which logs in as another phone
 * would and reads the stored user back. Static state shared between tests is cleared in start and
 * stop: the leaderboard's rank list and the simulated band registry.
 */
package com.oblevel.cocoband.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblevel.AppDriver;
import com.oblevel.bandsim.Band;
import com.oblevel.cocoband.guide.SplashActivity;
import com.oblevel.cocoband.guide.fragment.GuideFragment;
import com.oblevel.cocoband.guide.fragment.PolicyFragment;
import com.oblevel.cocoband.guide.fragment.SetUserInfoFragment;
import com.oblevel.cocoband.guide.fragment.SignInFragment;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.presenter.LeaderBoardPresenter;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The Me tab's jobs, from the signed-in main screen, against the server and band stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    private static final String ANN = "ann@example.com";
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver();
        // rankList is static, so ranks loaded by an earlier test would otherwise show up in this
        // test's leaderboard.
        LeaderBoardPresenter.rankList.clear();
    }

    @After
    public void stop() {
        app.close();
        // Bands added with Band.add stay in a static registry until removed.
        Band.removeAll();
    }

    /** Signs in and gives the profile, as a new user does, then opens the Me tab. */
    private MeFragment openMe(String account) throws Exception {
        // Registers before launching so the login below finds the account; signing in without a
        // profile leads to the profile screen, and saving it is what reaches the main screen.
        app.register(account, "secret1");
        app.launch();
        if (app.screen() instanceof PolicyFragment) {
            app.tap(R.id.btn_agree);
        }
        app.awaitScreen(GuideFragment.class);
        app.tap(R.id.sign_in_tv);
        app.awaitScreen(SignInFragment.class);
        app.type(R.id.sign_in_username_et, account);
        app.type(R.id.sign_in_password_et, "secret1");
        app.tap(R.id.sign_in_login_btn);
        app.awaitScreen(SetUserInfoFragment.class);
        app.type(R.id.nick_name_edit, "Ann");
        app.tap(R.id.sex_edit);
        app.type(R.id.birth_edit, "1990-05-17");
        app.type(R.id.height_edit, "168");
        app.type(R.id.weight_edit, "55.5");
        app.tap(R.id.user_profile_save_btn);
        assertEquals(BandActivity.class, app.await(app::follow));
        // tab_me is tapped only once the main screen is up, as the tab bar belongs to
        // BandActivity.
        app.tap(R.id.tab_me);
        return app.awaitScreen(MeFragment.class);
    }

    private void tapRow(int id, int position) {
        RecyclerView rows = (RecyclerView) app.view(id);
        // Measure and layout make the RecyclerView create its view holders; 5000 px of height
        // covers every row these tests tap, up to position 7 of the settings list.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // idle runs the main-looper work the click posted, such as a fragment transaction.
        app.idle();
    }

    private <F extends Fragment> F openRow(int position, Class<F> screen) throws Exception {
        tapRow(R.id.rv, position);
        return app.awaitScreen(screen);
    }

    private MaterialDialog dialog() {
        // Returns only the latest dialog shown, so a call made before the tap that opens a dialog
        // would return the previous one.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** Calls the server stand-in as another phone would; returns the reply. */
    private JsonObject call(String path, String json, String token) throws Exception {
        // Builds a JSON POST to the same server the app talks to; when a token is given it goes in
        // as a bearer Authorization header.
        HttpURLConnection http = (HttpURLConnection) new URL(app.server.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            http.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws from getInputStream on an error status, so a refused call fails
        // the test instead of returning a body.
        return new JsonParser().parse(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private JsonObject serverUser(String account) throws Exception {
        // Logs in with the fixed password secret1, so it works only for accounts registered with
        // it; the payload carries the token and the stored user, which the tests read to see what
        // reached the server.
        return call("/api/account/login", "{\"type\":\"email\",\"email\":\"" + account + "\",\"password\":\"secret1\"}",
                null).getAsJsonObject("payload");
    }

    private void uploadSteps(String account, int steps) throws Exception {
        // Today's timestamp makes the upload count toward today's totals, which the leaderboard
        // and medals read.
        String token = serverUser(account).get("token").getAsString();
        call("/api/data/upload", "{\"sport\":{\"date\":" + DateUtils.getTodayTimestamp() + ",\"stepCount\":" + steps + "}}",
                token);
    }

    @Test
    public void meTabRowsOpenTheirScreens() throws Exception {
        openMe(ANN);
        Class<?>[] screens = {UserInfoFragment.class, MedalFragment.class, LeaderBoardFragment.class,
                GoalFragment.class, SettingsFragment.class};
        for (int i = 0; i < screens.length; i++) {
            // Row positions 0 to 4 must open the screens in the array's order, and going back must
            // return to the Me tab each time.
            openRow(i, (Class<? extends Fragment>) screens[i]);
            app.activity.onBackPressed();
            app.awaitScreen(MeFragment.class);
        }
    }

    @Test
    public void leaderboardRanksTodaysStepsTakesLikesAndOpensAUser() throws Exception {
        app.register("bob@example.com", "secret1");
        uploadSteps("bob@example.com", 9000);
        openMe(ANN);
        // This account's own upload comes after openMe, because that is where the account is
        // registered.
        uploadSteps(ANN, 5000);
        openRow(2, LeaderBoardFragment.class);
        // The list is awaited at three rows for the two ranked accounts; below, position 0 is read
        // as the user's own row and position 1 as the other account.
        app.await(() -> ((RecyclerView) app.view(R.id.recycler_view)).getAdapter().getItemCount() == 3);

        RecyclerView rows = (RecyclerView) app.view(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        View own = rows.findViewHolderForAdapterPosition(0).itemView;
        View bob = rows.findViewHolderForAdapterPosition(1).itemView;
        // The own row shows rank 2 because 5000 steps rank below the other account's 9000.
        assertEquals("2", ((TextView) own.findViewById(R.id.tv_rank)).getText().toString());
        assertEquals("bob@example.com", ((TextView) bob.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("9000", ((TextView) bob.findViewById(R.id.tv_step)).getText().toString());

        // Liking the other account's row must bring its like count to 1, and its profile opened
        // next must show the same count.
        bob.findViewById(R.id.tv_likes).performClick();
        app.await(() -> "1".equals(((TextView) rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_likes)).getText().toString()));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        app.idle();
        app.awaitScreen(UserInfoFragment.class);
        assertEquals("bob@example.com", text(R.id.tv_username));
        assertEquals("1", text(R.id.tv_love));
    }

    @Test
    public void medalsShowWhatTheUploadedRecordsEarnAndOpenTheMedal() throws Exception {
        app.register(ANN, "secret1");
        // The one upload is checked against two medals: the first row must read as earned, the
        // second as not yet earned.
        uploadSteps(ANN, 1500); // 1,000 steps in a day, not 10,000
        openMe(ANN);

        openRow(1, MedalFragment.class);
        RecyclerView medals = (RecyclerView) app.view(R.id.recycler_view);
        tapRow(R.id.recycler_view, 0);
        // The medal dialog is a fragment added under the tag "0", so it is found through the
        // support fragment manager once the tap's transaction has run.
        GetMedalDialogFragment medal = (GetMedalDialogFragment) app.await(() ->
                ((FragmentActivity) app.activity).getSupportFragmentManager().findFragmentByTag("0"));
        assertEquals("First Steps", ((TextView) medal.getView().findViewById(R.id.medal_title)).getText().toString());
        assertEquals("Earned", ((TextView) medal.getView().findViewById(R.id.tv_medal_state)).getText().toString());
        assertEquals("Not earned yet", ((TextView) medals.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.medal_tip)).getText().toString());
    }

    @Test
    public void personalInfoSavesEachChangeLocallyAndOnTheServerAndRefusesBadValues() throws Exception {
        openMe(ANN);
        openRow(0, UserInfoFragment.class);
        app.tap(R.id.bt_edit);
        app.awaitScreen(PersonalInfoFragment.class);

        app.tap(R.id.rl_nickname);
        // An empty nickname must disable the positive button, so no empty name can be confirmed.
        dialog().getInputEditText().setText("");
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog().getInputEditText().setText("Annie");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Each accepted change is checked in three places: the screen, the cached user info and
        // the user the server returns.
        app.await(() -> "Annie".equals(text(R.id.tv_nickname)));
        assertEquals("Annie", ModelFacade.getInstance().getCachedUserInfo().getNickname());
        assertEquals("Annie", serverUser(ANN).getAsJsonObject("user").getAsJsonObject("personalInfo")
                .get("nickname").getAsString());

        app.tap(R.id.rl_height);
        // A lone dot is not a number and must be refused with the invalid-value toast.
        dialog().getInputEditText().setText(".");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        app.idle();
        assertEquals(app.activity.getString(R.string.invalid_value), ShadowToast.getTextOfLatestToast());

        app.tap(R.id.rl_height);
        dialog().getInputEditText().setText("172");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The screen shows the height with one decimal and a unit, while the cache holds it as the
        // Integer 172.
        app.await(() -> "172.0 cm".equals(text(R.id.tv_height)));
        assertEquals(Integer.valueOf(172), ModelFacade.getInstance().getCachedUserInfo().getHeight());
        assertEquals(172, serverUser(ANN).getAsJsonObject("user").getAsJsonObject("personalInfo")
                .get("height").getAsInt());
    }

    @Test
    public void goalsSendTheStepGoalToTheBandShowItInTheHintAndRaiseATooLowWeight() throws Exception {
        // The adapter is enabled and the band added before openMe, so the connect call below can
        // reach it.
        shadowOf(((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        Band band = Band.add(Band.UTE, "C0:11:22:33:44:55", "band");
        openMe(ANN);
        DeviceSettings2.setDeviceType(Band.UTE);
        DeviceManager.getInstance().connect(band.address);
        // connect answers asynchronously, so the goal is saved only after the connection state
        // reads 2, giving the step goal a band to go to.
        app.await(() -> DeviceManager.getInstance().getConnectionState() == 2);

        openRow(3, GoalFragment.class);
        NumberPicker steps = (NumberPicker) app.view(R.id.np_goal);
        steps.setValue(7); // 8000 steps
        app.tap(R.id.bt_save);
        app.await(() -> Integer.valueOf(8000).equals(band.get("goal")));
        // The hint's distance follows from 8000 steps at 0.7 m each: 5600 m, shown as 5.6 km.
        app.await(() -> "Band goal: 8000 steps, 5.6 km".equals(text(R.id.tv_goal_hint)));

        app.tap(R.id.rb_weight);
        // Both a lone dot and a value of 1 must leave the field at 2.00 after saving, and the
        // cached weight target then holds 2.
        app.type(R.id.et_weight, ".");
        app.tap(R.id.bt_save);
        assertEquals("2.00", text(R.id.et_weight));
        app.type(R.id.et_weight, "1");
        app.tap(R.id.bt_save);
        assertEquals("2.00", text(R.id.et_weight));
        app.await(() -> Double.valueOf(2).equals(ModelFacade.getInstance().getCachedUserInfo().getWeightTarget()));
    }

    @Test
    public void settingsChangeTheUnitClearTheCacheCheckTheBandAndLogOut() throws Exception {
        openMe(ANN);
        openRow(4, SettingsFragment.class);

        // Row 0 opens the unit list dialog; item 1 of that list must set the British unit system
        // both in the cache and on the server.
        tapRow(R.id.recycler_view, 0);
        dialog().getRecyclerView().measure(0, 0);
        dialog().getRecyclerView().layout(0, 0, 1080, 1000);
        dialog().getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        app.await(() -> "British".equals(ModelFacade.getInstance().getCachedUserInfo().getUnitSystem()));
        assertEquals("British", serverUser(ANN).getAsJsonObject("user").getAsJsonObject("personalInfo")
                .get("unitSystem").getAsString());

        // A file dropped in the cache directory must be gone once the clear-cache row at position
        // 1 is tapped.
        File cached = new File(app.activity.getCacheDir(), "old.png");
        assertTrue(cached.createNewFile());
        tapRow(R.id.recycler_view, 1);
        assertFalse(cached.exists());

        // No band is connected in this test, so checking the band must write the disconnected tip
        // into row 2.
        tapRow(R.id.recycler_view, 2);
        assertEquals(app.activity.getString(R.string.band_disconnected), ((TextView) ((RecyclerView) app.view(R.id.recycler_view))
                .findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_tips)).getText().toString());

        // Row 7 asks for confirmation before logging out; the timing check after the click
        // requires the click to return within one second.
        tapRow(R.id.recycler_view, 7);
        long tapped = System.currentTimeMillis();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(System.currentTimeMillis() - tapped < 1000); // the screen is not frozen while the band resets
        // Advancing the main looper 1.5 s lets the delayed work queued by the logout run; after
        // that the app must be back at the splash screen with no uid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(SplashActivity.class, app.await(app::follow));
        assertEquals(null, ModelFacade.getInstance().getUid());
    }

    @Test
    public void useHelpWechatAndGoogleFitOpenFromTheSettings() throws Exception {
        openMe(ANN);
        // Today's 4321 steps are saved locally before the settings open, for the Google Fit page
        // to send.
        DataManager.getInstance().saveDaySteps(DateUtils.getTodayTimestamp(), 4321, 3.2f, 150f);
        openRow(4, SettingsFragment.class);

        tapRow(R.id.recycler_view, 3);
        app.awaitScreen(UseHelpFragment.class);
        assertEquals(app.activity.getResources().getStringArray(R.array.use_help)[0], text(R.id.tv_help));
        app.activity.onBackPressed();

        // The permission is granted before the WeChat row is opened, so saving the QR code image
        // can reach the saved toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.awaitScreen(SettingsFragment.class);
        tapRow(R.id.recycler_view, 4);
        app.awaitScreen(WechatFragment.class);
        assertNotNull(((ImageView) app.view(R.id.iv_qrcode)).getDrawable());
        app.tap(R.id.btn_save_qrcode);
        assertEquals(app.activity.getString(R.string.qrcode_saved), ShadowToast.getTextOfLatestToast());
        app.activity.onBackPressed();

        app.awaitScreen(SettingsFragment.class);
        tapRow(R.id.recycler_view, 5);
        GoogleFitFragment fit = app.awaitScreen(GoogleFitFragment.class);
        app.tap(R.id.bt_save);
        // Searches the Fit history for the step-count delta set, returning null while no such set
        // has arrived.
        DataSet steps = app.await(() -> {
            for (DataSet set : Fitness.HistoryApi.readData()) {
                if (set.getDataType() == DataType.TYPE_STEP_COUNT_DELTA) {
                    return set;
                }
            }
            return null;
        });
        assertEquals(4321, steps.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt());
        // save comes back after five seconds, on the main thread
        Thread.sleep(5500);
        // Right after the sleep, the re-enable is queued but the main looper has not run it yet,
        // so the button is still unclickable; idle then runs it.
        assertFalse(fit.btSave.isClickable());
        app.idle();
        assertTrue(fit.btSave.isClickable());
    }
}
