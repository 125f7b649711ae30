/*
 * Shows six supported watch models with their images in a RecyclerView and turns a tap on one into
 * a device type number. That number is saved through DeviceSettings2.setDeviceType and also passed
 * as the "type" argument to a newly added ScanDeviceFragment. initViews fills the list and
 * installs the adapter with its click handling, while initData sets the toolbar title, a vertical
 * LinearLayoutManager and row dividers.
 */
package com.oblevel.cocoband.device;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.widget.adapter.DeviceItem;
import com.oblevel.cocoband.widget.adapter.PairDeviceAdapter;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectFragment extends BaseFragment {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.rv_device)
  RecyclerView mRvDevice;
  @BindString(R.string.select_device)
  String toolbarTitle;
  /**
   * Backing list handed to PairDeviceAdapter; it is never cleared, so each initViews call on the
   * same instance appends six more items.
   */
  private List<DeviceItem> devices = new ArrayList<>();


  @Override
  protected void initViews() {
    // names and imgRes are parallel: entry i of each describes the same row, and the loop is
    // bounded by names.length, so both arrays must keep the same length and order.
    String[] names = {"ObleVel DBL", "ObleVel K3", "ObleVel K4", "ObleVel K9", "ObleVel Xone", "CoWatch"};
    int[] imgRes = {R.drawable.imco_device_oblevel_dbl_black, R.drawable.imco_device_oblevel_k3_black,
        R.drawable.imco_device_oblevel_k4_white, R.drawable.imco_device_oblevel_k9_black,
        R.drawable.imco_device_oblevel_x1_blue, R.drawable.imco_select_device_cowatch_silver};
    for (int i = 0; i < names.length; i++) {
      DeviceItem item = new DeviceItem();
      item.setImageRes(imgRes[i]);
      item.setName(names[i]);
      devices.add(item);
    }

    PairDeviceAdapter adapter = new PairDeviceAdapter(devices);
    mRvDevice.setAdapter(adapter);
    adapter.setOnItemClickListener(new PairDeviceAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // list position differs from the stored device type for the last three entries
        switch (position) {
          //DBL
          case 0:
            bundle.putInt("type", 0);
            DeviceSettings2.setDeviceType(0);
            break;
          case 1:
            bundle.putInt("type", 1);
            DeviceSettings2.setDeviceType(1);
            break;
          case 2:
            bundle.putInt("type", 2);
            DeviceSettings2.setDeviceType(2);
            break;
          // Position 3 is ObleVel K9 and is stored as type 4; position 4 (Xone) becomes 5 and
          // position 5 (CoWatch) becomes 3. The same number always goes into both the bundle and
          // DeviceSettings2.
          case 3:
            bundle.putInt("type", 4);
            DeviceSettings2.setDeviceType(4);
            break;
          case 4:
            bundle.putInt("type", 5);
            DeviceSettings2.setDeviceType(5);
            break;
          case 5:
            bundle.putInt("type", 3);
            DeviceSettings2.setDeviceType(3);
            break;
        }
        // Runs for any position; one outside 0 to 5 leaves the bundle without a "type" key and the
        // saved device type unchanged.
        addFragment(ScanDeviceFragment.newInstance(), "ScanDeviceFragment", true, bundle);
      }
    });

  }

  @Override
  protected void initData() {
    setupToolbar(mToolbar, toolbarTitle);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    mRvDevice.setLayoutManager(layoutManager);
    // VERTICAL draws horizontal lines between vertically stacked rows.
    mRvDevice.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_device_select;
  }
}
