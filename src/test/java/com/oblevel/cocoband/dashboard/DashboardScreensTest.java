/*
 * Tests that drive BandActivity under Robolectric on data stored for user "u1": a day's steps, one
 * night's sleep and a weight. Each test taps dashboard cards, buttons or toolbar menu items and
 * reads what the screens show. The helpers work together as follows: idle() drains the main looper
 * and forces a 720x1280 layout so views are bound; top() finds the newest fragment of a type;
 * texts() gathers the visible strings under a view; and tapCard() finds a card by its title,
 * clicks it and idles. Device settings are static, so the values set in @Before stay in place for
 * the whole test.
 */
package com.oblevel.cocoband.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.me.GoalFragment;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.interactivelayer.bean.SportItemPacket;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.R;
import com.oblevel.watchassistant.SleepNodeDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard tab of the main screen and the screens its cards open, on what the band's sync
 * stored for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardScreensTest {
    /**
     * Read once per test instance, so the stored records and the expected dates use the same day.
     */
    private final long today = DateUtils.getTodayTimestamp();
    private BandActivity main;

    @Before
    public void openMainScreen() throws Exception {
        DeviceSettings2.setUid("u1");
        DeviceSettings2.setDeviceType(4);
        DataManager data = DataManager.getInstance();
        Constructor<SportItemPacket> item = SportItemPacket.class.getDeclaredConstructor(
                int.class, int.class, int.class, int.class, int.class, int.class);
        item.setAccessible(true);
        // 4000 steps in quarter 36 (09:00): the figure the steps card and the step trend are
        // expected to show.
        data.saveSportItem(item.newInstance(36, 0, 4000, 15, 160, 2800), today);
        data.saveSleepNode(new SleepNodeDetail(null, today - 86400, DataManager.SLEEP_LIGHT, 23 * 60, "u1"));
        // Light sleep from 23:00 the night before to waking at 06:00 gives the 7-hour night shown
        // as "7h 0m".
        data.saveSleepNode(new SleepNodeDetail(null, today, DataManager.SLEEP_AWAKE, 6 * 60, "u1"));
        data.refreshSleepSummary(today);
        data.saveWeightRecord(today, 70);
        // setup() takes the activity through create, start and resume, so the dashboard tab exists
        // before the first idle.
        main = Robolectric.buildActivity(BandActivity.class).setup().get();
        idle();
    }

    private void idle() {
        // Runs the tasks already posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // The measure and layout passes let RecyclerViews attach their item views. Without them,
        // child counts stay at zero.
        root.layout(0, 0, 720, 1280);
        // A second drain runs the work posted during layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen of that type opened last (the tabs are opened first, the card screens over them). */
    private <F extends Fragment> F top(Class<F> type) {
        // The fragments are listed in the order they were added, so scanning from the end returns
        // the most recently opened screen of that type.
        List<Fragment> opened = main.getSupportFragmentManager().getFragments();
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (type.isInstance(opened.get(i))) {
                return type.cast(opened.get(i));
            }
        }
        // Fails with the missing screen's type named, rather than returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only TextViews that are shown are counted, so hidden labels do not match.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // Recurses into every child of a ViewGroup, collecting text depth first in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private RecyclerView cards() {
        return top(DashboardFragment.class).getView().findViewById(R.id.rv_content);
    }

    /** Taps the dashboard card with that title (the module-manage card has no title). */
    private void tapCard(String title) {
        RecyclerView cards = cards();
        // Only cards that are attached within the 1280-pixel layout are children, so a card laid
        // out below that height is not found.
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView cardTitle = cards.getChildAt(i).findViewById(R.id.card_title);
            // A null title matches the card with no card_title view. Any other title has to match
            // the card's text exactly.
            if (cardTitle == null ? title == null : cardTitle.getText().toString().equals(title)) {
                cards.getChildAt(i).performClick();
                // Idles after the click so the transaction that opens the card's screen has run
                // before the caller looks for it.
                idle();
                return;
            }
        }
        throw new AssertionError("no card " + title);
    }

    @Test
    public void cardsShowTheDaysFiguresAndTheStepsCardOpensTheStepTrend() {
        List<String> shown = texts(cards());
        // The failure message lists every visible text. These are the three figures stored in
        // @Before.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("4000", "7h 0m", "70.0kg")));

        tapCard("Steps");
        SportTrendFragment trend = top(SportTrendFragment.class);
        assertEquals("4000", ((TextView) trend.getView().findViewById(R.id.text_first_input)).getText().toString());
    }

    @Test
    public void switchedOffModulesAndTheBoxLookReachTheDashboard() {
        RecyclerView cards = cards();
        // Taps the card without a title, which opens module management.
        tapCard(null);
        ModuleManageFragment manage = top(ModuleManageFragment.class);
        RecyclerView modules = manage.getView().findViewById(R.id.rv_module);
        // Turns off the first module's switch. Afterwards the steps figure is expected to be gone
        // from the dashboard.
        modules.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_module).performClick();
        // Taps the box look, which is expected to give the card grid two columns.
        manage.getView().findViewById(R.id.iv_module_box).performClick();
        main.onBackPressed();
        idle();

        // The same RecyclerView captured before the taps is used, so the dashboard's view is
        // expected to survive the trip.
        assertFalse(texts(cards).contains("4000"));
        assertEquals(2, ((android.support.v7.widget.GridLayoutManager) cards.getLayoutManager()).getSpanCount());
    }

    @Test
    public void sleepMonthBarsAreLabelledWithTheirOwnNights() {
        tapCard("Sleep");
        SleepTrendFragment trend = top(SleepTrendFragment.class);
        // The 7-hour night from @Before is expected to appear as "7".
        assertTrue(texts(trend.getView()).contains("7"));
        trend.getView().findViewById(R.id.period_month).performClick();
        idle();
        ViewPager pager = trend.getView().findViewById(R.id.viewpager_detail);
        BarChart month = pager.getChildAt(0).findViewById(R.id.barchart_week_month_sleep);
        // The month chart's first bar should be labelled with the date of getMonthTimestamp(0) in
        // "M/d" format.
        assertEquals(DateUtils.format("M/d", DateUtils.getMonthTimestamp(0)), month.getXAxis().getFormattedLabel(0));
    }

    @Test
    public void anEarlierWeekWithoutNightsShowsNoTargetsMet() {
        // Adds a light-sleep start at 21:00 before the 23:00 one already stored, then rebuilds
        // today's summary.
        DataManager.getInstance().saveSleepNode(new SleepNodeDetail(null, today - 86400, DataManager.SLEEP_LIGHT, 21 * 60, "u1"));
        DataManager.getInstance().refreshSleepSummary(today);
        tapCard("Sleep");
        View trend = top(SleepTrendFragment.class).getView();
        trend.findViewById(R.id.period_week).performClick();
        idle();
        TextView met = trend.findViewById(R.id.text_second_input);
        // One night meets the target in the current week.
        assertEquals("1", met.getText().toString());
        ((ViewPager) trend.findViewById(R.id.viewpager_detail)).setCurrentItem(1);
        idle();
        // The same header field is expected to follow the pager, showing 0 for the page at index
        // 1.
        assertEquals("0", met.getText().toString());
    }

    @Test
    public void theDiaryDateShowsAgainWhenAWeightIsRecordedAfterTheLastWasDeleted() {
        tapCard("Weight");
        WeightDailyFragment diary = top(WeightDailyFragment.class);
        ((Toolbar) diary.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.delete_weight, 0);
        diary.getView().findViewById(R.id.btn_record).performClick();
        idle();
        // Saves without entering a value.
        top(WeightRecordFragment.class).getView().findViewById(R.id.btn_save_weight).performClick();
        main.onBackPressed();
        idle();

        // After recording a weight on an empty diary, the date title is expected to be shown
        // again.
        assertTrue(diary.getView().findViewById(R.id.text_weight_title).isShown());
    }

    @Test
    public void aRecordedWeightShowsInTheDiaryWhoseMenuOpensTheWeightTarget() {
        tapCard("Weight");
        WeightDailyFragment diary = top(WeightDailyFragment.class);
        diary.getView().findViewById(R.id.btn_record).performClick();
        idle();
        top(WeightRecordFragment.class).getView().findViewById(R.id.btn_save_weight).performClick();
        main.onBackPressed();
        idle();

        // A save with no value entered is expected to record 60.0kg.
        assertTrue(texts(diary.getView()).contains("60.0kg"));

        ((Toolbar) diary.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.set_target, 0);
        idle();
        // The target screen opened from the menu should have the weight option preselected.
        assertTrue(((RadioButton) top(GoalFragment.class).getView().findViewById(R.id.rb_weight)).isChecked());
    }

    @Test
    public void theFirstBloodPressureTapShowsTheGuideWithItsAboutPageAndAButtonThatStartsAMeasurement() {
        DeviceSettings2.setFirstMeasureBlood(true);
        DeviceSettings2.setSupportBloodPressure(true);
        // Both flags are set before a new activity is built, so the dashboard that it creates
        // picks them up.
        main = Robolectric.buildActivity(BandActivity.class).setup().get();
        idle();
        tapCard("Blood pressure");
        View guide = top(BloodPressureGuideFragment.class).getView();
        ((Toolbar) guide.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.about_blood_pressure, 0);
        idle();
        top(AboutBloodPressureFragment.class);
        main.onBackPressed();
        idle();
        guide.findViewById(R.id.measure_btn).performClick();
        idle();

        top(MeasureBloodFragment.class);
        // No band is connected during the test, so starting a measurement ends with this toast.
        assertEquals("The band is not connected", ShadowToast.getTextOfLatestToast());
        // Tapping the guide's button clears the first-measure flag.
        assertFalse(DeviceSettings2.isFirstMeasureBlood());
        main.onBackPressed();
        idle();
        // Going back from the measurement screen should leave no guide fragment under its tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("BloodPressureGuideFragment") == null);
    }
}
