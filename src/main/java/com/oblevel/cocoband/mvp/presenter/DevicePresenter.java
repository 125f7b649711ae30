/*
 * Drives the band's device-settings screen by reading saved settings from DeviceSettings2 and the
 * live connection state from the DeviceManager singleton, then pushing the results into a
 * DeviceSettingsView. Most user actions first check that the state equals
 * BluetoothProfile.STATE_CONNECTED and otherwise show a disconnected toast. attachView must run
 * before any event arrives, because it stores the view and registers with the default EventBus;
 * start() unregisters and clears the view. Bus events are delivered on the main thread and
 * dispatched by integer tag in onEvent, which redraws the header, reloads the settings summary or
 * updates single controls.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.DeviceSettings;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.view.DeviceSettingsView;
import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicePresenter extends BasePresenter {
  /**
   * Set by attachView and set back to null by start(), which is why most calls below test it
   * before use.
   */
  private DeviceSettingsView view;

  public void attachView(BaseView v) {
    view = (DeviceSettingsView) v;
    // Registering lets onEvent receive HandleEvent posts; EventBus throws if the same object is
    // registered twice, so attachView should run once per start() cycle.
    EventBus.getDefault().register(this);
  }

  @Override public void start() {
    // Unregistering before nulling the view means no later onEvent call can reach a view that has
    // been dropped.
    EventBus.getDefault().unregister(this);
    view = null;
  }

  public void connect() {
    BluetoothManager blueManager =
        (BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
    // With Bluetooth off, the stored address is never passed to DeviceManager; the view is told
    // instead and the method returns.
    boolean blueStatus = blueManager.getAdapter().isEnabled();
    if (!blueStatus) {
      if (view != null) {
        view.showBluetoothServiceDisabled();
      }
      return;
    }
    String address = DeviceSettings2.getAddress();
    // The view switches to the reconnecting state as soon as the request is made, not when a
    // connection result comes back.
    DeviceManager.getInstance().connect(address);
    if (view != null) {
      view.showReconnecting();
    }
  }

  // Buckets the minutes elapsed today into three parts of the day.
  private int getTimeOfDay() {
    int min = DateUtils.getMinutesOfDay();
    int level;
    // Example: 360 minutes (06:00) falls through to level 2; 361 to 720 give 0, 721 to 1080 give
    // 1, and anything after 1080 or at most 360 gives 2.
    if (min > 360 && min <= 720) {
      level = 0;
    } else if (min > 720 && min <= 1080) {
      level = 1;
    } else {
      level = 2;
    }
    return level;
  }

  /**
   * Picks one of three header states: with no stored address it shows the time-of-day title, with
   * a connected band it shows the name as a hint, and otherwise it shows the name as a plain item.
   */
  public void refreshDeviceView() {
    int state = DeviceManager.getInstance().getConnectionState();
    boolean status = state == BluetoothProfile.STATE_CONNECTED;
    String address = DeviceSettings2.getAddress();
    int deviceType = DeviceSettings2.getDeviceType();
    String name = getDeviceName(deviceType, address);
    if (view != null) {
      // Relies on getAddress returning a non-null string; an empty one means no band is bound.
      if (address.isEmpty()) {
        view.showTitleRes(getTimeOfDay());
      } else if (status) {
        view.showItemHint(deviceType, name);
      } else {
        view.showItemName(deviceType, name);
      }
    }
  }

  /**
   * deviceType is not used; the name comes only from the value stored under the address, with
   * "ObleVel" when none is stored.
   */
  private String getDeviceName(int deviceType, String address) {
    String deviceName = DeviceSettings2.getValue(address);
    if (deviceName == null) {
      deviceName = "ObleVel";
    }
    return deviceName;
  }

  /**
   * Nothing is sent to the band while no view is attached.
   */
  public void findBand() {
    if (view != null) {
      int state = DeviceManager.getInstance().getConnectionState();
      if (state == BluetoothProfile.STATE_CONNECTED) {
        sendFindBand();
      } else {
        view.showDisconnectedToast();
      }
    }
  }

  private void sendFindBand() {
    DeviceManager.getInstance().findBand();
  }

  /**
   * Unlike findBand and the open methods, the command is sent even with no view attached; only the
   * toast needs the view.
   */
  public void setScreenOrientation(boolean landscape) {
    int state = DeviceManager.getInstance().getConnectionState();
    if (state == BluetoothProfile.STATE_CONNECTED) {
      DeviceManager.getInstance().setScreenOrientation(landscape);
    } else {
      if (view != null) {
        view.showDisconnectedToast();
      }
    }
  }

  /**
   * This method, the other open methods and confirmReset share one pattern: with a view attached,
   * a connected band opens the matching screen or dialog, and otherwise the disconnected toast is
   * shown.
   */
  public void openCamera() {
    if (view != null) {
      int state = DeviceManager.getInstance().getConnectionState();
      if (state == BluetoothProfile.STATE_CONNECTED) {
        view.startCamera();
      } else {
        view.showDisconnectedToast();
      }
    }
  }

  public void openBandAlarm() {
    if (view != null) {
      int state = DeviceManager.getInstance().getConnectionState();
      if (state == BluetoothProfile.STATE_CONNECTED) {
        view.showBandAlarm();
      } else {
        view.showDisconnectedToast();
      }
    }
  }

  public void openScreenSleep() {
    if (view != null) {
      int state = DeviceManager.getInstance().getConnectionState();
      if (state == BluetoothProfile.STATE_CONNECTED) {
        view.showScreenSleep();
      } else {
        view.showDisconnectedToast();
      }
    }
  }

  public void openUpdateFirmware() {
    if (view != null) {
      int state = DeviceManager.getInstance().getConnectionState();
      if (state == BluetoothProfile.STATE_CONNECTED) {
        view.showUpdateFirmware();
      } else {
        view.showDisconnectedToast();
      }
    }
  }

  public void confirmReset() {
    if (view != null) {
      int state = DeviceManager.getInstance().getConnectionState();
      if (state == BluetoothProfile.STATE_CONNECTED) {
        view.showResetConfirmDialog();
      } else {
        view.showDisconnectedToast();
      }
    }
  }

  /**
   * There is no connection check here; confirmReset does that check before showing its dialog.
   */
  public void resetDevice() {
    DeviceManager.getInstance().resetDeviceSettings();
    // Today's totals are stored as zero steps and 0.0 for both float values, so the figures from
    // before the reset are not kept.
    DeviceSettings2.saveTodaySteps(0, 0.0f, 0.0f);
    if (view != null) {
      view.showResetSuccess();
    }
  }

  public void unbind() {
    // While a sync runs, the unbind is refused and the view shows the syncing state; otherwise the
    // band is disconnected, the last sync time is reset to 0 and the header returns to the
    // no-device title.
    boolean syncing = DeviceManager.getInstance().isSyncing();
    if (syncing) {
      view.showSyncing();
    } else {
      DeviceManager.getInstance().disconnect();
      DeviceSettings2.setSyncTime(0L);
      if (view != null) {
        view.showTitleRes(getTimeOfDay());
      }
    }
  }

  public void openSedentary() {
    if (view != null) {
      int state = DeviceManager.getInstance().getConnectionState();
      if (state == BluetoothProfile.STATE_CONNECTED) {
        view.showSedentary();
      } else {
        view.showDisconnectedToast();
      }
    }
  }

  /**
   * Builds one DeviceSettings summary from the saved on/off values, two derived group flags and
   * the per-feature support flags queried from DeviceManager, then hands it to the view in a
   * single call.
   */
  public void loadSettings() {
    String address = DeviceSettings2.getAddress();
    DeviceSettings dSettings = new DeviceSettings();
    int deviceType = DeviceSettings2.getDeviceType();
    dSettings.setDeviceType(deviceType);
    dSettings.setDeviceName(getDeviceName(deviceType, address));
    int screenOffTime = DeviceSettings2.getScreenSleep();
    boolean lostWarning = DeviceSettings2.isLostWarning();
    boolean liftWrist = DeviceSettings2.isLightOnScreen();
    boolean inCallRemind = DeviceSettings2.isCallRemind();
    boolean screenOrientation = DeviceSettings2.isScreenOrientation();
    boolean timeStyle24 = DeviceSettings2.is24TimeSystem();
    boolean isFirstAlertEnable = DeviceSettings2.isFirstAlarmStatus();
    boolean isSecondAlertEnable = DeviceSettings2.isSecondAlarmStatus();
    boolean isThirdAlertEnable = DeviceSettings2.isThirdAlarmStatus();
    // The alarm row counts as on if any of the three alarms is enabled; for example, only the
    // third one on still gives true.
    boolean deviceAlarmStatus = isFirstAlertEnable || isSecondAlertEnable || isThirdAlertEnable;
    boolean isMessageRemindEnable = DeviceSettings2.isDndMessageRemind();
    boolean isScreenRemindEnable = DeviceSettings2.isDndScreenRemind();
    boolean isDndVibrationEnable = DeviceSettings2.isDndVibrationRemind();
    boolean isDndTimeEnable = DeviceSettings2.isDndScheduled();
    boolean isMeasureTimeEnable = DeviceSettings2.isScheduleMeasure();

    // The do-not-disturb row is on when any of the five related switches is set, including
    // scheduled measuring.
    boolean disturbStatus = isMessageRemindEnable
        || isScreenRemindEnable
        || isDndVibrationEnable
        || isDndTimeEnable
        || isMeasureTimeEnable;
    dSettings.setScreenOffTime(screenOffTime);
    dSettings.setLostWarningStatus(lostWarning);
    dSettings.setLiftWristScreenOnStatus(liftWrist);
    dSettings.setInCallRemindStatus(inCallRemind);
    dSettings.setDeviceAlarmStatus(deviceAlarmStatus);
    dSettings.setDisturbStatus(disturbStatus);
    dSettings.setScreenOrientationStatus(screenOrientation);
    dSettings.setTimeStyleStatus(timeStyle24);
    dSettings.setSupportInCallRemind(DeviceManager.getInstance().supportsInCallRemind());
    dSettings.setSupportLostWarning(DeviceManager.getInstance().supportsLostWarning());
    dSettings.setSupportDeviceAlarm(DeviceManager.getInstance().supportsDeviceAlarm());
    dSettings.setSupportDisturb(DeviceManager.getInstance().supportsDisturb());
    dSettings.setSupportLiftWristScreenOn(DeviceManager.getInstance().supportsLiftWristScreenOn());
    dSettings.setSupportScreenOrientation(DeviceManager.getInstance().supportsScreenOrientation());
    dSettings.setSupportTimeStyle(DeviceManager.getInstance().supportsTimeStyle());
    dSettings.setSupportHeartRateMonitor(DeviceManager.getInstance().supportsHeartRateMonitor());
    if (view != null) {
      view.showDeviceSettings(dSettings);
    }
  }

  /**
   * Sends the band model and MAC to the server; it returns silently when there is no network, and
   * logs and returns when the MAC, name or model is empty.
   */
  private void uploadDeviceMessage(String address) {
    if (!NetworkUtil.isNetworkAvailable()) return;
    // Colons are stripped, so for example A1:B2 becomes A1B2.
    String mac = address.replace(":", "");
    if (mac.isEmpty()) {
      Logger.logFormatted("DevicePresenter", "uploadDeviceMessage error cause by mac address is empty");
      return;
    }
    String deviceName = DeviceSettings2.getCurrentDeviceBleName();
    if (deviceName.isEmpty()) {
      Logger.logFormatted("DevicePresenter", "uploadDeviceMessage error cause by deviceName is empty");
      return;
    }
    // The model is the text before the first underscore, so the name X_1 gives X; a name that
    // starts with an underscore gives an empty model and is rejected below.
    String[] deviceNameArray = deviceName.split("_");
    String model = deviceNameArray[0];
    if (model.isEmpty()) {
      Logger.logFormatted("DevicePresenter", "uploadDeviceMessage error cause by model is empty");
      return;
    }
    ServerApi.getInstance().uploadDeviceInfo(model, mac);
  }

  /**
   * Address, type and name are read once per event so every case uses the same values; tags not
   * listed are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(HandleEvent event) {
    String address = DeviceSettings2.getAddress();
    int deviceType = DeviceSettings2.getDeviceType();
    String deviceName = getDeviceName(deviceType, address);
    switch (event.getTag()) {
      // Redraws the header as refreshDeviceView does, but always uses the plain item form and
      // never checks the connection.
      case 0:
        if (address.isEmpty()) {
          view.showTitleRes(getTimeOfDay());
        } else {
          view.showItemName(deviceType, deviceName);
        }
        break;
      case 1:
        Logger.logInfo("DevicePresenter", "device connected ------->");
        view.showItemHint(deviceType, deviceName);
        // Device info is uploaded each time this tag arrives.
        uploadDeviceMessage(address);
        break;
      case 5:
      case 9:
        loadSettings();
        break;
      case 34:
        view.showHintRes(DeviceSettings2.getScreenSleep());
        break;
      case 36:
        // The state is forced to 0 (BluetoothProfile.STATE_DISCONNECTED) before redrawing, so
        // refreshDeviceView shows the plain name, or the title when no address is stored.
        DeviceManager.getInstance().setConnectionState(0);
        refreshDeviceView();
        break;
      case 38: {
        boolean isFirstAlertEnable = DeviceSettings2.isFirstAlarmStatus();
        boolean isSecondAlertEnable = DeviceSettings2.isSecondAlarmStatus();
        boolean isThirdAlertEnable = DeviceSettings2.isThirdAlarmStatus();
        // Same any-of-three rule as the alarm flag in loadSettings.
        view.setVisible(isFirstAlertEnable || isSecondAlertEnable || isThirdAlertEnable);
        break;
      }
      case 39:
        Logger.logInfo("DevicePresenter", "set screen light -------->");
        break;
      case 46:
      case 47:
      case 48:
      case 49: {
        boolean isMessageRemindEnable = DeviceSettings2.isDndMessageRemind();
        boolean isScreenRemindEnable = DeviceSettings2.isDndScreenRemind();
        boolean isDndVibrationEnable = DeviceSettings2.isDndVibrationRemind();
        boolean isDndTimeEnable = DeviceSettings2.isDndScheduled();
        boolean isMeasureTimeEnable = DeviceSettings2.isScheduleMeasure();

        // Same any-of-five rule as the disturb flag in loadSettings.
        boolean remindStatus = isMessageRemindEnable
            || isScreenRemindEnable
            || isDndVibrationEnable
            || isDndTimeEnable
            || isMeasureTimeEnable;
        view.setEnabled(remindStatus);
        break;
      }
      case 51:
        // Payloads are cast directly, and the tag decides the type: String here, Integer for 58
        // and Boolean for 64.
        view.showMessage((String) event.getObject());
        break;
      case 58:
        view.showSubtitleRes((Integer) event.getObject());
        break;
      case 64: {
        boolean screenStatus = (Boolean) event.getObject();
        view.setChecked(screenStatus);
        break;
      }
      case 89:
        view.showScreenOrientationFailed();
        break;
      case 92:
        view.toggleScreenOrientationSwitch();
        break;
      default:
        break;
    }
  }

  /**
   * Sent regardless of connection state.
   */
  public void setCallRemind(boolean enabled) {
    DeviceManager.getInstance().setCallRemind(enabled);
  }

  /**
   * The 24-hour or 12-hour choice reaches the band only while it is connected.
   */
  public void setTimeStyle(boolean timeStyle24) {
    int state = DeviceManager.getInstance().getConnectionState();
    if (state == BluetoothProfile.STATE_CONNECTED) {
      DeviceManager.getInstance().setHourFormat(timeStyle24);
    } else {
      view.showDisconnectedToast();
    }
  }

  public void openDisturbMode() {
    int state = DeviceManager.getInstance().getConnectionState();
    if (state == BluetoothProfile.STATE_CONNECTED) {
      int type = ModelFacade.getInstance().getPlatformType();
      // Platform type 4 opens the scheduled DND screen, and every other type opens the plain DND
      // mode screen.
      if (type == 4) {
        view.showDndSchedule();
      } else {
        view.showDndMode();
      }
    } else {
      view.showDisconnectedToast();
    }
  }

  public void openHeartRateSettings() {
    int state = DeviceManager.getInstance().getConnectionState();
    if (state == BluetoothProfile.STATE_CONNECTED) {
      view.showHeartRateSettings();
    } else {
      view.showDisconnectedToast();
    }
  }

  /**
   * When not connected this does nothing and shows no toast, unlike the other commands.
   */
  public void readBattery() {

    int state = DeviceManager.getInstance().getConnectionState();
    if (state == BluetoothProfile.STATE_CONNECTED) {
      DeviceManager.getInstance().readBattery();
    } else {
      return;
    }
  }

  public void setLiftWristScreenOn(boolean enabled) {
    int currentState = DeviceManager.getInstance().getConnectionState();
    if (currentState == BluetoothProfile.STATE_CONNECTED) {
      DeviceManager.getInstance().setRaiseWake(enabled);
    } else {
      view.showDisconnectedToast();
      // After the toast, the saved lift-wrist value is passed back to the view, so the control
      // shows what is stored rather than the change that was not sent.
      view.setNightMode(DeviceSettings2.isLightOnScreen());
    }
  }
}
