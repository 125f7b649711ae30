/*
 * Controls a bracelet through the pedometer SDK's Bluetooth service and reports what happens to
 * the rest of the app as HandleEvent posts on EventBus. Once the SDK service reports ready, a
 * 15-second loop reconnects to the stored address and a 3-second loop reads RSSI for the
 * lost-device warning. A sync puts SDK write requests in a static queue and sends them one at a
 * time: each OnResult flag releases the next, and a 35-second timeout ends a sync that stalls.
 * Setting changes share one action slot, currentAction. A change made while the slot is busy is
 * parked in pendingActions, and outside a sync a successful GATT write persists the value to
 * DeviceSettings2 and starts the next parked action. Most writes are deferred 50 ms by
 * delaySubscription and run only when the request is subscribed.
 */
package com.oblevel.cocoband.mvp.model.remote.device;

import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.bean.RankListEvent;
import com.oblevel.cocoband.mvp.model.bean.Step;
import com.oblevel.cocoband.mvp.model.entity.DNDSettings;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.util.PrefsHelper;
import com.oblevel.util.SettingsPrefs;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.R;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.BloodPressureChangeListener;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.ICallback;
import com.yc.pedometer.sdk.OnServerCallbackListener;
import com.yc.pedometer.sdk.RateChangeListener;
import com.yc.pedometer.sdk.ServiceStatusCallback;
import com.yc.pedometer.sdk.SleepChangeListener;
import com.yc.pedometer.sdk.StepChangeListener;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.update.Updates;
import com.yc.pedometer.utils.CalendarUtils;
import com.yc.pedometer.utils.GetFunctionList;
import com.yc.pedometer.utils.GlobalVariable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * UTE bracelet
 */
class UteDeviceController extends BaseDeviceController {

    /**
     * Holds the sync requests. buildSyncRequests fills it, and onRequestCompleted subscribes one
     * request each time a completion flag arrives. It is static, so it is shared through the
     * single instance that getInstance creates. It is cleared on disconnect, on sync timeout and
     * when setConnectState(0) is called.
     */
    private static final Queue<Observable> pendingRequests = new LinkedBlockingQueue<>();
    /**
     * Holds the action codes parked while currentAction is busy. runNextPendingAction takes the
     * head after a success or a failure. Duplicates are kept, so two quick changes to the first
     * alarm send two writes, and both read the alarm1 fields as they are when each write is built.
     */
    private static final Queue<Integer> pendingActions = new LinkedBlockingQueue<>();
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so that thread
     * needs a Looper. The handler carries the action reset, the sync timeout and the connect
     * timeout. Several paths cancel all of them at once with removeCallbacksAndMessages(null).
     */
    private static Handler handler = new Handler();
    /**
     * Set by the SDK service status callback. autoConnectTask does nothing until it is true.
     */
    private static boolean serviceReady;
    /**
     * The current action running
     */
    private int currentAction = -1;
    private BLEServiceOperate bleOperate;
    private ScheduledExecutorService scanScheduler;
    private boolean syncing;
    private boolean scanning;
    private final FirmwareUpdateHandler firmwareUpdateHandler = new FirmwareUpdateHandler();
    /**
     * True when a connection is made while no address is stored. The next sync then also runs
     * queueFullSync, and onRequestCompleted clears the flag when that sync finishes.
     */
    private boolean needFullSync;
    /**
     * Step target for a parked action 32. Only sendStepTarget writes it, and only on the parked
     * path.
     */
    private int pendingStepTarget;
    /**
     * Running lower bound of the RSSI in dBm, starting at -92. It is persisted as "rssi_max" and
     * reloaded from preferences on every 3-second poll.
     */
    private int rssiMax = -92;

    /**
     * RSSI 信号强度回调
     */
    private final Handler rssiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 10 carries an RSSI reading under the key "RSSI". Message 200 only shows a
            // toast.
            switch (msg.what) {
                case 200:
                    CommonUtil.showToast(" Server is busy, please try again later!");
                    break;
                case 10:
                    int rssi = msg.getData().getInt("RSSI");
                    // Every reading is posted as event 15 whether or not the lost warning is
                    // enabled.
                    EventBus.getDefault().post(new HandleEvent(15).setRssi(rssi));
                    // A reading below the bound pulls the bound halfway toward it, with Java
                    // integer division truncating toward zero. For example, a bound of -92 and a
                    // reading of -97 give (-92 + -97) / 2 = -189 / 2 = -94.
                    if (rssi < rssiMax) {
                        rssiMax += rssi;
                        rssiMax /= 2;
                        SettingsPrefs.putValue("rssi_max", rssiMax);
                    }
                    if (DeviceSettings2.isLostWarning()) {
                        Logger.logInfo("UTEService --->", "rssiMax =" + rssi);
                        // With a bound of -96, the rssiMax > 95 test is false, so event 7 fires
                        // for readings at or below -92 and event 8 fires for readings above -91. A
                        // reading of -91 posts neither event, because the two thresholds leave a
                        // one-step band in between.
                        if (rssi <= (rssiMax > 95 ? rssiMax + 2 : rssiMax + 4)) {
                            EventBus.getDefault().post(new HandleEvent(7));
                        } else if (rssi > (rssiMax > 95 ? rssiMax + 3 : rssiMax + 5)) {
                            EventBus.getDefault().post(new HandleEvent(8));
                        }
                    }
                    break;
            }
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });
    /**
     * Run on the scan executor that startScan creates. It connects only when Bluetooth LE is
     * supported and enabled, the SDK service is ready, an address is stored and connectState is 0
     * (disconnected).
     */
    private final Runnable autoConnectTask = new Runnable() {
        @Override
        public void run() {
            // Every exception is caught because scheduleAtFixedRate stops running a task once it
            // throws, which would end the reconnect loop for good.
            try {
                if (!bleOperate.isSupportBle4_0()
                        || !bleOperate.isBleEnabled()
                        || !serviceReady) {
                    return;
                }

                String address = DeviceSettings2.getAddress();
                if (address.isEmpty() || connectState != 0) {
                    return;
                }

                Logger.logDebug(UteDeviceController.this, "connect device");
                connect(address);
            } catch (Exception e) {
            }
        }
    };

    /**
     * setAction posts this task 2 s after each call, so a write whose callback never arrives
     * cannot hold the slot forever. The task only frees the slot. Parked actions run when a later
     * success or failure calls runNextPendingAction, and a new setter call sends at once because
     * it finds the slot free.
     */
    private Runnable resetActionTask = new Runnable() {
        @Override
        public void run() {
            setAction(-1);
        }
    };

    private WriteCommandToBLE writeCommand;
    private BluetoothLeService bleService;
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            scanning = false;
            EventBus.getDefault().post(new HandleEvent(21));
            bleOperate.stopLeScan();
        }
    };
    /**
     * Attached to the SDK service in setupServiceCallback. The flags that call onRequestCompleted
     * advance a running sync. Outside a sync, with an empty queue, those calls do nothing, so the
     * same flags are harmless after single setting writes.
     */
    private final ICallback bleCallback = new ICallback() {
        @Override
        public void OnResult(boolean isSuccess, int flag) {
            Logger.logInfo("UTEService --->", "OnResult: " + String.valueOf(isSuccess) + " status : " + flag);
            switch (flag) {
                /**
                 * sync step success
                 */
                case 2: {
                    // The step data is saved before the next queued request goes out.
                    DataManager.getInstance().saveStepData();

                    onRequestCompleted();
                    Logger.logDebug(this, "peripheral sync step ok");
                    break;
                }
                case 5: {
                    onRequestCompleted();
                    DataManager.getInstance().saveSleepData();
                    Logger.logDebug(this, "peripheral sync sleep ok");
                    // Today's midnight is not later than the current time on any normal clock, so
                    // sleep is marked synced for the day. checkNewDay clears the flag again when
                    // the day changes.
                    if (System.currentTimeMillis() > DateUtils.getTodayTimestamp() * 1000L) {
                        DeviceSettings2.setSleepSynced(true);
                    }
                    break;
                }
                case 6: {
                    Logger.logDebug(this, "peripheral sync time ok");
                    // Each time flag 6 arrives, a full sync starts through startSync.
                    startSync();
                    break;
                }
                case 23: {
                    DataManager.getInstance().saveRateData();
                    onRequestCompleted();
                    Logger.logDebug(this, "peripheral sync heart rate ok");
                    EventBus.getDefault().post(new RankListEvent(0));
                    break;
                }
                /**
                 * Read the firmware version of the bracelet
                 */
                case 7: {
                    Logger.logDebug(this, "peripheral sync ble version ok");
                    onRequestCompleted();
                    break;
                }
                case 10: {
                    Logger.logInfo("UTEService --->", "peripheral read battery ok >>>>>>");
                    onRequestCompleted();
                    break;
                }
                case 19:
                    Logger.logDebug(this, "peripheral disconnected >>>>>> ");
                    // State 0 is set before onConnectionState so that the queues, the syncing flag
                    // and the action slot are cleared. startScan then restarts the 15-second
                    // reconnect loop.
                    connectState = 0;
                    onConnectionState(connectState);
                    EventBus.getDefault().post(new HandleEvent(0));
                    startScan();
                    break;
                case 20:
                    Logger.logDebug(this, "peripheral connected >>>>>> ");
                    // onConnectionState(2) cancels the 15-second connect timeout that connect
                    // posted. updating is reset because any firmware update in progress ends with
                    // the reconnect.
                    connectState = 2;
                    onConnectionState(connectState);
                    updating = false;
                    EventBus.getDefault().post(new HandleEvent(1));
                    break;
                case 21:
                    onRequestCompleted();
                    EventBus.getDefault().post(new HandleEvent(66));
                    break;
                case 24:
                    EventBus.getDefault().post(new HandleEvent(20));
                    break;
                /**
                 * setting unit metric
                 */
                case 27: {
                    onRequestCompleted();
                    Logger.logDebug(this, "peripheral set metric ok");
                    break;
                }
                /**
                 * setting unit inch
                 */
                case 28: {
                    onRequestCompleted();
                    Logger.logDebug(this, "peripheral set inch  ok");
                    break;
                }
                /**
                 * setting sedentary remind open
                 */
                case 25: {
                    onRequestCompleted();
                    Logger.logDebug(this, "peripheral set sedentary remind open ok");
                    DeviceSettings2.setSedentaryRemind(1);
                    break;
                }
                /**
                 * setting sedentary remind close
                 */
                case 26: {
                    onRequestCompleted();
                    Logger.logDebug(this, "peripheral set sedentary remind close ok");
                    DeviceSettings2.setSedentaryRemind(0);
                    break;
                }
                /**
                 * setting Step size success
                 */
                case 8: {
                    onRequestCompleted();
                    Logger.logDebug(this, "peripheral set step length weight ok");
                    EventBus.getDefault().post(new HandleEvent(4));
                    break;
                }
                case 29:
                    Logger.logInfo("UTEService --->", "peripheral set first alarm clock ok");
                    onRequestCompleted();
                    break;
                case 30:
                    Logger.logInfo("UTEService --->", "peripheral set second alarm clock ok");
                    onRequestCompleted();
                    break;
                // default sits between the cases. Java matches by value, so flags 31, 16, 17, 36,
                // 15, 37, 38, 12, 13, 18 and 48 below still reach their own cases.
                default:
                    break;
                case 31:
                    Logger.logInfo("UTEService --->", "peripheral set third alarm clock ok");
                    onRequestCompleted();
                    break;
                case 16:
                case 17:
                    // The vibration commands are subscribed directly. They do not claim the action
                    // slot and do not join the sync queue.
                    createQqWeChatVibrationRequest(1).subscribe();
                    break;
                case 36:
                    createQqWeChatVibrationRequest(2).subscribe();
                    break;
                case 15:
                    createStopVibrationRequest().subscribe();
                    break;
                case 37:
                    createQqWeChatVibrationRequest(5).subscribe();
                    break;
                /**
                 *Current device supports pushing information
                 */
                case 38:
                    Logger.logDebug(this, "peripheral support content push");

                    DeviceSettings2.setSupportPushContent(true);
                    EventBus.getDefault().post(new HandleEvent(85));
                    break;
                /**
                 * Write a peripheral received a call  send the name ok
                 */
                case 12:
                    Logger.logInfo("UTEService --->", "send in call or sms name ok >>>>>");
                    break;
                /**
                 * Write a peripheral received a call send the number ok
                 */
                case 13:
                    Logger.logInfo("UTEService --->", "send in call number ok >>>>>");
                    break;
                case 18:
                    // A failed write posts event 9, the same event the sync timeout posts. It
                    // leaves the queue and the action slot as they are.
                    Logger.logFormatted("UTEService --->", "write peripheral failed");
                    EventBus.getDefault().post(new HandleEvent(9));
                    break;
                case 48:
                    EventBus.getDefault().post(new HandleEvent(95));
                    break;
            }
        }

        @Override
        public void onControlDialCallback(boolean isSuccess, int flag, int progress) {

        }

        @Override
        public void onQueryDialModeCallback(boolean isSuccess, int flag, int mode, int dialID) {

        }

        @Override
        public void onSportsTimeCallback(boolean isSuccess, String flag, int Type, int time) {

        }

        @Override
        public void onIbeaconWriteCallback(boolean isSuccess, int flag, int Type, String Uuid) {

        }

        @Override
        public void OnDataResult(boolean isSuccess, int flag, byte[] data) {

        }

        // This write callback drives the settings actions, while sync progress is driven by the
        // OnResult flags above. A successful write persists the action's value, and any other
        // status frees the slot and moves on.
        @Override
        public void onCharacteristicWriteCallback(int status) {
            Logger.logInfo("UTEService --->", "onCharacteristicWriteCallback " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                applyCurrentAction();
            } else {
                onWriteFailed();
            }
        }
    };

    /**
     * Private, and reached only through getInstance. The SDK singletons are obtained before
     * setupServiceCallback and setupDataListeners, because both use them. checkNewDay runs once
     * per instance.
     */
    private UteDeviceController() {
        if (writeCommand == null) {
            writeCommand = WriteCommandToBLE.getInstance(App.getContext());
        }
        if (bleOperate == null) {
            bleOperate = BLEServiceOperate.getInstance(App.getContext());
        }
        registerBleVersionReceiver();
        setupServiceCallback();
        setupDataListeners();
        checkNewDay();
    }

    /**
     * Apply action after command processed successfully.
     */
    private void applyCurrentAction() {
        // During a sync, the write callbacks belong to queued sync requests. Handling them here
        // would free the slot held as action 8 and send parked actions in the middle of the sync.
        if (syncing) {
            return;
        }

        // The pending reset is cancelled so it cannot fire later. setAction(-1) below posts a
        // fresh one.
        handler.removeCallbacks(resetActionTask);

        Logger.logInfo("UTEService --->", "action >>>>>> " + currentAction);
        // Each case copies the field its setter filled into DeviceSettings2, so persisted settings
        // change only after the band acknowledged the write. Codes with no case here, such as 8,
        // 14, 26 and 28 to 31, only free the slot.
        switch (currentAction) {
            case 0: {
                DeviceSettings2.setLightOnScreen(lightOnScreen);
                EventBus.getDefault().post(new HandleEvent(39));
                break;
            }
            case 1: {
                DeviceSettings2.setSedentaryTime(sedentaryTime);
                break;
            }
            case 2: {
                DeviceSettings2.setSedentaryRemind(sedentaryRemind);
                // A remind value of 1 posts event 3. Any other value posts event 2.
                EventBus.getDefault().post(new HandleEvent(sedentaryRemind == 1 ? 3 : 2));
                break;
            }
            case 3: {
                DeviceSettings2.setScreenSleep(screenSleep);
                EventBus.getDefault().post(new HandleEvent(34));
                break;
            }
            case 4: {
                DeviceSettings2.setFirstAlarmHour(alarm1Hour);
                DeviceSettings2.setFirstAlarmMinute(alarm1Minute);
                DeviceSettings2.setFirstAlarmPeriod(alarm1Repeat);
                DeviceSettings2.setFirstAlarmStatus(alarm1Enabled);
                EventBus.getDefault().post(new HandleEvent(38));
                break;
            }
            case 5: {
                DeviceSettings2.setSecondAlarmHour(alarm2Hour);
                DeviceSettings2.setSecondAlarmMinute(alarm2Minute);
                DeviceSettings2.setSecondAlarmPeriod(alarm2Repeat);
                DeviceSettings2.setSecondAlarmStatus(alarm2Enabled);
                EventBus.getDefault().post(new HandleEvent(38));
                break;
            }
            case 6: {
                DeviceSettings2.setThirdAlarmHour(alarm3Hour);
                DeviceSettings2.setThirdAlarmMinute(alarm3Minute);
                DeviceSettings2.setThirdAlarmPeriod(alarm3Repeat);
                DeviceSettings2.setThirdAlarmStatus(alarm3Enabled);
                EventBus.getDefault().post(new HandleEvent(38));
                break;
            }
            case 7:
                DeviceSettings2.setScreenOrientation(hvScreenEnabled);
                break;
            case 9: {
                DeviceSettings2.set24TimeSystem(is24TimeSystem);
                break;
            }
            case 15: {
                DeviceSettings2.setDndMessageRemind(dndMessageRemind);
                EventBus.getDefault().post(new HandleEvent(47));
                break;
            }
            case 16: {
                DeviceSettings2.setDndScreenRemind(dndScreenRemind);
                EventBus.getDefault().post(new HandleEvent(48));
                break;
            }
            case 17:
                EventBus.getDefault().post(new HandleEvent(49));
                DeviceSettings2.setDndVibrationRemind(dndVibrationRemind);
                break;
            case 18: {
                DeviceSettings2.setDndScheduled(dndScheduled);
                EventBus.getDefault().post(new HandleEvent(46, dndScheduled));
                break;
            }
            case 19: {
                DeviceSettings2.setDndStartTime(dndStartTime);
                EventBus.getDefault().post(new HandleEvent(40));
                break;
            }
            case 20: {
                DeviceSettings2.setDndEndTime(dndEndTime);
                EventBus.getDefault().post(new HandleEvent(41));
                break;
            }
            case 21: {
                DeviceSettings2.setHighRateRemind(highRateRemind);
                EventBus.getDefault().post(new HandleEvent(42, highRateRemind));
                break;
            }
            case 22: {
                DeviceSettings2.setHighRateRemindValue(highRateRemindValue);
                EventBus.getDefault().post(new HandleEvent(43, highRateRemindValue));
                break;
            }
            case 23: {
                DeviceSettings2.setScheduleMeasure(timingTestRate);
                EventBus.getDefault().post(new HandleEvent(44, timingTestRate));
                break;
            }
            case 24: {
                DeviceSettings2.setScheduleMeasureTime(rateInterval);
                EventBus.getDefault().post(new HandleEvent(45, getScheduleTimeText(rateInterval)));
                break;
            }
            // Action 25 is the content-push query started by refreshContentPush. The write
            // reaching the band says nothing of its answer; only flag 38 marks push as supported.
            case 25: {
                break;
            }
            case 27: {
                DeviceSettings2.setRealTimeRate(dynamicRate);
                break;
            }
            case 32: {
                EventBus.getDefault().post(new HandleEvent(152));
                break;
            }
        }

        // The slot is freed before runNextPendingAction is called, because that method starts a
        // parked action only when currentAction is -1.
        setAction(-1);
        runNextPendingAction();
    }

    /**
     * return the schedule text corresponding to the rate interval
     */
    private String getScheduleTimeText(int interval) {
        // The array holds the picker rows for the intervals 1, 2, 6 and 12 that setRateInterval
        // stores.
        int row = interval == 12 ? 3 : interval == 6 ? 2 : interval - 1;
        // For example, an interval of 6 picks row 2 and an interval of 12 picks row 3. Any other
        // interval picks row interval - 1, so 1 gives row 0 and 2 gives row 1.
        return App.getInstance().getResources().getStringArray(R.array.ute_schedule_time_array)[row];
    }

    /**
     * When the slot is free, the find command is sent without claiming the slot. When the slot is
     * busy, it is parked as 31, and runNextPendingAction then claims the slot for it.
     */
    @Override
    protected void findBand() {
        Logger.logInfo("UTEService --->", "action >>>>> " + currentAction);
        if (currentAction == -1) {
            createFindBandRequest().subscribe();
        } else {
            pendingActions.add(31);
        }
    }

    @Override
    protected void deleteAllData() {
        // Data is not deleted while a sync runs; event 63 reports the band busy.
        if (syncing) {
            EventBus.getDefault().post(new HandleEvent(63));
        } else {
            writeCommand.deleteDevicesAllData();
        }
    }

    /**
     * The reconnect loop is stopped first; otherwise autoConnectTask would find state 0 and
     * connect again within 15 s.
     */
    @Override
    protected void disconnect() {
        stopAutoConnect();
        bleOperate.disConnect();
    }

    /**
     * Any status value marks the service ready. Polling and the reconnect loop start only from
     * here, after getBleService has returned the service that startRssiPolling uses.
     */
    private void setupServiceCallback() {
        bleOperate.setServiceStatusCallback(new ServiceStatusCallback() {
            @Override
            public void OnServiceStatuslt(int status) {
                serviceReady = true;
                bleService = bleOperate.getBleService();
                bleOperate.getBleService().setICallback(bleCallback);
                startRssiPolling();
                startScan();
            }
        });
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * controller and one set of SDK listeners.
     */
    static UteDeviceController getInstance() {
        if (instance == null) {
            synchronized (UteDeviceController.class) {
                if (instance == null) {
                    instance = new UteDeviceController();
                }
            }
        }

        return instance;
    }

    private static UteDeviceController instance;

    /**
     * Schedules autoConnectTask at once and then every 15 s on a new single-thread executor. A
     * running executor is shut down first, so only one loop runs. Nothing is scheduled when no
     * address is stored or when Bluetooth LE is unsupported or off.
     */
    @Override
    protected void startScan() {
        if (DeviceSettings2.getAddress().isEmpty()) {
            return;
        }

        if (!bleOperate.isSupportBle4_0() || !bleOperate.isBleEnabled()) {
            return;
        }

        if (scanScheduler != null && !scanScheduler.isShutdown()) {
            scanScheduler.shutdownNow();
        }

        scanScheduler = Executors.newSingleThreadScheduledExecutor();
        scanScheduler.scheduleAtFixedRate(autoConnectTask, 0, 15000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void stopAutoConnect() {
        if (scanScheduler != null && !scanScheduler.isShutdown()) {
            scanScheduler.shutdownNow();
        }
    }

    /**
     * The rate-test commands go out 50 ms after subscribing, outside the action slot, so they
     * neither wait for a settings write nor block one.
     */
    @Override
    protected void startRateTest() {
        Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer tr) {
                writeCommand.sendRateTestCommand(0x02);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS).subscribe();
    }

    @Override
    protected void stopRateTest() {
        Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer tr) {
                writeCommand.sendRateTestCommand(3);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS).subscribe();
    }

    @Override
    public boolean isSyncing() {
        return syncing;
    }

    /**
     * The slot is always freed. During a sync, nothing else is started, because the sync moves on
     * only through OnResult flags or ends on its timeout.
     */
    private void onWriteFailed() {
        setAction(-1);

        if (syncing) {
            return;
        }

        runNextPendingAction();
    }

    /**
     * State 0 drops all queued work and ends any sync. State 2 stops the reconnect loop and
     * cancels every handler callback, which includes the connect timeout from connect and any
     * stale sync timeout or action reset.
     */
    private void onConnectionState(int state) {
        if (state == 0) {
            clearPendingRequests();
            setSyncing(false);

            clearPendingActions();
            setAction(-1);
        } else if (state == 2) {
            stopAutoConnect();

            handler.removeCallbacksAndMessages(null);

            // An empty stored address at connect time makes the next sync also push the full
            // settings set through queueFullSync.
            needFullSync = DeviceSettings2.getAddress().isEmpty();
        }
    }

    private void clearPendingActions() {
        pendingActions.clear();
    }

    private void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    /**
     * Queues the requests and holds the slot as action 8, which makes setters park their changes
     * until the sync ends. The first request is then sent, and later ones follow each completion
     * flag.
     */
    @Override
    protected void startSync() {
        Logger.logInfo("UTEService --->", "start sync >>>>>>>>>>");

        buildSyncRequests();
        setAction(8);

        // Fail the synchronization if it is not completed in 35 seconds
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSyncTimeout();
            }
        }, 35 * 1000);

        // start the first queued request
        onRequestCompleted();
    }

    /**
     * The sync time is recorded even though the sync failed, and event 9 is posted. Parked actions
     * stay queued until a later runNextPendingAction call.
     */
    private void onSyncTimeout() {
        pendingRequests.clear();
        setSyncing(false);

        EventBus.getDefault().post(new HandleEvent(9));
        DeviceSettings2.setSyncTime(System.currentTimeMillis() / 1000);
        setAction(-1);
    }

    /**
     * Order sent: firmware version, unit and hour format, user profile, then step, sleep and rate
     * history. With needFullSync, queueFullSync adds the remaining settings after these.
     */
    private void buildSyncRequests() {
        enqueue(createReadBleVersionRequest());
        enqueue(createUnitFormatRequest());
        queueUserProfile();
        enqueue(createSyncStepRequest());
        enqueue(createSyncSleepRequest());
        enqueue(createSyncRateRequest());

        if (needFullSync) {
            queueFullSync();
        }
    }

    /**
     * Nothing is queued without a local account. The cached user info needs a gender and a
     * birthday starting with a year followed by "-"; a non-numeric year throws
     * NumberFormatException.
     */
    private void queueUserProfile() {
        DeviceProfile account = DataManager.getInstance().getLocalAccount();
        if (account == null) {
            return;
        }

        // Defaults to 170 and 65 when the account has no values. The account holds centimetres and
        // kilograms whatever the unit system, so they are sent as stored; the int casts below
        // drop the fraction of the weight.
        double tempHeight = account.getHeight() == null ? 170 : account.getHeight();
        double tempWeight = account.getWeight() == null ? 65 : account.getWeight();

        int height = (int) tempHeight;
        int weight = (int) tempWeight;
        int step = account.getStepTarget() == null ? 10000 : account.getStepTarget();
        int screen = DeviceSettings2.getScreenSleep();
        boolean isBright = DeviceSettings2.isLightOnScreen();
        boolean heartRateRemind = DeviceSettings2.isHighRateRemind();
        int heartRate = DeviceSettings2.getHighRateRemindValue();
        // The comparison is exact and case-sensitive, so "male" or any other value counts as not
        // male.
        boolean isMale = ModelFacade.getInstance().getCachedUserInfo().getGender().equals("Male");

        String birthday = ModelFacade.getInstance().getCachedUserInfo().getBirthday();
        // For a birthday of "1990-05-12", the split yields 1990. Age is the current year minus
        // 1990, with month and day ignored.
        int year = Integer.valueOf(birthday.split("-")[0]);
        int age = DateUtils.getCurrentYear() - year;
        boolean isMetricUser = false;

        enqueue(createStepLenRequest(height, weight, screen, step, isBright, heartRateRemind, heartRate, isMale, age, isMetricUser));
    }

    /**
     * Set the current running action.
     *
     * @param action the action to run, -1 for none
     */
    private void setAction(int action) {
        // A reset is posted for every call, including -1. For example, if action 3 is set and no
        // write callback arrives, the slot reads -1 again 2 s later.
        Logger.logInfo("UTEService --->", "execute action >>>>> " + action);

        this.currentAction = action;

        // Reset action after timeout
        handler.postDelayed(resetActionTask, 2 * 1000);
    }

    /**
     * Queues the same profile write that queueUserProfile already queued, followed by the
     * sedentary reminder, all three alarms and the unit format again, each taken from
     * DeviceSettings2.
     */
    private void queueFullSync() {
        DeviceProfile account = DataManager.getInstance().getLocalAccount();
        if (account == null) {
            return;
        }

        double tempHeight = account.getHeight() == null ? 170 : account.getHeight();
        double tempWeight = account.getWeight() == null ? 65 : account.getWeight();

        int height = (int) tempHeight;
        int weight = (int) tempWeight;
        int step = account.getStepTarget() == null ? 10000 : account.getStepTarget();
        int screen = DeviceSettings2.getScreenSleep();
        boolean isBright = DeviceSettings2.isLightOnScreen();
        boolean heartRateRemind = DeviceSettings2.isHighRateRemind();
        int heartRate = DeviceSettings2.getHighRateRemindValue();
        boolean isMale = ModelFacade.getInstance().getCachedUserInfo().getGender().equals("Male");

        String birthday = ModelFacade.getInstance().getCachedUserInfo().getBirthday();
        int year = Integer.valueOf(birthday.split("-")[0]);
        int age = DateUtils.getCurrentYear() - year;
        boolean isMetricUser = false;

        enqueue(createStepLenRequest(height, weight, screen, step, isBright, heartRateRemind, heartRate, isMale, age, isMetricUser));
        enqueue(createSedentaryRemindRequest(DeviceSettings2.getSedentaryRemind(), DeviceSettings2.getSedentaryTime()));

        boolean enable1 = DeviceSettings2.isFirstAlarmStatus();
        // Each alarm's repeat period is narrowed to a byte, because createAlarmRequest takes a
        // byte.
        byte repeat1 = (byte) DeviceSettings2.getFirstAlarmPeriod();
        enqueue(createAlarmRequest(1, DeviceSettings2.getFirstAlarmHour(), DeviceSettings2.getFirstAlarmMinute(), repeat1, enable1));

        boolean enable2 = DeviceSettings2.isSecondAlarmStatus();
        byte repeat2 = (byte) DeviceSettings2.getSecondAlarmPeriod();
        enqueue(createAlarmRequest(2, DeviceSettings2.getSecondAlarmHour(), DeviceSettings2.getSecondAlarmMinute(), repeat2, enable2));

        boolean enable3 = DeviceSettings2.isThirdAlarmStatus();
        byte repeat3 = (byte) DeviceSettings2.getThirdAlarmPeriod();
        enqueue(createAlarmRequest(3, DeviceSettings2.getThirdAlarmHour(), DeviceSettings2.getThirdAlarmMinute(), repeat3, enable3));

        enqueue(createUnitFormatRequest());
    }

    private Observable createPushContentReadRequest() {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendKeyReadIsHasContentPush();
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private void disableContentPush() {
        DeviceSettings2.setSupportPushContent(false);
    }

    /**
     * Marks push as unsupported before asking the band. The flag is set back to true only when the
     * band answers with flag 38.
     */
    private void refreshContentPush() {
        disableContentPush();
        setAction(25);
        createPushContentReadRequest().subscribe();
    }

    /**
     * Starts at most one parked action, and only when the slot is free. The case reads the
     * setter's field, so a parked change sends the latest value stored there and not the value at
     * the time of parking.
     */
    private void runNextPendingAction() {
        if (currentAction == -1 && !pendingActions.isEmpty()) {
            int action = pendingActions.remove();
            setAction(action);
            switch (currentAction) {
                case 0:
                    createLightOnScreenRequest(lightOnScreen).subscribe();
                    break;
                case 1:
                    // The new time from the field is paired with the persisted remind flag. Case 2
                    // below does the reverse.
                    createSedentaryRemindRequest(DeviceSettings2.getSedentaryRemind(), sedentaryTime).subscribe();
                    break;
                case 2:
                    int interval = DeviceSettings2.getSedentaryTime();
                    createSedentaryRemindRequest(sedentaryRemind, interval).subscribe();
                    break;
                case 3:
                    createScreenSleepRequest(screenSleep).subscribe();
                    break;
                case 4:
                    createAlarmRequest(1, alarm1Hour, alarm1Minute, (byte) alarm1Repeat, alarm1Enabled).subscribe();
                    break;
                case 5:
                    createAlarmRequest(2, alarm2Hour, alarm2Minute, (byte) alarm2Repeat, alarm2Enabled).subscribe();
                    break;
                case 6:
                    createAlarmRequest(3, alarm3Hour, alarm3Minute, (byte) alarm3Repeat, alarm3Enabled).subscribe();
                    break;
                case 7:
                    createHvScreenRequest(hvScreenEnabled).subscribe();
                    break;
                case 9:
                    createHourFormatRequest(is24TimeSystem).subscribe();
                    break;
                case 14:
                    createUnitRequest(unit).subscribe();
                    break;
                case 15: {
                    // DND requests are rebuilt from DeviceSettings2 at send time, so a parked DND
                    // change also carries any other DND change persisted since it was parked.
                    DNDSettings settings = buildDndSettings();
                    settings.setMessageRemindStatus(dndMessageRemind);
                    createDndRequest(settings).subscribe();
                    break;
                }
                case 16: {
                    DNDSettings settings = buildDndSettings();
                    settings.setScreenRemindStatus(dndScreenRemind);
                    createDndRequest(settings).subscribe();
                    break;
                }
                case 17: {
                    DNDSettings settings = buildDndSettings();
                    settings.setVibrationRemindStatus(dndVibrationRemind);
                    createDndRequest(settings).subscribe();
                    break;
                }
                case 18: {
                    DNDSettings settings = buildDndSettings();
                    settings.setScheduledStatus(dndScheduled);
                    createDndRequest(settings).subscribe();
                    break;
                }
                case 19: {
                    DNDSettings settings = buildDndSettings();
                    settings.setScheduledStartTime(dndStartTime);
                    createDndRequest(settings).subscribe();
                    break;
                }
                case 20: {
                    DNDSettings settings = buildDndSettings();
                    settings.setScheduledEndTime(dndEndTime);
                    createDndRequest(settings).subscribe();
                    break;
                }
                case 21: {
                    createHighRateRemindRequest(highRateRemind).subscribe();
                    break;
                }
                case 22:
                    createHighRateValueRequest(highRateRemindValue).subscribe();
                    break;
                case 23:
                    createTimingRateRequest(timingTestRate).subscribe();
                    break;
                case 24:
                    createHeartRateTimingRequest(rateInterval).subscribe();
                    break;
                case 26:
                    createReadBatteryRequest().subscribe();
                    break;
                case 27:
                    createDynamicRateRequest(dynamicRate).subscribe();
                    break;
                case 28:
                    createInCallRequest().subscribe();
                    break;
                case 29:
                    createNumberRequest().subscribe();
                    break;
                case 30:
                    createNameRequest().subscribe();
                    break;
                case 31:
                    createFindBandRequest().subscribe();
                    break;
                case 32:
                    // pendingStepTarget holds only the most recent step target. Several queued
                    // 32s all send that same value.
                    Observable request = createStepTargetRequest(pendingStepTarget);
                    if (request == null) {
                        EventBus.getDefault().post(new HandleEvent(153));
                    } else {
                        request.subscribe();
                    }
                    break;
            }
        }
    }

    private void enqueue(Observable request) {
        pendingRequests.add(request);
    }

    /**
     * With requests left, the next one is sent and syncing stays true. When the queue is empty
     * during a sync, the sync ends; when it is empty and no sync runs, nothing happens.
     */
    private void onRequestCompleted() {
        if (!pendingRequests.isEmpty()) {
            EventBus.getDefault().post(new HandleEvent(6));
            setSyncing(true);
            pendingRequests.remove().subscribe();
        } else if (syncing) {
            // This cancels the sync timeout and every other handler callback, including the
            // connect timeout and the action reset.
            handler.removeCallbacksAndMessages(null);

            setSyncing(false);
            EventBus.getDefault().post(new HandleEvent(5));

            DeviceSettings2.setSyncTime(System.currentTimeMillis() / 1000);

            setAction(-1);

            Logger.logInfo("UTEService --->", "sync completed");

            // refreshContentPush claims the slot as action 25, so setHvScreen, setDynamicRate and
            // readBattery park 7, 27 and 26 in that order. The DND request is subscribed directly,
            // outside the slot.
            refreshContentPush();
            setHvScreen(DeviceSettings2.isScreenOrientation());
            setDynamicRate(DeviceSettings2.isRealTimeRate());
            createDndRequest(buildDndSettings()).subscribe();
            readBattery();
            needFullSync = false;
        }
    }

    private void clearPendingRequests() {
        pendingRequests.clear();
    }

    /**
     * Besides stopping the scan, this cancels every pending handler callback, such as the connect,
     * sync and action timeouts.
     */
    public void stopScan() {
        if (scanning) {
            handler.removeCallbacksAndMessages(null);
            bleOperate.stopLeScan();
            scanning = false;
        }
    }

    /**
     * State 1 means connecting, 2 connected and 0 disconnected. A call made while connecting posts
     * event 23 and returns, and a call made while connected drops the current link before
     * connecting to the new address.
     */
    @Override
    // if state == connecting return
    public void connect(String address) {
        if (connectState == 1) {
            EventBus.getDefault().post(new HandleEvent(23));
            return;
        }
        if (connectState == 2) {
            // disconnect first
            bleOperate.disConnect();
        }
        stopScan();
        connectState = 1;
        bleOperate.connect(address);
        // The timeout does not check the state itself. It is cancelled by onConnectionState(2)
        // when flag 20 arrives within 15 s, or by stopScan while a scan is running.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connectState = 0;
                bleOperate.disConnect();
                EventBus.getDefault().post(new HandleEvent(57));
            }
        }, 15000);
    }

    @Override
    public void openShakeMode() {
        writeCommand.openShakeMode();

    }

    @Override
    public void closeShakeMode() {
        writeCommand.closeShakeMode();
    }

    /**
     * These fields hold the value each setter requested until the band acknowledges the write.
     * applyCurrentAction then copies them into DeviceSettings2, and runNextPendingAction reads
     * them for parked actions.
     */
    private int alarm1Hour;
    private int alarm1Minute;
    private int alarm1Repeat;
    private boolean alarm1Enabled;
    private int alarm2Hour;
    private int alarm2Minute;
    private int alarm2Repeat;
    private boolean alarm2Enabled;
    private int alarm3Hour;
    private int alarm3Minute;
    private int alarm3Repeat;
    private boolean alarm3Enabled;
    private int sedentaryTime;
    private int sedentaryRemind;
    private boolean lightOnScreen;
    private int screenSleep;
    private boolean hvScreenEnabled;

    /**
     * Set by queueIncomingCall and read when the parked actions 29 and 30 send the number and the
     * name.
     */
    private String callerNumber = "";
    private String callerName = "";

    private boolean dndMessageRemind;
    private boolean dndScreenRemind;
    private boolean dndVibrationRemind;
    private boolean dndScheduled;
    private int dndStartTime;
    private int dndEndTime;
    private boolean highRateRemind;
    private int highRateRemindValue;

    private boolean timingTestRate;
    private int rateInterval;
    private boolean is24TimeSystem;
    private boolean dynamicRate;
    private int unit;

    private Observable createReadBleVersionRequest() {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendToReadBLEVersion();
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Each setter below follows one pattern: store the value in its field, then either send it at
     * once while claiming the slot, or park the action code when the slot is busy.
     */
    @Override
    public void setDynamicRate(boolean enabled) {
        dynamicRate = enabled;
        if (currentAction != -1) {
            pendingActions.add(27);
        } else {
            setAction(27);
            createDynamicRateRequest(enabled).subscribe();
        }
    }

    private Observable createDynamicRateRequest(boolean enabled) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                // Enabled sends 2 and disabled sends 1.
                writeCommand.sendKeyOpenDynamicOrStaticRate(enabled ? 2 : 1);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createSedentaryRemindRequest(final int sedentaryRemind, final int sedentaryTime) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendSedentaryRemindCommand(sedentaryRemind, sedentaryTime);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setSedentaryRemind(int value) {
        sedentaryRemind = value;
        // The reminder time is the persisted one, not any value still waiting in sedentaryTime.
        int time = DeviceSettings2.getSedentaryTime();

        if (currentAction != -1) {
            pendingActions.add(2);
        } else {
            setAction(2);
            createSedentaryRemindRequest(value, time).subscribe();
        }
    }

    @Override
    public void setSedentaryTime(int time) {
        sedentaryTime = time;
        int value = DeviceSettings2.getSedentaryRemind();

        if (currentAction != -1) {
            pendingActions.add(1);
        } else {
            setAction(1);
            createSedentaryRemindRequest(value, time).subscribe();
        }
    }

    private void queryDeviceFeature() {
        Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.queryDeviceFearture();
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS).subscribe();
    }

    private Observable createSyncStepRequest() {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.syncAllStepData();
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createSyncSleepRequest() {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.syncAllSleepData();
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createSyncRateRequest() {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.syncAllRateData();
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * The arguments are fixed when the request is built. A queued sync therefore sends the profile
     * values read when startSync ran, even if they change during the sync.
     */
    private Observable createStepLenRequest(final int height, final int weight,
                                            final int screen, final int target, final boolean isBright,
                                            final boolean heartRateRemind, final int heartRate, final boolean isMale,
                                            final int age, final boolean isMetricUser) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendStepLenAndWeightToBLE(height, weight, screen, target, isBright, heartRateRemind, heartRate, isMale, age, isMetricUser);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setScreenSleep(int time) {
        screenSleep = time;

        if (currentAction != -1) {
            pendingActions.add(3);
        } else {
            setAction(3);
            createScreenSleepRequest(time).subscribe();
        }
    }

    /**
     * Unlike the account-based profile writes, this write reads height, weight, target and
     * brightness from PrefsHelper at send time, with defaults of 160, 50, 10000 and true.
     */
    private Observable createScreenSleepRequest(final int time) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                int height = PrefsHelper.getInt2("personage_height", 160);
                int weight = PrefsHelper.getInt2("body_weight", 50);
                int target = PrefsHelper.getInt2("steps_target2", 10000);
                boolean isBright = PrefsHelper.getBoolean2("light_on_screen", true);

                boolean highRateRemind = DeviceSettings2.isHighRateRemind();
                int highRateValue = DeviceSettings2.getHighRateRemindValue();
                boolean isMale = ModelFacade.getInstance().getCachedUserInfo().getGender().equals("Male");
                String birthday = ModelFacade.getInstance().getCachedUserInfo().getBirthday();
                int birthYear = Integer.valueOf(birthday.split("-")[0]);
                int age = DateUtils.getCurrentYear() - birthYear;
                boolean isMetricUser = false;
                writeCommand.sendStepLenAndWeightToBLE(height,
                        weight, time, target, isBright, highRateRemind, highRateValue,
                        isMale, age, isMetricUser);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setLightOnScreen(boolean value) {
        lightOnScreen = value;
        if (currentAction != -1) {
            pendingActions.add(0);
        } else {
            setAction(0);
            createLightOnScreenRequest(value).subscribe();
        }
    }

    /**
     * Like the screen-sleep write, it uses the PrefsHelper values and defaults, while the screen
     * sleep value comes from DeviceSettings2.
     */
    private Observable createLightOnScreenRequest(final boolean isBright) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                int height = PrefsHelper.getInt2("personage_height", 160);
                int weight = PrefsHelper.getInt2("body_weight", 50);
                int screen = DeviceSettings2.getScreenSleep();
                int target = PrefsHelper.getInt2("steps_target2", 10000);
                boolean highRateRemind = DeviceSettings2.isHighRateRemind();
                int highRateValue = DeviceSettings2.getHighRateRemindValue();

                boolean isMale = ModelFacade.getInstance().getCachedUserInfo().getGender().equals("Male");
                String birthday = ModelFacade.getInstance().getCachedUserInfo().getBirthday();
                int birthYear = Integer.valueOf(birthday.split("-")[0]);
                int age = DateUtils.getCurrentYear() - birthYear;
                boolean isMetricUser = false;

                Logger.logInfo("UTEService --->", "isBright >>>> " + isBright);
                writeCommand.sendStepLenAndWeightToBLE(height,
                        weight, screen, target, isBright,
                        highRateRemind, highRateValue, isMale, age, isMetricUser);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setUnit(final int unit) {
        // Action 14 has no case in applyCurrentAction, so nothing is persisted when it succeeds.
        this.unit = unit;
        if (currentAction != -1) {
            pendingActions.add(14);
        } else {
            setAction(14);
            createUnitRequest(unit).subscribe();
        }
    }

    /**
     * Unit 0 sends 1 and any other unit sends 2. The hour code is 1 for 24-hour time and 2
     * otherwise, read at send time.
     */
    private Observable createUnitRequest(final int unit) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                boolean isOpen24 = DeviceSettings2.is24TimeSystem();
                int hour = isOpen24 ? 1 : 2;
                int unitValue = unit == 0 ? 1 : 2;
                writeCommand.sendUnitAndHourFormatToBLE(unitValue, hour);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * A British flag of 0 makes unitValue 1, which sends 1; any other flag makes unitValue 0,
     * which sends 2. This matches createUnitRequest's codes for unit 0 and for other units.
     */
    private Observable createUnitFormatRequest() {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                int unitValue = ModelFacade.getInstance().getBritishFlag() == 0 ? 1 : 0;
                boolean isOpen24 = DeviceSettings2.is24TimeSystem();
                int hour = isOpen24 ? 1 : 2;
                writeCommand.sendUnitAndHourFormatToBLE(unitValue != 0 ? 1 : 2, hour);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * The unit part repeats createUnitFormatRequest's mapping, so the unit code already on the
     * band is rewritten unchanged along with the new hour format.
     */
    private Observable createHourFormatRequest(final boolean is24TimeSystem) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                int value = ModelFacade.getInstance().getBritishFlag() == 0 ? 1 : 0;
                int unitValue = value != 0 ? 1 : 2;
                int hour = is24TimeSystem ? 1 : 2;

                writeCommand.sendUnitAndHourFormatToBLE(unitValue, hour);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * set time format
     */
    @Override
    public void setTimeFormat(boolean is24TimeSystem) {
        this.is24TimeSystem = is24TimeSystem;
        if (currentAction != -1) {
            pendingActions.add(9);
        } else {
            setAction(9);
            createHourFormatRequest(is24TimeSystem).subscribe();
        }
    }

    private Observable createQqWeChatVibrationRequest(final int value) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendQQWeChatVibrationCommand(value);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void setHvScreen(boolean open) {
        hvScreenEnabled = open;

        if (currentAction != -1) {
            pendingActions.add(7);
        } else {
            setAction(7);
            createHvScreenRequest(open).subscribe();
        }
    }

    /**
     * Enabled sends 2 and disabled sends 1.
     */
    private Observable createHvScreenRequest(final boolean enabled) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendToControlHVScreen(enabled ? 2 : 1);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createStopVibrationRequest() {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendStopVibrationCommand();
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createReadBatteryRequest() {
        return Observable.wrap(new ObservableSource<Object>() {
            @Override
            public void subscribe(Observer<? super Object> emitter) {
                writeCommand.sendToReadBLEBattery();
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void readBattery() {
        if (currentAction != -1) {
            pendingActions.add(26);
        } else {
            setAction(26);
            createReadBatteryRequest().subscribe();
        }
    }

    /**
     * clockIndex 1, 2 and 3 map to actions 4, 5 and 6, and each writes only its own alarm's
     * fields.
     */
    @Override
    protected void setAlarm(int clockIndex, int hour, int minute, byte repeat, boolean enable) {
        int action = 0;
        switch (clockIndex) {
            case 1: {
                action = 4;
                alarm1Hour = hour;
                alarm1Minute = minute;
                // The repeat byte widens to int with its sign. The (byte) cast in
                // runNextPendingAction restores it, so for example -128 goes out as -128.
                alarm1Repeat = repeat;
                alarm1Enabled = enable;
                break;
            }
            case 2: {
                action = 5;
                alarm2Hour = hour;
                alarm2Minute = minute;
                alarm2Repeat = repeat;
                alarm2Enabled = enable;
                break;
            }
            case 3: {
                action = 6;
                alarm3Hour = hour;
                alarm3Minute = minute;
                alarm3Repeat = repeat;
                alarm3Enabled = enable;
                break;
            }
        }

        if (currentAction != -1) {
            pendingActions.add(action);
        } else {
            setAction(action);
            createAlarmRequest(clockIndex, hour, minute, repeat, enable).subscribe();
        }
    }

    private Observable createAlarmRequest(final int clockIndex, final int hour, final int minute, final byte repeat, final boolean enable) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                final byte isOpen = 5;
                writeCommand.sendToSetAlarmCommand(clockIndex, repeat, hour, minute, enable, isOpen);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Start and end times are minutes after midnight. For example, 1350 becomes 22:30, because
     * 1350 / 60 = 22 and 1350 % 60 = 30.
     */
    private Observable createDndRequest(final DNDSettings settings) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                int startHour = settings.getScheduledStartTime() / 60;
                int startMin = settings.getScheduledStartTime() % 60;
                int endHour = settings.getScheduledEndTime() / 60;
                int endMin = settings.getScheduledEndTime() % 60;
                writeCommand.sendDisturbToBle(settings.getMessageRemindStatus(), settings.getVibrationRemindStatus(),
                        settings.getScreenRemindStatus(), settings.getScheduledStatus(), startHour, startMin, endHour, endMin);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads all six DND values from DeviceSettings2, so a caller can override one field and send a
     * full, consistent set.
     */
    private DNDSettings buildDndSettings() {
        boolean messageRemind = DeviceSettings2.isDndMessageRemind();

        boolean screenRemind = DeviceSettings2.isDndScreenRemind();
        boolean vibrationRemind = DeviceSettings2.isDndVibrationRemind();
        boolean scheduled = DeviceSettings2.isDndScheduled();
        int startTime = DeviceSettings2.getDndStartTime();
        int endTime = DeviceSettings2.getDndEndTime();

        DNDSettings settings = new DNDSettings();
        settings.setMessageRemindStatus(messageRemind);
        settings.setScreenRemindStatus(screenRemind);
        settings.setVibrationRemindStatus(vibrationRemind);
        settings.setScheduledStatus(scheduled);
        settings.setScheduledStartTime(startTime);
        settings.setScheduledEndTime(endTime);
        return settings;
    }

    @Override
    public void setDndMessageRemind(boolean value) {
        // The immediate path sends settings built now, while the parked path rebuilds them at send
        // time in runNextPendingAction.
        DNDSettings settings = buildDndSettings();
        settings.setMessageRemindStatus(value);
        dndMessageRemind = value;
        if (currentAction != -1) {
            pendingActions.add(15);
        } else {
            setAction(15);
            createDndRequest(settings).subscribe();
        }
    }

    @Override
    public void setDndScreenRemind(boolean value) {
        DNDSettings settings = buildDndSettings();
        settings.setScreenRemindStatus(value);
        dndScreenRemind = value;

        if (currentAction != -1) {
            pendingActions.add(16);
        } else {
            setAction(16);

            createDndRequest(settings).subscribe();
        }
    }

    @Override
    public void setDndVibrationRemind(boolean value) {
        DNDSettings settings = buildDndSettings();
        settings.setVibrationRemindStatus(value);
        dndVibrationRemind = value;

        if (currentAction != -1) {
            pendingActions.add(17);
        } else {
            setAction(17);
            createDndRequest(settings).subscribe();
        }
    }

    @Override
    public void setDndScheduled(boolean value) {
        DNDSettings settings = buildDndSettings();
        settings.setScheduledStatus(value);
        dndScheduled = value;
        if (currentAction != -1) {
            pendingActions.add(18);
        } else {
            setAction(18);
            createDndRequest(settings).subscribe();
        }
    }

    @Override
    public void setDndStartTime(int minutes) {
        DNDSettings settings = buildDndSettings();
        settings.setScheduledStartTime(minutes);
        dndStartTime = minutes;
        if (currentAction != -1) {
            pendingActions.add(19);
        } else {
            setAction(19);
            createDndRequest(settings).subscribe();
        }
    }

    @Override
    public void setDndEndTime(int minutes) {
        DNDSettings settings = buildDndSettings();
        settings.setScheduledEndTime(minutes);
        dndEndTime = minutes;
        if (currentAction != -1) {
            pendingActions.add(20);
        } else {
            setAction(20);
            createDndRequest(settings).subscribe();
        }
    }

    /**
     * If Observable.empty() is returned, subscribing writes nothing, so no write callback arrives.
     * The slot claimed by the caller then stays busy until resetActionTask frees it after 2 s.
     */
    private Observable createProfileRequest(final boolean rateRemindFlag,
                                            final int rateRemindValue) {
        // Everything except the two heart-rate arguments is read when the request is built, not
        // when it is sent. Without a local account nothing is sent, as in the sync paths. The
        // account holds centimetres and kilograms, so no unit conversion is applied.
        DeviceProfile account = DataManager.getInstance().getLocalAccount();
        if (account == null) {
            return Observable.empty();
        }
        int height = account.getHeight() == null ? 170 : account.getHeight();
        int weight = (int) (account.getWeight() == null ? 65 : account.getWeight());
        int screen = DeviceSettings2.getScreenSleep();
        int target = account.getStepTarget() == null ? 10000 : account.getStepTarget();
        boolean isBright = DeviceSettings2.isLightOnScreen();

        boolean isMale = ModelFacade.getInstance().getCachedUserInfo().getGender().equals("Male");
        String birthday = ModelFacade.getInstance().getCachedUserInfo().getBirthday();
        int birthYear = Integer.valueOf(birthday.split("-")[0]);
        int age = DateUtils.getCurrentYear() - birthYear;
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendStepLenAndWeightToBLE(height, weight, screen, target, isBright,
                        rateRemindFlag, rateRemindValue, isMale, age, false);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createHighRateRemindRequest(final boolean rateRemindFlag) {
        // The new flag is paired with the persisted threshold. createHighRateValueRequest does the
        // reverse.
        return createProfileRequest(rateRemindFlag, DeviceSettings2.getHighRateRemindValue());
    }

    private Observable createHighRateValueRequest(final int rateRemindValue) {
        return createProfileRequest(DeviceSettings2.isHighRateRemind(), rateRemindValue);
    }

    @Override
    public void setHighRateRemind(boolean value) {
        highRateRemind = value;
        if (currentAction != -1) {
            pendingActions.add(21);
        } else {
            setAction(21);
            createHighRateRemindRequest(value).subscribe();
        }
    }

    @Override
    public void setHighRateRemindValue(int value) {
        highRateRemindValue = value;

        if (currentAction != -1) {
            pendingActions.add(22);
        } else {
            setAction(22);
            createHighRateValueRequest(value).subscribe();
        }
    }

    private Observable createTimingTestRateRequest(final boolean checkRateFlag, final int checkRateInterval) {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendKeySetTimingTestRate(checkRateFlag, checkRateInterval);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createTimingRateRequest(final boolean timingTestRate) {
        // The persisted interval is read when the request is built and combined with the new
        // on/off flag.
        int interval = DeviceSettings2.getScheduleMeasureTime();
        return createTimingTestRateRequest(timingTestRate, interval);
    }

    @Override
    public void setTimingTestRate(boolean enabled) {
        timingTestRate = enabled;
        if (currentAction != -1) {
            pendingActions.add(23);
        } else {
            setAction(23);
            createTimingRateRequest(enabled).subscribe();
        }
    }

    private Observable createHeartRateTimingRequest(final int rateInterval) {
        // The persisted on/off flag is combined with the new interval.
        boolean rateState = DeviceSettings2.isScheduleMeasure();
        return createTimingTestRateRequest(rateState, rateInterval);
    }

    @Override
    public void setRateInterval(int rateInterval) {
        // Maps the picker row to hours. For example, row 2 becomes 6, and any row outside 0 to 3
        // becomes 1. getScheduleTimeText maps the stored hours back to that row.
        switch (rateInterval) {
            case 0:
                rateInterval = 1;
                break;
            case 1:
                rateInterval = 2;
                break;
            case 2:
                rateInterval = 6;
                break;
            case 3:
                rateInterval = 12;
                break;
            default:
                rateInterval = 1;
        }
        this.rateInterval = rateInterval;

        if (currentAction != -1) {
            pendingActions.add(24);
        } else {
            setAction(24);
            createHeartRateTimingRequest(rateInterval).subscribe();
        }
    }

    // write text to peripheral
    @Override
    protected void sendText(String text, int itemCode) {
        // Sent only while no action is in flight; otherwise the text is neither sent nor queued.
        // sendNumber and sendQqWeChatType below follow the same rule.
        if (currentAction == -1) {
            writeCommand.sendTextToBle(text, itemCode);
        }
    }

    @Override
    public void sendNumber(String numberOrName, int type) {
        if (currentAction == -1) {
            writeCommand.sendNumberToBLE(numberOrName, type);
        }
    }

    @Override
    public void sendQqWeChatType(int type) {
        if (currentAction == -1) {
            writeCommand.sendQQWeChatTypeCommand(type);
        }
    }

    @Override
    public void sendOffHook() {
        // Sent regardless of the action slot.
        writeCommand.sendOffHookCommand();
    }

    @Override
    protected void saveDeviceName(String name) {
        // The name is stored under the current device address as key and posted as event 51.
        DeviceSettings2.setValue(DeviceSettings2.getAddress(), name);
        EventBus.getDefault().post(new HandleEvent(51, name));
    }

    @Override
    protected void reportFirmwareVersion() {
        String version = DeviceSettings2.getDeviceVersion();
        EventBus.getDefault().post(new HandleEvent(67, version));
    }

    /**
     * Sets up the SDK updater's receiver, handler and server callback before the version query, so
     * the results reach firmwareUpdateHandler and the server callback. A server status of 202
     * posts event 68.
     */
    @Override
    protected void checkFirmwareUpdate() {
        String version = DeviceSettings2.getDeviceVersion();

        Updates.getInstance(App.getInstance()).registerBroadcastReceiver();

        clearLastAccessTime();
        Updates.getInstance(App.getInstance()).setHandler(firmwareUpdateHandler);

        queryDeviceFeature();

        Updates.getInstance(App.getInstance()).setOnServerCallbackListener(new OnServerCallbackListener() {
            @Override
            public void OnServerCallback(int status) {
                Logger.logInfo("UTEService --->", "OnServerCallback >>>>> " + status);
                if (status == 202) {
                    Logger.logDebug(this, "status >>>> " + Updates.getInstance(App.getInstance()).getBLEVersionStatus(version));
                    EventBus.getDefault().post(new HandleEvent(68));
                } else {
                    Log.e("UTEService --->", "OnServerCallback Error");
                }
            }
        });

        // A version of "0" skips the query. Otherwise status 2 posts event 70 and status 4 posts
        // event 69; any other status posts nothing.
        if (!"0".equals(version)) {
            int newVersionStatus = Updates.getInstance(App.getInstance()).accessServerersionStatus(version);
            Logger.logDebug(this, "status >>>>>> " + newVersionStatus);
            if (newVersionStatus == 2) {
                EventBus.getDefault().post(new HandleEvent(70));
            } else if (newVersionStatus == 4) {
                EventBus.getDefault().post(new HandleEvent(69));
            }
        }
    }

    private void clearLastAccessTime() {
        // commit writes synchronously, so the zero is stored before checkFirmwareUpdate goes on to
        // query the server.
        App.getInstance().getSharedPreferences("SettingSP", Context.MODE_PRIVATE).edit().putLong("last_access_server_time", 0).commit();
    }

    @Override
    protected void startFirmwareUpdate() {
        // updating stays true until firmwareUpdateHandler gets message 102 or flag 20 reports a
        // reconnect.
        updating = true;
        Updates.getInstance(App.getInstance()).startUpdateBLE();
    }

    @Override
    protected void setCallRemind(boolean remind) {
        DeviceSettings2.setCallRemind(remind);
    }

    /**
     * The blood-pressure commands are sent 50 ms after subscribing, outside the action slot.
     */
    @Override
    protected void startBloodPressureTest() {
        Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendBloodPressureTestCommand(1);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS).subscribe();
    }

    @Override
    protected void stopBloodPressureTest() {
        Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendBloodPressureTestCommand(0);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS).subscribe();
    }

    /**
     * Registers the SDK data listeners once, from the constructor. Their results reach the app
     * only as EventBus posts and DataManager saves.
     */
    private void setupDataListeners() {
        DataProcessing dataProcessing = DataProcessing.getInstance(App.getInstance());
        dataProcessing.setOnStepChangeListener(new StepChangeListener() {
            @Override
            public void onStepChange(StepOneDayAllInfo info) {
                Logger.logInfo("UTEService --->", "steps ---> " + info.getStep() + " distance ---> " + info.getDistance() + " calories --->" + info.getCalories());
                Step step = new Step();
                step.setCalories(info.getCalories());
                step.setStep(info.getStep());
                step.setDistance(info.getDistance());
                EventBus.getDefault().post(new HandleEvent(26, step));
                DeviceSettings2.saveTodaySteps(info.getStep(), info.getCalories(), info.getDistance());
            }
        });
        dataProcessing.setOnSleepChangeListener(new SleepChangeListener() {
            @Override
            public void onSleepChange() {
                Logger.logInfo("UTEService --->", "on sleep change");
            }
        });
        dataProcessing.setOnRateListener(new RateChangeListener() {
            @Override
            public void onRateChange(int value, int status) {
                Logger.logInfo("UTEService --->", "rate >>>>> " + value + " status >>>>> " + status);
                // With real-time rate on, every reading is posted as event 35. Otherwise only
                // readings with status 1 are posted. Every reading is saved and posted as event 62
                // with its status.
                if (DeviceSettings2.isRealTimeRate()) {
                    EventBus.getDefault().post(new HandleEvent(35, value));
                } else {
                    if (status == 1) {
                        EventBus.getDefault().post(new HandleEvent(35, value));
                    }
                }
                DataManager.getInstance().saveRateData();
                EventBus.getDefault().post(new HandleEvent(62, status));
            }
        });
        dataProcessing.setOnBloodPressureListener(new BloodPressureChangeListener() {
            @Override
            public void onBloodPressureChange(int high, int low, int heartRate) {
                Logger.logInfo("UTEService --->", "blood pressure >>>>>>");
                // Saving happens before events 96 and 95 are posted, so listeners can read the
                // stored reading when the events arrive.
                DataManager.getInstance().saveBloodPressureData();
                EventBus.getDefault().post(new HandleEvent(96));
                EventBus.getDefault().post(new HandleEvent(95));
            }
        });
    }

    /**
     * The day of year is compared to the stored one. For example, going from 31 to 32, or from 365
     * to 1, refreshes the rate table. Going from 10 to 12 skips that refresh but still records the
     * new day, clears sleep-synced and flags yesterday's upload.
     */
    private void checkNewDay() {
        boolean firstOpen = (boolean) SettingsPrefs.getValue("first_open_apk", true);
        SettingsPrefs.putValue("first_open_apk", false);

        // The first run only stores today's values, so no refresh happens on first launch.
        int oldDay = (int) SettingsPrefs.getValue("last_day_number", 0);
        String oldCalendar = (String) SettingsPrefs.getValue("last_day_calendar", "20101201");

        Calendar cal = Calendar.getInstance();
        int newDay = cal.get(Calendar.DAY_OF_YEAR);
        String newCalendar = CalendarUtils.getCalendar(0);

        if (firstOpen) {
            SettingsPrefs.putValue("last_day_number", newDay);
            SettingsPrefs.putValue("last_day_calendar", newCalendar);
            SettingsPrefs.putValue("last_day_record", newCalendar);
        } else {
            if (newDay != oldDay) {
                if ((oldDay + 1 == newDay) || (newDay == 1)) { // next day, or first day of a new year
                    UTESQLOperate.getInstance(App.getContext()).updateRateSQL();
                }
                SettingsPrefs.putValue("last_day_record", oldCalendar);
                SettingsPrefs.putValue("last_day_number", newDay);
                SettingsPrefs.putValue("last_day_calendar", newCalendar);
                DeviceSettings2.setSleepSynced(false);
                SettingsPrefs.putValue("upload_yesterday_data", true);
                SettingsPrefs.putValue("data_update_success", 7);
                Log.d("JudgeNewDayWhenResume", "test6");
            }
        }
    }

    /**
     * Firmware version replies are persisted for checkFirmwareUpdate and reportFirmwareVersion to
     * read. Battery replies are posted as event 58, and a missing extra is reported as 0.
     */
    private BroadcastReceiver versionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("read_ble_version_action")) {
                String version = intent.getStringExtra("get_ble_version");
                Logger.logInfo("UTEService --->", "firmware version >>>>> " + version);
                DeviceSettings2.setDeviceVersion(version);
            } else if (action.equals("read_battery_action")) {
                int battery = intent.getIntExtra("get_ble_battery", 0);
                Logger.logInfo("UTEService --->", "battery >>>>>> " + battery);
                EventBus.getDefault().post(new HandleEvent(58, battery));
            }
        }
    };

    private void registerBleVersionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("read_ble_version_action");
        filter.addAction("read_battery_action");
        // Registered once, from the constructor, on the application context, so it lasts as long
        // as the single controller.
        App.getInstance().registerReceiver(versionReceiver, filter);
    }

    /**
     * Readings arrive on rssiHandler as message 10. The Rx interval runs on a background scheduler
     * every 3 s. Reloading rssi_max here picks up the bound that rssiHandler stored.
     */
    private void startRssiPolling() {
        bleService.setRssiHandler(rssiHandler);
        Observable.interval(3000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long value) throws Exception {
                bleService.readRssi();
                rssiMax = (int) SettingsPrefs.getValue("rssi_max", -92);
            }
        });
    }

    @Override
    public int getConnectState() {
        return connectState;
    }

    @Override
    public void setConnectState(int state) {
        // Unlike onConnectionState(0), this clears only the two queues and leaves the syncing flag
        // and the action slot as they are.
        connectState = state;

        if (connectState == 0) {
            clearPendingRequests();
            clearPendingActions();
        }
    }

    @Override
    public boolean isUpdating() {
        return updating;
    }

    @Override
    public boolean hasFeature1048576() {
        // 1 << 20 is 1048576. The other hasFeature checks use 1 << 17 = 131072, 1 << 3 = 8, 1 << 6
        // = 64, 1 << 5 = 32, and 1 << 19 = 524288 together with 1 << 7 = 128.
        return GetFunctionList.isSupportFunction(App.getInstance(), 1 << 20);
    }

    @Override
    public boolean isNewFirmwareMode() {
        // True only for stored device types 2 and 5.
        return DeviceSettings2.getDeviceType() == 2
                || DeviceSettings2.getDeviceType() == 5;
    }

    @Override
    public void alertIncomingCall(String number, String name) {
        queueIncomingCall(number, name);
    }

    /**
     * The in-call alert goes first, either sent now or parked, and then 29 and 30 are always
     * parked behind it. The band therefore gets alert, number and name in that order, with each
     * one waiting for the previous write's callback.
     */
    private void queueIncomingCall(String number, String name) {
        Logger.logInfo("UTEService --->", "send name >>>>>>" + name);

        callerNumber = number;
        callerName = name;

        if (currentAction == -1) {
            setAction(28);
            createInCallRequest().subscribe();
        } else {
            pendingActions.add(28);
        }

        // Use the next commands to send the phone number and name.
        pendingActions.add(29);
        pendingActions.add(30);
    }

    private Observable createInCallRequest() {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendIncallCommand(5);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createNumberRequest() {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendNumberToBLE(callerNumber, GlobalVariable.PhoneType);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    private Observable createNameRequest() {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.sendNameToBLE(callerName);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    // make the band signal so it can be found
    private Observable createFindBandRequest() {
        return Observable.wrap(new ObservableSource() {
            @Override
            public void subscribe(Observer sender) {
                writeCommand.findBand(2);
            }
        }).delaySubscription(50, TimeUnit.MILLISECONDS);
    }

    @Override
    protected boolean isNotModelM52A() {
        String model = DeviceSettings2.getCurrentDeviceBleName();
        // An empty or missing name returns false, the same answer as for "M52A".
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        return !model.equals("M52A");
    }

    @Override
    protected boolean hasFeature131072() {
        return GetFunctionList.isSupportFunction(App.getInstance(), 1 << 17);
    }

    @Override
    protected boolean hasFeature8() {
        return GetFunctionList.isSupportFunction(App.getInstance(), 1 << 3);
    }

    @Override
    protected boolean hasFeature64() {
        return GetFunctionList.isSupportFunction(App.getInstance(), 1 << 6);
    }

    @Override
    protected boolean hasFeature32() {
        return GetFunctionList.isSupportFunction(App.getInstance(), 1 << 5);
    }

    @Override
    protected boolean hasFeature524288And128() {
        return GetFunctionList.isSupportFunction(App.getInstance(), 1 << 19)
                && GetFunctionList.isSupportFunction(App.getInstance(), 1 << 7);
    }

    /**
     * The target is sent at once only when the slot is free and an account exists. Without an
     * account, event 153 is posted and the slot stays free. A busy slot parks 32 with the target
     * saved for runNextPendingAction.
     */
    @Override
    protected void sendStepTarget(int selectedStep) {
        if (currentAction != -1) {
            pendingStepTarget = selectedStep;
            pendingActions.add(32);
        } else {
            Observable request = createStepTargetRequest(selectedStep);
            if (request == null) {
                EventBus.getDefault().post(new HandleEvent(153));
            } else {
                setAction(32);
                request.subscribe();
            }
        }
    }

    /**
     * Returns null, not an empty Observable, when there is no local account, so callers can post
     * event 153. Other profile values come from the account with 170 and 65 defaults, and the
     * weight fraction is dropped by the cast.
     */
    private Observable createStepTargetRequest(int selectedStep) {
        DeviceProfile account = DataManager.getInstance().getLocalAccount();
        if (account == null) {
            return null;
        }

        double tempHeight = account.getHeight() == null ? 170 : account.getHeight();
        double tempWeight = account.getWeight() == null ? 65 : account.getWeight();

        int height = (int) tempHeight;
        int weight = (int) tempWeight;
        int step = selectedStep;
        int screen = DeviceSettings2.getScreenSleep();
        boolean isBright = DeviceSettings2.isLightOnScreen();
        boolean heartRateRemind = DeviceSettings2.isHighRateRemind();
        int heartRate = DeviceSettings2.getHighRateRemindValue();
        boolean isMale = ModelFacade.getInstance().getCachedUserInfo().getGender().equals("Male");

        String birthday = ModelFacade.getInstance().getCachedUserInfo().getBirthday();
        int year = Integer.valueOf(birthday.split("-")[0]);
        int age = DateUtils.getCurrentYear() - year;
        boolean isMetricUser = false;
        return createStepLenRequest(height, weight, screen, step, isBright, heartRateRemind, heartRate, isMale, age, isMetricUser);
    }

    @Override
    public void onUnsupportedCommand(boolean isSupport, int flag, int value) {
        Logger.logInfo("UTEService --->", "not support this feature !!!");
    }

    @Override
    public void onUnsupportedFeature(int branchNumber) {
        Logger.logInfo("UTEService --->", "not support this feature !!!");
    }

    @Override
    protected boolean canSyncWhenConnected() {
        return true;
    }

    @Override
    protected boolean isLegacyDevice() {
        return false;
    }

    /**
     * Receives progress and result messages from the SDK updater set in checkFirmwareUpdate and
     * turns them into events. Message 100 sets updating, 103 reports arg1 as a percentage and 102
     * ends the update.
     */
    private final class FirmwareUpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Logger.logDebug(this, "msg what >>>>>> " + msg.what);
            switch (msg.what) {
                case 103:
                    int percent = msg.arg1;
                    EventBus.getDefault().post(new HandleEvent(28, percent));
                    break;
                case 102:
                    updating = false;
                    // msg.obj must be a Boolean; unboxing throws on null or any other type.
                    boolean success = (boolean) msg.obj;
                    if (success) {
                        EventBus.getDefault().post(new HandleEvent(32));
                    } else {
                        EventBus.getDefault().post(new HandleEvent(33));
                    }
                    // The receiver registered in checkFirmwareUpdate is released once the update
                    // ends, whether it succeeded or failed.
                    Updates.getInstance(App.getInstance()).unRegisterBroadcastReceiver();
                    break;
                case 101:
                    EventBus.getDefault().post(new HandleEvent(30));
                    break;
                case 100:
                    updating = true;
                    EventBus.getDefault().post(new HandleEvent(31));
                    break;
                case 200:
                    EventBus.getDefault().post(new HandleEvent(29));
                    break;
                default:
                    break;
            }
        }
    }

}
