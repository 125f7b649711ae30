/*
 * Logs the user in automatically from a locally saved account, or from explicit credentials or a
 * prepared request body, and reports the result to a ListView. Each login request goes out through
 * ServerApi, and the reply comes back as a HandleEvent on EventBus, so attachView must register
 * the presenter before any login call; start unregisters it. The account and password are kept
 * between the login call and the response handler, which writes them into the saved profile.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.os.Build;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.request.LogInBody;
import com.oblevel.cocoband.mvp.model.entity.response.LogInResponse;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.view.ListView;
import com.oblevel.util.NetworkUtil;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AutoLoginPresenter extends BasePresenter {
    ListView view;


    /**
     * Credentials from the last login call; onLoginResponse copies them into the saved profile,
     * and loginWithBody clears them so that profile keeps the values converted from the response.
     */
    private String password;
    private String account;

    public void autoLogin() {
        String uid = ModelFacade.getInstance().getUid();
        if (uid == null) {
            view.showEmpty();
            return;
        }
        // When the stored uid equals the device serial, the method stops here with the progress
        // hidden and no request sent.
        if (uid.equals(Build.SERIAL)) {
            view.hideProgress();
            return;
        }
        // The saved profile keeps the account name in its title and the password in its subtitle.
        DeviceProfile user = DataManager.getInstance().getLocalAccount();
        if (user == null) {
            view.showEmpty();
            return;
        }
        String username = user.getTitle();
        String password = user.getSubtitle();

        if (username == null || password == null) {
            view.showEmpty();
        } else {
            view.showProgress();
            login(username, password);
        }
    }

    public void login(String name, String password) {
        // Without a network the call returns before storing the credentials, so the account and
        // password from an earlier call stay in place.
        if (!NetworkUtil.isNetworkAvailable()) {
            view.hideProgress();
            return;
        }

        this.account = name;
        this.password = password;
        LogInBody body = new LogInBody();
        body.setPassword(password);
        if (name.contains("@")) {
            // email login
            body.setType("email");
            body.setEmail(name);
        } else {
            // phone login
            body.setType("phone");
            body.setPhone(name);
        }
        ServerApi.getInstance().login(body);
    }

    private void onLoginResponse(LogInResponse response) {
        // A nonzero code ends the flow with the empty state, and the uid and saved profile stay
        // unchanged.
        if (response.getCode() != 0) {
            view.showEmpty();
            return;
        }
        ModelFacade.getInstance().setUid(response.getPayload().getUser().getUid());
        DeviceProfile userInfo = ModelFacade.getInstance().convertLoginToUser(response);
        // This is null after loginWithBody, so a body-based login saves the profile exactly as
        // converted from the response.
        if (account != null) {
            userInfo.setTitle(account);
            userInfo.setSubtitle(password);
        }

        ModelFacade.getInstance().saveUserInfo(userInfo);
        view.hideProgress();
    }

    @Subscribe
    public void onEvent(HandleEvent event) {
        // Runs on the posting thread because @Subscribe names no thread mode; tag 24 carries the
        // LogInResponse, and a different payload type would fail the cast.
        switch (event.getTag()) {
            case 24: {
                onLoginResponse((LogInResponse) event.getObject());
            }
            break;
            case 25: {
                view.hideProgress();
                view.showMessage(App.getContext().getString(R.string.network_error));
            }
        }
    }


    public void attachView(BaseView view) {
        this.view = (ListView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }

    public void loginWithBody(LogInBody body) {
        password = null;
        account = null;
        DeviceSettings2.setWechatLogIn(true);
        if (NetworkUtil.isNetworkAvailable()) {
            ServerApi.getInstance().login(body);
        } else {
            view.showRetry();
        }
    }
}
