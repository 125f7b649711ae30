/*
 * Turns a menu position, posted on the EventBus as a PositionHolder, into either a device-type
 * choice or a pair of web addresses, and passes the result to an InitView through restoreState.
 * Events are received from setView until start unregisters.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.os.Bundle;

import com.oblevel.cocoband.common.holder.PositionHolder;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.view.InitView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuPresenter extends BasePresenter {


    InitView view;

    public MenuPresenter() {

    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessageOnMainThread(PositionHolder position) {
        // Positions 0 to 2 set the same device type number, while positions 3 and 4 map to types 4
        // and 3. Each of these passes a null Bundle, and positions above 5 do nothing.
        switch (position.getPosition()) {
            case 0:
                ModelFacade.getInstance().setDeviceType(0);
                view.restoreState(null);
                break;
            case 1:
                ModelFacade.getInstance().setDeviceType(1);
                view.restoreState(null);
                break;
            case 2:
                ModelFacade.getInstance().setDeviceType(2);
                view.restoreState(null);
                break;
            case 3:
                ModelFacade.getInstance().setDeviceType(4);
                view.restoreState(null);
                break;
            case 4:
                ModelFacade.getInstance().setDeviceType(3);
                view.restoreState(null);
                break;
            case 5:
                // Position 5 sets no device type and instead passes a Bundle with the "china_web"
                // and "world_web" keys.
                Bundle bundle = new Bundle();
                bundle.putString("china_web", "https://china-shop.example/");
                bundle.putString("world_web", "https://world-shop.example/");
                view.restoreState(bundle);
                break;
        }
    }

    public void setView(BaseView baseView) {
        view = (InitView) baseView;
        EventBus.getDefault().register(this);
    }
}
