/*
 * Logs in by email or phone through the server, and keeps the typed account and password until the
 * reply arrives on the EventBus under tag 24 (or 25 for an error message). On success it stores
 * the profile with those credentials attached and tells the view whether personal data still has
 * to be filled in. loginWithDeviceSerial instead uses the device serial as uid with no server
 * call, and submitLogin sends a prepared body with the WeChat flag set. attachView must run before
 * any of these, to set the view and register for events.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.os.Build;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.request.LogInBody;
import com.oblevel.cocoband.mvp.model.entity.response.LogInResponse;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.view.SettingsView;
import com.oblevel.util.NetworkUtil;
import com.oblevel.watchassistant.DeviceProfile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginPresenter extends BasePresenter {
    SettingsView view;
    private String account;
    private String password;

    /**
     * Credentials are stored only when a request is actually sent, so the reply handler can attach
     * them. An account containing "@" is sent as an email, anything else as a phone number.
     */
    public void login(String account,String password){
        DeviceSettings2.setWechatLogIn(false);
        if (!NetworkUtil.isNetworkAvailable()) {
            view.hideProgress();
        }else {
            this.account = account;
            this.password = password;
            view.showEmpty();
            LogInBody loginBody=new LogInBody();
            loginBody.setPassword(password);
            if(account.contains("@")){
                loginBody.setType("email");
                loginBody.setEmail(account);
            }else {
                loginBody.setType("phone");
                loginBody.setPhone(account);
            }
            ServerApi.getInstance().login(loginBody);
        }

    }

    public void showSavedAccount(){
        if(ModelFacade.getInstance().getDeviceId()!=null){
            view.showMessage(DeviceSettings2.getUsername());
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event, so the
     * view calls below run there too.
     */
    @Subscribe
    public void onEvent(HandleEvent event){
        switch (event.getTag()){
            case 24: {
                LogInResponse response = (LogInResponse) event.getObject();
                if (response.getCode() == 0) {
                    saveLoginResult(response);
                } else {
                    view.showTitleRes(response.getCode());
                }
                break;
            }
            case 25:
                String s=(String)event.getObject();
                view.showTitle(s);
                break;

        }
    }

    /**
     * The title and subtitle are set only when account is non-null; loginWithDeviceSerial and
     * submitLogin clear it, so a reply to a WeChat login is stored without credentials.
     */
    private void saveLoginResult(LogInResponse response){
        LogInResponse.PayloadBean payload = response.getPayload();

        LogInResponse.PayloadBean.UserBean.PersonalInfoBean info = payload.getUser().getPersonalInfo();

        ModelFacade.getInstance().setUid(payload.getUser().getUid());


        DeviceProfile profile = ModelFacade.getInstance().convertLoginToUser(response);
        if(account!=null){
            profile.setTitle(account);
            profile.setSubtitle(password);
        }
        ModelFacade.getInstance().saveUserInfo(profile);
        // Missing personal info, a zero height or weight, or a null birthday enables the view, so
        // the user can fill the data in.
        if(info==null||info.getHeight()==0||info.getWeight()==0||info.getBirthday()==null){
            view.setEnabled(true);
        }else {
            view.setEnabled(false);
        }
    }

    public void attachView(BaseView view) {
        this.view= (SettingsView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Works offline: the serial becomes the uid, and a profile is created only when none exists
     * for it; enabling the view tells it the new profile has no personal data yet.
     */
    public void loginWithDeviceSerial() {
        DeviceSettings2.setWechatLogIn(false);
       password=null;
       account=null;
        final String sn = Build.SERIAL;
        ModelFacade.getInstance().setUid(sn);
        DeviceProfile userInfo=ModelFacade.getInstance().findUserInfo(sn);

        if(userInfo==null){
            DeviceProfile profile=new DeviceProfile();
            profile.setUid(sn);
            ModelFacade.getInstance().saveUserInfo(profile);
            view.setEnabled(true);
        }else {
            view.setEnabled(false);
        }
    }

    /**
     * Clears any stored credentials before sending, so saveLoginResult won't attach credentials
     * from an earlier login to this account.
     */
    public void submitLogin(LogInBody requestBody) {
        password=null;
        account=null;
        DeviceSettings2.setWechatLogIn(true);
        if (!NetworkUtil.isNetworkAvailable()) {
            view.hideProgress();
        }else {
            view.showEmpty();
            ServerApi.getInstance().login(requestBody);
        }
    }
}
