/*
 * Shows a shop page in a WebView under a toolbar. The page is loaded from initData each time
 * onVisible finds the fragment visible to the user, so coming back to it loads the page again.
 */
package com.oblevel.cocoband.me;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.util.CommonUtil;
import com.oblevel.watchassistant.R;

public class WebViewFragment extends BaseFragment {
  @BindView(R.id.appbar) AppBarLayout appbar;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.web_view) WebView webView;
  private Bundle args;

  @Override public void onVisible() {
    super.onVisible();
    if (isVisibleToUser()) {
      initData();
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_web_toolbar;
  }

  /**
   * Left empty; the toolbar and page are set up in initData, once the fragment is visible.
   */
  @Override protected void initViews() {

  }

  /**
   * This needs an arguments bundle holding the shop's addresses "china_web" and "world_web"; the
   * one for the user's language is loaded.
   */
  @Override public void initData() {
    args = getArgumentsBundle();
    setupToolbar(getString(R.string.shop), toolbar);
    webView.loadUrl(args.getString(CommonUtil.isChineseLocale() ? "china_web" : "world_web"));
  }
}
