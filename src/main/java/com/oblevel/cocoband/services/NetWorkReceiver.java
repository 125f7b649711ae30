package com.oblevel.cocoband.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.util.NetworkUtil;
import com.oblevel.watchassistant.DeviceProfile;

public class NetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // On connectivity, starts UpdateDBService only when a password is stored (with the signed-in
        // account) and the network flag is not yet set.
        if (NetworkUtil.isNetworkAvailable()) {
            DeviceProfile account = DataManager.getInstance().getLocalAccount();
            if (account == null || account.getSubtitle() == null || DeviceSettings2.isNetworkConnect()) {
                return;
            }
            DeviceSettings2.setNetworkConnect(true);
            context.startService(new Intent(context, UpdateDBService.class));
        } else {
            // Clearing the flag lets the next reconnect start the service again.
            DeviceSettings2.setNetworkConnect(false);
        }
    }
}
