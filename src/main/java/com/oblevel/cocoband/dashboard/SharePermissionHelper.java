package com.oblevel.cocoband.dashboard;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Handles storage and camera permissions for ShareFragment; request codes 9 and 10 link each
 * request to its result.
 */
final class SharePermissionHelper {

    private static final String[] storagePermissions = { "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    private static final String[] cameraPermissions = { "android.permission.CAMERA" };

    static void requestStoragePermission(ShareFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), storagePermissions)) {
            fragment.initShareImage();
        }
        else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
            fragment.showPermissionRationale(new PermissionCallback(fragment));
        }
        else {
            fragment.requestPermissions(storagePermissions, 9);
        }
    }

    static void requestCameraPermission(ShareFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), cameraPermissions)) {
            fragment.pickImage();
        }
        else {
            fragment.requestPermissions(cameraPermissions, 10);
        }
    }

    /**
     * requestCode must match the codes used above; any other code is ignored.
     */
    static void onRequestPermissionsResult(ShareFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 9:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.initShareImage();
                }
                else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
                    fragment.onStoragePermissionNeverAsk();
                }
                else {
                    fragment.onStoragePermissionDenied();
                }
                break;
            case 10:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.pickImage();
                }
                else {
                    fragment.showNoPermissionToast();
                }
                break;
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale does not keep it alive; once it is gone,
     * proceed and cancel do nothing.
     */
    private static final class PermissionCallback implements PermissionRequest {

        private final WeakReference<ShareFragment> fragmentRef;

        private PermissionCallback(ShareFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override public void proceed() {
            ShareFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.requestPermissions(storagePermissions, 9);
        }

        @Override public void cancel() {
            ShareFragment fragment = this.fragmentRef.get();
            if (fragment == null) {
                return;
            }

            fragment.onStoragePermissionDenied();
        }
    }
}
