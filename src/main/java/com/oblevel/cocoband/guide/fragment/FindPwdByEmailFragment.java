/*
 * Asks the server to mail a new password for an e-mail account. initData injects and attaches the
 * presenter, and the send button checks the address before passing it to
 * presenter.submitNewPassword. showProgress opens the loading dialog. hideProgress, showTitleRes
 * and showMessage close it with a toast, and on success the screen is also left.
 */
package com.oblevel.cocoband.guide.fragment;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.NewPasswordPresenter;
import com.oblevel.cocoband.mvp.view.RetryView;
import com.oblevel.cocoband.widget.widget.LoadingDialog;
import com.oblevel.watchassistant.R;

import javax.inject.Inject;

/**
 * Forgotten password of an e-mail account: the server mails a new one.
 */
public class FindPwdByEmailFragment extends BaseFragment implements RetryView {
    Toolbar toolbar;
    TextView forgotTitleTv;
    EditText forgotEmailEt;
    Button forgotSendMailBtn;
    int regButtonNoPress;
    int regButtonPress;

    /**
     * Set by AppComponent.inject in initData or by FindPwdByEmailInjector; it is package-private
     * so the injector can reach it.
     */
    @Inject
    NewPasswordPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_pwd_by_email;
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
        forgotSendMailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = forgotEmailEt.getText().toString().trim();
                // Only a minimal check is made: empty input, or input without '@', is refused
                // before any request. "name.example" is refused and "a@b" is accepted.
                if (TextUtils.isEmpty(email) || !email.contains("@")) {
                    showToastRes(R.string.enter_email);
                    return;
                }
                presenter.submitNewPassword(email);
            }
        });
    }

    /** The request is on its way. */
    @Override
    public void showProgress() {
        // Created once and reused, so repeated requests don't stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
    }

    /** The new password was mailed. */
    @Override
    public void hideProgress() {
        dismissLoading();
        showToastRes(R.string.new_password_sent);
        popBackStack();
    }

    /** No network. */
    @Override
    public void showEmpty() {
        showToastRes(R.string.network_error);
    }

    @Override
    public void showTitleRes(int code) {
        dismissLoading();
        // code is a server result code, and ServerMessages.of turns it into the text of the toast.
        showToast(ServerMessages.of(activity, code));
    }

    @Override
    public void showMessage(String message) {
        dismissLoading();
        showToast(message);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
