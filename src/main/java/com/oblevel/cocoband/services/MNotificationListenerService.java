/*
 * Forwards posted status-bar notifications to the connected device. A notification passes only
 * when reminders are on, the connection state is 2 and DataManager enables reminders for its
 * package. Its text is the ticker, or else title and body text taken from the extras. Two package
 * groups are sent with types 1 and 2 and every other package with type 3. Push-content support or
 * device type 2 or 4 decides whether text is sent or only an alert, or for type 3 the app name.
 * Removals are ignored.
 */
package com.oblevel.cocoband.services;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;

public class MNotificationListenerService extends NotificationListenerService {

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!DeviceSettings2.isRemind()) {
            return;
        }

        if (DeviceManager.getInstance().getConnectionState() != 2) {
            return;
        }

        String pkgName = sbn.getPackageName();

        /* push notification to watch according to the notification settings. */
        int notificationMode = DeviceSettings2.getDeviceType();

        if (!DataManager.getInstance().isAppRemindEnabled(pkgName)) {
            return;
        }

        Notification notification = sbn.getNotification();
        CharSequence ticker = notification.tickerText;
        // Without a ticker the text is rebuilt as the title, a colon and the body. Example: title
        // "Lunch" and body "at noon" give "Lunch:at noon"; a title with no body gives "Lunch:".
        if (ticker == null) {
            StringBuilder notificationText = new StringBuilder();
            Bundle extras = notification.extras;
            if (extras.containsKey(Notification.EXTRA_TITLE)) {
                CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
                if (!TextUtils.isEmpty(title)) {
                    notificationText.append(title).append(":");
                }
            }

            if (extras.containsKey(Notification.EXTRA_TEXT)) {
                // Plain text is read as is, styled text (any other CharSequence) as its characters.
                if (extras.get(Notification.EXTRA_TEXT) instanceof String) {
                    String text = (String) extras.get(Notification.EXTRA_TEXT);
                    if (!TextUtils.isEmpty(text)) {
                        notificationText.append(text);
                    }
                } else if (extras.get(Notification.EXTRA_TEXT) instanceof CharSequence) {
                    String text = ((CharSequence) extras.get(Notification.EXTRA_TEXT)).toString();
                    if (!TextUtils.isEmpty(text)) {
                        notificationText.append(text);
                    }
                }
            }

            // An empty build leaves ticker null.
            if (!TextUtils.isEmpty(notificationText.toString())) {
                ticker = notificationText.toString();
            }
        }

        // Null or empty becomes an empty string, so ticker.toString() below never meets null.
        if (TextUtils.isEmpty(ticker)) {
            ticker = "";
        }

        // determine whether is qq notification
        if (pkgName.contains("com.tencent.qq") || pkgName.contains("com.tencent.mobileqq")) {
            if (DeviceSettings2.isSupportPushContent() || notificationMode == 2 ||  notificationMode == 4 ||  DeviceSettings2.isSupportPushContent()) {
                DeviceManager.getInstance().sendNotificationContent(ticker.toString(), 1);
            } else {
                DeviceManager.getInstance().sendNotificationAlert(1);
            }
            return;
        }

        // determine whether is wechat notification
        if (pkgName.equalsIgnoreCase("com.tencent.mm")) {
            if (DeviceSettings2.isSupportPushContent() || notificationMode == 2 ||  notificationMode == 4 ||  DeviceSettings2.isSupportPushContent()) {
                DeviceManager.getInstance().sendNotificationContent(ticker.toString(), 2);
            } else {
                DeviceManager.getInstance().sendNotificationAlert(2);
            }
            return;
        }

        String appName = DataManager.getInstance().getAppName(pkgName);

        if (DeviceSettings2.isSupportPushContent() || notificationMode == 2 ||  notificationMode == 4 ||  DeviceSettings2.isSupportPushContent()) {
            // In content mode a type 3 notification with no text is dropped, while the two groups
            // above send even empty text.
            if (!TextUtils.isEmpty(ticker)) {
                DeviceManager.getInstance().sendNotificationContent(ticker.toString(), 3);
            }
        } else {
            // Without content mode the app name is sent as the content rather than an alert.
            DeviceManager.getInstance().sendNotificationContent(appName, 3);
        }
    }

    /**
     * Removing a notification sends nothing to the device.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
