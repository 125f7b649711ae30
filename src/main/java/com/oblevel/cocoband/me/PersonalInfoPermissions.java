/*
 * Gates PersonalInfoFragment actions behind runtime permissions, with storage alone under request
 * code 6 and camera plus storage under request code 7. Callers start with runWithStoragePermission
 * or runWithCameraAndStoragePermission, which either call the fragment's granted callback at once
 * or send a system request. The fragment must then pass the result to handlePermissionResult,
 * which dispatches on the request code. The storage path parks the photo type in one static
 * pending request and replays it on a grant. The camera path may first show a rationale whose
 * listener asks again or reports a denial. Both callback classes hold the fragment weakly and do
 * nothing once it has been collected.
 */
package com.oblevel.cocoband.me;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PersonalInfoPermissions {

    private static final String[] storagePermissions = new String[] {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] cameraStoragePermissions = new String[] {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Holds a single slot shared across calls, so a second storage call made before the first
     * result arrives replaces the first photo type. Every code-6 result clears it, granted or not.
     */
    private static GrantableRequest pendingStorageRequest;

    /**
     * Runs the storage action at once if both permissions are held, otherwise saves the photo
     * type so it can be replayed after the grant.
     */
    static void runWithStoragePermission(PersonalInfoFragment source, int photoType) {
        if (PermissionUtils.hasSelfPermissions(source.getActivity(), storagePermissions)) {
            source.onStoragePermissionGranted(photoType);
        } else {
            pendingStorageRequest = new PendingStorageRequest(source, photoType);
            // Code 6 must match the case in handlePermissionResult and the code used by
            // PendingStorageRequest.proceed, or the result is never routed back.
            source.requestPermissions(storagePermissions, 6);
        }
    }

    static void runWithCameraAndStoragePermission(PersonalInfoFragment source) {
        if (PermissionUtils.hasSelfPermissions(source.getActivity(), cameraStoragePermissions)) {
            source.onCameraPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(source, cameraStoragePermissions)) {
            // The fragment shows its rationale UI and later calls proceed or cancel on this
            // listener, which decides whether the request is sent again.
            source.showPermissionRationale(new PermissionRequestListener(source));
        } else {
            // Code 7 ties this request to the camera branch of handlePermissionResult, the same
            // code the rationale listener uses when it asks again.
            source.requestPermissions(cameraStoragePermissions, 7);
        }
    }

    static void handlePermissionResult(PersonalInfoFragment source, int requestCode,
                                       int[] grantResults) {
        switch (requestCode) {
            case 6:
                // Both conditions must hold before the saved photo type is replayed. A grant with
                // no pending request runs nothing.
                if (PermissionUtils.verifyPermissions(grantResults) && pendingStorageRequest != null) {
                    pendingStorageRequest.grant();
                    pendingStorageRequest = null;
                } else {
                    // Clearing on denial keeps a later, unrelated grant from replaying a stale
                    // photo type.
                    pendingStorageRequest = null;
                }
                break;
            case 7:
                // Unlike the storage branch, this one reports denials to the fragment as well as
                // grants.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    source.onCameraPermissionGranted();
                } else {
                    source.onCameraPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Remembers which photo type triggered a storage request so grant() can hand it back to the
     * fragment once code 6 comes back granted.
     */
    private static final class PendingStorageRequest implements GrantableRequest {
        private final WeakReference<PersonalInfoFragment> fragmentRef;
        private final int photoType;

        private PendingStorageRequest(PersonalInfoFragment fragment, int photoType) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.photoType = photoType;
        }

        @Override
        public void proceed() {
            PersonalInfoFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Asks again with the same code 6, so the answer is handled by the storage branch of
            // handlePermissionResult.
            fragment.requestPermissions(storagePermissions, 6);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            PersonalInfoFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The photo type passed here is the one saved when the request was created in
            // runWithStoragePermission.
            fragment.onStoragePermissionGranted(photoType);
        }
    }

    /**
     * Rationale callbacks: proceed() asks again with code 7, cancel() reports a denial.
     */
    private static final class PermissionRequestListener implements PermissionRequest {
        /**
         * The weak reference lets a rationale that is still showing outlive the fragment without
         * keeping it alive. Both callbacks then return without acting.
         */
        private final WeakReference<PersonalInfoFragment> fragmentRef;

        private PermissionRequestListener(PersonalInfoFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            PersonalInfoFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.requestPermissions(cameraStoragePermissions, 7);
        }

        @Override
        public void cancel() {
            PersonalInfoFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onCameraPermissionDenied();
        }
    }
}
