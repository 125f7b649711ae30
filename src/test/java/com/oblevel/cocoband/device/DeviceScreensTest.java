/*
 * Runs each Device tab job once for each band family: families() gives K9 and UTE, and every run
 * gets a new BandFixture in setUp that tearDown closes. A test taps the tab's rows and switches,
 * then waits until the simulated band holds the expected setting. Where needed, it then checks
 * what the tab or DeviceSettings2 shows. k9() picks the setting keys and values where the two
 * families differ.
 */
package com.oblevel.cocoband.device;

import static com.oblevel.cocoband.device.BandFixture.await;
import static com.oblevel.cocoband.device.BandFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblevel.bandsim.Band;
import com.oblevel.cocoband.camera.CameraActivity;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.watchassistant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;

/**
 * The Device tab's jobs for each band family, from the main screen to the band stand-in and back.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DeviceScreensTest {

    /**
     * The name pattern puts the family's value into each run's name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "type {0}")
    public static Collection<Object[]> families() {
        return Arrays.asList(new Object[]{Band.K9}, new Object[]{Band.UTE});
    }

    private final int family;
    private BandFixture app;

    public DeviceScreensTest(int family) {
        this.family = family;
    }

    @Before
    public void setUp() throws Exception {
        // A new fixture for each run starts the band link over and registers the fixture for
        // events.
        app = new BandFixture(family);
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    private boolean k9() {
        return family == Band.K9;
    }

    @Test
    public void tabShowsTheBoundBandWithItsBatteryAndKeepsItBound() throws Exception {
        app.connect();
        // The battery changes after connect and before the tab opens, and the tab must still show
        // 66%.
        app.band.battery = 66;
        DeviceFragment tab = app.openTab();

        // Polls the text child at index 1 of the battery view; await returns only once it reads
        // 66%.
        assertEquals("66%", await(() -> ((TextView) tab.mBatteryView.getChildAt(1)).getText().toString()
                .equals("66%") ? "66%" : null));
        assertEquals(View.VISIBLE, tab.mScrollBandConnected.getVisibility());
        assertEquals("Connected", tab.mTvConnectionStatus.getText().toString());
        assertEquals(2, DeviceManager.getInstance().getConnectionState());
        assertEquals(BandFixture.ADDRESS, DeviceSettings2.getAddress());
    }

    @Test
    public void pairingFromTheUnboundTabBindsTheChosenModel() throws Exception {
        // Location, storage, phone state and SMS are granted up front, so no permission prompt
        // stops the pairing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS);
        DeviceFragment tab = app.openTab();
        assertEquals(View.VISIBLE, tab.mllUnbindLayout.getVisibility());

        app.tap(R.id.btn);
        DeviceSelectFragment select = app.awaitScreen(DeviceSelectFragment.class);
        // Position 3 of the model list picks K9 and position 4 picks UTE.
        select.mRvDevice.findViewHolderForAdapterPosition(k9() ? 3 : 4).itemView.performClick();
        idle();
        ScanDeviceFragment scan = app.awaitScreen(ScanDeviceFragment.class);
        BandFixture.advertise();
        RecyclerView list = scan.mRvDeviceList;
        // Measured and laid out so that row 0's view holder exists to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        app.awaitScreen(DeviceFragment.class);
        assertEquals(BandFixture.ADDRESS, DeviceSettings2.getAddress());
        assertEquals(family, DeviceSettings2.getDeviceType());
        assertEquals("Connected", await(() -> "Connected".equals(tab.mTvConnectionStatus.getText().toString())
                ? "Connected" : null));
    }

    @Test
    public void eachSwitchOfTheTabChangesItsOwnSetting() throws Exception {
        DeviceFragment tab = app.connect().openTab();
        // Each expected value is the switch's opposite, because a press flips it. DeviceSettings2
        // must end up holding all three.
        boolean lift = !tab.mSwitchCompatScreenLight.isChecked();
        boolean landscape = !tab.mSwitchScreenOrientation.isChecked();
        boolean hours24 = !tab.mSwitchTimeStyle.isChecked();

        app.press(R.id.switch_screen_light);
        app.awaitSetting("wrist", lift ? 1 : 0);
        app.press(R.id.switch_screen_orientation);
        // K9 takes 0 for the display switch on; UTE 2 for landscape.
        app.awaitSetting(k9() ? "screen_light" : "hv_screen", k9() ? (landscape ? 0 : 1) : (landscape ? 2 : 1));
        app.press(R.id.switch_time_style);
        // For the time style, K9 takes 1 for 24 hours and 0 otherwise; UTE takes 2 for 24 hours
        // and 1 otherwise.
        app.awaitSetting(k9() ? "time_style" : "hour_format", k9() ? (hours24 ? 1 : 0) : (hours24 ? 2 : 1));
        await(() -> DeviceSettings2.isLightOnScreen() == lift && DeviceSettings2.isScreenOrientation() == landscape
                && DeviceSettings2.is24TimeSystem() == hours24);
    }

    @Test
    public void screenOffTimeIsSavedOnTheBandAndShownOnTheTab() throws Exception {
        DeviceFragment tab = app.connect().openTab();
        app.tap(R.id.relative_screen_sleep);
        app.awaitScreen(ScreenSleepFragment.class);

        app.tap(R.id.btn_ten_seconds);

        // Ten seconds must reach the band as 10 and the tab as the text 10s.
        app.awaitSetting("screen", 10);
        await(() -> tab.mTextScreenSleepStatus.getText().toString().equals("10s"));
    }

    @Test
    public void sedentaryReminderIsSavedOnTheBandAndItsAnswerShown() throws Exception {
        app.connect().openTab();
        app.tap(R.id.relative_jiuzuo);
        SedentaryFragment screen = app.awaitScreen(SedentaryFragment.class);
        // Tags are cleared after the screen opens, so tag 3 can only come from this switch.
        app.tags.clear();

        app.tap(R.id.switch_sedentary);

        app.awaitSetting("sedentary", 1);
        await(app.posted(3));
        assertTrue(screen.switchSedentary.isChecked());

        app.tap(R.id.frame_time_settings);
        ListView times = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, times.getCheckedItemPosition()); // the stored 60 minutes
        // Item 4 is the 120-minute choice, which the band stores at index 1 of its sedentary
        // array.
        times.performItemClick(times, 4, 4);
        app.awaitSetting("sedentary", 1, 120);
        assertEquals("120min", screen.textRemindTime.getText().toString());
    }

    @Test
    public void alarmIsSavedOnTheBandAndShownOnTheTab() throws Exception {
        DeviceFragment tab = app.connect().openTab();
        app.tap(R.id.relative_band_alarm);
        app.awaitScreen(BandAlarmFragment.class);

        app.tap(R.id.switch_alarm_2);

        // The second alarm's switch must set index 3 of the band's alarm1 array to 1.
        app.awaitSetting("alarm1", 3, 1);
        await(app.posted(38));
        assertTrue(DeviceSettings2.isSecondAlarmStatus());
        assertEquals("On", tab.mTextBandAlarmStatus.getText().toString());
    }

    @Test
    public void doNotDisturbIsSavedOnTheBand() throws Exception {
        DeviceFragment tab = app.connect().openTab();
        app.tap(R.id.relative_disturb_mode);
        // K9 opens a DND schedule screen and UTE a DND mode screen; either switch must set dnd to
        // 1.
        if (k9()) {
            app.awaitScreen(DNDScheduleFragment.class);
            app.tap(R.id.switch_dnd_schedule);
            app.awaitSetting("dnd", 1);
        } else {
            app.awaitScreen(DNDModeFragment.class);
            app.tap(R.id.switch_dnd_message);
            app.awaitSetting("dnd", 1);
        }
        // The tab's status is checked only for UTE; for K9 the await returns at once.
        await(() -> "On".equals(tab.mTvDisturbModeStatus.getText().toString()) || k9());
        await(() -> k9() ? DeviceSettings2.isDndScheduled() : DeviceSettings2.isDndMessageRemind());
    }

    @Test
    public void heartRateSettingsReachTheBand() throws Exception {
        app.connect().openTab();
        app.tap(R.id.tv_heart_rate_settings);
        HeartRateSettingsFragment screen = app.awaitScreen(HeartRateSettingsFragment.class);

        app.tap(R.id.switch_schedule_measure_mode);

        app.awaitSetting("hr_schedule", 1);
        // The real-time switch is tapped only for UTE, whose band must then hold 2.
        if (!k9()) {
            app.tap(R.id.switch_real_time_measure);
            app.awaitSetting("hr_dynamic", 2);
        }
    }

    @Test
    public void renamingSendsTheNameToTheBandAndShowsIt() throws Exception {
        DeviceFragment tab = app.connect().openTab();
        app.tap(R.id.relative_modify_device_name);
        ModifyDeviceNameFragment screen = app.awaitScreen(ModifyDeviceNameFragment.class);

        screen.mEtDeviceName.setText("Morning band");
        app.tap(R.id.btn_save);

        app.awaitScreen(DeviceFragment.class);
        assertEquals("Morning band", tab.mTvDeviceName.getText().toString());
        // The band's name is checked only for K9; for UTE only the tab's text is checked.
        if (k9()) {
            assertEquals("Morning band", app.setting("name"));
        }
    }

    @Test
    public void findBandMakesTheBandAlert() throws Exception {
        app.connect().openTab();
        app.tap(R.id.tv_find_band);
        // setting waits until the band holds any alert value.
        assertNotNull(app.setting("alert"));
    }

    @Test
    public void remoteShutterPutsTheBandInCameraModeWhoseButtonTakesPictures() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.connect().openTab();
        app.tap(R.id.tv_take_pic);
        // The tap only records a start of CameraActivity, so the test builds it from the captured
        // intent.
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, started).setup();
        // K9 uses the camera key and UTE the shake key, which is 1 while the camera screen is
        // open.
        assertEquals(1, app.setting(k9() ? "camera" : "shake"));
        app.band.pressButton();

        File pictures = camera.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The band's button press must leave exactly one picture in the activity's external
        // pictures directory.
        await(() -> pictures.listFiles().length == 1);
        camera.pause().stop().destroy();
        // Destroying the camera screen must set the same key back to 0 on the band.
        await(() -> Integer.valueOf(0).equals(app.band.get(k9() ? "camera" : "shake")));
    }
}
