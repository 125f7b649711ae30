/*
 * A foreground service that, at 22:30 local time each day, stores a sport card record comparing
 * today's steps with the step goal. onCreate posts a minimum-priority notification and registers a
 * receiver for the per-minute time tick, and onDestroy unregisters it and removes the
 * notification. At 22:30 the receiver inserts one of two cards: an achievement card typed by the
 * size of the goal, or a card holding the steps still missing.
 */
package com.oblevel.cocoband.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.oblevel.App;
import com.oblevel.util.Logger;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.watchassistant.R;
import com.oblevel.watchassistant.SportRecord;

import java.util.Calendar;

public class SportCardPushService extends Service {
    /**
     * Used both for the channel created on Android O and later and for the builder, so the
     * notification and the channel refer to the same id.
     */
    private static final String CHANNEL_ID = "sport_card";
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Lives from onCreate to onDestroy; ACTION_TIME_TICK arrives once a minute, so the hour and
     * minute test below picks the 22:30 tick.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (hour == 22 && minute == 30) {
                // The goal is read from getStatus of the device record.
                int goalSteps = DataManager.getInstance().getDeviceRecord().getStatus();
                int todaySteps = DeviceSettings2.getTodaySteps();
                // Reaching the goal counts as met, as in the day's record (DataManager).
                if (todaySteps >= goalSteps) {
                    SportRecord sportRecord = new SportRecord();
                    sportRecord.setTimestamp(System.currentTimeMillis());
                    // The steps reached are stored through setMinHeart.
                    sportRecord.setMinHeart(todaySteps);
                    // The highest threshold the goal reaches picks the card: a goal of 10000 fails
                    // 20000 and 16000 and takes type 6 with the 8000 title.
                    if (goalSteps >= 20000) {
                        //超越自我卡
                        sportRecord.setType(4);
                    } else if (goalSteps >= 16000) {
                        sportRecord.setType(5);
                        sportRecord.setTitle(context.getString(R.string.card_goal_16000));
                    } else if (goalSteps >= 8000) {
                        sportRecord.setType(6);
                        sportRecord.setTitle(context.getString(R.string.card_goal_8000));
                    } else if (goalSteps >= 4000) {
                        sportRecord.setType(7);
                        sportRecord.setTitle(context.getString(R.string.card_goal_4000));

                    } else if (goalSteps >= 2000) {
                        sportRecord.setType(8);
                        sportRecord.setTitle(context.getString(R.string.card_goal_2000));
                    }
                    //成就卡
                    App.getDaoSession().getSportRecordDao().insert(sportRecord);
                } else {
                    SportRecord sportRecord = new SportRecord();
                    sportRecord.setTimestamp(System.currentTimeMillis());
                    // Duration holds the shortfall: a goal of 8000 with 5500 steps stores 2500
                    // under type 27.
                    sportRecord.setDuration(goalSteps - todaySteps);
                    sportRecord.setType(27);
                    App.getDaoSession().getSportRecordDao().insert(sportRecord);
                }
            }

        }
    };

    public SportCardPushService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logDebug(this, "onCreate");
        // From Android O on, a foreground notification needs a channel and every notification an icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.sport_card_channel),
                            NotificationManager.IMPORTANCE_MIN));
        }
        notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.ic_sport_card);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
        // startForeground requires a non-zero id.
        startForeground(9998, notificationBuilder.build());
        registerTimeTickReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // onCreate always runs before this, so the builder is set and each start request cancels
        // the app's posted notifications.
        if (notificationBuilder != null) {
            mManager.cancelAll();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerTimeTickReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug(this, "on Destroy");
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(timeTickReceiver);
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is only started.
        return null;
    }
}
