/*
 * Gates device scanning and connecting in ScanDeviceFragment behind runtime permissions. Scanning
 * needs location and storage and uses request code 2, while connecting needs phone state and SMS
 * and uses code 3. For a connect, the device name and address are kept in a static pending request
 * so that a later grant can finish the connection, and the fragment must forward its permission
 * result to onRequestPermissionsResult. Only the connect path offers a rationale, and a denied
 * scan request produces no callback.
 */
package com.oblevel.cocoband.device;

import android.Manifest;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ScanDevicePermissions {
    private static final String[] locationAndStoragePermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] phoneAndSmsPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS};

    /**
     * This field is shared across all calls and fragments, so a newer connect attempt replaces an
     * older one and only the latest name and address are used on grant. It is cleared after every
     * code-3 result.
     */
    private static GrantableRequest pendingRequest;

    static void startScanWithPermissionCheck(ScanDeviceFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), locationAndStoragePermissions)) {
            target.startScan();
        } else {
            target.requestPermissions(locationAndStoragePermissions, 2);
        }
    }

    static void connectToDeviceWithPermissionCheck(ScanDeviceFragment target, String name, String address) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), phoneAndSmsPermissions)) {
            target.connectToDevice(name, address);
        } else {
            // The request is stored before either branch, so both the rationale dialog and the
            // direct request reach the same saved name and address.
            pendingRequest = new PendingDeviceConnectRequest(target, name, address);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, phoneAndSmsPermissions)) {
                target.requestPhoneStatePermission(pendingRequest);
            } else {
                target.requestPermissions(phoneAndSmsPermissions, 3);
            }
        }
    }

    static void onRequestPermissionsResult(ScanDeviceFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startScan();
                }
                return;
            }
            case 3: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Guards against a code-3 result that arrives with no stored connect attempt,
                    // in which case a grant does nothing.
                    if (pendingRequest != null) {
                        pendingRequest.grant();
                    }
                } else {
                    target.onPhoneStatePermissionDenied();
                }
                pendingRequest = null;
                return;
            }
            default:
                return;
        }
    }

    /**
     * Keeps the device name and address with a weak fragment reference. grant() finishes the connect
     * if the fragment is still alive.
     */
    private static final class PendingDeviceConnectRequest implements GrantableRequest {
        private final WeakReference<ScanDeviceFragment> fragmentRef;
        private final String deviceName;
        private final String deviceAddress;

        private PendingDeviceConnectRequest(ScanDeviceFragment target, String name, String address) {
            this.fragmentRef = new WeakReference<>(target);
            this.deviceName = name;
            this.deviceAddress = address;
        }

        /**
         * Proceed only asks for the permissions again, and the connect itself waits for grant to
         * be called from the result handler.
         */
        @Override
        public void proceed() {
            ScanDeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.requestPermissions(phoneAndSmsPermissions, 3);
        }

        @Override
        public void cancel() {
            ScanDeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.onPhoneStatePermissionDenied();
        }

        @Override
        public void grant() {
            ScanDeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.connectToDevice(deviceName, deviceAddress);
        }
    }
}
