/*
 * Checks whether the band is connected and updates a LoadingView. When connected, it hides
 * progress, asks the band to signal, and after 3000 ms shows progress again through a Handler that
 * holds the presenter weakly. attachView creates that handler, so it must run before
 * checkConnection or start(), which drops any pending messages.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Message;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.LoadingView;

import java.lang.ref.WeakReference;

public class ReconnectPresenter extends BasePresenter {
  private DelayHandler delayHandler;

  private LoadingView view;

  public void attachView(BaseView v) {
    view = (LoadingView) v;
    delayHandler = new DelayHandler(this);
  }

  @Override public void start() {
    delayHandler.removeCallbacksAndMessages(null);
  }

  public void checkConnection() {
    int state = DeviceManager.getInstance().getConnectionState();
    if (state == BluetoothProfile.STATE_CONNECTED) {
      view.hideProgress();
      DeviceManager.getInstance().findBand();
      // The delay counts from now, and what 0 is the only message handleMessage acts on.
      delayHandler.sendEmptyMessageDelayed(0, 3000);
    } else {
      view.showEmpty();
    }
  }

  private static class DelayHandler extends Handler {
    /**
     * The weak reference lets the presenter be collected while a delayed message is still queued;
     * in that case handleMessage does nothing.
     */
    private WeakReference<ReconnectPresenter> presenter;

    DelayHandler(ReconnectPresenter presenter) {
      this.presenter = new WeakReference<ReconnectPresenter>(presenter);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0) {
        if (null != presenter.get()) {
          presenter.get().view.showProgress();
        }
      }
    }
  }
}
