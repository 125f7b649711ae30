/*
 * Receives its broadcasts and does nothing with them; onReceive has an empty body.
 */
package com.oblevel.cocoband.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

    }
}
