/*
 * A started service that asks the server for a timestamp and, when that timestamp lies in the
 * past, uploads the device record's unit and target values together with province and city.
 * onStartCommand sends the request, and replies arrive as HandleEvent objects on the default
 * EventBus. For that reason the subscription made in onCreate must exist before the request, and
 * it is removed in onDestroy. Tag 52 carries the timestamp reply, tags 54 and 55 report upload
 * success or failure, and each finishing path calls stopSelf.
 */
package com.oblevel.cocoband.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.cocoband.mvp.model.bean.ConvertUnitBean;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.bean.UpdatedAtBean;
import com.oblevel.cocoband.mvp.model.entity.Result;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.watchassistant.DeviceRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpdateDBService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(this, "onStartCommand");
        ServerApi.getInstance().requestUpdatedAt();
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe
    public void onEvent(HandleEvent event) {
        // Events with any other tag are ignored and leave the service running.
        switch (event.getTag()) {
            case 52:
                Result result = (Result) event.getObject();
                // Expects a Result whose first entry is an UpdatedAtBean; an empty result list
                // throws.
                String updatedAt = ((UpdatedAtBean) result.getResults().get(0)).getUpdatedAt();
                Logger.logDebug(this, DateUtils.parseToMillis(updatedAt) + "----" + System.currentTimeMillis());
                // Only a server timestamp earlier than now triggers the upload; an equal or later
                // one ends the service.
                if (DateUtils.parseToMillis(updatedAt) < System.currentTimeMillis()) {
                    Logger.logDebug(this, "GET_UPDATE_DATA_SUCCESS");

                    String province = DataManager.getInstance().getDeviceRecord().getProvince();
                    // The value sent as city is read from getImageUrl.
                    String city = DataManager.getInstance().getDeviceRecord().getImageUrl();
                    ServerApi.getInstance().updateDB(buildConvertUnitBean(), province, city);
                } else {
                    stopSelf();
                }
                break;

            case 54:
                Logger.logDebug(this, "UPDATE_DB_SUCCESS");
                stopSelf();
                break;

            // This is the last case, so no break is needed.
            case 55:
                Logger.logDebug(this, "UPDATE_DB_FAIL");
                stopSelf();
        }

    }

    /**
     * Copies six device record values into the upload bean: the weight target comes from
     * getDistance, the distance target from getRatio and the total distance from getPrice.
     */
    private ConvertUnitBean buildConvertUnitBean() {
        DeviceRecord deviceRecord = DataManager.getInstance().getDeviceRecord();
        ConvertUnitBean unitBean = new ConvertUnitBean();
        unitBean.setWeightTarget(deviceRecord.getDistance());
        unitBean.setDistanceTarget(deviceRecord.getRatio());
        unitBean.setTotalDistance(deviceRecord.getPrice());
        unitBean.setUnit(deviceRecord.getUnit());
        unitBean.setHeight(deviceRecord.getHeight());
        unitBean.setWeight(deviceRecord.getWeight());
        return unitBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
