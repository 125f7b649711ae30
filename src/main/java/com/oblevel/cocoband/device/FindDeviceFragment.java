/*
 * Screen whose find-device button asks the injected ReconnectPresenter to check the connection. It
 * shows the presenter's callbacks through the LoadingView methods: a disconnected toast for
 * showEmpty, and a ripple animation with the button locked or unlocked for the progress calls.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.ReconnectPresenter;
import com.oblevel.cocoband.mvp.view.LoadingView;
import com.oblevel.cocoband.widget.widget.RippleLayout;
import com.oblevel.watchassistant.R;

public class FindDeviceFragment extends BaseFragment implements LoadingView {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.btn_find_device)
  Button mBtnFindDevice;
  @BindView(R.id.ripple_view)
  RippleLayout mRippleView;

  /**
   * Null until initViews injects it, so the button handler depends on initViews having run.
   */
  ReconnectPresenter presenter;

  @OnClick(R.id.btn_find_device)
  void onViewClick() {
    presenter.checkConnection();
  }

  @Override
  protected void initViews() {
    // Injection comes first because setPresenter and attachView both receive the injected
    // instance.
    AppComponent.getInstance().inject(this);
    setPresenter(presenter);
    presenter.attachView(this);
  }

  @Override
  protected void initData() {
    setupToolbar(mToolbar, "");
    mToolbar.setNavigationIcon(R.drawable.ic_clear_black);
  }

  @Override
  public void showEmpty() {
    showToastRes(R.string.device_disconnected);
  }

  @Override
  public void hideProgress() {
    // The guard keeps a ripple that is already running from being restarted.
    if (!mRippleView.isRippling()) {
      mRippleView.startRipple();
    }
    // This method starts the ripple and makes the button unclickable; showProgress below reverses
    // both.
    mBtnFindDevice.setClickable(false);
  }

  @Override
  public void showProgress() {
    mBtnFindDevice.setClickable(true);
    mRippleView.stopRipple();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_find_device;
  }
}
