/*
 * Drives sign-up by verification code or by password, sends verification codes, and runs a login
 * after sign-up. Each request stores the account and password first; the server replies arrive on
 * the EventBus, and query maps each tag to a save or a view call. A successful registration saves
 * a new profile with credentials, uid and token; a successful login replaces it with the converted
 * login profile, again carrying the credentials. attachView must come first, and start
 * unregisters.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.request.LogInBody;
import com.oblevel.cocoband.mvp.model.entity.response.LogInResponse;
import com.oblevel.cocoband.mvp.model.entity.response.RegisterResult;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.view.WatchSettingsView;
import com.oblevel.util.NetworkUtil;
import com.oblevel.watchassistant.DeviceProfile;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterPresenter extends BasePresenter {
    private String account;
    private String password;
    private WatchSettingsView view;

    /**
     * The credentials are stored only when a request is sent, and they stay until the next
     * registration call; both result handlers read them.
     */
    public void registerWithCode(String account,String code,String psw){
        if (!NetworkUtil.isNetworkAvailable()) {
            view.showEmpty();
        }else {
            this.password = psw;
            this.account = account;
            view.showSaved();
            ServerApi.getInstance().registerWithCode(account, code, psw);
        }
    }

    public void registerWithPassword(String account,String psw){
        if (!NetworkUtil.isNetworkAvailable()) {
            view.showEmpty();
        }else {
            this.password = psw;
            this.account = account;
            view.showSaved();
            ServerApi.getInstance().registerWithPassword(account,psw);
        }
    }


    /**
     * Runs on the main thread. Tags 24 and 25 are login replies, 123 and 124 are the ones passed
     * by sendVerificationCode, and the rest are registration replies or messages; any other tag is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void query(HandleEvent event){
        switch (event.getTag()){
            case 24: {
                LogInResponse response = (LogInResponse) event.getObject();
                if (response.getCode() == 0) {
                    saveLoginResponse(response);
                } else {
                    view.showHintRes(response.getCode());
                }
                break;
            }
            case 25: {
                String s = (String) event.getObject();
                view.showValue(s);
                break;

            }
            case 121: {
                RegisterResult response = (RegisterResult) event.getObject();
                handleRegisterResult(response);
                break;
            }
            case 119: {
                RegisterResult response = (RegisterResult) event.getObject();
                handlePhoneRegisterResult(response);
                break;
            }
            case 120: {
                String msg = (String)event.getObject();
                view.showSubtitle(msg);
                break;
            }
            case 122: {
                String msg = (String)event.getObject();
                view.showHint(msg);
                break;
            }
            case 123: {
                view.hideProgress();
                break;
            }
            case 124: {
                String result = (String) event.getObject();
                view.showTitle(result);
                break;
            }
        }
    }

    /**
     * Unlike the login screen, the personal info is read without a null check. The title and
     * subtitle come from the last registration call, so they are null if none ran on this
     * instance.
     */
    private void saveLoginResponse(LogInResponse response){
        LogInResponse.PayloadBean payload = response.getPayload();
        LogInResponse.PayloadBean.UserBean.PersonalInfoBean info = payload.getUser().getPersonalInfo();
        ModelFacade.getInstance().setUid(payload.getUser().getUid());
        // The saved profile replaces the registered one: it keeps the account and password for the
        // automatic login.
        DeviceProfile profile = ModelFacade.getInstance().convertLoginToUser(response);
        profile.setTitle(account);
        profile.setSubtitle(password);
        ModelFacade.getInstance().saveUserInfo(profile);
        if(info.getHeight()==0||info.getWeight()==0||info.getBirthday()==null){
            view.setEnabled(true);
        }else {
            view.setEnabled(false);
        }
    }

    /**
     * Code 0 builds a new profile with only credentials, uid and token, which replaces the saved
     * one; any other code goes to the view as a resource code.
     */
    private void handleRegisterResult(RegisterResult result){
        if(result.getCode()==0){
            String uid = result.getPayload().getUid();
            ModelFacade.getInstance().setUid(uid);
            String token = result.getPayload().getToken();
            //保存token
            DeviceProfile profile=new DeviceProfile();
            profile.setTitle(account);
            profile.setSubtitle(password);
            profile.setUid(result.getPayload().getUid());
            profile.setToken(token);
            ModelFacade.getInstance().saveUserInfo(profile);
            view.showRetry();
        }else {
            view.showTitleRes(result.getCode());
        }
    }

    /**
     * Same save as handleRegisterResult, but success and failure go to different view calls
     * (showProgress and showSubtitleRes).
     */
    private void handlePhoneRegisterResult(RegisterResult result){
        if(result.getCode()==0){
            String uid = result.getPayload().getUid();
            ModelFacade.getInstance().setUid(uid);
            String token = result.getPayload().getToken();
            //保存token
            DeviceProfile profile=new DeviceProfile();
            profile.setTitle(account);
            profile.setSubtitle(password);
            profile.setUid(result.getPayload().getUid());
            profile.setToken(token);
            ModelFacade.getInstance().saveUserInfo(profile);
            view.showProgress();
        }else {
            view.showSubtitleRes(result.getCode());
        }
    }

    public void attachView(BaseView view) {
        this.view = (WatchSettingsView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The request carries only the phone number. The reply tags 123 and 124 make query hide the
     * progress or show the returned text.
     */
    public void sendVerificationCode(String phone) {
        if (!NetworkUtil.isNetworkAvailable()) {
            view.showEmpty();
        }else {
            Map<String,String> map=new HashMap<>();
            map.put("phone",phone);
            ServerApi.getInstance().requestVerifyCode(map,123, 124);
        }
    }

    /**
     * Sends a login with the given body without touching the stored credentials, so a successful
     * reply saves whatever account and password the last registration call left.
     */
    public void submitRegistration(LogInBody uBody) {
        if (!NetworkUtil.isNetworkAvailable()) {
            view.showEmpty();
        } else {
            view.showSaved();
            ServerApi.getInstance().login(uBody);
        }
    }
}
