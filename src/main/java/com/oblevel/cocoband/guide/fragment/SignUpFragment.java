/*
 * Registers an account through RegisterPresenter and then signs straight in with the same fields.
 * The account text decides the route: one containing '@' registers by e-mail and password, and any
 * other account also needs a verification code sent to it. The presenter answers through
 * WatchSettingsView callbacks that take sign-up meanings here. showSaved opens the loading dialog,
 * showProgress and showRetry run signIn, hideProgress confirms a sent code, setEnabled routes the
 * signed-in user, and every text or code error ends in showError.
 */
package com.oblevel.cocoband.guide.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.mvp.model.entity.request.LogInBody;
import com.oblevel.cocoband.mvp.presenter.RegisterPresenter;
import com.oblevel.cocoband.mvp.view.WatchSettingsView;
import com.oblevel.cocoband.widget.widget.LoadingDialog;
import com.oblevel.watchassistant.R;

import javax.inject.Inject;

/**
 * Sign up with an e-mail address and password, or a phone number, the code sent to it and a
 * password; then sign in with the new account.
 */
public class SignUpFragment extends BaseFragment implements WatchSettingsView, View.OnClickListener {
    Toolbar toolbar;
    EditText accountEt;
    EditText codeEt;
    Button sendCodeBtn;
    EditText passwordEt;
    Button signUpBtn;

    @Inject
    RegisterPresenter presenter;
    /**
     * Created on the first request and then reused; it stays null until then.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_up;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(getString(R.string.sign_up), toolbar);
        sendCodeBtn.setOnClickListener(this);
        signUpBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The trimmed account is read for both buttons.
        String account = accountEt.getText().toString().trim();
        if (v == sendCodeBtn) {
            // Codes go only to phone numbers, so an empty account or one containing '@' is refused
            // before any request is made.
            if (TextUtils.isEmpty(account) || account.contains("@")) {
                showToastRes(R.string.enter_phone);
                return;
            }
            presenter.sendVerificationCode(account);
            // Stops a send-code click from falling into the sign-up checks below.
            return;
        }
        // Any click other than send-code is treated as sign-up.
        String password = passwordEt.getText().toString();
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToastRes(R.string.enter_account_and_password);
        } else if (account.contains("@")) {
            presenter.registerWithPassword(account, password);
        } else if (TextUtils.isEmpty(code)) {
            showToastRes(R.string.enter_verification_code);
        } else {
            presenter.registerWithCode(account, code, password);
        }
    }

    /** Registered: sign in with the new account. */
    private void signIn() {
        // Rebuilds the login from the current field contents. The '@' test matches the one in
        // onClick, so the login type agrees with the route the account was registered by.
        String account = accountEt.getText().toString().trim();
        LogInBody body = new LogInBody();
        body.setPassword(passwordEt.getText().toString());
        if (account.contains("@")) {
            body.setType("email");
            body.setEmail(account);
        } else {
            body.setType("phone");
            body.setPhone(account);
        }
        presenter.submitRegistration(body);
    }

    /** Signed in: an incomplete profile (true) is filled in first, otherwise the main screen opens. */
    @Override
    public void setEnabled(boolean enabled) {
        // The dialog is closed before either navigation, so it does not stay over the next screen.
        dismissLoading();
        if (enabled) {
            replaceFragment(new SetUserInfoFragment(), "SetUserInfoFragment", false);
        } else {
            // The host is finished before the main screen starts, so the sign-up flow is not left
            // beneath it.
            getHostActivity().finish();
            startActivityWithIntent(new Intent(activity, BandActivity.class));
        }
    }

    /** A request is on its way. */
    @Override
    public void showSaved() {
        // The dialog is created lazily and reused for each later request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    /** The phone account is registered. */
    @Override
    public void showProgress() {
        signIn();
    }

    /** The e-mail account is registered. */
    @Override
    public void showRetry() {
        // Both registration routes end the same way, with an immediate sign-in.
        signIn();
    }

    /** The verification code was sent. */
    @Override
    public void hideProgress() {
        showToastRes(R.string.verification_code_sent);
    }

    /** No network. */
    @Override
    public void showEmpty() {
        // Closes the loading dialog before showing the toast.
        dismissLoading();
        showToastRes(R.string.network_error);
    }

    @Override
    public void showTitle(String title) {
        // Every text error and every code error funnels into showError, so each one closes the
        // dialog before its toast; ServerMessages first turns codes into text.
        showError(title);
    }

    @Override
    public void showSubtitle(String subtitle) {
        showError(subtitle);
    }

    @Override
    public void showHint(String hint) {
        showError(hint);
    }

    @Override
    public void showValue(String value) {
        showError(value);
    }

    @Override
    public void showTitleRes(int code) {
        showError(ServerMessages.of(activity, code));
    }

    @Override
    public void showSubtitleRes(int code) {
        showError(ServerMessages.of(activity, code));
    }

    @Override
    public void showHintRes(int code) {
        showError(ServerMessages.of(activity, code));
    }

    private void showError(String message) {
        dismissLoading();
        showToast(message);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
