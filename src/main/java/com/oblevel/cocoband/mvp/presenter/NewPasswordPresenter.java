/*
 * Submits a new password to the server and reports the outcome on a RetryView. submitNewPassword
 * checks the network and shows progress before sending; the reply arrives as a HandleEvent on the
 * main thread, with tag 149 carrying a ResetPwdResponse and tag 150 a message string. attachView
 * must come first, since it sets the view and registers for events; start() unregisters.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.response.ResetPwdResponse;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.view.RetryView;
import com.oblevel.util.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPasswordPresenter extends BasePresenter {
  RetryView view;

  public void submitNewPassword(String password) {
    if (!NetworkUtil.isNetworkAvailable()) {
      // Without a network nothing is sent and the view shows its empty state.
      view.showEmpty();
      return;
    }
    view.showProgress();
    ServerApi.getInstance().sendNewPassword(password);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(HandleEvent event) {
    switch (event.getTag()) {
      case 149: {
        ResetPwdResponse response = (ResetPwdResponse) event.getObject();
        // Code 0 hides the progress; any other code is passed to showTitleRes unchanged.
        if (response.getCode() == 0) {
          view.hideProgress();
        } else {
          view.showTitleRes(response.getCode());
        }
        break;
      }
      case 150: {
        view.showMessage((String) event.getObject());
        break;
      }
      default:
        break;
    }
  }

  public void attachView(BaseView v) {
    view = (RetryView) v;
    EventBus.getDefault().register(this);
  }

  @Override public void start() {
    EventBus.getDefault().unregister(this);
  }
}
