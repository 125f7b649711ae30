/*
 * Sends ShareFragment's share-image and pick-photo actions through a permission check. When the
 * permissions are held, or the device runs Android 11 or later, the action runs at once. Otherwise
 * the fragment asks the system. The fragment must forward its result to
 * onRequestPermissionsResult, which then finishes the action or reports a denial. A storage
 * request may first show a rationale, and its callback either resumes the request or abandons it.
 * The only shared state is the two static permission arrays.
 */
package com.oblevel.cocoband.dashboard;

import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Handles the storage permissions for ShareFragment's image and for picking a photo; request codes
 * 9 and 10 link each request to its result. From Android 11 on the app is not granted them, and
 * needs none: the image is kept in the app's own storage and a picked photo comes with its grant.
 */
final class SharePermissionHelper {

    /**
     * Both read and write must be granted before initShareImage runs.
     */
    private static final String[] storagePermissions = { "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    private static final String[] pickImagePermissions = { "android.permission.READ_EXTERNAL_STORAGE" };

    private static boolean hasPermissions(ShareFragment fragment, String[] permissions) {
        // The version test short-circuits, so on API 30 and up PermissionUtils is never consulted
        // and no request is ever made.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || PermissionUtils.hasSelfPermissions(fragment.getActivity(), permissions);
    }

    static void requestStoragePermission(ShareFragment fragment) {
        if (hasPermissions(fragment, storagePermissions)) {
            fragment.initShareImage();
        }
        else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, storagePermissions)) {
            fragment.showPermissionRationale(new PermissionCallback(fragment));
        }
        else {
            // Code 9 must match case 9 in onRequestPermissionsResult, and
            // PermissionCallback.proceed reuses it.
            fragment.requestPermissions(storagePermissions, 9);
        }
    }

    static void requestPickImagePermission(ShareFragment fragment) {
        if (hasPermissions(fragment, pickImagePermissions)) {
            fragment.pickImage();
        }
        else {
            fragment.requestPermissions(pickImagePermissions, 10);
        }
    }

    static void onRequestPermissionsResult(ShareFragment fragment, int requestCode, int[] grantResults) {
        // Any other request code is ignored.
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
     * Holds the fragment only weakly so a pending rationale dialog does not keep it alive; once it
     * is collected, proceed and cancel do nothing.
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
