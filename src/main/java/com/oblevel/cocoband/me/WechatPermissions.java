/*
 * Gates a WechatFragment action behind write access to external storage, using request code 8.
 * runWithStoragePermission either calls the granted callback at once, shows a rationale, or sends
 * a system request. The fragment must route the permission result to handlePermissionResult, which
 * calls the granted or the denied callback. The rationale listener asks again with the same code,
 * or reports a denial if the user backs out.
 */
package com.oblevel.cocoband.me;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class WechatPermissions {

    private static final String[] storagePermissions = new String[] {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Runs at once if write access is held, shows a rationale if PermissionUtils reports one is
     * due, otherwise asks the system directly.
     */
    static void runWithStoragePermission(WechatFragment source) {
        if (PermissionUtils.hasSelfPermissions(source.getActivity(), storagePermissions)) {
            source.onStoragePermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(source, storagePermissions)) {
            source.showPermissionRationale(new WechatPermissionListener(source));
        } else {
            // Code 8 must match the case in handlePermissionResult and the listener's proceed(),
            // so that every path ends in the granted or the denied callback.
            source.requestPermissions(storagePermissions, 8);
        }
    }

    static void handlePermissionResult(WechatFragment source, int requestCode,
                                       int[] grantResults) {
        switch (requestCode) {
            case 8:
                // The granted callback runs only when verifyPermissions accepts every result. Any
                // other outcome goes to the denied callback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    source.onStoragePermissionGranted();
                } else {
                    source.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Weak reference so a shown rationale does not keep the fragment alive; proceed() asks again,
     * cancel() reports a denial.
     */
    private static final class WechatPermissionListener implements PermissionRequest {
        private final WeakReference<WechatFragment> fragmentRef;

        private WechatPermissionListener(WechatFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            WechatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Sending the request again with code 8 means the answer comes back through
            // handlePermissionResult, exactly as for a direct request.
            fragment.requestPermissions(storagePermissions, 8);
        }

        @Override
        public void cancel() {
            WechatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onStoragePermissionDenied();
        }
    }
}
