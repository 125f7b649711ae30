/*
 * Guards enabling the lost-warning feature behind WRITE_SETTINGS access. That access is granted on
 * a system settings screen rather than in a normal dialog. So the check falls back to
 * Settings.System.canWrite, and when no rationale is due it launches the manage-write-settings
 * screen for this package with request code 0. The fragment must pass the activity result back
 * through onWriteSettingsResult, which rechecks both ways and either enables the feature or
 * reports denial.
 */
package com.oblevel.cocoband.device;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class LostWarningFragmentPermissions {
    private static final String[] writeSettingsPermissions = {Manifest.permission.WRITE_SETTINGS};

    static void enableLostWarningWithPermissionCheck(LostWarningFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), writeSettingsPermissions)) {
            target.enableLostWarning();
            return;
        }
        // A second check through canWrite lets the feature turn on when access was granted on the
        // settings screen even though the first check failed.
        if (android.provider.Settings.System.canWrite(target.getActivity())) {
            target.enableLostWarning();
            return;
        }

        if (PermissionUtils.shouldShowRequestPermissionRationale(target, writeSettingsPermissions)) {
            target.requestWriteSettingsPermission(new WriteSettingsPermissionRequest(target));
        } else {
            // Open the system screen where write-settings access is granted
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + target.getActivity().getPackageName()));
            target.startActivityForResult(intent, 0);
        }
    }

    /**
     * Only code 0, the one used for the settings screen, is handled, and the result code and data
     * are never read, so the grant state is rechecked directly instead of being taken from the
     * return.
     */
    static void onWriteSettingsResult(LostWarningFragment target, int requestCode) {
        switch (requestCode) {
            case 0: {
                // Check if the WRITE_SETTINGS permission was granted
                if (PermissionUtils.hasSelfPermissions(target.getActivity(), writeSettingsPermissions)) {
                    target.enableLostWarning();
                } else {
                    if (android.provider.Settings.System.canWrite(target.getActivity())) {
                        target.enableLostWarning();
                    }else {
                        target.showPermissionDenied();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private static final class WriteSettingsPermissionRequest implements PermissionRequest {
        private final WeakReference<LostWarningFragment> fragmentRef;

        private WriteSettingsPermissionRequest(LostWarningFragment target) {
            this.fragmentRef = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LostWarningFragment target = fragmentRef.get();
            if (target == null) return;
            // Builds the same package-scoped intent as the direct path, so both routes come back
            // through onWriteSettingsResult with code 0.
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intent.setData(Uri.parse("package:" + target.getActivity().getPackageName()));
            target.startActivityForResult(intent, 0);
        }

        @Override
        public void cancel() {
            LostWarningFragment target = fragmentRef.get();
            if (target == null) return;
            target.showPermissionDenied();
        }
    }
}
