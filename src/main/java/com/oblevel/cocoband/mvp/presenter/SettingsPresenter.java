/*
 * Handles the settings screen: changing the unit system, resetting the paired device, clearing the
 * app caches and reporting the Bluetooth connection state. A unit change goes to the local store
 * when the profile has no uid, or to the server otherwise, and is also pushed to the device.
 * Server replies come back on the EventBus as tags 141 and 142, and tag 0 stops the scan display.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.response.UpdateAccountResponse;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.view.FindDeviceView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsPresenter extends BasePresenter {
    FindDeviceView view;

    /**
     * 0 maps to "Metric" and any other value to "British". Without a uid the change is saved
     * locally and showTitle(141) is called at once, the same call event makes after a successful
     * server reply.
     */
    private void saveUnitSystem(int unit){
        String deviceId=ModelFacade.getInstance().getCachedUserInfo().getUid();
        if(deviceId==null){
            String system;
            if(unit==0){
                system="Metric";
            }else {
                system="British";
            }
            ModelFacade.getInstance().setUnitSystem(system);
            view.showTitle(141);
        }else {
            view.showScanStart();
            String info;
            if(unit==0){
                info="Metric";
            }else {
                info="British";
            }
            ServerApi.getInstance().setUnitSystem(info);
        }
    }

    private void setDeviceUnitSystem(int unitSystem){
        DeviceManager.getInstance().setUnit(unitSystem);
    }

    /**
     * Refuses while the device is syncing. Otherwise it clears the WeChat flag, resets the device
     * settings, zeroes today's steps and clears the uid, then shows progress on the main thread
     * after 1500 ms.
     */
    public void resetDevice()
    {
        if (DeviceManager.getInstance().isSyncing()) {
            view.showRetry();
        } else {
            DeviceSettings2.setWechatLogIn(false);
            DeviceManager.getInstance().resetDeviceSettings();
            DeviceSettings2.saveTodaySteps(0,0.0f,0.0f);
            ModelFacade.getInstance().setUid(null);
            new Handler(Looper.getMainLooper()).postDelayed(() -> view.showProgress(), 1500);
        }
    }

    /**
     * The device gets the new unit right away, without waiting for the server reply.
     */
    public void changeUnitSystem(int unitSystem){
        saveUnitSystem(unitSystem);
        setDeviceUnitSystem(unitSystem);
    }


    /**
     * getExternalCacheDir can return null when external storage is not available, and
     * deleteRecursively ignores null.
     */
    public void clearCache(){
        deleteRecursively(App.getContext().getExternalCacheDir());
        deleteRecursively(App.getContext().getCacheDir());
    }

    public void checkDeviceConnection(){
        if(DeviceManager.getInstance().getConnectionState()!=BluetoothProfile.STATE_CONNECTED){
            view.showNotFound();
        }else {
            view.showFound();
        }
    }

    /**
     * A file or an empty directory is deleted at once. Otherwise each child is handled
     * recursively, then the directory itself is deleted if it still exists.
     */
    private void deleteRecursively(File file){
        if(file!=null){
            if (file.isFile()||file.list().length==0) {
                file.delete();
            }else {
                File[] files=file.listFiles();
                for (int i=0;i<files.length;i++){
                    deleteRecursively(files[i]);
                    files[i].delete();
                }
                if (file.exists()) {
                  file.delete();
                }
            }
        }
    }

    /**
     * Main-thread handler. On success the unit string the server returns is stored, which may
     * differ from the one requested; failures and message strings are passed to the view with tag
     * 142.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(HandleEvent event){
        switch (event.getTag()){
            case 0:
                view.showScanStop();
                break;
            case 141:{
                UpdateAccountResponse response=(UpdateAccountResponse)event.getObject();
                if(response.getCode()==0){
                    UpdateAccountResponse.PayloadBean.UserBean.PersonalInfoBean personalInfo = response.getPayload().getUser().getPersonalInfo();
                    String unitSystem=personalInfo.getUnitSystem();
                    ModelFacade.getInstance().setUnitSystem(unitSystem);
                    view.showTitle(141);
                }else {
                    view.showSignal(142, response.getCode());
                }
                break;
            }
            case 142:
                String s=(String)event.getObject();
                view.showDeviceName(142, s);
                break;
        }
    }

    public void attachView(BaseView view) {
        this.view=(FindDeviceView)view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }

}
