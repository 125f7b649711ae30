/*
 * Drives one model of Bluetooth band: ConnectManager handles scanning, linking and auto-reconnect,
 * the static CommandManager sends commands, and two callback objects turn the device's replies
 * into DataManager records, DeviceSettings2 values and EventBus HandleEvent posts. Control starts
 * at connect and continues in connectCallback; when the link reports code 3, setConnected(true)
 * sets connectState to 2 and startSync pushes the stored settings, then asks for history, which
 * ends in onHistoryDataSyncEnd. While the syncing flag is set, most user-triggered commands are
 * refused, and connectState 2 is the test for a live link. All delayed tasks (connect, sync and
 * heart-rate timeouts) go on one static Handler, and several paths cancel all of them at once with
 * removeCallbacksAndMessages(null).
 */
package com.oblevel.cocoband.mvp.model.remote.device;

import android.bluetooth.BluetoothDevice;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.bean.Step;
import com.oblevel.cocoband.mvp.model.entity.BleDevice;
import com.oblevel.cocoband.mvp.model.entity.DNDEntity;
import com.oblevel.cocoband.mvp.model.weight.AppInfo;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.crypto.LogUtils;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.dfu.OtaProxy;
import com.oblevel.interactivelayer.bean.AlarmClockBean;
import com.oblevel.interactivelayer.bean.BloodPressurePacket;
import com.oblevel.interactivelayer.bean.FunctionsBean;
import com.oblevel.interactivelayer.bean.SleepItemPacket;
import com.oblevel.interactivelayer.bean.SleepPacket;
import com.oblevel.interactivelayer.bean.SportItemPacket;
import com.oblevel.interactivelayer.bean.SportPacket;
import com.oblevel.interactivelayer.manager.CommandCallback;
import com.oblevel.interactivelayer.manager.CommandManager;
import com.oblevel.interactivelayer.manager.ConnectCallback;
import com.oblevel.interactivelayer.manager.ConnectManager;
import com.oblevel.interactivelayer.manager.SendCommandCallback;
import com.oblevel.protocollayer.applicationlayer.ApplicationLayerSportModeItemPacket;
import com.oblevel.protocollayer.applicationlayer.ApplicationLayerSportModePacket;
import com.oblevel.watchassistant.DeviceRecord;
import com.oblevel.watchassistant.HistoryData;
import com.oblevel.watchassistant.R;
import com.oblevel.watchassistant.SleepNodeDetail;
import com.oblevel.watchassistant.StepNodeDetail;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

class K9DeviceService extends BaseDeviceController {

    private static final String TAG = "K9Service";

    /**
     * Single shared controller, created lazily by getInstance; its constructor is what registers
     * both callback objects with the device layers.
     */
    private static K9DeviceService instance;
    /**
     * Built by the no-argument Handler constructor, so it posts to the looper of the thread that
     * loads this class. It is shared by the connect, sync and heart-rate timeouts, so clearing it
     * with a null token cancels all of them together.
     */
    private static Handler mainHandler = new Handler();
    private ConnectManager connectManager;
    /**
     * True from startSync until the history end, the 25 second timeout, a failed history request
     * or a disconnect. Most setters and readers check it through isSyncing and post HandleEvent 63
     * instead of sending.
     */
    private boolean syncing;
    /**
     * hrpValue and hrpMinute hold the latest single heart-rate reading until flushHrpValue stores
     * it; setConnected(false) also resets them to 0 and -1.
     */
    private int hrpValue;
    private int hrpMinute = -1;
    private OtaProxy otaProxy = new OtaProxy();
    /**
     * Firmware file path reported by onHasNewVersion outside newFirmwareMode; startFirmwareUpdate
     * flashes it directly when it is non-empty instead of downloading first.
     */
    private String pendingFirmwarePath;
    private boolean hrpReading;
    /**
     * Selects between two sets of HandleEvent codes in the version, download and firmware-error
     * handlers, and in onHasNewVersion also decides whether a download starts automatically.
     */
    private boolean newFirmwareMode;


    /**
     * CommandManager is initialised with the application before its callback is registered, and
     * the ConnectManager singleton receives connectCallback, so device events reach this class
     * only after the first getInstance call.
     */
    private K9DeviceService() {
        CommandManager.init(App.getInstance());
        connectManager = ConnectManager.getInstance();
        connectManager.registerCallback(connectCallback);
        CommandManager.registerCallback(commandCallback);
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each building one.
     */
    static K9DeviceService getInstance() {
        if (instance == null) {
            synchronized (K9DeviceService.class) {
                if (instance == null) {
                    instance = new K9DeviceService();
                }
            }
        }
        return instance;
    }

    /**
     * Receives every unsolicited reply and data indication from CommandManager. Most handlers log,
     * store what arrived through DataManager or DeviceSettings2, and post a HandleEvent so the UI
     * can refresh.
     */
    private final CommandCallback commandCallback = new CommandCallback() {
        @Override
        public void onConnectionStateChange(boolean status) {
            Logger.logInfo(TAG, "mControlManagerCallback status >>>>>> " + status);
            // Only a lost connection is announced here, with HandleEvent 97; connectCallback
            // handles the main connect and disconnect flow separately.
            if (!status) {
                EventBus.getDefault().post(new HandleEvent(97));
            }
        }

        @Override
        public void onLoginStateChange(int state) {
            Logger.logInfo(TAG, "onLoginStateChange state >>>>>> " + state);
        }

        @Override
        public void onLongSitSettingReceived(boolean on) {
            super.onLongSitSettingReceived(on);
        }

        @Override
        public void onTurnOverWristSettingReceived(boolean on) {
            Logger.logInfo(TAG, "onTurnOverWristSettingReceived >>>>>> " + on);
        }

        @Override
        public void onAlarmsDataReceived(ArrayList<AlarmClockBean> alarmClockBeans) {
            super.onAlarmsDataReceived(alarmClockBeans);
        }

        @Override
        public void onSleepDataReceivedIndication(SleepPacket sleepPacket) {
            super.onSleepDataReceivedIndication(sleepPacket);
            Logger.logInfo(TAG, "onSleepDataReceiveIndication >>>>>>");
            Logger.logInfo(TAG, "year >>>>>> " + sleepPacket.getYear());
            Logger.logInfo(TAG, "month >>>>>> " + sleepPacket.getMonth());
            Logger.logInfo(TAG, "day >>>>>> " + sleepPacket.getDay());
            Logger.logInfo(TAG, "item count >>>>>> " + sleepPacket.getItemCount());
            int year = sleepPacket.getYear();
            int month = sleepPacket.getMonth();
            int day = sleepPacket.getDay();

            // A packet with year 0, day 0 or month below 1 is dropped whole, items included, and
            // no summary refresh happens for it.
            if (year == 0 || day == 0 || month < 1) {
                Logger.logInfo(TAG, "dirty sleep data, the sleep date is 0 >>>>>> ");
                return;
            }
            // The packet year is an offset from 2000. The month starts at 1, as month 0 was
            // rejected above, and one is subtracted before it goes to DateUtils.
            year += 2000;
            long date = DateUtils.getDateTimestamp(year, sleepPacket.getMonth() - 1, day);
            Logger.logInfo(TAG, "date >>>>> " + date);
            for (SleepItemPacket sleepItemPacket : sleepPacket.getSleepItems()) {
                Logger.logInfo(TAG, "minute >>>>> " + sleepItemPacket.getMinutes());
                Logger.logInfo(TAG, "mode >>>>>>> " + sleepItemPacket.getMode());
                // The log file gets every item before the filters below, so it also sees items
                // that are skipped for saving.
                LogUtils.appendSleepData(date + " " + sleepItemPacket.getMinutes() + " " + sleepItemPacket.getMode());
                int minute = sleepItemPacket.getMinutes();
                // Minutes above 1440, the number of minutes in 24 hours, are skipped. 1440 itself
                // is kept.
                if (minute > 1440) {
                    Logger.logInfo(TAG, "dirty sleep data, the sleep time more than 24 hour >>>>>> " + minute);
                    continue;
                }
                // Items that start strictly between minute 600 and minute 1080 are skipped. For
                // example 700 is dropped, while 600 and 1080 are both stored.
                if (minute > 600 && minute < 1080) {
                    Logger.logInfo(TAG, "dirty sleep data, the sleep start time error >>>>>> " + minute);
                    continue;
                }
                SleepNodeDetail sleepNodeDetail = new SleepNodeDetail();
                sleepNodeDetail.setDate(date);
                sleepNodeDetail.setMode(sleepItemPacket.getMode());
                sleepNodeDetail.setMinutes(sleepItemPacket.getMinutes());
                // Each stored node is tagged with DeviceSettings2.getUid() as its firmware version
                // field.
                sleepNodeDetail.setFirmwareVersion(DeviceSettings2.getUid());
                DataManager.getInstance().saveSleepNode(sleepNodeDetail);
            }
            // The summary is refreshed for the packet date and also for date + 86,400 (24*60*60),
            // which is the following day when these timestamps are in seconds, so a night that
            // crosses midnight updates both days.
            DataManager.getInstance().refreshSleepSummary(date);
            DataManager.getInstance().refreshSleepSummary(date + 24 * 60 * 60);
        }

        @Override
        public void onHrpDataReceivedIndication(int minute, int hrp) {
            Logger.logInfo(TAG, "onHrpDataReceivedIndication >>>>>>");
            Logger.logInfo(TAG, "timestamp >>>>>> " + minute);
            Logger.logInfo(TAG, "hrpValue >>>>>> " + hrp);
            hrpValue = hrp;
            // Kept so flushHrpValue can save and announce the last reading later. A minute of
            // -1 together with a value of 0 means nothing is pending.
            hrpMinute = minute;
            EventBus.getDefault().post(new HandleEvent(84, hrp));
            // The reading is also stored right away, under today's date and the given minute; a
            // later flushHrpValue stores the same minute and value again and posts HandleEvent 35.
            DataManager.getInstance().saveHeartRate(DateUtils.getTodayTimestamp(), minute, hrp);
        }

        @Override
        public void onHistoryHrpDataReceivedIndication(long timestamp, int interval, int hrp) {
            Logger.logInfo(TAG, "onHistoryHrpDataReceivedIndication >>>> " + hrp);
            Logger.logInfo(TAG, "minutes >>>>>> " + interval);
            Logger.logInfo(TAG, "hrpValue >>>>>> " + hrp);
            Logger.logInfo(TAG, "date >>>>>>> " + timestamp);
            DataManager.getInstance().saveHeartRate(timestamp / 1000, interval, hrp);
        }

        @Override
        public void onHistoryDataSyncEnd() {
            // Ignores a history end that arrives when no sync is running, e.g. after the 25 second
            // timeout has already cleared syncing.
            if (!syncing) {
                return;
            }
            Logger.logInfo(TAG, "sync completed >>>>>>>>>> ");
            syncing = false;
            // Cancels the pending sync timeout and, because the token is null, every other task on
            // the shared handler, including a connect or heart-rate timeout.
            mainHandler.removeCallbacksAndMessages(null);
            // Stores the sync time in seconds since the epoch (milliseconds divided by 1000).
            DeviceSettings2.setSyncTime(System.currentTimeMillis() / 1000);
            // Today's totals are first read back and announced (HandleEvent 26), then sent to the
            // band with the current hour's offset, and only then does HandleEvent 5 go out. Each
            // of the two helpers blocks the calling thread for 100 ms first.
            syncTodayStep();
            syncTodayStepAndOffset();
            EventBus.getDefault().post(new HandleEvent(5));
        }

        @Override
        public void onSportDataCmdHistorySyncEnd(SportPacket sportPacket) {
            super.onSportDataCmdHistorySyncEnd(sportPacket);
            Logger.logInfo(TAG, "onSportDataCmdHistorySyncEnd >>>");
            // Only packets with at least one item are handled; each item is saved under the packet
            // date and appended to the sport log file.
            if (!sportPacket.getSportItems().isEmpty()) {
                long date = DateUtils.getDateTimestamp(sportPacket.getYear() + 2000, sportPacket.getMonth() - 1, sportPacket.getDay());
                for (SportItemPacket sportItemPacket : sportPacket.getSportItems()) {
                    Logger.logInfo(TAG, "step >>>>>  " + sportItemPacket.getStepCount());
                    Logger.logInfo(TAG, "active time >>>>>  " + sportItemPacket.getActiveTime());
                    Logger.logInfo(TAG, "calories >>>>>  " + sportItemPacket.getCalory());
                    Logger.logInfo(TAG, "mode >>>>>  " + sportItemPacket.getMode());
                    Logger.logInfo(TAG, "distance >>>>>  " + sportItemPacket.getDistance());
                    Logger.logInfo(TAG, "offset >>>>>>  " + sportItemPacket.getOffset());
                    DataManager.getInstance().saveSportItem(sportItemPacket, date);
                    LogUtils.appendSportData(date + " " + sportItemPacket.getOffset() + " " + sportItemPacket.getStepCount());
                }
            }
        }

        @Override
        public void onSportDataReceivedIndication(SportPacket sportPacket) {
            super.onSportDataReceivedIndication(sportPacket);
            Logger.logInfo(TAG, "onSportDataReceiveIndication >>>");
            long date = DateUtils.getDateTimestamp(sportPacket.getYear() + 2000, sportPacket.getMonth() - 1, sportPacket.getDay());
            // Uses the packet's item count rather than the list itself to decide. syncTodayStep
            // runs once per item, so a packet with three items posts HandleEvent 26 three times
            // and sleeps 300 ms in all.
            if (sportPacket.getItemCount() != 0) {
                for (SportItemPacket sportItemPacket : sportPacket.getSportItems()) {
                    Logger.logInfo(TAG, "step >>>>>  " + sportItemPacket.getStepCount());
                    Logger.logInfo(TAG, "active time >>>>>  " + sportItemPacket.getActiveTime());
                    Logger.logInfo(TAG, "calories >>>>>  " + sportItemPacket.getCalory());
                    Logger.logInfo(TAG, "mode >>>>>  " + sportItemPacket.getMode());
                    Logger.logInfo(TAG, "distance >>>>>  " + sportItemPacket.getDistance());
                    Logger.logInfo(TAG, "offset >>>>>>  " + sportItemPacket.getOffset());
                    DataManager.getInstance().saveSportItem(sportItemPacket, date);
                    syncTodayStep();
                }
            }
        }

        @Override
        public void onDeviceCancelSingleHrpRead() {
            Logger.logInfo(TAG, " onDeviceCancelSingleHrpRead >>>>>>");
            flushHrpValue();
            mainHandler.removeCallbacksAndMessages(null);
            EventBus.getDefault().post(new HandleEvent(62, 1));

        }

        @Override
        public void onHrpContinueParamRsp(boolean enable, int interval) {
            Logger.logInfo(TAG, "onHrpContinueParamRsp >>>>>>");
        }

        @Override
        public void onTakePhotoRsp() {
            Logger.logInfo(TAG, "onTakePhotoRsp >>>>>> ");
            EventBus.getDefault().post(new HandleEvent(66));
        }

        @Override
        public void onVersionRead(int version, int patchVersion) {
            Logger.logInfo(TAG, "onVersionRead >>>>>>> " + version + " patchVersion >>>> " + patchVersion);
            // Main version and patch version are posted as separate events, 67 and 87, each as a
            // decimal string.
            EventBus.getDefault().post(new HandleEvent(67, String.valueOf(version)));
            EventBus.getDefault().post(new HandleEvent(87, String.valueOf(patchVersion)));
        }

        @Override
        public void onNoNewVersion(int currentFWVersion, String currentDfuVersion) {
            super.onNoNewVersion(currentFWVersion, currentDfuVersion);
            Logger.logInfo(TAG, "noNewVersion >>>>>>>");
            // newFirmwareMode picks HandleEvent 103; otherwise 68 is posted.
            if (newFirmwareMode) {
                EventBus.getDefault().post(new HandleEvent(103));
            } else {
                EventBus.getDefault().post(new HandleEvent(68));
            }
        }

        @Override
        public void onHasNewVersion(String fwVersion, String dfuVersion, String filePath) {
            super.onHasNewVersion(fwVersion, dfuVersion, filePath);
            Logger.logInfo(TAG, "hasNewVersion >>>>>>>  description >>>> " + fwVersion + " version >>>> " + dfuVersion
                    + " path >>>>>>> " + filePath);
            // In newFirmwareMode an empty or null path posts 104 and starts a download at once,
            // while a path that is already present posts 109. Otherwise the DFU version is posted
            // with 71 and the path is kept for startFirmwareUpdate, even when it is null.
            if (newFirmwareMode) {
                if (filePath == null || filePath.isEmpty()) {
                    EventBus.getDefault().post(new HandleEvent(104));
                    CommandManager.downloadFirmware();
                } else {
                    EventBus.getDefault().post(new HandleEvent(109));
                }
            } else {
                EventBus.getDefault().post(new HandleEvent(71, dfuVersion));
                pendingFirmwarePath = filePath;
            }
        }

        @Override
        public void downloadProgress(int progress) {
            Logger.logInfo(TAG, "downloadProgress >>>>>>> " + progress);
            // Only progress values divisible by 20 are posted in newFirmwareMode, e.g. 0, 20 and
            // 40; 35 is only logged.
            if (newFirmwareMode && progress % 20 == 0) {
                EventBus.getDefault().post(new HandleEvent(105, progress));
            }
        }

        @Override
        public void getNewFirmwareError(Throwable throwable, int curVersion) {
            // curVersion 1 or 2 picks one pair of events (106 or 88), any other value the other
            // pair (107 or 30). Both branches clear firmwareUpdating, so a failed fetch always
            // ends the update state.
            if (curVersion == 2 || curVersion == 1) {
                if (newFirmwareMode) {
                    EventBus.getDefault().post(new HandleEvent(106));
                } else {
                    EventBus.getDefault().post(new HandleEvent(88));
                }
                firmwareUpdating = false;


            } else {
                if (newFirmwareMode) {
                    EventBus.getDefault().post(new HandleEvent(107));
                } else {
                    EventBus.getDefault().post(new HandleEvent(30));
                }
                firmwareUpdating = false;
            }
        }

        @Override
        public void downloadComplete(String filePath) {
            Logger.logInfo(TAG, "download complete >>>>>>>");
            Logger.logInfo(TAG, "path >>>>>>>>. " + filePath);

            // After a download, newFirmwareMode only posts 108. Otherwise the file is flashed
            // right away through otaProxy; without a proxy the update state is cleared and 110 is
            // posted.
            if (newFirmwareMode) {
                EventBus.getDefault().post(new HandleEvent(108));
            } else {
                if (otaProxy != null) {
                    CommandManager.startOTA(otaProxy, filePath);
                } else {
                    Logger.logInfo(TAG, "remote service unbind ");
                    firmwareUpdating = false;
                    EventBus.getDefault().post(new HandleEvent(110));
                }
            }
        }

        @Override
        public void onNameRead(String name) {
            Logger.logInfo(TAG, "onNameRead >>>>>>>");
        }

        @Override
        public void onBatteryRead(int value) {
            Logger.logInfo(TAG, "onBatteryRead >>>>>>>");
            EventBus.getDefault().post(new HandleEvent(58, value));
        }

        @Override
        public void onBatteryChange(int value) {
            Logger.logInfo(TAG, "onBatteryChange >>>>>>>");
            EventBus.getDefault().post(new HandleEvent(58, value));
        }

        @Override
        public void onDisplaySwitchReturn(int mode) {
            Logger.logInfo(TAG, "on display switch return >>>>>> " + mode);
            // Mode 0 stores true and any other mode false, which matches sendDisplaySwitch sending
            // 0 for on.
            if (mode == 0) {
                DeviceSettings2.setScreenOrientation(true);
            } else {
                DeviceSettings2.setScreenOrientation(false);
            }
        }

        @Override
        public void onBloodPressureDataReceived(ArrayList<BloodPressurePacket> bloodPressure) {
            super.onBloodPressureDataReceived(bloodPressure);
            for (int i = 0; i < bloodPressure.size(); i++) {
                BloodPressurePacket bp = bloodPressure.get(i);
                // Worked example: a packet with 90 minutes and 15 seconds gives 90 * 60 + 15 =
                // 5415. The 60L literal makes the product a long.
                long timestamp = bp.getTimeStamp() * 60L + bp.getSecond();// 秒 + 分钟*60 = 时间戳
                // Every record is filed under today's date, whatever its own time value, and the
                // whole list is posted afterwards with HandleEvent 96.
                DataManager.getInstance().saveBloodPressure(DateUtils.getTodayTimestamp(), timestamp, bp.getHeartRate(), bp.getBpHigh(), bp.getBpLow());
            }
            EventBus.getDefault().post(new HandleEvent(96, bloodPressure));
        }

        @Override
        public void onBloodPressureMeasurementStopped() {
            EventBus.getDefault().post(new HandleEvent(95));
        }

        @Override
        public void onFunctions(FunctionsBean functionsBean) {
            super.onFunctions(functionsBean);
            Logger.logInfo(TAG, "functions >>>>> " + functionsBean);
            com.orhanobut.logger.Logger.d("run --> " + functionsBean.isRun());
            com.orhanobut.logger.Logger.d("orientation --> " + functionsBean.isPortraitLandscape());
            com.orhanobut.logger.Logger.d("wechat --> " + functionsBean.isWechat());
            com.orhanobut.logger.Logger.d("real bp --> " + functionsBean.isRealBP());
            com.orhanobut.logger.Logger.d("sleep --> " + functionsBean.isSleep());
            com.orhanobut.logger.Logger.d("step --> " + functionsBean.isStepCounter());
            com.orhanobut.logger.Logger.d("climb --> " + functionsBean.isClimb());
            com.orhanobut.logger.Logger.d("cycle --> " + functionsBean.isCycle());
            com.orhanobut.logger.Logger.d("dnd --> " + functionsBean.isDnd());
            com.orhanobut.logger.Logger.d("fake bp --> " + functionsBean.isFakeBP());
            com.orhanobut.logger.Logger.d("football --> " + functionsBean.isFootball());
            com.orhanobut.logger.Logger.d("heart rate --> " + functionsBean.isHeartRate());
            com.orhanobut.logger.Logger.d("metric --> " + functionsBean.isMetric());
            com.orhanobut.logger.Logger.d("new notify --> " + functionsBean.isNewNotify());
            com.orhanobut.logger.Logger.d("rope --> " + functionsBean.isRope());
            com.orhanobut.logger.Logger.d("screen light time --> " + functionsBean.isScreenLight());
            com.orhanobut.logger.Logger.d("time style --> " + functionsBean.isTimeMode());
            // Blood pressure counts as supported when either the real or the fake flag is set.
            // requestFunctions' error path sets it to false instead.
            DeviceSettings2.setSupportBloodPressure(functionsBean.isFakeBP() || functionsBean.isRealBP());
            DeviceSettings2.setHeartRateMode(functionsBean.isHeartRate());
            DeviceSettings2.setOrientationMode(functionsBean.isPortraitLandscape());
            DeviceSettings2.setStepCounterMode(functionsBean.isStepCounter());
            DeviceSettings2.setSleepMode(functionsBean.isSleep());
            DeviceSettings2.setSupportWechat(functionsBean.isWechat());
            DeviceSettings2.setScreenLightTimeMode(functionsBean.isScreenLight());
            DeviceSettings2.setTimeMode(functionsBean.isTimeMode());
            DeviceSettings2.setMetricMode(functionsBean.isMetric());
            DeviceSettings2.setDndMode(functionsBean.isDnd());
            DeviceSettings2.setNewNotifyMode(functionsBean.isNewNotify());
            // The remind screen lists every app for bands that show any app's notification.
            EventBus.getDefault().post(new HandleEvent(functionsBean.isNewNotify() ? 85 : 86));
            // The five sport-mode flags stored here are the ones isSportModeEnabled later
            // combines.
            DeviceSettings2.setRunMode(functionsBean.isRun());
            DeviceSettings2.setClimbMode(functionsBean.isClimb());
            DeviceSettings2.setFootballMode(functionsBean.isFootball());
            DeviceSettings2.setCycleMode(functionsBean.isCycle());
            DeviceSettings2.setRopeMode(functionsBean.isRope());
        }

        @Override
        public void onSportModeDataReceived(ApplicationLayerSportModePacket sportModePacket) {
            Logger.logInfo(TAG, "year -->" + sportModePacket.getYear() +
                    ", month ---> " + sportModePacket.getMonth() +
                    ", day ---> " + sportModePacket.getDay() +
                    ", item size ---> " + sportModePacket.getSportModeItems().size());
            for (ApplicationLayerSportModeItemPacket itemPacket : sportModePacket.getSportModeItems()) {
                Logger.logInfo(TAG, "mode ---> " + itemPacket.getMode());
                Logger.logInfo(TAG, "minute ---> " + itemPacket.getStartMin());
                Logger.logInfo(TAG, "seconds ---> " + itemPacket.getStartSecond());
                Logger.logInfo(TAG, "step ---> " + itemPacket.getStep());
            }
            AppInfo.saveSportModeData(sportModePacket);
        }

        @Override
        public void onError(int error) {

        }

        @Override
        public void onTodaySumSportDataReceived(long steps, long distance, long calories) {

        }
    };

    /**
     * Scheduled for 25 seconds by startSync. If history has not ended by then, syncing is cleared
     * and HandleEvent 9 is posted; a later history end is then ignored by its own guard.
     */
    private Runnable syncTimeoutTask = new Runnable() {
        @Override
        public void run() {
            syncing = false;
            EventBus.getDefault().post(new HandleEvent(9));
        }
    };

    /**
     * Receives scan results and link-state changes from ConnectManager and moves connectState
     * between 0 and 2 through setConnected.
     */
    private final ConnectCallback connectCallback = new ConnectCallback() {
        @Override
        public void foundDevices(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Each scan hit is posted as HandleEvent 22 wrapped in a BleDevice with its signal
            // strength; the raw scan record is not used.
            EventBus.getDefault().post(new HandleEvent(22, new BleDevice(device, rssi)));
        }

        @Override
        public void connectStatus(boolean status, int code) {
            Logger.logInfo(TAG, "connect status >>>> " + status + " code >>>>>> " + code);
            if (status) {
                // Any positive status stops auto-reconnect, even for the early codes 0 to 2. Only
                // code 3 marks the link as usable.
                connectManager.stopAutoConnect();
                switch (code) {
                    case 0:
                        Logger.logInfo(TAG, "init >>>>>>>>>> ");
                        break;
                    case 1:
                        Logger.logInfo(TAG, "log in ing >>>>>>>>>> ");
                        break;
                    case 2:
                        Logger.logInfo(TAG, "bonding >>>>>>>>>> ");
                        break;
                    case 3:
                        Logger.logInfo(TAG, "log in >>>>>>>>>> ");
                        // Clearing the handler here cancels the 30 second connect timeout from
                        // connect before the connected state is set and a sync starts.
                        mainHandler.removeCallbacksAndMessages(null);
                        setConnected(true);
                        startSync();
                        break;
                    default:
                        break;
                }
            } else {
                // Any failed status resets the connection state and restarts auto-reconnect. Code
                // 2 also posts HandleEvent 74.
                setConnected(false);
                connectManager.startAutoConnect();
                switch (code) {
                    case 2:
                        EventBus.getDefault().post(new HandleEvent(74));
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Posts HandleEvent 21 and then turns scanning off.
     */
    private Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new HandleEvent(21));
            connectManager.scanLeDevice(false);
        }
    };

    /**
     * The true branch announces the link, sets connectState to 2 and enables data sync on the
     * device without checking the result. The false branch resets heart-rate, sync and firmware
     * state, cancels all pending handler tasks and posts HandleEvent 0.
     */
    private void setConnected(boolean status) {
        if (status) {
            Logger.logInfo(TAG, "connected ----------->");
            EventBus.getDefault().post(new HandleEvent(1));
            connectState = 2;
            CommandManager.setDataSync(true, new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean b) {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onDisconnected() {

                }
            });
        } else {
            hrpMinute = -1;
            hrpValue = 0;
            connectState = 0;
            syncing = false;
            firmwareUpdating = false;
            mainHandler.removeCallbacksAndMessages(null);
            EventBus.getDefault().post(new HandleEvent(0));
        }
    }

    @Override
    protected void connect(final String address) {
        clearState();
        if (App.factoryMode) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connectManager.connect(address, "test");
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connectManager.connect(address, DeviceSettings2.getDeviceVersion());
                }
            }).start();
        }
        // This anonymous timeout only posts HandleEvent 57 and does not stop the attempt. It has
        // no handle, so only a full handler clear cancels it, such as the one at login code 3.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo(TAG, "connect to " + address + " time out >>>>>>>");
                EventBus.getDefault().post(new HandleEvent(57));
            }
        }, 30 * 1000);
    }

    @Override
    protected void enableImmediateAlert() {
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        CommandManager.enableImmediateAlert(true, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void startCameraControl() {
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        CommandManager.sendCameraControlCommand(true, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void stopCameraControl() {
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        CommandManager.sendCameraControlCommand(false, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void setTurnOverWrist(boolean on) {
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        sendTurnOverWrist(on);
    }

    /**
     * The stored lit-screen setting changes only when the send reports success, and HandleEvent 39
     * is posted then; a failed send is only logged.
     */
    private void sendTurnOverWrist(final boolean on) {
        CommandManager.setTurnOverWrist(on, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (b) {
                    Logger.logInfo(TAG, "set turn over wrist success");
                    EventBus.getDefault().post(new HandleEvent(39));
                    DeviceSettings2.setLightOnScreen(on);
                } else {
                    Logger.logInfo(TAG, "set turn over wrist failed");
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void setFeatureB(boolean on) {
        Logger.logInfo(TAG, "not support this feature !!!");
    }

    @Override
    protected void setFeatureC(boolean on) {
        Logger.logInfo(TAG, "not support this feature !!!");
    }

    @Override
    protected void setFeatureD(boolean on) {
        Logger.logInfo(TAG, "not support this feature !!!");
    }

    @Override
    protected void setFeatureE(boolean on) {
        Logger.logInfo(TAG, "not support this feature !!!");
    }

    @Override
    protected void setContinuousHrp(final boolean on) {
        CommandManager.setContinueHrp(on, DeviceSettings2.getScheduleMeasureTime(), new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (b) {
                    DeviceSettings2.setScheduleMeasure(on);
                    EventBus.getDefault().post(new HandleEvent(44, on));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void setFeatureG(boolean on) {
        Logger.logInfo(TAG, "not support this feature !!!");
    }

    @Override
    protected void setFeatureH(boolean on) {
        Logger.logInfo(TAG, "not support this feature !!!");
    }

    @Override
    protected void setFeatureI(int level) {
        Logger.logInfo(TAG, "not support this feature !!!");
    }

    @Override
    protected void setContinuousHrpLevel(final int level) {
        int mode = 4;
        switch (level) {
            case 1:
                mode = 3;
                break;
            case 2:
                mode = 2;
                break;
        }
        final int hrpMode = mode;
        CommandManager.setContinueHrp(true, hrpMode, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (b) {
                    DeviceSettings2.setScheduleMeasureTime(hrpMode);
                    // The stored value is the mode, but the posted label is looked up by the
                    // level, e.g. level 1 stores 3 and shows array entry 1.
                    EventBus.getDefault().post(new HandleEvent(45, getScheduleTimeName(level)));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    /**
     * Looks up the label from the schedule-time string array in the app's resources.
     */
    private String getScheduleTimeName(int level) {
        Resources resources = App.getInstance().getResources();
        String[] list = resources.getStringArray(R.array.k9_schedule_time_array);
        // Throws ArrayIndexOutOfBoundsException if level is negative or not less than the array
        // length.
        return list[level];
    }

    @Override
    protected void startHrpReading() {
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        hrpReading = true;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new HandleEvent(62, 1));
                stopHrpReading();
            }
        }, 30 * 1000);
        CommandManager.readHrpValue(new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    /**
     * Called from stopHrpReading and from the device-side cancel, so whichever comes first stores
     * the pending reading.
     */
    private void flushHrpValue() {
        // Only saves when both a value and a minute are present. Both are reset afterwards, so
        // a second flush does nothing.
        if (hrpValue != 0 && hrpMinute != -1) {
            DataManager.getInstance().saveHeartRate(DateUtils.getTodayTimestamp(), hrpMinute, hrpValue);
            EventBus.getDefault().post(new HandleEvent(35, hrpValue));
            hrpValue = 0;
            hrpMinute = -1;
        }
    }

    @Override
    protected void stopHrpReading() {
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        // Clears every handler task, which includes the read timeout and also any pending sync or
        // connect timeout.
        mainHandler.removeCallbacksAndMessages(null);
        hrpReading = false;
        flushHrpValue();
        CommandManager.stopReadHrpValue(new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected boolean isSyncingInProgress() {
        return syncing;
    }

    @Override
    protected void setAlarm(final int type, final int hour, final int min, final byte period, final boolean on) {
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        ArrayList<AlarmClockBean> alarms = new ArrayList<>();
        AlarmClockBean alarm = null;
        switch (type) {
            case 1:
                alarm = buildAlarmClock(0, hour, min, period, on);
                break;
            case 2:
                alarm = buildAlarmClock(1, hour, min, period, on);
                break;
            case 3:
                alarm = buildAlarmClock(2, hour, min, period, on);
                break;
        }

        alarms.add(alarm);
        CommandManager.setClocks(alarms, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (b) {
                    switch (type) {
                        case 1:
                            DeviceSettings2.setFirstAlarmStatus(on);
                            DeviceSettings2.setFirstAlarmHour(hour);
                            DeviceSettings2.setFirstAlarmMinute(min);
                            DeviceSettings2.setFirstAlarmPeriod(period);
                            break;
                        case 2:
                            DeviceSettings2.setSecondAlarmStatus(on);
                            DeviceSettings2.setSecondAlarmHour(hour);
                            DeviceSettings2.setSecondAlarmMinute(min);
                            DeviceSettings2.setSecondAlarmPeriod(period);
                            break;
                        case 3:
                            DeviceSettings2.setThirdAlarmStatus(on);
                            DeviceSettings2.setThirdAlarmHour(hour);
                            DeviceSettings2.setThirdAlarmMinute(min);
                            DeviceSettings2.setThirdAlarmPeriod(period);
                            break;

                    }
                    // Success posts HandleEvent 38 and a failed send posts 94; the stored alarm
                    // values are not touched on failure.
                    EventBus.getDefault().post(new HandleEvent(38));
                } else {
                    EventBus.getDefault().post(new HandleEvent(94));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    /**
     * Rebuilds all three clocks from the stored settings and sends them in one list as indexes 0,
     * 1 and 2. A null callback means no result is handled.
     */
    private void syncAlarmClocks() {
        boolean on1 = DeviceSettings2.isFirstAlarmStatus();
        int hour1 = DeviceSettings2.getFirstAlarmHour();
        int minute1 = DeviceSettings2.getFirstAlarmMinute();
        byte period1 = (byte) DeviceSettings2.getFirstAlarmPeriod();

        boolean on2 = DeviceSettings2.isSecondAlarmStatus();
        int hour2 = DeviceSettings2.getSecondAlarmHour();
        int minute2 = DeviceSettings2.getSecondAlarmMinute();
        byte period2 = (byte) DeviceSettings2.getSecondAlarmPeriod();


        boolean on3 = DeviceSettings2.isThirdAlarmStatus();
        int hour3 = DeviceSettings2.getThirdAlarmHour();
        int minute3 = DeviceSettings2.getThirdAlarmMinute();
        byte period3 = (byte) DeviceSettings2.getThirdAlarmPeriod();

        ArrayList<AlarmClockBean> alarmClockList = new ArrayList();
        AlarmClockBean alarm1 = buildAlarmClock(0, hour1, minute1, period1, on1);
        AlarmClockBean alarm2 = buildAlarmClock(1, hour2, minute2, period2, on2);
        AlarmClockBean alarm3 = buildAlarmClock(2, hour3, minute3, period3, on3);
        alarmClockList.add(alarm1);
        alarmClockList.add(alarm2);
        alarmClockList.add(alarm3);

        CommandManager.setClocks(alarmClockList, null);
    }

    @Override
    protected boolean supportsHeartRate() {
        return true;
    }

    @Override
    protected boolean supportsStepCounter() {
        return true;
    }

    @Override
    protected boolean supportsSleep() {
        return true;
    }

    @Override
    protected boolean supportsSport() {
        return true;
    }

    /**
     * Moves stored period bits to the device layout: bits 0x02 to 0x40 each shift down one place,
     * and 0x01 moves to 64. Example: period 0x03 gives 1 | 64 = 65. Bit 0x80 is not carried over.
     */
    private AlarmClockBean buildAlarmClock(int type, int hour, int minute, byte period, boolean turnOn) {
        int temp = 0, repeat = 0;
        temp = (period & 0x02) != 0 ? 1 : 0;
        repeat = repeat | temp;
        temp = (period & 0x04) != 0 ? 2 : 0;
        repeat = repeat | temp;
        temp = (period & 0x08) != 0 ? 4 : 0;
        repeat = repeat | temp;
        temp = (period & 0x10) != 0 ? 8 : 0;
        repeat = repeat | temp;
        temp = (period & 0x20) != 0 ? 16 : 0;
        repeat = repeat | temp;
        temp = (period & 0x40) != 0 ? 32 : 0;
        repeat = repeat | temp;
        temp = (period & 0x01) != 0 ? 64 : 0;
        repeat = repeat | temp;
        return new AlarmClockBean(hour, minute, (byte) repeat, type, turnOn);
    }

    @Override
    protected void setDndStartTime(int time) {
        setDoNotDisturb(DeviceSettings2.isDndScheduled(), time, DeviceSettings2.getDndEndTime());
    }

    @Override
    protected void setDndEndTime(int time) {
        setDoNotDisturb(DeviceSettings2.isDndScheduled(), DeviceSettings2.getDndStartTime(), time);
    }

    @Override
    protected boolean isSportModeEnabled() {
        return DeviceSettings2.isClimbMode() || DeviceSettings2.isCycleMode() ||
                DeviceSettings2.isRunMode() || DeviceSettings2.isFootballMode() || DeviceSettings2.isRopeMode();

    }

    @Override
    protected void startSync() {
        // Without a live link (state 2) no sync starts and HandleEvent 0 is posted.
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(0));
            return;
        }
        Logger.logInfo(TAG, "start sync >>>>>>>>>>>>>");
        syncing = true;

        // The timeout is posted before any command is sent, so it covers the whole settings push
        // and the history request.
        mainHandler.postDelayed(syncTimeoutTask, 25 * 1000);

        EventBus.getDefault().post(new HandleEvent(6));

        // Settings and requests go out in this fixed order, and the history request is last, so
        // the band's history replies come after the settings have been queued.
        requestFunctions();
        readBatteryLevel();
        syncNotifyModes();
        syncUserProfile();
        sendTurnOverWrist(DeviceSettings2.isLightOnScreen());
        sendDisplaySwitch(DeviceSettings2.isScreenOrientation());
        sendLongSit(DeviceSettings2.getSedentaryRemind(), DeviceSettings2.getSedentaryTime());
        syncAlarmClocks();
        // setTimeStyle and setUnit check only the link, not syncing, so they still send during
        // this sync.
        setTimeStyle(DeviceSettings2.is24TimeSystem());
        setUnit(ModelFacade.getInstance().getBritishFlag());
        syncLanguage();
        syncHistoryData();
    }


    /**
     * Maps the default locale's language to a device code. Chinese uses 1 for country CN and 2 for
     * any other country; any language not listed, e.g. English, sends 0. German in any country
     * sends 18.
     */
    private void syncLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        int languageCode = 0;
        switch (language) {
            case "zh":
                if (country.equals("CN")) {
                    languageCode = 1;
                } else {
                    languageCode = 2;
                }
                break;
            case "nl":
                languageCode = 31;
                break;
            case "pl":
                languageCode = 13;
                break;
            case "pt":
                languageCode = 62;
                break;
            case "da":
                languageCode = 17;
                break;
            case "de":
                languageCode = 18;
                break;
            case "ru":
                languageCode = 19;
                break;
            case "nb":
                languageCode = 60;
                break;
            case "fr":
                languageCode = 20;
                break;
            case "it":
                languageCode = 96;
                break;
            case "el":
                languageCode = 89;
                break;
            case "es":
                languageCode = 87;
                break;
            case "fi":
                languageCode = 22;
                break;
            case "sv":
                languageCode = 66;
                break;
            case "ja":
                languageCode = 65;
                break;
            case "ko":
                languageCode = 29;
                break;
            case "in":
                languageCode = 99;
                break;
            case "uk":
                languageCode = 85;
                break;
        }
        // The result of the language command is not checked.
        CommandManager.setLanguage(languageCode, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {

            }
        });
    }

    /**
     * Requests history from the band. Its replies arrive in commandCallback, and the last one is
     * onHistoryDataSyncEnd.
     */
    private void syncHistoryData() {
        CommandManager.syncHistoryDataRequest(new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (!b) {
                    Logger.logInfo(TAG, "send request data failed");
                    // A failed send clears syncing at once and drops the 25 second timeout, so it
                    // cannot end a later sync.
                    syncing = false;
                    mainHandler.removeCallbacks(syncTimeoutTask);
                } else {
                    Logger.logInfo(TAG, "send request data success");
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {

            }
        });
    }

    private void syncUserProfile() {
        // Without a stored device record the profile is not sent at all.
        DeviceRecord deviceRecord = DataManager.getInstance().getDeviceRecord();
        if (deviceRecord != null) {
            Calendar calendar = Calendar.getInstance();
            // Age is current year minus birth year only, so a birthday later in the year still
            // counts as a full year. calendar.clear runs before the birthday is loaded.
            int currentYear = calendar.get(calendar.YEAR);
            calendar.clear();
            calendar.setTimeInMillis(deviceRecord.getBirthday());
            int birthYear = calendar.get(calendar.YEAR);
            int age = currentYear - birthYear;
            // A stored gender of 0 is sent as true and any other value as false.
            boolean gender = deviceRecord.getGender() == 0;
            int height;
            int weight;
            // Unit 0 sends the stored height and weight as they are. Any other unit converts feet
            // to centimetres and pounds to kilograms first; the cast to int drops the fraction.
            if (deviceRecord.getUnit() == 0) {/*公制*/
                height = (int) deviceRecord.getHeight();
                weight = (int) deviceRecord.getWeight();
            } else {
                height = (int) CommonUtil.feetToCentimeters((float) deviceRecord.getHeight());
                weight = (int) CommonUtil.poundsToKilograms((float) deviceRecord.getWeight());
            }
            CommandManager.setUserProfile(gender, age, height, weight, new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean b) {
                    Logger.logInfo(TAG, "setUserProfile status >>>>>>> " + b);
                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.logInfo(TAG, "setUserProfile error >>>>>> " + throwable.getMessage());
                }

                @Override
                public void onDisconnected() {
                    Logger.logInfo(TAG, "setUserProfile device disconnected");
                }
            });
        }
    }

    /**
     * Sends the stored remind mode (1 or 2) and then the fixed modes 7, 3 and 5, whose results are
     * not checked.
     */
    private void syncNotifyModes() {
        sendNotifyMode(DeviceSettings2.isRemind());
        CommandManager.setNotifyMode(7, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {

            }
        });
        CommandManager.setNotifyMode(3, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {

            }
        });
        CommandManager.setNotifyMode(5, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {

            }
        });
    }

    @Override
    protected void setSedentaryRemind(final int on) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        sendLongSit(on, DeviceSettings2.getSedentaryTime());
    }

    @Override
    protected void setSedentaryTime(final int time) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        sendLongSit(DeviceSettings2.getSedentaryRemind(), time);
    }

    private void sendLongSit(final int on, final int time) {
        // Only the value 1 counts as on. The fixed arguments 0, 23 and (byte) -1, all eight bits
        // set, are sent every time.
        boolean status = on == 1;
        CommandManager.setLongSit(status, time, 0, 23, (byte) -1, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                // Interval and on value are stored only after success. HandleEvent 3 is posted
                // when on is 1 and 2 otherwise.
                if (b) {
                    DeviceSettings2.setSedentaryTime(time);
                    DeviceSettings2.setSedentaryRemind(on);
                    EventBus.getDefault().post(new HandleEvent(on == 1 ? 3 : 2));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void setDisplaySwitch(final boolean on) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        if (CommandManager.getCurrentFWVersion() < 16218) {
            Logger.logInfo(TAG, "not support this feature !!!");
            return;
        }
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(92));
            return;
        }
        sendDisplaySwitch(on);
    }

    private void sendDisplaySwitch(final boolean on) {
        // the device takes 0 to switch the display on and 1 to switch it off
        int mode = 0;
        if (!on) {
            mode = 1;
        }
        CommandManager.sendDisplaySwitchSetting(mode, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (b) {
                    DeviceSettings2.setScreenOrientation(on);
                } else {
                    // A failed send posts 89 only outside a sync, so the call from startSync fails
                    // without notice.
                    if (!syncing) {
                        EventBus.getDefault().post(new HandleEvent(89));
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void readBatteryLevel() {
        if (connectState != 2) {
            return;
        }
        CommandManager.readBatteryLevel(new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void setTimeStyle(final boolean on) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        CommandManager.setTimeStyle(on, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (b) {
                    DeviceSettings2.set24TimeSystem(on);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void setFeatureK() {
        Logger.logInfo(TAG, "not support this feature !!!");
    }

    @Override
    protected void setOffScreenTime(final int time) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        CommandManager.setOffScreenTime(time, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (b) {
                    DeviceSettings2.setScreenSleep(time);
                    EventBus.getDefault().post(new HandleEvent(34));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void rejectCall() {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        CommandManager.sendCallRejectNotifyInfo(new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
            }
        });
    }

    @Override
    protected void sendNotifyNumber(String numberOrName, int on) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        Logger.logInfo(TAG, "sendNumberToBle >>>>> name or number >>>>>> " + numberOrName);
        CommandManager.sendCallNotifyInfo(numberOrName, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
            }
        });
    }

    @Override
    protected void unbind() {

        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }

        connectManager.stopAutoConnect();
        DeviceSettings2.setSedentaryRemind(0);
        DeviceSettings2.setLightOnScreen(false);
        DeviceSettings2.setScreenOrientation(false);
        DeviceSettings2.setFirstAlarmStatus(false);
        DeviceSettings2.setFirstAlarmMinute(0);
        DeviceSettings2.setFirstAlarmPeriod(0);
        DeviceSettings2.setFirstAlarmHour(0);
        DeviceSettings2.setSecondAlarmStatus(false);
        DeviceSettings2.setSecondAlarmPeriod(0);
        DeviceSettings2.setSecondAlarmHour(0);
        DeviceSettings2.setSecondAlarmMinute(0);
        DeviceSettings2.setThirdAlarmStatus(false);
        DeviceSettings2.setThirdAlarmPeriod(0);
        DeviceSettings2.setThirdAlarmHour(0);
        DeviceSettings2.setThirdAlarmMinute(0);
        DeviceSettings2.setScreenSleep(3);
        connectManager.unbind(new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
            }
        });
    }

    @Override
    protected void sendOtherNotify(String content, int type) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        SendCommandCallback otherCallback = new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {

            }
        };
        // Type 1 and 2 are sent with the same code, type 3 is sent as 4, and any other type sends
        // nothing.
        switch (type) {
            case 1:
                CommandManager.sendOtherNotifyInfo(1, content, otherCallback);
                break;
            case 2:
                CommandManager.sendOtherNotifyInfo(2, content, otherCallback);
                break;
            case 3:
                CommandManager.sendOtherNotifyInfo(4, content, otherCallback);
                break;
        }

    }

    @Override
    protected void setFeatureL(int i) {
        Logger.logInfo(TAG, "not support this feature !!!");
    }

    @Override
    protected void setUnit(int unit) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        CommandManager.sendUnitToDevice(unit, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected boolean isOrientationEnabled() {
        return DeviceSettings2.isOrientationMode();
    }



    @Override
    protected void setDeviceName(final String name) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }

        // The name is stored for the current address and announced before the command is sent, so
        // the local name changes even if the send fails.
        DeviceSettings2.setValue(DeviceSettings2.getAddress(), name);
        EventBus.getDefault().post(new HandleEvent(51, name));

        CommandManager.setDeviceName(name, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void readDfuVersion() {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        CommandManager.readDfuVersion(new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void checkFirmwareUpdate() {
        CommandManager.checkNewVersion();
    }

    @Override
    protected void startFirmwareUpdate() {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        int level = CommandManager.getBatteryLevel();
        if (level == -1) {
            EventBus.getDefault().post(new HandleEvent(83));
            return;
        }
        if (level < 40) {
            EventBus.getDefault().post(new HandleEvent(73));
            return;
        }
        // A path kept from onHasNewVersion is flashed at once; a false result from startOTA posts
        // 33 and leaves firmwareUpdating unchanged.
        if (pendingFirmwarePath != null && !pendingFirmwarePath.isEmpty()) {
            if (otaProxy == null) {
                EventBus.getDefault().post(new HandleEvent(110));
                return;
            }
            if (CommandManager.startOTA(otaProxy, pendingFirmwarePath)) {
                firmwareUpdating = true;
            } else {
                EventBus.getDefault().post(new HandleEvent(33));
            }
        } else {
            // Without a kept path the file is downloaded first, and downloadComplete then starts
            // the flash.
            firmwareUpdating = true;
            CommandManager.downloadFirmware();
        }
    }

    @Override
    protected void setNotifyMode(final boolean on) {
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        sendNotifyMode(on);
    }

    /**
     * On sends mode 1 and off sends mode 2; the remind flag is stored only after success.
     */
    private void sendNotifyMode(final boolean on) {
        int mode = 1;
        if (!on) {
            mode = 2;
        }
        CommandManager.setNotifyMode(mode, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (b) {
                    DeviceSettings2.setRemind(on);
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void startAutoConnect() {
        Logger.logInfo(TAG, "start auto connect >>>>>>");
        connectManager.startAutoConnect();
    }

    @Override
    protected void stopAutoConnect() {
        connectManager.stopAutoConnect();
    }

    @Override
    public boolean isSyncing() {
        return syncing;
    }

    /**
     * Blocks the calling thread for 100 ms, then reads today's history record. Missing history
     * counts as zero start time, steps, distance and calories.
     */
    private void syncTodayStep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long time = 0;
        int step = 0;
        float distance = 0;
        HistoryData historyData = DataManager.getInstance().getHistoryData(DateUtils.getTodayTimestamp());
        if (historyData != null) {
            time = historyData.getStartTime();
            step = (int) historyData.getStep();
            distance = historyData.getDistance();
        }
        // Today's steps, calories and distance are stored first, so the calories set on the Step
        // are read back from that save.
        DeviceSettings2.saveTodaySteps(step, historyData == null ? 0 : historyData.getCalories(), distance);
        Step todayStep = new Step(time, step, distance);
        todayStep.setCalories(DeviceSettings2.getTodayCalories());
        EventBus.getDefault().post(new HandleEvent(26, todayStep));
    }

    /**
     * Also pauses 100 ms, then sends today's totals to the band and, when a step node exists for
     * the current hour, that hour's values as the offset.
     */
    private void syncTodayStepAndOffset() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        long time = 0;
        int step = 0;
        float distance = 0;
        HistoryData historyData = DataManager.getInstance().getHistoryData(DateUtils.getTodayTimestamp());
        if (historyData != null) {
            time = historyData.getStartTime();
            step = (int) historyData.getStep();
            distance = historyData.getDistance();
        }
        // Distance and steps are scaled by 1000, e.g. distance 1.5 becomes 1500 and 200 steps
        // become 200000.
        CommandManager.sendSyncTodayStepCommand(time, (long) (distance * 1000), step * 1000, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {

            }
        });

        StepNodeDetail offsetStepNode = DataManager.getInstance().getStepNode(DateUtils.getTodayTimestamp(), DateUtils.getCurrentHour());
        if (offsetStepNode != null) {
            // The first two arguments are always 0; the node's distance is cut to an int.
            CommandManager.sendSyncTodayNearlyOffsetStepCommand(0, 0, offsetStepNode.getStep(), (int) offsetStepNode.getDistance(), offsetStepNode.getCalories(), new SendCommandCallback() {
                @Override
                public void onCommandSend(boolean b) {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onDisconnected() {

                }
            });
        }
    }

    @Override
    protected void readBloodPressure() {
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        CommandManager.readBPValue(new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    protected void stopBloodPressureRead() {
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        CommandManager.stopReadBPValue(new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    /**
     * Asks the band which functions it has. The answer is stored in onFunctions, and a send error
     * marks blood pressure as unsupported.
     */
    private void requestFunctions() {

        CommandManager.setFunctionsRequest(new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                // work to do in commandCallback
            }

            @Override
            public void onError(Throwable throwable) {
                DeviceSettings2.setSupportBloodPressure(false);
            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    public int getConnectState() {
        return connectState;
    }

    @Override
    public boolean isConnected() {
        return connectState == 2;
    }

    @Override
    public boolean isBloodPressureSupported() {
        return DeviceSettings2.isSupportBloodPressure();
    }

    @Override
    public boolean isWechatSupported() {
        return DeviceSettings2.isSupportWechat();
    }

    @Override
    public void sendIncomingCall(String name, String number) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        Logger.logInfo(TAG, "sendNumberToBle >>>>> name  >>>>>> " + name + " number >>>>> " + number);
        if (!number.isEmpty()) {
            name = number;
        }
        if (TextUtils.isEmpty(name)) {
            name = App.getInstance().getResources().getString(R.string.unknown_in_call_number);
        }
        CommandManager.sendCallNotifyInfo(name, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {

            }
        });
    }

    @Override
    public void setConnectState(int state) {
        connectState = state;
    }

    @Override
    protected boolean isHeartRateEnabled() {
        return DeviceSettings2.isHeartRateMode();
    }

    @Override
    protected boolean isDndEnabled() {
        return DeviceSettings2.isDndMode();
    }

    @Override
    protected void setTargetStep(int targetStep) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        CommandManager.setTargetStep(targetStep, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (b) {
                    EventBus.getDefault().post(new HandleEvent(152));
                } else {
                    EventBus.getDefault().post(new HandleEvent(153));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    public void setDoNotDisturb(final boolean on, final int startTime, final int endTime) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        CommandManager.setDontDisturbMode(on, startTime, endTime, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (b) {
                    Log.d(TAG, "set dnd status -----> " + b);
                    EventBus.getDefault().post(new HandleEvent(154, new DNDEntity(on, startTime, endTime)));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {
                EventBus.getDefault().post(new HandleEvent(65));
            }
        });
    }

    @Override
    public void setSleepGoal(int sleepGoal) {
        if (connectState != 2) {
            EventBus.getDefault().post(new HandleEvent(65));
            return;
        }
        if (isSyncing()) {
            EventBus.getDefault().post(new HandleEvent(63));
            return;
        }
        CommandManager.setSleepGoal(sleepGoal, new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean b) {
                if (b) {
                    EventBus.getDefault().post(new HandleEvent(156));
                } else {
                    EventBus.getDefault().post(new HandleEvent(157));
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onDisconnected() {

            }
        });
    }

    @Override
    protected void clearState() {

    }

}
