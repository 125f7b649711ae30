/*
 * Runs a two-step password reset against the server: requestVerifyCode asks for a code for a phone
 * number, and resetPassword sends the phone, the code and the new password. Both check the network
 * first; when it is down they show the empty state and send nothing, otherwise they show progress.
 * Replies arrive as HandleEvent posts on the main thread, with tags 145 and 146 answering the code
 * request and 147 and 148 the reset. attachView registers for events, and start() unregisters and
 * clears the view.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.request.ResetPwdBody;
import com.oblevel.cocoband.mvp.model.entity.response.ResetPwdResponse;
import com.oblevel.cocoband.mvp.model.entity.response.VerifyCodeResult;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.view.ErrorView;
import com.oblevel.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResetPasswordPresenter extends BasePresenter {
  private ErrorView view;

  public void attachView(BaseView v) {
    view = (ErrorView) v;
    EventBus.getDefault().register(this);
  }

  @Override public void start() {
    EventBus.getDefault().unregister(this);
    view = null;
  }

  public void requestVerifyCode(String phone) {
    if (!NetworkUtil.isNetworkAvailable()) {
      view.showEmpty();
      return;
    }
    view.showProgress();
    Map<String, String> params = new HashMap<>();
    params.put("phone", phone);
    // Country and type are fixed strings; only the phone number changes from call to call.
    params.put("country", "0086");
    params.put("type", "reset");
    // The two tags passed here match the 145 (parsed result) and 146 (message string) cases in
    // onEvent.
    ServerApi.getInstance().requestVerifyCode(params, 145, 146);
  }

  public void resetPassword(String phone, String verifyCode, String password) {
    if (!NetworkUtil.isNetworkAvailable()) {
      view.showEmpty();
      return;
    }
    view.showProgress();
    ResetPwdBody body = new ResetPwdBody();
    body.setNewPassword(password);
    body.setPhone(phone);
    body.setVerifyCode(verifyCode);
    // Type is always "phone", matching the phone-based code request.
    body.setType("phone");
    ServerApi.getInstance().resetPassword(body);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(HandleEvent event) {
    switch (event.getTag()) {
      case 145: {
        VerifyCodeResult result = (VerifyCodeResult) event.getObject();
        // Code 0 shows the retry state; any other code is passed to showSubtitleRes unchanged.
        if (result.getCode() == 0) {
          view.showRetry();
        } else {
          view.showSubtitleRes(result.getCode());
        }
        break;
      }
      case 146:
        view.showTitle((String) event.getObject());
        break;
      case 147: {
        ResetPwdResponse response = (ResetPwdResponse) event.getObject();
        if (response.getCode() == 0) {
          view.hideProgress();
        } else {
          view.showTitleRes(response.getCode());
        }
        break;
      }
      case 148:
        view.showMessage((String) event.getObject());
        break;
      default:
        break;
    }
  }
}
