package com.oblevel.cocoband.me;

import java.lang.ref.WeakReference;

/**
 * Permission helper for WechatFragment; request code 8 must match between the request and
 * handlePermissionResult.
 */
final class WechatPermissions {

    private static final String[] storagePermissions = new String[] {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Runs at once if write access is held, shows a rationale if b.a.c.a reports one is due,
     * otherwise asks the system directly.
     */
    static void runWithStoragePermission(WechatFragment source) {
        if (b.a.c.a(source.u(), storagePermissions)) {
            source.onStoragePermissionGranted();
        } else if (b.a.c.a(source, storagePermissions)) {
            source.showPermissionRationale(new WechatPermissionListener(source));
        } else {
            source.a(storagePermissions, 8);
        }
    }

    static void handlePermissionResult(WechatFragment source, int requestCode,
                                       int[] grantResults) {
        switch (requestCode) {
            case 8:
                if (b.a.c.a(grantResults)) {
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
     * Weak reference so a shown rationale does not keep the fragment alive; a() asks again, b()
     * reports a denial.
     */
    private static final class WechatPermissionListener implements b.a.b_2 {
        private final WeakReference<WechatFragment> fragmentRef;

        private WechatPermissionListener(WechatFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void a() {
            WechatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.a(storagePermissions, 8);
        }

        @Override
        public void b() {
            WechatFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onStoragePermissionDenied();
        }
    }
}
