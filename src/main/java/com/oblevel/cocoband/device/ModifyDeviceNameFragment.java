/*
 * Edits the band's name. initViews asks the presenter to show the current name, which arrives in
 * showMessage, and the save button sends the trimmed text to presenter.connectDevice. Each of the
 * three result callbacks shows a toast, and only the success callback also leaves the screen.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.DeviceNamePresenter;
import com.oblevel.cocoband.mvp.view.LinkView;
import com.oblevel.watchassistant.R;

/**
 * Renames the band: the name entered is sent to the band, which confirms it (tag 51).
 */
public class ModifyDeviceNameFragment extends BaseFragment implements LinkView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;

    DeviceNamePresenter presenter;

    public static ModifyDeviceNameFragment newInstance() {
        return new ModifyDeviceNameFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_device_name;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        setupToolbar(R.string.modify_device_name, mToolbar);
    }

    @Override
    protected void initViews() {
        presenter.showDeviceName();
    }

    @OnClick(R.id.btn_save)
    void onSave() {
        // Trimming means "  Band " is sent as "Band", and a name made only of spaces is sent as an
        // empty string.
        presenter.connectDevice(mEtDeviceName.getText().toString().trim());
    }

    @Override
    public void showMessage(String name) {
        mEtDeviceName.setText(name);
    }

    /**
     * The name is empty.
     */
    @Override
    public void showProgress() {
        showToastRes(R.string.device_name_empty);
    }

    /**
     * The band took the new name.
     */
    @Override
    public void hideProgress() {
        showToastRes(R.string.device_name_saved);
        popBackStack();
    }

    @Override
    public void showRetry() {
        // The screen stays open with the typed name so the user can save again.
        showToastRes(R.string.device_name_failed);
    }
}
