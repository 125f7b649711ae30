/*
 * Signs the user in through LoginPresenter and reacts to its answers through the SettingsView
 * callbacks, which take sign-in meanings here. showEmpty opens the loading dialog, setEnabled
 * routes the signed-in user, and the error callbacks close the dialog and show a toast. One click
 * handler covers four routes: password login, the forgotten-password screens, anonymous login by
 * device serial, and WeChat login, whose result is packed into a LogInBody for submitLogin.
 * Opening the screen asks the presenter to fill in the saved account name.
 */
package com.oblevel.cocoband.guide.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.mvp.model.entity.request.LogInBody;
import com.oblevel.cocoband.mvp.presenter.LoginPresenter;
import com.oblevel.cocoband.mvp.view.SettingsView;
import com.oblevel.cocoband.widget.widget.LoadingDialog;
import com.oblevel.cocoband.widget.widget.XEditText;
import com.oblevel.watchassistant.R;
import com.oblevel.watchassistant.wxapi.LoginManager;
import com.oblevel.watchassistant.wxapi.WeiXinLoginCallback;
import com.oblevel.watchassistant.wxapi.WeiXinUserInfo;

import javax.inject.Inject;

/**
 * Sign in with an e-mail address or phone number and password, anonymously, or with WeChat.
 */
public class SignInFragment extends BaseFragment implements SettingsView, View.OnClickListener {
    Toolbar toolbar;
    XEditText signInUsernameEt;
    XEditText signInPasswordEt;
    Button signInLoginBtn;
    TextView signInForgotTv;
    Button mBtAnonymousLogIn;
    ImageView mIvWechatLogIn;
    int regButtonNoPress;
    int regButtonPress;

    @Inject
    LoginPresenter presenter;
    /**
     * Created on the first request and then reused; it stays null until then, which dismissLoading
     * allows for.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_in;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(getString(R.string.sign_in), toolbar);
        signInLoginBtn.setOnClickListener(this);
        signInForgotTv.setOnClickListener(this);
        mBtAnonymousLogIn.setOnClickListener(this);
        mIvWechatLogIn.setOnClickListener(this);
        // The presenter answers through showMessage, which writes the name into the username
        // field.
        presenter.showSavedAccount();
    }

    @Override
    public void onClick(View v) {
        // The account is read for every click because both the login branch and the
        // forgot-password branch use it.
        String account = signInUsernameEt.getText().toString().trim();
        if (v == signInLoginBtn) {
            // The password is not trimmed, so leading and trailing spaces are part of it.
            String password = signInPasswordEt.getText().toString();
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                showToastRes(R.string.enter_account_and_password);
                return;
            }
            presenter.login(account, password);
        } else if (v == signInForgotTv) {
            // An account containing '@' is treated as an e-mail address and opens the e-mail reset
            // screen. Anything else, including an empty field, opens the phone reset screen, and
            // both use the same tag.
            replaceFragment(account.contains("@") ? new FindPwdByEmailFragment() : new FindPwdByPhoneFragment(),
                    "FindPwdFragment", true);
        } else if (v == mBtAnonymousLogIn) {
            presenter.loginWithDeviceSerial();
        } else {
            // Any click not on the three views above is treated as the WeChat icon.
            LoginManager.loginWithWeiXin(activity, new WeiXinLoginCallback() {
                @Override
                public void onSuccess(WeiXinUserInfo info) {
                    LogInBody body = new LogInBody();
                    body.setType("wechat");
                    body.setAccess_token(info.getAccess_token());
                    body.setOpenid(info.getOpenid());
                    body.setAvatar(info.getHeadimgurl());
                    body.setNickName(info.getNickname());
                    // WeChat reports sex as a number: only 1 maps to Male, and every other value
                    // maps to Female.
                    body.setGender(info.getSex() == 1 ? "Male" : "Female");
                    presenter.submitLogin(body);
                }

                @Override
                public void onCancel() {
                    // Cancelling and failing show the same message, and nothing is sent to the
                    // presenter in either case.
                    showToastRes(R.string.wechat_unavailable);
                }

                @Override
                public void onError() {
                    showToastRes(R.string.wechat_unavailable);
                }
            });
        }
    }

    /**
     * Signed in: an incomplete profile (true) is filled in first, otherwise the main screen opens.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // The dialog is closed before either navigation, so it does not stay over the screen that
        // replaces this one.
        dismissLoading();
        if (enabled) {
            replaceFragment(new SetUserInfoFragment(), "SetUserInfoFragment", false);
        } else {
            // The host is finished before the main screen starts, so the sign-in flow is not left
            // beneath it.
            getHostActivity().finish();
            startActivityWithIntent(new Intent(activity, BandActivity.class));
        }
    }

    /** The saved account's name. */
    @Override
    public void showMessage(String message) {
        signInUsernameEt.setText(message);
    }

    /** The request is on its way. */
    @Override
    public void showEmpty() {
        // The dialog is created lazily on the first request and reused on later ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    /** No network. */
    @Override
    public void hideProgress() {
        dismissLoading();
        showToastRes(R.string.network_error);
    }

    @Override
    public void showTitle(String title) {
        dismissLoading();
        showToast(title);
    }

    @Override
    public void showTitleRes(int code) {
        dismissLoading();
        showToast(ServerMessages.of(activity, code));
    }

    private void dismissLoading() {
        // Checking isShowing as well as null lets every error path call this whether or not a
        // dialog was ever opened.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
