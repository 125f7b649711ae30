/*
 * Forwards notifications to the connected device from accessibility events, with the same
 * reminder, connection-state, per-app and mode checks as the notification listener. Only
 * notification-state events that carry a Notification are used. The text is built from the title,
 * or big title, and the body text, or big text; any ticker is ignored. Two package groups get
 * types 1 and 2 with text or an alert. Other packages get type 3 with the text, or with the app
 * name when content is not pushed.
 */
package com.oblevel.cocoband.services;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.orhanobut.logger.Logger;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;

public class PushMonitorAccessibilityService extends AccessibilityService {

    /**
     * 当服务开始时的回调
     */
    @Override
    protected void onServiceConnected() {
        // Reapplies the configuration the service already has, without changing it.
        setServiceInfo(getServiceInfo());
    }

    /**
     * 每当有声音、通知、状态栏改变等都会调用
     *
     * @param event 接收系统回调的事件
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Every other accessibility event type is ignored.
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
            return;
        }

        if (!DeviceSettings2.isRemind()) {
            return;
        }

        if (DeviceManager.getInstance().getConnectionState() != 2) {
            return;
        }

        String pkgName = event.getPackageName().toString();

        /* push notification to watch according to the notification settings. */
        int notificationMode = DeviceSettings2.getDeviceType();

        if (!DataManager.getInstance().isAppRemindEnabled(pkgName)) {
            return;
        }

        // toasts raise the same event type without a notification attached
        if (!(event.getParcelableData() instanceof Notification)) {
            return;
        }

        // Example: an empty title, big title "Report" and text "Done" give "Report:Done"; with no
        // title or text at all the result is an empty string.
        StringBuilder notificationText = new StringBuilder();
        Notification notification = (Notification) event.getParcelableData();

        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = notification.extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
        }

        if (!TextUtils.isEmpty(title)) {
            notificationText.append(title.toString()).append(":");
        }

        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(text)) {
            text = notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
        }

        if (!TextUtils.isEmpty(text)) {
            notificationText.append(text.toString());
        }

        // Unlike type 3 below, these two branches send the text even when it is empty.
        if (pkgName.contains("com.tencent.qq") || pkgName.contains("com.tencent.mobileqq")) {
            if (DeviceSettings2.isSupportPushContent() || notificationMode == 2 ||  notificationMode == 4 ||  DeviceSettings2.isSupportPushContent()) {
                DeviceManager.getInstance().sendNotificationContent(notificationText.toString(), 1);
            } else {
                DeviceManager.getInstance().sendNotificationAlert(1);
            }
        } else if (pkgName.equalsIgnoreCase("com.tencent.mm")) {
            // wechat notification
            if (DeviceSettings2.isSupportPushContent() || notificationMode == 2 ||  notificationMode == 4 ||  DeviceSettings2.isSupportPushContent()) {
                DeviceManager.getInstance().sendNotificationContent(notificationText.toString(), 2);
            } else {
                DeviceManager.getInstance().sendNotificationAlert(2);
            }
        } else {
            String appName = DataManager.getInstance().getAppName(pkgName);

            if (DeviceSettings2.isSupportPushContent() || notificationMode == 2 ||  notificationMode == 4 ||  DeviceSettings2.isSupportPushContent()) {
                if (!TextUtils.isEmpty(notificationText.toString())) {
                    DeviceManager.getInstance().sendNotificationContent(notificationText.toString(), 3);
                }
            } else {
                DeviceManager.getInstance().sendNotificationContent(appName, 3);
            }
        }

        // Reached after every event that passed the checks, including when content mode skipped an
        // empty type 3 text.
        Logger.d("text ---> " + notificationText.toString());
    }

    /**
     * 系统需要中断服务时的回调
     */
    @Override
    public void onInterrupt() {

    }

}
