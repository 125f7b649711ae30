package com.oblevel.cocoband.me;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.watchassistant.R;

public class WebViewFragment extends BaseFragment {
  @BindView(R.id.appbar) AppBarLayout appbar;
  @BindView(R.id.toolbar) Toolbar toolbar;
  private Bundle args;

  /**
   * The data is loaded again every time the fragment becomes visible to the user, so the toolbar
   * title follows the current arguments.
   */
  @Override public void onVisible() {
    super.onVisible();
    if (isVisibleToUser()) {
      initData();
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_web_toolbar;
  }

  @Override protected void initViews() {

  }

  /**
   * This needs an arguments bundle holding "web_name", which is used as the toolbar title.
   */
  @Override public void initData() {
    args = getArgumentsBundle();
    setupToolbar(args.getString("web_name"), toolbar);
  }
}
