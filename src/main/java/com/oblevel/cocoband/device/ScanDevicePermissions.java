package com.oblevel.cocoband.device;

import android.Manifest;

import b.a.a_2;

import java.lang.ref.WeakReference;

/**
 * Request code 2 gates scanning and code 3 gates connecting. onRequestPermissionsResult dispatches
 * on these same codes.
 */
final class ScanDevicePermissions {
    private static final String[] locationAndStoragePermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] phoneAndSmsPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS};

    /**
     * This field is static, so it is shared by every fragment instance. It holds the connect
     * request while code 3 is outstanding.
     */
    private static a_2 pendingRequest;

    /**
     * No rationale step here: a failed check goes straight to a request with code 2.
     */
    static void startScanWithPermissionCheck(ScanDeviceFragment target) {
        if (b.a.c.a(target.u(), locationAndStoragePermissions)) {
            target.connectSelected();
        } else {
            target.a(locationAndStoragePermissions, 2);
        }
    }

    static void proceedWithPhonePermissionCheck(ScanDeviceFragment target, String name, String address) {
        if (b.a.c.a(target.u(), phoneAndSmsPermissions)) {
            target.connectToDevice(name, address);
        } else {
            // Stored before asking, so a granted result can replay the connect with the same name
            // and address.
            pendingRequest = new PendingDeviceConnectRequest(target, name, address);
            if (b.a.c.a(target, phoneAndSmsPermissions)) {
                target.requestPhoneStatePermission(pendingRequest);
            } else {
                target.a(phoneAndSmsPermissions, 3);
            }
        }
    }

    static void onRequestPermissionsResult(ScanDeviceFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // A denied code 2 result does nothing. Scanning simply does not start.
            case 2: {
                if (b.a.c.a(grantResults)) {
                    target.connectSelected();
                }
                return;
            }
            case 3: {
                if (b.a.c.a(grantResults)) {
                    // Guards against a code 3 result arriving with no stored request.
                    if (pendingRequest != null) {
                        pendingRequest.c();
                    }
                } else {
                    target.onPhoneStatePermissionDenied();
                }
                // Cleared on both grant and denial, so a later result cannot replay an old
                // connection.
                pendingRequest = null;
                return;
            }
            default:
                return;
        }
    }

    /**
     * Keeps the device name and address with a weak fragment reference. c() finishes the connect
     * if the fragment is still alive.
     */
    private static final class PendingDeviceConnectRequest implements a_2 {
        private final WeakReference<ScanDeviceFragment> fragmentRef;
        private final String deviceName;
        private final String deviceAddress;

        private PendingDeviceConnectRequest(ScanDeviceFragment target, String name, String address) {
            this.fragmentRef = new WeakReference<>(target);
            this.deviceName = name;
            this.deviceAddress = address;
        }

        @Override
        public void a() {
            ScanDeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.a(phoneAndSmsPermissions, 3);
        }

        @Override
        public void b() {
            ScanDeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.onPhoneStatePermissionDenied();
        }

        @Override
        public void c() {
            ScanDeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.connectToDevice(deviceName, deviceAddress);
        }
    }
}
