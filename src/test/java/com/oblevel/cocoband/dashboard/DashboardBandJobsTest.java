/*
 * Runs dashboard presenters against a Band object that the test adds and links through
 * DeviceManager, using anonymous views that record what each presenter shows. Link progress is
 * tracked through HandleEvent tags on the default EventBus: setup waits for tag 1 after connect
 * and tag 5 after the address is saved, and the sync test waits for tag 5 again. The test thread
 * idles the main looper in await while band replies arrive from the link. Teardown drains pending
 * work, disconnects, unbinds and removes every Band, so the next test starts unlinked.
 */
package com.oblevel.cocoband.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevel.bandsim.Band;
import com.oblevel.cocoband.device.BandFixture;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.bean.RateOneDayBean;
import com.oblevel.cocoband.mvp.model.entity.LastRate;
import com.oblevel.cocoband.mvp.model.entity.LastSleepData;
import com.oblevel.cocoband.mvp.model.entity.Module;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.AppInfo;
import com.oblevel.cocoband.mvp.presenter.HomePresenter;
import com.oblevel.cocoband.mvp.presenter.MeasureBloodPressurePresenter;
import com.oblevel.cocoband.mvp.presenter.ModulePresenter;
import com.oblevel.cocoband.mvp.presenter.RatePresenter;
import com.oblevel.cocoband.mvp.view.BloodPressureHistoryView;
import com.oblevel.cocoband.mvp.view.DataView;
import com.oblevel.cocoband.mvp.view.ModuleView;
import com.oblevel.cocoband.mvp.view.RateDayView;
import com.oblevel.cocoband.widget.adapter.ModuleAdapter;
import com.oblevel.interactivelayer.bean.BloodPressurePacket;
import com.oblevel.interactivelayer.manager.ConnectManager;
import com.oblevel.watchassistant.ConfigEntry;
import com.oblevel.watchassistant.HealthSample;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The dashboard jobs that talk to the band, run against the band stand-in (a K9 band) linked as
 * the scan screen links it; the presenters report to views that record what they are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardBandJobsTest {
    private static final String ADDRESS = "C0:11:22:33:44:66";
    /**
     * Every HandleEvent tag posted while this instance is registered, in arrival order; await
     * prints them when it times out.
     */
    private final List<Integer> tags = new ArrayList<>();
    private Band band;

    @Subscribe
    public void onEvent(HandleEvent event) {
        // Records only the tag; the rest of the event is ignored.
        tags.add(event.getTag());
    }

    @Before
    public void linkBand() throws Exception {
        BandFixture.startLinkOver();
        Context context = RuntimeEnvironment.getApplication();
        // Turns on Robolectric's Bluetooth adapter before anything tries to connect.
        shadowOf(((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        band = Band.add(Band.K9, ADDRESS, "band");
        DeviceSettings2.setDeviceType(Band.K9);
        DeviceSettings2.setUid("u1");
        EventBus.getDefault().register(this);
        // The connect call is asynchronous, so its progress is only visible through the tags.
        DeviceManager.getInstance().connect(ADDRESS);
        // DeviceSettings2 gets the address only after tag 1 has been seen, and setup then blocks
        // until tag 5, so every test starts after both have been posted.
        await(() -> tags.contains(1));
        DeviceSettings2.setAddress(ADDRESS);
        await(() -> tags.contains(5));
    }

    @After
    public void unlinkBand() throws Exception {
        // Runs 25 rounds of a 20 ms sleep plus a looper idle, about 500 ms, so replies still in
        // flight from the test land before the link is torn down.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Disconnects and unbinds before unregistering, so events posted by the teardown still
        // reach a registered subscriber.
        DeviceManager.getInstance().disconnect();
        ConnectManager.getInstance().unbind(null);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        Band.removeAll();
    }

    /**
     * Polls up to 300 rounds with a 20 ms sleep each, about 6 seconds plus idle time. Each round
     * idles the main looper first, so posted callbacks run before the condition is checked. An
     * exception thrown by the condition propagates to the test.
     */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out " + new ArrayList<>(tags));
    }

    @Test
    public void heartRateMeasureShowsTheRateTheBandMeasures() throws Exception {
        // Single-element arrays let the anonymous view write results that the test then reads.
        final int[] shown = new int[1];
        final boolean[] measuring = new boolean[1];
        RatePresenter presenter = new RatePresenter();
        presenter.attachView(new RateDayView() {
            public void showTitleRes(int rate) { shown[0] = rate; }
            public void showSubtitleRes(int rate) { shown[0] = rate; }
            public void showMeasureStopped() { measuring[0] = false; }
            public void setEnabled(boolean enabled) { }
            public void showRateDays(List<RateOneDayBean> days) { }
            public void showProgress() { }
            public void hideProgress() { }
            // The test reads showRetry as measuring started and showMeasureStopped as measuring
            // ended. The assertTrue below holds only if toggleMeasure calls showRetry
            // synchronously.
            public void showRetry() { measuring[0] = true; }
        });
        presenter.toggleMeasure();
        assertTrue(measuring[0]);
        // The start command reaches the band over its link thread.
        final Field bandMeasuring = Band.class.getDeclaredField("measuringHeartRate");
        // Reads the Band's private measuringHeartRate flag by reflection, so the reading is added
        // only once the band is measuring.
        bandMeasuring.setAccessible(true);
        await(() -> (Boolean) bandMeasuring.get(band));
        // The value 76 is what the next await expects back in shown[0].
        band.addHeartRate(System.currentTimeMillis(), 76);
        // The band reads once: the rate, then the reading ends.
        await(() -> shown[0] == 76 && !measuring[0]);
        presenter.start();
    }

    @Test
    public void bloodPressureMeasureClassifiesTheBandsReading() throws Exception {
        final List<Integer> shown = new ArrayList<>();
        final MeasureBloodPressurePresenter presenter = new MeasureBloodPressurePresenter();
        presenter.attachView(new BloodPressureHistoryView() {
            public void showTitleRes(int level) { }
            // The first two formatted values come back as the first two numbers given to
            // addBloodPressure.
            public void showFormatted(String time, int... values) { shown.add(values[0]); shown.add(values[1]); }
            public void showMeasureStopped() { }
            public void showNoResult() { }
            public void resetHistogram() { }
            public void showRetry() { }
            // Feeding the packets straight back into showMeasureResult produces the showRange call
            // that the asserts check.
            public void showPackets(ArrayList<BloodPressurePacket> packets) { presenter.showMeasureResult(packets); }
            public void showPacketsWithTimes(ArrayList<BloodPressurePacket> packets, List<Long> times) { }
            // Only text and level are recorded, so a complete reading leaves four entries: two
            // values, then text and level.
            public void showRange(int icon, int text, int color, int level) { shown.add(text); shown.add(level); }
            public void showProgress() { }
            public void hideProgress() { }
        });
        presenter.toggleMeasure();
        band.addBloodPressure(System.currentTimeMillis(), 128, 82, 70);
        await(() -> shown.size() == 4);

        // A reading of 128 over 82 is expected as R.string.normal_blood at level 2. The second
        // reading, 185 over 60, is expected as severe_blood at level 6.
        assertEquals(Arrays.asList(128, 82, R.string.normal_blood, 2), shown);
        shown.clear();
        // A second toggle starts a new measurement; shown was just cleared, so the count of 4
        // refers only to this one.
        presenter.toggleMeasure();
        band.addBloodPressure(System.currentTimeMillis(), 185, 60, 70);
        await(() -> shown.size() == 4);
        assertEquals(Arrays.asList(185, 60, R.string.severe_blood, 6), shown);
        presenter.start();
    }

    @Test
    public void sportSessionsTheBandRecordedListUnderTheirMonthInSportModesAfterASync() throws Exception {
        Calendar start = Calendar.getInstance();
        // Calendar.set leaves the millisecond field as getInstance had it, so the start is not on
        // a whole second; the asserts check only minutes and above.
        start.set(2024, Calendar.MAY, 12, 8, 30, 0);
        // Adds a kind-0 session lasting 25*60+7 = 1507 seconds. The list shows it as 00:25:07,
        // 3200 steps, 2400 as 2.4 km and 150000 as 150 kcal, so distance and calories are each
        // divided by 1000 for display.
        band.addSportSession(start.getTimeInMillis(), 0, 25 * 60 + 7, 3200, 2400, 150000);
        // Adds a second session starting 90 minutes after the first, of kind 3; its 6000 distance
        // shows as 6.0 km on tab 3.
        band.addSportSession(start.getTimeInMillis() + 90 * 60000, 3, 600, 900, 6000, 40000);
        // Clearing tags means the await below sees only the tag 5 from this sync, not the one from
        // setup.
        tags.clear();
        DeviceManager.getInstance().startSync();
        await(() -> tags.contains(5));

        // AppInfo keeps the month/day of the latest synced session, written without leading zeros.
        assertEquals("5/12", AppInfo.getLastSportModeDay());
        // A separate host activity, themed before the fragment is added, so the fragment inflates
        // with the app theme.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        SportModeFragment screen = SportModeFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // On tab 0's page, row 0 is the month header and row 1 the kind-0 session; the kind-3
        // session does not appear here.
        RecyclerView list = page(screen, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2024-5", text(list, 0, R.id.tv_date));
        assertEquals("3200  steps", text(list, 1, R.id.tv_step));
        assertEquals("2.4  km", text(list, 1, R.id.tv_distance));
        assertEquals("150  kcal", text(list, 1, R.id.tv_calories));
        // The start time shows the day of the month with a d suffix, then the 24-hour time.
        assertEquals("12d  08:30", text(list, 1, R.id.tv_start_time));
        assertEquals("00:25:07", text(list, 1, R.id.tv_duration));

        // A tapped tab's page lists its own kind, on the first visit and on a later one.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.getView().findViewById(R.id.tab_layout)).getChildAt(0);
        // Visits tabs 3, 0 and 3 again; the repeat visit to tab 3 must still list its own
        // session's 6.0 km.
        for (int tab : new int[] {3, 0, 3}) {
            tabs.getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("6.0  km", text(page(screen, 3), 1, R.id.tv_distance));
    }

    private static RecyclerView page(SportModeFragment screen, int position) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds the page for a position. A page that was never created gives null here, and the
        // chained call then throws.
        RecyclerView list = screen.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView().findViewById(R.id.rv);
        // The raw 1000 and 2000 encode UNSPECIFIED measure specs. Laying the list out by hand
        // binds its rows, without which findViewHolderForAdapterPosition would return null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void dashboardSyncsTheBandAndShowsItsStepsAndCaloriesInTheSavedModuleOrder() throws Exception {
        final long[] steps = new long[1];
        final double[] calories = new double[1];
        final List<List<Integer>> cards = new ArrayList<>();
        final boolean[] synced = new boolean[1];
        HomePresenter home = new HomePresenter();
        home.setView(new DataView() {
            public void showTitleRes(int unit) { }
            public void setEnabled(boolean enabled) { }
            // A call with ok set to true is taken as the sync having finished.
            public void setEnabledAt(boolean ok, long time) { synced[0] = ok; }
            public void showRefreshing() { }
            public void hideRefreshing() { }
            public void showBloodPressureGuide() { }
            public void showMeasureBlood() { }
            public void showLastSleep(LastSleepData sleep) { }
            public void showLastRate(LastRate rate) { }
            public void showDoubleValue(double distance) { }
            public void showLongValue(long value) { steps[0] = value; }
            public void showDoubleAverage(double kcal) { calories[0] = kcal; }
            public void showLongAverage(long syncTime) { }
            public void showValues(List<Integer> modules) { cards.add(modules); }
            public void showConfig(ConfigEntry pressure, long time) { }
            public void showEvents(List<HealthSample> weights) { }
            public void showMessage(String sportModeDay) { }
        });
        // Of the values added at the current time, 1500 is expected back as steps and 60 as
        // calories.
        band.addSteps(System.currentTimeMillis(), 1500, 1000, 60);
        // Starts the band sync whose step report sets calories before loadAll runs.
        home.refreshDevice();
        await(() -> synced[0]);
        // as the sync's step report (tag 26) showed them, before loadAll reads the stored totals
        assertEquals(60, calories[0], 0.01);
        // loadAll reports steps synchronously, since the assert follows with no await.
        home.loadAll();
        assertEquals(1500, steps[0]);

        // The module screen: sleep dragged above steps, heart rate switched off.
        final List<List<Module>> modules = new ArrayList<>();
        ModulePresenter manage = new ModulePresenter();
        manage.attachView(new ModuleView() {
            public void showTitleRes(int look) { }
            public void showModules(List<Module> list) { modules.add(list); }
        });
        // loadModules shows the saved list once; modules.get(0) is that list.
        manage.loadModules();
        // The adapter and the setEnabled call edit the same list object the presenter showed, and
        // saveModules then pushes the new order to the home view's showValues.
        new ModuleAdapter(modules.get(0)).onItemMoved(0, 1);
        // Index 2 is untouched by a 0-to-1 swap; switching it off is expected to drop id 4 from
        // the cards.
        modules.get(0).get(2).setEnabled(false);
        manage.saveModules();

        // The last showValues call is the one made after saving, and its first two ids are
        // expected as 2 then 1.
        List<Integer> shown = cards.get(cards.size() - 1);
        assertEquals(Arrays.asList(2, 1), shown.subList(0, 2));
        assertTrue(!shown.contains(4));
        home.start();
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws a NullPointerException if the row at that position has not been laid out.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
