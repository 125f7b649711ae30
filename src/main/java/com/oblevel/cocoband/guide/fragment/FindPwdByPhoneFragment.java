/*
 * Resets the password of a phone account in two steps. The send button asks
 * presenter.requestVerifyCode for a code, and the reset button passes the phone, code and new
 * password to presenter.resetPassword. onClick serves both buttons and checks the inputs first.
 * showProgress opens the loading dialog, each callback that carries a result closes it with a
 * toast, and a successful reset leaves the screen.
 */
package com.oblevel.cocoband.guide.fragment;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.ResetPasswordPresenter;
import com.oblevel.cocoband.mvp.view.ErrorView;
import com.oblevel.cocoband.widget.widget.LoadingDialog;
import com.oblevel.watchassistant.R;

import javax.inject.Inject;

/**
 * Forgotten password of a phone account: a code is sent to the phone, then the password is reset.
 */
public class FindPwdByPhoneFragment extends BaseFragment implements ErrorView, View.OnClickListener {
    Toolbar toolbar;
    EditText mEtPhone;
    EditText mEtVerifyCode;
    EditText mEtPwd;
    EditText mEtConfirmPwd;
    Button mBtSendVerifyCode;
    Button mBtnReset;

    @Inject
    ResetPasswordPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_pwd_by_phone;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(getString(R.string.forgot_password), toolbar);
        mBtSendVerifyCode.setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is checked first for both buttons, so neither request goes out without
        // it.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToastRes(R.string.enter_phone);
        } else if (v == mBtSendVerifyCode) {
            presenter.requestVerifyCode(phone);
        } else {
            // Only the code is trimmed. The password is compared with the confirmation and sent
            // exactly as typed, so "abc " and "abc" do not match.
            String code = mEtVerifyCode.getText().toString().trim();
            String password = mEtPwd.getText().toString();
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
                showToastRes(R.string.enter_code_and_password);
            } else if (!password.equals(mEtConfirmPwd.getText().toString())) {
                showToastRes(R.string.passwords_differ);
            } else {
                presenter.resetPassword(phone, code, password);
            }
        }
    }

    /** A request is on its way. */
    @Override
    public void showProgress() {
        // Created once and reused for both requests.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    /** The code was sent. */
    @Override
    public void showRetry() {
        dismissLoading();
        // The screen stays open so the code and the new password can be entered.
        showToastRes(R.string.verification_code_sent);
    }

    /** The password was reset. */
    @Override
    public void hideProgress() {
        dismissLoading();
        showToastRes(R.string.password_reset);
        popBackStack();
    }

    /** No network. */
    @Override
    public void showEmpty() {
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

    @Override
    public void showSubtitleRes(int code) {
        // Both code callbacks show the same mapped server message, and showMessage goes through
        // showTitle in the same way.
        showTitleRes(code);
    }

    @Override
    public void showMessage(String message) {
        showTitle(message);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
