/*
 * Gates two DeviceFragment actions, opening the camera and enabling call reminders, behind runtime
 * permission checks built on PermissionsDispatcher utilities. Each check does one of three things:
 * it runs the action at once, hands the fragment a rationale request, or asks the system directly
 * with request code 4 for the camera or 5 for the phone group. The fragment must forward its
 * permission result to onRequestPermissionsResult, which maps the same codes back to the action or
 * to a denial callback. Rationale requests hold the fragment only weakly, so if the fragment is
 * gone before the user answers, the answer is skipped.
 */
package com.oblevel.cocoband.device;

import android.Manifest;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class DeviceFragmentPermissions {
    private static final String[] cameraPermissions = {Manifest.permission.CAMERA};
    /**
     * The three phone-related permissions are checked together, so the call reminder is enabled
     * only when all of them are granted.
     */
    private static final String[] phonePermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG};

    /**
     * The checks run in order: already granted, then whether a rationale is due, then a direct
     * request. On the rationale path the fragment's dialog decides through proceed or cancel.
     */
    static void openCameraWithPermissionCheck(DeviceFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), cameraPermissions)) {
            target.openCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
            target.showCameraPermissionRationale(new CameraPermissionRequest(target));
        } else {
            target.requestPermissions(cameraPermissions, 4);
        }
    }

    static void enableCallRemindWithPermissionCheck(DeviceFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), phonePermissions)) {
            target.enableCallRemind();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, phonePermissions)) {
            target.showPhoneStatePermissionRationale(new PhonePermissionRequest(target));
        } else {
            target.requestPermissions(phonePermissions, 5);
        }
    }

    /**
     * These codes must match the ones used in the request paths, and an unknown code is ignored,
     * so changing only one side silently drops the result.
     */
    static void onRequestPermissionsResult(DeviceFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 4: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openCamera();
                } else {
                    target.showCameraPermissionDenied();
                }
                return;
            }
            case 5: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.enableCallRemind();
                } else {
                    target.showCallRemindDenied();
                }
                return;
            }
            default:
                return;
        }
    }

    private static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * The weak reference keeps a waiting rationale dialog from holding a destroyed fragment
         * alive, and proceed and cancel do nothing once it is collected.
         */
        private final WeakReference<DeviceFragment> fragmentRef;

        private CameraPermissionRequest(DeviceFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.requestPermissions(cameraPermissions, 4);
        }

        @Override
        public void cancel() {
            DeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.showCameraPermissionDenied();
        }
    }

    private static final class PhonePermissionRequest implements PermissionRequest {
        private final WeakReference<DeviceFragment> fragmentRef;

        private PhonePermissionRequest(DeviceFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.requestPermissions(phonePermissions, 5);
        }

        @Override
        public void cancel() {
            DeviceFragment target = fragmentRef.get();
            if (target == null) return;
            target.showCallRemindDenied();
        }
    }
}
