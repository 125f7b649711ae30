/*
 * Shows the settings list and runs each row's action, mostly through SettingsPresenter, whose
 * results come back through the FindDeviceView callbacks. Each of those callbacks has a
 * settings-specific meaning. Rows are AccountBean entries built from a string array and addressed
 * by the ROW_ constants. Taps arrive as PositionHolder events filtered to this list. Only the unit
 * row and the device row change after creation, through their tip text and a single-item refresh.
 */
package com.oblevel.cocoband.me;

import android.content.Intent;
import android.view.View;

import com.adapter.ViewHolderAdapter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.oblevel.cocoband.common.holder.PositionHolder;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.guide.SplashActivity;
import com.oblevel.cocoband.me.viewholder.AccountViewHolder;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.AccountBean;
import com.oblevel.cocoband.mvp.presenter.SettingsPresenter;
import com.oblevel.cocoband.mvp.view.FindDeviceView;
import com.oblevel.cocoband.widget.widget.LoadingDialog;
import com.oblevel.util.DialogUtils;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings: unit system, clearing the cache, the band's connection, help, the WeChat
 * account, Google Fit, the app version and logging out (which resets the band).
 */
public class SettingsFragment extends BaseListFragment implements FindDeviceView {
    /**
     * These positions must match the order of R.array.me_settings; initViews and onRowClick both
     * index rows by them, and an array with fewer than eight entries fails on rows.get.
     */
    private static final int ROW_UNIT = 0;
    private static final int ROW_CACHE = 1;
    private static final int ROW_DEVICE = 2;
    private static final int ROW_HELP = 3;
    private static final int ROW_WECHAT = 4;
    private static final int ROW_GOOGLE_FIT = 5;
    private static final int ROW_ABOUT = 6;
    private static final int ROW_LOG_OUT = 7;

    SettingsPresenter presenter;
    /**
     * The list is reused across view creations and cleared at the start of initViews, so
     * rebuilding the view does not add a second set of rows.
     */
    private final List<AccountBean> rows = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    protected ViewHolderAdapter createAdapter() {
        return new ViewHolderAdapter(AccountViewHolder.class);
    }

    @Override
    protected int getTitleRes() {
        return R.string.settings;
    }

    @Override
    protected void initData() {
        // Injection must come before setPresenter and attachView, which both use the injected
        // presenter.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        // The base class setup runs first; the adapter used at the end of this method belongs to
        // BaseListFragment.
        super.initViews();
        rows.clear();
        for (String title : getResources().getStringArray(R.array.me_settings)) {
            AccountBean row = new AccountBean();
            row.titleText = title;
            rows.add(row);
        }
        // Only the unit and device rows get a title value. The device tip starts empty until a
        // connection check reports.
        rows.get(ROW_UNIT).title = "title";
        rows.get(ROW_DEVICE).title = "title";
        rows.get(ROW_DEVICE).tip = "";
        showUnitSystem();
        adapter.setData(rows);
    }

    private void showUnitSystem() {
        // The British flag is used as an index into unit_system: flag 0 shows the first entry and
        // flag 1 the second.
        rows.get(ROW_UNIT).tip = getResources().getStringArray(R.array.unit_system)[ModelFacade.getInstance().getBritishFlag()];
    }

    private void showTip(int row, int tip) {
        // Only the changed row is refreshed, not the whole list.
        rows.get(row).tip = getString(tip);
        adapter.notifyItemChanged(row);
    }

    /**
     * Rows of other lists post the same event, so only taps on this list are taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRowClick(PositionHolder holder) {
        if (holder.itemView.getParent() != recyclerView) {
            return;
        }
        switch (holder.getPosition()) {
            case ROW_UNIT:
                // The dialog opens with the current flag preselected, and the chosen index goes
                // straight to the presenter. Returning true accepts the choice.
                new MaterialDialog.Builder(activity).title(R.string.unit_system).items(R.array.unit_system)
                        .itemsCallbackSingleChoice(ModelFacade.getInstance().getBritishFlag(),
                                new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        presenter.changeUnitSystem(which);
                                        return true;
                                    }
                                }).show();
                break;
            case ROW_CACHE:
                presenter.clearCache();
                // The toast is shown right after the call, without waiting for any result from the
                // presenter.
                showToastRes(R.string.cache_cleared);
                break;
            case ROW_DEVICE:
                // The answer arrives later through showFound, showNotFound or showScanStop, which
                // set the device row's tip.
                presenter.checkDeviceConnection();
                break;
            case ROW_HELP:
                addFragment(new UseHelpFragment(), "UseHelpFragment");
                break;
            case ROW_WECHAT:
                addFragment(new WechatFragment(), "WechatFragment");
                break;
            case ROW_GOOGLE_FIT:
                addFragment(new GoogleFitFragment(), "GoogleFitFragment");
                break;
            case ROW_ABOUT:
                addFragment(new OwlFragment(), "OwlFragment");
                break;
            case ROW_LOG_OUT:
                showConfirmDialog(activity, getString(R.string.log_out), getString(R.string.log_out_confirm),
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Only the confirm button triggers the reset; the outcome comes
                                // back as showProgress (restart) or showRetry (band busy).
                                presenter.resetDevice();
                            }
                        });
                break;
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The unit system is saved.
     */
    @Override
    public void showTitle(int title) {
        // The title argument is ignored. The unit tip is re-read from the saved flag, and only
        // that row is refreshed.
        hideLoading();
        showUnitSystem();
        adapter.notifyItemChanged(ROW_UNIT);
    }

    /**
     * The unit system is being sent to the server.
     */
    @Override
    public void showScanStart() {
        // The stored reference lets hideLoading close this dialog when the result arrives.
        loadingDialog = DialogUtils.showLoadingDialog(activity, getString(R.string.loading));
    }

    /**
     * The band was disconnected.
     */
    @Override
    public void showScanStop() {
        showTip(ROW_DEVICE, R.string.band_disconnected);
    }

    @Override
    public void showFound() {
        showTip(ROW_DEVICE, R.string.band_connected);
    }

    @Override
    public void showNotFound() {
        showTip(ROW_DEVICE, R.string.band_disconnected);
    }

    /**
     * Logged out: the app starts again from its first screen.
     */
    @Override
    public void showProgress() {
        // NEW_TASK with CLEAR_TASK removes all existing activities, so Back cannot return to
        // screens of the logged-out session.
        startActivityWithIntent(new Intent(activity, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * The band is busy, so it cannot be reset now.
     */
    @Override
    public void showRetry() {
        showToastRes(R.string.band_busy);
    }

    /**
     * The server could not be reached.
     */
    @Override
    public void showDeviceName(int res, String name) {
        hideLoading();
        // The save_failed text is followed by the name, as in "<save_failed>: server".
        showToast(getString(R.string.save_failed) + ": " + name);
    }

    /**
     * The server refused the change with this code.
     */
    @Override
    public void showSignal(int res, int signal) {
        hideLoading();
        // The refusal code is appended in parentheses, as in "<save_failed> (500)".
        showToast(getString(R.string.save_failed) + " (" + signal + ")");
    }
}
