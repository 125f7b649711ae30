/*
 * Drives heart-rate measurement on the band for a RateDayView and loads stored rate history for a
 * day. The measuring flag tracks whether a measurement is running. toggleMeasure changes it when
 * starting or stopping, and device HandleEvents with tags 0 and 62 correct it on the main thread
 * when the band reports a change. History is read on an IO thread and delivered on the main
 * thread. start stops any measurement while connected, unregisters and drops the view, and history
 * results that arrive later are discarded.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.bean.RateOneDayBean;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.RateDayView;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RatePresenter extends BasePresenter {
    private RateDayView view;
    /**
     * True from a start request, or a running report from the band, until the next stop.
     */
    private boolean measuring;

    public void attachView(BaseView view) {
        this.view = (RateDayView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        if (DeviceManager.getInstance().getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            DeviceManager.getInstance().stopMeasure();
        }
        EventBus.getDefault().unregister(this);
        this.view = null;
    }

    public void toggleMeasure() {

        // When the band is disconnected and no view is attached, this check is skipped and the
        // toggle logic below still runs.
        if (DeviceManager.getInstance().getConnectionState() != BluetoothProfile.STATE_CONNECTED && view != null) {
            view.showProgress();
            return;
        }

        if (measuring) {
            if (view != null) view.showMeasureStopped();
            measuring = false;
            DeviceManager.getInstance().stopMeasure();
        } else if (DeviceManager.getInstance().isSyncing() && view != null) {
            view.hideProgress();
        } else {
            measuring = true;
            DeviceManager.getInstance().startMeasure();
            if (view != null) view.showRetry();
        }
    }

    public void loadRateHistory(final long day) {
        // Emits one list and never completes, so the subscriber gets exactly one result per call.
        Observable.create(new ObservableOnSubscribe<List<RateOneDayBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RateOneDayBean>> emitter) {
                List<RateOneDayBean> result = ModelFacade.getInstance().getRateOfDay(day);
                emitter.onNext(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<RateOneDayBean>>() {
                    @Override
                    public void accept(List<RateOneDayBean> rateOneDayBeen) {
                        onRateHistory(rateOneDayBeen);
                    }

                    public void onRateHistory(List<RateOneDayBean> list) {
                        // Results that arrive after start has cleared the view are dropped.
                        if (view == null) {
                            return;
                        }
                        view.showRateDays(list);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        int id = event.getTag();
        switch (id) {
            case 0:
                measuring = false;
                view.showMeasureStopped();
                break;
            case 35:
                view.showTitleRes((Integer) event.getObject());
                break;
            case 62: {
                // State 1 marks the measurement as stopped and any other value counts as running.
                // showRetry fires only on the change from not measuring to measuring, so repeated
                // running reports do not repeat it.
                int state = (int) event.getObject();
                if (state == 1) {
                    measuring = false;
                    view.showMeasureStopped();
                } else {
                    if(!measuring){
                        view.showRetry();
                    }
                    measuring = true;

                }
            }
            break;
            case 84: {
                int resId = (int) event.getObject();
                view.showSubtitleRes(resId);
            }
            break;
        }
    }

    /**
     * Only local storage is involved; setRemindState likewise saves the flag without sending
     * anything to the band.
     */
    public void loadRemindState() {
        boolean state = DeviceSettings2.isPlaySound();
        view.setEnabled(state);
    }

    public void setRemindState(boolean enabled) {
        DeviceSettings2.setPlaySound(enabled);
    }
}
