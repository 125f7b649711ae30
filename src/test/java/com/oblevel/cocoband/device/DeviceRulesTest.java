/*
 * Checks the Device screens' rules against a simulated band. Each test builds a BandFixture for
 * one family, often connects it and opens the Device tab, then drives views by id. It then polls
 * with await until the band, the posted event tags or the screen reach the expected state. The
 * firmware tests also start a ServerStub on their first publish, point the app's server address at
 * it and post a file and a Firmware record, so the app's update check can find a release. tearDown
 * clears the static factory flag, closes the fixture and stops the server if one was started.
 */
package com.oblevel.cocoband.device;

import static com.oblevel.cocoband.device.BandFixture.await;
import static com.oblevel.cocoband.device.BandFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;
import com.oblevel.App;
import com.oblevel.bandsim.Band;
import com.oblevel.common.net.ServerAddress;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.presenter.UpdateFirmwarePresenter;
import com.oblevel.serverstub.ServerStub;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/**
 * The rules the device screens rest on: refusals, confirmations, permissions, the firmware steps
 * and the factory scan's limits.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {
    /**
     * Every test assigns this first, because tearDown calls close on it without a null check.
     */
    private BandFixture app;
    /**
     * Stays null until publishFirmware first runs, so tearDown stops a server only in the tests
     * that published a release.
     */
    private ServerStub server;

    @After
    public void tearDown() throws Exception {
        // factoryMode is a static on App and outlives the test, so the flag set by the factory
        // scan test must not reach later tests in the same process.
        App.factoryMode = false;
        // Runs after the flag reset: it destroys the activity if the fixture built one,
        // disconnects and unbinds the link, unregisters from EventBus and removes every simulated
        // band.
        app.close();
        if (server != null) {
            server.stop();
        }
    }

    /** Points the app at a server stand-in that publishes a firmware release of the family. */
    private void publishFirmware(String family, int version) throws Exception {
        // The server is started and the app's server address is set only on the first publish. A
        // second publish in the same test adds its release to that server.
        if (server == null) {
            server = ServerStub.start(0);
            ServerAddress.set(RuntimeEnvironment.getApplication(), server.url());
        }
        // Uploads a 5000-byte image whose first four bytes hold the version as a big-endian int,
        // with the rest zero. The file path joins family and version, so K9 and 20001 give
        // /1.1/files/K920001.bin.
        String file = post("/1.1/files/" + family + version + ".bin", ByteBuffer.allocate(5000).putInt(version).array());
        // The upload's JSON answer carries the stored file's url, which the Firmware record then
        // links as its image.
        String url = new JsonParser().parse(file).getAsJsonObject().get("url").getAsString();
        // The family name is used as the record's objectId, and the version is stored as a plain
        // number.
        post("/1.1/classes/Firmware", ("{objectId:'" + family + "',version:" + version
                + ",image:{__type:'File',url:'" + url + "'}}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends the body as a POST and returns the whole response as one string: the \A delimiter
     * matches only at the input's start, so next() reads to the end. An empty response would make
     * next() throw NoSuchElementException.
     */
    private String post(String path, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Shows only the latest toast's text, so callers reset ShadowToast or act just before reading
     * it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Clicks the positive button of the newest dialog, which must be a MaterialDialog or the cast
     * fails. It then idles the main looper so the work posted by the confirmation runs.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    @Test
    public void actionsNeedingTheBandAreRefusedWhileItIsNotConnected() throws Exception {
        app = new BandFixture(Band.K9);
        // The address is stored but connect is never called, so the tab sees a bound band that is
        // disconnected.
        DeviceSettings2.setAddress(BandFixture.ADDRESS);
        DeviceFragment tab = app.openTab();
        assertEquals("Disconnected", tab.mTvConnectionStatus.getText().toString());

        // The toast is reset before each row so a toast left by the previous row cannot pass. The
        // tab must still be on top afterwards, which shows that no screen was opened.
        for (int row : new int[]{R.id.relative_jiuzuo, R.id.tv_find_band, R.id.tv_update_device}) {
            ShadowToast.reset();
            app.tap(row);
            assertEquals("The band is not connected", toast());
            assertTrue(app.top() instanceof DeviceFragment);
        }
    }

    @Test
    public void uteSyncSendsAnImperialUsersHeightAndWeightAsStoredInCentimetresAndKilograms() throws Exception {
        app = new BandFixture(Band.UTE);
        DeviceProfile user = DataManager.getInstance().getLocalAccount();
        // The unit system is changed on the stored account before connect, so the first sync reads
        // it. The band's profile must still hold 180 at index 2 and 70 at index 3, the values as
        // stored.
        user.setUnitSystem("British");
        user.setHeight(180);
        user.setWeight(70.0);
        DataManager.getInstance().saveUserInfo(user);
        app.connect();
        int[] profile = (int[]) app.setting("profile");
        assertEquals(180, profile[2]);
        assertEquals(70, profile[3]);
    }

    @Test
    public void unbindingAfterConfirmationForgetsTheBandAndResetNeedsItToo() throws Exception {
        app = new BandFixture(Band.UTE);
        DeviceFragment tab = app.connect().openTab();

        // The fixture connects again after the reset and before unbinding, so the unbind also runs
        // with a linked band.
        app.tap(R.id.tv_device_reset);
        confirm();
        assertEquals("The band has been reset", toast());

        app.connect();
        app.tap(R.id.tv_unbond_device);
        confirm();
        // After a confirmed unbind, the tab shows its unbound layout and the stored address is
        // empty.
        assertEquals(View.VISIBLE, tab.mllUnbindLayout.getVisibility());
        assertEquals("", DeviceSettings2.getAddress());
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package in the shadow AppOpsManager:
     * MODE_ALLOWED grants it, and MODE_ERRORED refuses it.
     */
    private static void allowWriteSettings(boolean allowed) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void lostWarningTurnsOnOnlyOnceSystemSettingsMayBeWritten() throws Exception {
        app = new BandFixture(Band.UTE);
        DeviceFragment tab = app.connect().openTab();
        app.tap(R.id.relative_lost_warning);
        LostWarningFragment screen = app.awaitScreen(LostWarningFragment.class);

        // While the op is refused, tapping the switch must start the system screen for granting
        // write-settings access, and it is started for a result.
        allowWriteSettings(false);
        app.tap(R.id.switch_lost_warning);
        Intent asked = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", asked.getAction());
        // Robolectric runs no system screen, so the fragment is handed a cancelled result
        // directly. It must then show the refusal toast and leave the switch off.
        screen.onActivityResult(0, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Permission denied: the lost warning stays off", toast());
        assertFalse(screen.switchLostWarning.isChecked());

        // Once the op is allowed, a second tap turns the warning on without asking again, and the
        // tab's status text follows.
        allowWriteSettings(true);
        app.tap(R.id.switch_lost_warning);
        assertTrue(DeviceSettings2.isLostWarning());
        assertEquals("On", tab.mTextLostWarnStatus.getText().toString());
    }

    @Test
    public void heartRateSettingsOpenForTheOlderModelsToo() throws Exception {
        app = new BandFixture(Band.UTE);
        app.connect();
        // The device type is overwritten with 0 after connect but before the tab opens, so the tab
        // is built for type 0 while a UTE band is linked. The heart rate row must still open its
        // screen, showing the 1 hour schedule.
        DeviceSettings2.setDeviceType(0);
        app.openTab();
        app.tap(R.id.tv_heart_rate_settings);

        HeartRateSettingsFragment screen = app.awaitScreen(HeartRateSettingsFragment.class);
        assertEquals("1 hour", screen.mTvMeasureSchedule.getText().toString());
    }

    @Test
    public void firmwareScreenShowsTheVersionKeepsTheBetaChoiceAndFlashesANewerReleaseWithNavigationLocked() throws Exception {
        app = new BandFixture(Band.K9);
        app.connect().openTab();
        app.tap(R.id.tv_update_device);
        UpdateFirmwareFragment screen = app.awaitScreen(UpdateFirmwareFragment.class);
        // await retries while the Boolean is false. This polls until the screen shows the fixture
        // band's firmware, 20000, with patch 0.
        await(() -> screen.mTvCurrentVersion.getText().toString().equals("Firmware version 20000 (patch 0)"));

        // Joining the beta goes through a confirmation dialog, and after it the same button offers
        // to leave.
        screen.mBtnJoinBeta.performClick();
        confirm();
        assertEquals("Leave the beta", screen.mBtnJoinBeta.getText().toString());

        screen.mButtonCheckVersion.performClick();
        assertEquals("Checking…", screen.mButtonCheckVersion.getText().toString());
        // No release has been published yet. Moving the main looper clock forward 31 s runs the
        // delayed work that ends the check with the network error toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Network error, please check your connection", toast());

        // A newer release on the server: the check offers it and the band's battery (80) allows the
        // update. A band that stops answering keeps navigation locked until the transfer times out.
        publishFirmware("K9", 20001);
        // Storage writing is granted before the check that finds the release.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The band is made unreachable before the check, so the update that starts gets no answers
        // from it.
        app.band.setReachable(false);
        screen.mButtonCheckVersion.performClick();
        // Waits until an event with tag 28 is posted; only then must the Device tab button be
        // disabled.
        await(app.posted(28));
        assertFalse(app.activity.findViewById(R.id.tab_device).isEnabled());
        // Another 7 s of looper time let the unanswered transfer end. The screen then shows the
        // failure and the Device tab button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("The update failed", screen.mTvSubTitle.getText().toString());
        assertTrue(app.activity.findViewById(R.id.tab_device).isEnabled());

        // With the band answering again, the same check runs the update to the end, and the band's
        // firmware field becomes 20001.
        app.band.setReachable(true);
        screen.mButtonCheckVersion.performClick();
        await(() -> screen.mTvSubTitle.getText().toString().equals("The firmware has been updated"));
        assertEquals(20001, app.band.firmware);
    }

    /** The screen has its own battery reading, whose answer may come after the tab's. */
    private static void awaitBattery(UpdateFirmwareFragment screen) throws Exception {
        // Reads the presenter's private battery field by reflection and polls until it is 0 or
        // more. Any negative value is treated as not yet read.
        Field battery = UpdateFirmwarePresenter.class.getDeclaredField("battery");
        battery.setAccessible(true);
        await(() -> battery.getInt(screen.presenter) >= 0);
    }

    @Test
    public void firmwareCheckOfAUteBandFindsNothingNewerThenUpdatesWithProgress() throws Exception {
        app = new BandFixture(Band.UTE);
        app.connect().openTab();
        // The published release equals the band's 20000, so the first check must report the latest
        // version. Tags are cleared after connect so that tag 28 can only come from this screen's
        // update.
        publishFirmware("UTE", 20000);
        app.tags.clear();
        app.tap(R.id.tv_update_device);
        UpdateFirmwareFragment screen = app.awaitScreen(UpdateFirmwareFragment.class);
        awaitBattery(screen);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        screen.mButtonCheckVersion.performClick();
        await(() -> screen.mTvSubTitle.getText().toString().equals("This is the latest version"));

        // Publishing 20001 to the same server makes the next check find a newer release.
        publishFirmware("UTE", 20001);
        screen.mButtonCheckVersion.performClick();
        await(() -> screen.mTvSubTitle.getText().toString().equals("The firmware has been updated"));
        assertEquals(20001, app.band.firmware);
        assertTrue(app.tags.contains(28));
    }

    @Test
    public void firmwareUpdateIsRefusedOnALowBattery() throws Exception {
        app = new BandFixture(Band.UTE);
        // The battery is set to 20 before connect, so both the first sync and the screen's own
        // reading see 20.
        app.band.battery = 20;
        app.connect().openTab();
        app.tags.clear();
        app.tap(R.id.tv_update_device);
        // Waiting for the screen's own battery reading before the check means the refusal rests on
        // 20 and not on an unread value.
        awaitBattery(app.awaitScreen(UpdateFirmwareFragment.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        publishFirmware("UTE", 20001);

        app.awaitScreen(UpdateFirmwareFragment.class).mButtonCheckVersion.performClick();
        // After tag 70 is posted, one more idle lets the dialog exist before its title is read.
        await(app.posted(70));
        idle();

        assertEquals("Battery too low", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.md_title))
                .getText().toString());
    }

    @Test
    public void factoryScanListsOnlyTheBandsWithinItsLimits() throws Exception {
        app = new BandFixture(Band.K9);
        // Three more bands join the fixture's K9_A1 band: K9_B2 at -50, X1_C3, a UTE band, at -40,
        // and K9_D4 at -90.
        Band.add(Band.K9, "C0:11:22:33:44:66", "K9_B2").rssi = -50;
        Band.add(Band.UTE, "C0:11:22:33:44:77", "X1_C3").rssi = -40;
        Band.add(Band.K9, "C0:11:22:33:44:88", "K9_D4").rssi = -90;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The flag is set before the activity is built, so setup runs in factory mode. The
        // activity is built directly rather than through openTab, and view() then reads the top
        // visible fragment.
        App.factoryMode = true;
        app.activity = Robolectric.buildActivity(BandActivity.class).setup().get();

        // With limit 70 and name K9, normal mode lists 2 bands and simple mode 1; only the counts
        // are checked.
        assertEquals(2, scan("70", "K9", R.id.rb_normal));
        // Pops the scan screen so the factory screen and its fields are on top again for the
        // second scan.
        app.activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(1, scan("70", "K9", R.id.rb_simple));
    }

    /** Sets the factory limits, scans, and counts the bands listed. */
    private int scan(String rssi, String name, int mode) throws Exception {
        ((TextView) app.view(R.id.et_rssi_limit)).setText(rssi);
        ((TextView) app.view(R.id.et_name_limit)).setText(name);
        // The mode button is clicked without idling, and the scan tap idles afterwards. advertise
        // hands every band's advertisement to each registered LE scan callback. The count is read
        // from the adapter, which needs no layout.
        app.view(mode).performClick();
        app.tap(R.id.bt_scan);
        ScanDeviceFragment scan = app.awaitScreen(ScanDeviceFragment.class);
        BandFixture.advertise();
        RecyclerView list = scan.mRvDeviceList;
        return list.getAdapter().getItemCount();
    }

    @Test
    public void scanningAsksForBluetoothWhenItIsOff() throws Exception {
        app = new BandFixture(Band.K9);
        // The adapter is disabled after the fixture's constructor enabled it. Location and storage
        // are granted so that Bluetooth is the only thing left off.
        shadowOf(((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter()).setEnabled(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.openTab();
        app.tap(R.id.btn);
        DeviceSelectFragment select = app.awaitScreen(DeviceSelectFragment.class);
        // Position 3 is the row that the pairing test in DeviceScreensTest picks for K9.
        select.mRvDevice.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();

        ScanDeviceFragment scan = app.awaitScreen(ScanDeviceFragment.class);
        assertEquals("Turn on Bluetooth", scan.mTvTitle.getText().toString());
        // The title's button must start the system Bluetooth settings screen.
        scan.mBtn.performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void findBandScreenRipplesWhileTheBandAlerts() throws Exception {
        app = new BandFixture(Band.K9);
        app.connect().openTab();
        // The screen is added straight into the activity's content rather than opened from the
        // tab. commitNow makes it present before awaitScreen looks for it.
        app.activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FindDeviceFragment()).commitNow();
        FindDeviceFragment screen = app.awaitScreen(FindDeviceFragment.class);

        // While the band alerts, the ripple runs and the button ignores clicks.
        screen.mBtnFindDevice.performClick();
        assertTrue(screen.mRippleView.isRippling());
        assertFalse(screen.mBtnFindDevice.isClickable());
        // Waits until the band holds an alert value, then checks that the ripple has stopped and
        // the button is clickable again.
        app.setting("alert");
        idle(); // the ripple plays its 3 s
        assertFalse(screen.mRippleView.isRippling());
        assertTrue(screen.mBtnFindDevice.isClickable());
    }

    @Test
    public void liftToLightScreenOpensFromTheTabAndSendsEachChangeOnce() throws Exception {
        app = new BandFixture(Band.K9);
        app.connect().openTab();
        app.tap(R.id.relative_screen_light);
        LightScreenFragment screen = app.awaitScreen(LightScreenFragment.class);
        // The expected value is the switch's opposite, since a tap flips it, so the band's wrist
        // value must become 1 for on and 0 for off.
        boolean on = !screen.mSwitchCompat.isChecked();
        app.tags.clear();

        // The lift-to-light screen's switch uses the id switch_lost_warning.
        app.tap(R.id.switch_lost_warning);

        app.awaitSetting("wrist", on ? 1 : 0);
        // Once the band holds the value, 200 ms more and an idle give any second send time to
        // arrive. Exactly one event with tag 39 must have been seen.
        Thread.sleep(200);
        idle();
        assertEquals(1, java.util.Collections.frequency(app.tags, 39));
    }

    /**
     * Registers a launcher activity for the package with the shadow PackageManager under a plain
     * label, so MAIN and LAUNCHER queries resolve it.
     */
    private static void installApp(String packageName, String label) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        app.activityInfo.applicationInfo = new ApplicationInfo();
        app.activityInfo.applicationInfo.packageName = packageName;
        app.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
    }

    @Test
    public void messageRemindListsTheChatAppsAndEveryAppForBandsThatShowThemAll() throws Exception {
        app = new BandFixture(Band.K9);
        installApp("com.tencent.mm", "WeChat");
        installApp("com.tencent.mobileqq", "QQ");
        installApp("com.example.notes", "Notes");
        app.connect().openTab();
        app.tap(R.id.tv_message_remind);
        MessageRemindFragment screen = app.awaitScreen(MessageRemindFragment.class);
        RecyclerView list = screen.mRvRemindApps;
        // Of the three installed apps, only the two chat packages are listed at first.
        assertEquals(2, list.getAdapter().getItemCount());

        // Notification access has not been granted, so turning on the main switch is refused with
        // a toast and the switch stays off.
        screen.mSwitchRemind.performClick();
        idle();
        assertEquals("Allow notification access for this app first", toast());
        assertFalse(screen.mSwitchRemind.isChecked());

        // The list is measured and laid out at 1000 by 1000 so that view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_app_remind).performClick();
        assertTrue(DataManager.getInstance().isAppRemindEnabled("com.tencent.mm"));

        // The band reports that it shows any app's notification (its functions, read in a sync).
        DeviceManager.getInstance().startSync();
        // After the sync the list must grow to at least three entries, which takes in the notes
        // app.
        await(() -> list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void callRemindIsOnOnlyWithThePhonePermissions() throws Exception {
        app = new BandFixture(Band.UTE);
        DeviceFragment tab = app.connect().openTab();

        // press marks the switch as pressed, which the tab needs before it forwards the change.
        // The permission answer is then given directly, with request code 5 and a denial.
        app.press(R.id.switch_call);
        tab.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied: call reminders stay off", toast());
        assertFalse(tab.mSwitchCall.isChecked());

        // With phone state, contacts and call log granted, the press turns call reminders on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        app.press(R.id.switch_call);
        assertTrue(DeviceSettings2.isCallRemind());
    }

    @Test
    public void renamingARemovedBandShowsItFailed() throws Exception {
        app = new BandFixture(Band.K9);
        // Only the address is stored and no link is made, so the rename cannot reach the band.
        // Saving must fail with a toast and leave the rename screen on top.
        DeviceSettings2.setAddress(BandFixture.ADDRESS);
        app.openTab();
        app.tap(R.id.relative_modify_device_name);
        ModifyDeviceNameFragment screen = app.awaitScreen(ModifyDeviceNameFragment.class);

        screen.mEtDeviceName.setText("Evening band");
        app.tap(R.id.btn_save);

        assertEquals("The band could not be renamed", toast());
        assertTrue(app.top() instanceof ModifyDeviceNameFragment);
    }
}
