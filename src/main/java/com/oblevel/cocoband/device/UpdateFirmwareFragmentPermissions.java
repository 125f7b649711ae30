/*
 * Runs the firmware update at once when storage write access is held, otherwise requests it with
 * code 1 and relies on the fragment to forward the result here. There is no rationale step, so a
 * denied request only calls the fragment's denial handler.
 */
package com.oblevel.cocoband.device;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class UpdateFirmwareFragmentPermissions {
    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void startUpdateWithPermissionCheck(UpdateFirmwareFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), storagePermissions)) {
            target.startUpdate();
        } else {
            target.requestPermissions(storagePermissions, 1);
        }
    }

    /**
     * Only request code 1 is handled. A grant starts the update, a denial is reported, and other
     * codes are ignored.
     */
    static void onRequestPermissionsResult(UpdateFirmwareFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startUpdate();
                } else {
                    target.onStoragePermissionDenied();
                }
                return;
            }
            default:
        }
    }
}
