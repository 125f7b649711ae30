/*
 * Starts server downloads for each data kind that DataManager reports as needed: steps, sleep,
 * heart rate, blood pressure and weight. Each kind is checked on its own, in that order, on every
 * start command. Each helper makes one ServerApi call, and nothing here waits for a result.
 */
package com.oblevel.cocoband.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;

public class DownloadDataService extends Service{

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DataManager.getInstance().needStepDownload()) {
            downloadSteps();
        }

        if (DataManager.getInstance().needSleepDownload()) {
            downloadSleep();
        }

        if (DataManager.getInstance().needHeartRateDownload()) {
            downloadHeartRate();
        }

        if (DataManager.getInstance().needBloodPressureDownload()) {
            downloadBloodPressure();
        }

        if (DataManager.getInstance().needWeightDownload()) {
            downloadWeight();
        }

        // The system does not restart the service if the process is killed after this start.
        return START_NOT_STICKY;
    }

    private void downloadSteps() {
        ServerApi.getInstance().downloadStepData();
    }

    private void downloadSleep() {
        ServerApi.getInstance().downloadSleepData();
    }

    private void downloadHeartRate() {
        ServerApi.getInstance().downloadHeartRateData();
    }

    private void downloadBloodPressure() {
        ServerApi.getInstance().downloadBloodPressureData();
    }

    private void downloadWeight() {
        ServerApi.getInstance().downloadWeightData();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; it is only started.
        return null;
    }
}
