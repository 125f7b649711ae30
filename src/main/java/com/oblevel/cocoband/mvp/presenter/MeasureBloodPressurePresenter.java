/*
 * Runs a blood pressure measurement on the band and shows its readings, the stored history and a
 * category for one reading. toggleMeasure starts or stops the band's test and keeps the measuring
 * flag, which stopMeasure, start() and event tags 95 and 97 clear. Readings are stored per day as
 * a JSON list in a config entry. loadHistory and tag 96 parse that list with Gson into packets
 * whose offsets count from a reference time, then reverse it for display. showMeasureResult
 * formats the first packet and maps it through classifyPressure to a range drawable, label, colour
 * and level.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.SingleBloodPressure;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.BloodPressureHistoryView;
import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.interactivelayer.bean.BloodPressurePacket;
import com.oblevel.watchassistant.ConfigEntry;
import com.oblevel.watchassistant.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeasureBloodPressurePresenter extends BasePresenter {
    /**
     * Set by attachView; every method except toggleMeasure uses it without a null check, so a view
     * must be attached first.
     */
    BloodPressureHistoryView view;
    /**
     * True from a started measurement until a stop, a 95 or 97 event, or start(); it decides
     * whether a toggle starts or stops.
     */
    private boolean measuring = false;

    public void toggleMeasure() {
        // STATE_CONNECTED is the only state that gets past this guard; any other state hides the
        // progress and returns, but only while a view is attached.
        if (DeviceManager.getInstance().getConnectionState() != BluetoothProfile.STATE_CONNECTED
                && view != null) {
            view.hideProgress();
            return;
        }

        // While measuring, a toggle ends the measurement; the flag is cleared only
        // when a view is attached, so with no view the state stays unchanged.
        if (measuring) {
            if (view != null) {
                measuring = false;
                DeviceManager.getInstance().stopBloodPressureTest();
                view.showMeasureStopped();
                view.resetHistogram();
            }
        } else {
            // A running sync blocks a new measurement: progress is shown and measuring stays
            // false. With no view attached, the sync check is skipped and a measurement starts.
            if (DeviceManager.getInstance().isSyncing() && view != null) {
                view.showProgress();
            } else {
                // Measuring is marked before the measurement starts, so an event that arrives
                // meanwhile already sees the session as running.
                measuring = true;
                DeviceManager.getInstance().startBloodPressureTest();
                if (view != null) view.showRetry();
            }
        }
    }

    public void stopMeasure(int resId) {
        DeviceManager.getInstance().stopBloodPressureTest();
        view.showMeasureStopped();
        // The title is set only if a measurement was running, so a second call right after the
        // first shows no title.
        if (measuring) view.showTitleRes(resId);
        measuring = false;
    }

    public void loadHistory() {
        // History is rebuilt from the latest stored entry only when records exist and the sync
        // flag is not set; otherwise the no-result state is shown.
        if (DataManager.getInstance().getBloodPressureCount() > 0
                && !DataManager.getInstance().isBloodPressureSynced()) {
            // The latest stored time serves both as the lookup key of the entry and as the zero
            // point of each reading's offset.
            long time = DataManager.getInstance().getLatestTime();
            ConfigEntry entry = DataManager.getInstance().getConfigEntry(time);
            if (entry == null) {
                view.showNoResult();
                return;
            }
            final List<Long> times = new ArrayList<>();
            final ArrayList<SingleBloodPressure> list =
                    new Gson().fromJson(entry.getBloodPressureJson(), new TypeToken<List<SingleBloodPressure>>(){}.getType());
            ArrayList<BloodPressurePacket> packets = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                BloodPressurePacket packet = new BloodPressurePacket();
                packet.setBpHigh(list.get(i).getHighPressure());
                packet.setBpLow(list.get(i).getLowPressure());
                // A reading 150 seconds after the reference gets timestamp 2 (minutes, by integer
                // division) and second 150.
                packet.setTimeStamp((list.get(i).getTime() - time) / 60);
                packet.setSecond((int) (list.get(i).getTime() - time));
                packets.add(packet);
                // The entry date is added once per reading, and only when it is before today's
                // start, so times holds one copy of a single date per reading or stays empty.
                if (entry.getDate() < DateUtils.getTodayTimestamp()) {
                    times.add(entry.getDate());
                }
            }
            // Both lists are reversed, so the last reading in the JSON is shown first.
            Collections.reverse(packets);
            Collections.reverse(times);
            view.showPacketsWithTimes(packets, times);
        } else {
            view.showNoResult();
        }
    }

    public void stopBloodPressureTest() {
        DeviceManager.getInstance().stopBloodPressureTest();
    }

    public void showMeasureResult(ArrayList<BloodPressurePacket> packets) {
        // Only the first packet is read, so the list must hold at least one.
        int higherPressure = packets.get(0).getBpHigh();
        int lowerPressure = packets.get(0).getBpLow();
        long timeStamp = packets.get(0).getTimeStamp();
        // The date comes from the latest stored entry, not from the packet, and that entry must
        // exist.
        ConfigEntry entry = DataManager.getInstance().getConfigEntry(DataManager.getInstance().getLatestTime());
        long measureTime = entry.getDate();
        // The minute offset is shown as a time of day, e.g. 135 becomes "02:15".
        String time = DateUtils.formatTime("HH:mm", (int) timeStamp);
        String date = DateUtils.format("yyyy/MM/dd", measureTime);

        view.showFormatted(date + " " + time, higherPressure, lowerPressure);

        // For 130/85, high is below 180 and low is at least 60, so low 85 falls in the 85–89 band
        // and gives FIVE_NORMAL_HIGH, shown as level 3.
        int status = classifyPressure(higherPressure, lowerPressure);
        switch (status) {
            // Unknown leaves the range display unchanged.
            case ONE_UNKNOWN:
                break;
            case TWO_LOW_HIGH:
                view.showRange(R.drawable.ic_blood_pressure_doubt_green_wrapper, R.string.low_blood, R.color.color_3cdca5, 1);
                break;
            // Codes 2 and 3 share one look and level 2.
            case THREE_OPTIMAL:
            case FOUR_NORMAL:
                view.showRange(R.drawable.ic_blood_pressure_normal_wrapper, R.string.normal_blood, R.color.color_00b4ff, 2);
                break;
            case FIVE_NORMAL_HIGH:
                view.showRange(R.drawable.ic_blood_pressure_normal_wrapper, R.string.normal_high, R.color.color_00b4ff, 3);
                break;
            case SIX_MILD_SUGGEST:
                view.showRange(R.drawable.ic_blood_pressure_doubt_yellow_wrapper, R.string.light_blood, R.color.color_ffb400, 4);
                break;
            case SEVEN_MILD_SUGGEST:
                view.showRange(R.drawable.ic_blood_pressure_doubt_yellow_wrapper, R.string.moderate_blood, R.color.color_ffb400, 5);
                break;
            case EIGHT_MILD_SUGGEST:
                view.showRange(R.drawable.ic_blood_pressure_doubt_yellow, R.string.severe_blood, R.color.color_ffb400, 6);
                break;
        }
    }

    public void attachView(BaseView baseView) {
        EventBus.getDefault().register(this);
        view = (BloodPressureHistoryView) baseView;
    }

    @Override
    public void start() {
        // Teardown clears the measuring flag and ends event delivery; the band test itself is not
        // stopped here.
        measuring = false;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(HandleEvent event) {
        // Tags 95 and 97 both end the measurement on screen; 96 reloads today's readings.
        switch (event.getTag()) {
            case 95:
                measuring = false;
                view.showMeasureStopped();
                break;
            case 96:
                Logger.logInfo("MeasureBloodPresenter", "run 1");
                // The readings are looked up under today's day key, and offsets are counted from
                // its midnight.
                ConfigEntry entry = DataManager.getInstance().getConfigEntry(DateUtils.getTodayTimestamp());
                Type type = new TypeToken<List<SingleBloodPressure>>(){}.getType();
                List<SingleBloodPressure> list = new Gson().fromJson(entry.getBloodPressureJson(), type);
                ArrayList<BloodPressurePacket> packets = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    SingleBloodPressure pressure = list.get(i);
                    BloodPressurePacket packet = new BloodPressurePacket();
                    // A reading 30600 seconds after today's key gets timestamp 510 and second
                    // 30600.
                    long time = (pressure.getTime() - DateUtils.getTodayTimestamp()) / 60;
                    long second = (pressure.getTime() - DateUtils.getTodayTimestamp());
                    packet.setTimeStamp(time);
                    packet.setSecond((int)second);
                    packet.setBpHigh(pressure.getHighPressure());
                    packet.setBpLow(pressure.getLowPressure());
                    packets.add(packet);
                }
                // Reversed, so the last reading in the JSON comes first; unlike loadHistory, no
                // date list is built.
                Collections.reverse(packets);
                view.showPackets(packets);
                break;

            case 97:
                measuring = false;
                view.showMeasureStopped();
                break;
        }
    }

    /**
     * Category codes returned by classifyPressure; showMeasureResult maps every code except 0 to a
     * range display.
     */
    private static final int ONE_UNKNOWN = 0;
    private static final int TWO_LOW_HIGH = 1;
    private static final int THREE_OPTIMAL = 2;
    private static final int FOUR_NORMAL = 3;
    private static final int FIVE_NORMAL_HIGH = 4;
    private static final int SIX_MILD_SUGGEST = 5;
    private static final int SEVEN_MILD_SUGGEST = 6;
    private static final int EIGHT_MILD_SUGGEST = 7;

    /*
        Low
        Optimal
        Normal
        Normal-high
        Mild(1 level)
        Mild(2 level)
        Mild(3 level)
        0   1   2   3   4   5   6   7
     */

    private int classifyPressure(int high, int low) {
        // Extremes come first: high 180 or more with low 60 or more is code 7, and any low below
        // 60 is code 1, whatever the high.
        if (high >= 180 || low < 60) {
            if (high >= 180 && low >= 60) {
                return EIGHT_MILD_SUGGEST;
            }
            if (low < 60) {
                return TWO_LOW_HIGH;
            }
        } else {
            // Otherwise only the low value decides, in the bands 60–79, 80–84, 85–89, 90–99 and
            // 100–109; the high value is not looked at here.
            if (low >= 60 && low <= 79) {
                return THREE_OPTIMAL;
            }
            if (low >= 80 && low <= 84) {
                return FOUR_NORMAL;
            }
            if (low >= 85 && low <= 89) {
                return FIVE_NORMAL_HIGH;
            }
            if (low >= 90 && low <= 99) {
                return SIX_MILD_SUGGEST;
            }
            if (low >= 100 && low <= 109) {
                return SEVEN_MILD_SUGGEST;
            }
        }

        // A low of 110 or more with a high below 180 matches no band and ends here as unknown.
        return ONE_UNKNOWN;
    }
}
