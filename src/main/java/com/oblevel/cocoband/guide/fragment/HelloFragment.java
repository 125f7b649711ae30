/*
 * Entry screen that logs the user in on start, through WeChat when that setting is on and
 * otherwise through the presenter's automatic login. The injected presenter reports back through
 * the ListView callbacks. In those callbacks, showEmpty sends the user to the guide screen,
 * hideProgress closes the host activity and opens BandActivity, and showProgress and
 * dismissLoadingDialog manage a single loading dialog.
 */
package com.oblevel.cocoband.guide.fragment;

import android.content.Intent;

import javax.inject.Inject;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.mvp.model.entity.request.LogInBody;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.presenter.AutoLoginPresenter;
import com.oblevel.cocoband.mvp.view.ListView;
import com.oblevel.cocoband.widget.widget.LoadingDialog;
import com.oblevel.watchassistant.R;
import com.oblevel.watchassistant.wxapi.LoginManager;
import com.oblevel.watchassistant.wxapi.WeiXinLoginCallback;
import com.oblevel.watchassistant.wxapi.WeiXinUserInfo;

public class HelloFragment extends BaseFragment implements ListView {

    @Inject
    AutoLoginPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void initData() {
        // Injection must come first, since presenter stays null until then and initViews calls it,
        // so this method has to run before initViews.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        // WeChat login when enabled, otherwise the automatic login
        if (DeviceSettings2.isWechatLogIn()) {
            LoginManager.loginWithWeiXin(activity, new WeiXinLoginCallback() {
                @Override
                public void onSuccess(WeiXinUserInfo info) {
                    LogInBody body = new LogInBody();
                    body.setType("wechat");
                    body.setAccess_token(info.getAccess_token());
                    body.setOpenid(info.getOpenid());
                    body.setAvatar(info.getHeadimgurl());
                    body.setNickName(info.getNickname());
                    // Only sex code 1 maps to Male; any other value, such as 0 or 2, is sent as
                    // Female.
                    body.setGender(info.getSex() == 1 ? "Male" : "Female");
                    presenter.loginWithBody(body);
                }

                @Override
                public void onCancel() {
                    showEmpty();
                }

                @Override
                public void onError() {
                    showEmpty();
                }
            });
        } else {
            presenter.autoLogin();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_hello;
    }

    @Override
    public void showEmpty() {
        dismissLoadingDialog();
        // Both WeChat onCancel and onError land here, so a cancelled or failed WeChat login falls
        // back to the guide screen.
        replaceFragment(new GuideFragment(), "GuideFragment", false);
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
        getHostActivity().finish();
        Intent intent = new Intent(activity, BandActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithIntent(intent);
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showProgress() {
        // The dialog is created and shown only on the first call; later calls, even after it has
        // been dismissed, leave it as it is.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getHostActivity());
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // The null check covers calls made before any showProgress, and isShowing skips a dialog
        // that is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showRetry() {
        showToastRes(R.string.network_error);
    }
}
