/*
 * Mirrors incoming calls to the connected device. Each broadcast first removes the listener an
 * earlier broadcast left. Only when call reminders are on and the device connection state is 2
 * does it register a new call-state listener. That listener sends the caller's number and resolved
 * contact name to the device when ringing starts. It stops the device reminder when the call goes
 * idle or is answered after a forwarded ring.
 */
package com.oblevel.cocoband.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.util.ClickUtils;
import com.oblevel.util.Logger;

public class IncallReceiver extends BroadcastReceiver {

    private String phoneNumber = null;
    private String contactName = null;

    /**
     * Static, so it spans listener instances: set on the first ringing state and cleared on idle
     * or off-hook, so repeated ringing callbacks forward a call only once.
     */
    private static boolean inCall = false;

    /**
     * The listener the last broadcast registered; each broadcast removes it first, so at most one
     * listens, and none once a broadcast finds call alerts off or the device disconnected.
     */
    private static PhoneStateListener listener;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.logInfo("IncallReceiver", "onReceive >>>>>>>>>>>>>> ");

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (listener != null) {
            tm.listen(listener, PhoneStateListener.LISTEN_NONE);
            listener = null;
        }

        if (!DeviceSettings2.isCallRemind()) {
            Logger.logInfo("IncallReceiver", "in call remind disabled >>>>>");
            return;
        }

        if (DeviceManager.getInstance().getConnectionState() != 2) {
            Logger.logInfo("IncallReceiver", "device disconnected >>>>>>");
            return;
        }

        // A new listener replaces the removed one on every broadcast that passes the checks above.
        listener = new PhoneStateListener(){
            @Override
            public void onCallStateChanged(int state, final String incomingNumber){
                super.onCallStateChanged(state,incomingNumber);
                Logger.logInfo("IncallReceiver", "onCallStateChanged ---> " + incomingNumber);

                // Stored on the receiver instance that created the listener, so the ringing branch
                // reads the number just set.
                phoneNumber = incomingNumber;


                Logger.logInfo("IncallReceiver", "call state >>>>>>>>>>>>> " + state);
                switch(state){
                    case TelephonyManager.CALL_STATE_IDLE:      //挂断
                    {
                        // Only stops a reminder that an earlier ringing state actually sent.
                        if (inCall) {
                            DeviceManager.getInstance().stopCallRemind();
                        }
                    }
                    inCall = false;
                    break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:   //接听
                    {
                        if (inCall) {
                            DeviceManager.getInstance().stopCallRemind();
                        }
                    }
                    inCall = false;
                    break;
                    case TelephonyManager.CALL_STATE_RINGING:   //来电
                        // A further ringing callback for the same call is ignored while inCall
                        // holds.
                        if (!inCall) {
                            inCall = true;
                            contactName = ClickUtils.resolveContactName(context, phoneNumber, true);

                            // A null number or unresolved name becomes an empty string, so
                            // sendCallRemind gets two non-null strings.
                            if (phoneNumber == null) {
                                phoneNumber = "";
                            }

                            if (contactName == null) {
                                contactName = "";
                            }
                            DeviceManager.getInstance().sendCallRemind(phoneNumber, contactName);
                        }
                        break;
                }

            }
        };
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
