/*
 * Shows and changes the sedentary reminder. The loaders read the on/off flag and the interval from
 * DeviceSettings2 into a SwitchView. The setters send new values to DeviceManager, and switch
 * changes come back as EventBus tag 3 (on) and tag 2 (off). attachView registers the subscriber.
 * start unregisters it and clears the view, after which the loaders do nothing.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.content.res.Resources;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.SwitchView;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SedentaryPresenter extends BasePresenter {
    private SwitchView view;

    public void attachView(BaseView view) {
        this.view = (SwitchView) view;

        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
        this.view = null;
    }

    public void loadReminderEnabled() {
        int remind = DeviceSettings2.getSedentaryRemind();
        if (view != null) {
            // Only a stored value of 1 turns the switch on. Any other value shows it off.
            view.setSwitchState(remind == 1);
        }
    }

    public void loadSedentaryTime() {
        int time = DeviceSettings2.getSedentaryTime();
        if (view != null) {
            view.showSubtitle(time);
        }
    }

    public void setReminderEnabled(boolean enabled) {
        // The device receives 1 or 0. This call does not touch the switch; onEvent sets it when
        // tag 3 or 2 arrives.
        DeviceManager.getInstance().setSedentaryRemind(enabled ? 1 : 0);
    }

    public void setReminderInterval(int sedentaryTime) {
        DeviceManager.getInstance().setSedentaryTime(sedentaryTime);
    }

    /**
     * Removes the minute unit from the subtitle, e.g. "30min" becomes "30", and looks for an
     * exact match in the array. If nothing matches the position stays 0; duplicates choose the
     * last match.
     */
    public void onSedentaryTimeSelected(String subtitle) {
        final Resources resources = App.getContext().getResources();
        // If the subtitle is shorter than the unit string, the end index is negative and substring
        // throws StringIndexOutOfBoundsException.
        String minutes = subtitle.substring(0, subtitle.length() - resources.getString(R.string.minute).length());
        final String[] sedentarys = resources.getStringArray(R.array.sedentary_time);

        int selectedPosition = 0;
        for (int i = 0; i< sedentarys.length; i++) {
            if (minutes.equals(sedentarys[i])) {
                selectedPosition = i;
            }
        }
        view.showTitle(selectedPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event) {
        Logger.logDebug(this, "event >>>>>>> " + event.getTag());
        switch (event.getTag()) {
            // Any other tag is only logged.
            case 3:
                view.setSwitchState(true);
                break;
            case 2:
                view.setSwitchState(false);
                break;
        }
    }
}
