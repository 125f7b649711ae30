/*
 * Runs a Bluetooth scan for bands and pairs the one the user taps. startScan, reached through the
 * ScanDevicePermissions dispatcher, empties the lists and asks the presenter to scan. Progress
 * comes in through showScanStart, addDevice and showScanStop, and addDevice filters each band by
 * the limits read from the arguments. A tap sends the band's name and address through the
 * dispatcher to connectToDevice, and the outcome arrives in showConnecting or one of three retry
 * callbacks. showState sets the title, subtitle and button for every state, and each state then
 * sets its own button action.
 */
package com.oblevel.cocoband.device;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.entity.BleDevice;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.presenter.ScanDevicePresenter;
import com.oblevel.cocoband.mvp.view.DeviceScanView;
import com.oblevel.cocoband.widget.adapter.DeviceItem;
import com.oblevel.cocoband.widget.adapter.PairDeviceAdapter;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.GrantableRequest;

/**
 * Scans for bands and binds the one the user taps. Arguments: "type" (the model chosen on the
 * select screen; the stored type otherwise), and from the factory settings "RSSI" (weakest signal
 * listed, 0 for any), "MODE" (0 normal: every band; 1 simple: only the strongest one) and "NAME"
 * (a text the band's name must contain).
 */
public class ScanDeviceFragment extends BaseFragment implements DeviceScanView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.tv_click_to_help)
    TextView mTvClickToHelp;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.rv_device_list)
    RecyclerView mRvDeviceList;
    @BindView(R.id.btn)
    Button mBtn;
    @BindView(R.id.ll_root_layout)
    LinearLayout mLlRootLayout;
    @BindString(R.string.open_bluetooth)
    String openBluetooth;
    @BindString(R.string.open_bluetooth_tips)
    String openBluetoothTips;
    @BindString(R.string.forward_settings)
    String forwardSettings;
    @BindString(R.string.title_scan_device)
    String titleSearchDevice;
    @BindString(R.string.search_band_tips)
    String subTitleSearchTips;
    @BindString(R.string.title_no_device)
    String noDevice;
    @BindString(R.string.title_no_device_tips)
    String noDeviceTips;
    @BindString(R.string.title_get_device)
    String titleGetDevice;
    @BindString(R.string.title_get_device_tips)
    String titleGetDeviceTips;
    @BindString(R.string.cancel)
    String cancel;
    @BindString(R.string.search_retry)
    String retry;

    ScanDevicePresenter presenter;

    /**
     * devices and items are kept parallel: entry i in items, which the adapter shows, is the band
     * at index i in devices, so every change to one list has to be made to the other.
     */
    private final List<BleDevice> devices = new ArrayList<>();
    private final List<DeviceItem> items = new ArrayList<>();
    private PairDeviceAdapter adapter;
    private int type;
    private int rssiLimit;
    private int mode;
    private String nameLimit;

    public static ScanDeviceFragment newInstance() {
        return new ScanDeviceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_device;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        // Without arguments an empty Bundle is used, so every setting takes its default: the
        // stored type, no signal or name limit, and normal mode.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        type = args.getInt("type", DeviceSettings2.getDeviceType());
        rssiLimit = args.getInt("RSSI", 0);
        mode = args.getInt("MODE", 0);
        nameLimit = args.getString("NAME", "");
        setupToolbar(mToolbar, titleSearchDevice);
    }

    @Override
    protected void initViews() {
        adapter = new PairDeviceAdapter(items);
        adapter.setOnItemClickListener(new PairDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position picks the band from devices, which works only because
                // devices stays in step with items.
                BleDevice device = devices.get(position);
                ScanDevicePermissions.connectToDeviceWithPermissionCheck(ScanDeviceFragment.this,
                        device.getDevice().getName(), device.getDevice().getAddress());
            }
        });
        mRvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvDeviceList.setAdapter(adapter);
        ScanDevicePermissions.startScanWithPermissionCheck(this);
    }

    /**
     * Starts the scan; the dispatcher calls it once location and storage may be used.
     */
    void startScan() {
        // Both lists are emptied and the adapter is told before the new scan, so bands from an
        // earlier scan are neither shown nor tappable.
        devices.clear();
        items.clear();
        adapter.notifyDataSetChanged();
        presenter.startScan(type);
    }

    void connectToDevice(String name, String address) {
        presenter.connectDevice(name, address);
        // showState hides the spinner, so it is shown again afterwards, here without its
        // animation.
        showState(getString(R.string.connecting), name, null);
        mIvCircle.setVisibility(View.VISIBLE);
    }

    void requestPhoneStatePermission(GrantableRequest request) {
        // request is handed on so the rationale dialog can continue the permission request.
        showPermissionRationale(R.string.request_read_phone_state_permission, request);
    }

    void onPhoneStatePermissionDenied() {
        showToastRes(R.string.call_remind_permission_deny);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results have to be forwarded to the dispatcher, which decides from grantResults whether
        // to run the guarded call.
        ScanDevicePermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shows a title, a subtitle and the button's action (none hides it); stops the spinner.
     */
    private void showState(String title, String subTitle, String button) {
        mTvTitle.setText(title);
        mTvSubTitle.setText(subTitle);
        mIvCircle.clearAnimation();
        mIvCircle.setVisibility(View.GONE);
        mBtn.setVisibility(button == null ? View.GONE : View.VISIBLE);
        mBtn.setText(button);
    }

    /**
     * A band that failed to connect, or none found: offer a new search.
     */
    private void showRetry() {
        showState(noDevice, noDeviceTips, retry);
        // The help link is shown only when bands were found, as after a failed connection; when
        // none were found it stays hidden.
        mTvClickToHelp.setVisibility(devices.isEmpty() ? View.GONE : View.VISIBLE);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
    }

    @Override
    public void showLoading() {
        showState(titleSearchDevice, subTitleSearchTips, cancel);
        // These lines must come after showState, which clears the animation and hides the circle.
        mIvCircle.setVisibility(View.VISIBLE);
        mIvCircle.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_scan_device));
        // During a scan the button cancels it; each state replaces the previous click action.
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.stopScan();
            }
        });
    }

    @Override
    public void showScanStart() {
        showLoading();
    }

    /**
     * Bluetooth is off: the button opens the Bluetooth settings.
     */
    @Override
    public void showProgress() {
        showState(openBluetooth, openBluetoothTips, forwardSettings);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
            }
        });
    }

    @Override
    public void showScanStop() {
        // With no bands found the retry screen appears. Otherwise the list stays, and the button
        // starts a fresh scan, which clears it.
        if (devices.isEmpty()) {
            showRetry();
        } else {
            showState(titleSearchDevice, getString(R.string.scan_help), retry);
            mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScan();
                }
            });
        }
    }

    @Override
    public void addDevice(BleDevice device) {
        String name = device.getDevice().getName();
        String address = device.getDevice().getAddress();
        // A limit of zero lets any signal through; otherwise weaker bands drop out. With a limit
        // of -70, a band at -80 is skipped and one at -65 is kept.
        if (rssiLimit != 0 && device.rssi < rssiLimit) {
            return;
        }
        // When a name limit is set, a band with no name is skipped, and so is one whose name
        // doesn't contain the text.
        if (!TextUtils.isEmpty(nameLimit) && (name == null || !name.contains(nameLimit))) {
            return;
        }
        // A band seen again is ignored by its address, so each address appears once and keeps its
        // first signal reading.
        for (BleDevice known : devices) {
            if (known.getDevice().getAddress().equals(address)) {
                return;
            }
        }
        // Simple mode keeps at most one band, the strongest so far. With -60 kept, a band at -65
        // or -60 is skipped, and one at -50 clears both lists and takes its place.
        if (mode == 1) {
            if (!devices.isEmpty() && devices.get(0).rssi >= device.rssi) {
                return;
            }
            devices.clear();
            items.clear();
        }
        DeviceItem item = new DeviceItem();
        // Type 4 gets the first picture and every other type gets the second.
        item.setImageRes(device.type == 4 ? R.drawable.imco_device_oblevel_k9_black : R.drawable.imco_device_oblevel_x1_blue);
        // The row text joins name, address and signal with two spaces.
        item.setName(name + "  " + address + "  " + device.rssi + " dBm");
        devices.add(device);
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tag 1: the band is connected and bound; back to the screen that started the pairing.
     */
    @Override
    public void showConnecting() {
        showState(titleGetDevice, titleGetDeviceTips, null);
        FragmentManager manager = getFragmentManager();
        // If a fragment tagged DeviceSelectFragment exists, the back stack is popped down to and
        // including the entry of that name; otherwise down to and including this scan screen.
        String first = manager.findFragmentByTag("DeviceSelectFragment") != null ? "DeviceSelectFragment" : "ScanDeviceFragment";
        manager.popBackStack(first, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Tag 74: the band refused the binding.
     */
    @Override
    public void showConnected() {
        showRetry();
    }

    /**
     * Tag 0: the link dropped before the band was bound.
     */
    @Override
    public void showDisconnected() {
        showRetry();
    }

    /**
     * Tag 57: the connection timed out.
     */
    @Override
    public void showBluetoothOff() {
        showRetry();
    }
}
