/*
 * Asks for storage read and write permission before an update APK is downloaded, and resumes the
 * download once it is granted. DownApkWithPermissionCheck either calls LoginActivity.DownApk at
 * once or stores a pending request in the static PENDING_DOWNAPK and asks the system.
 * onRequestPermissionsResult, forwarded from the activity, then grants that request or drops it.
 */
package com.cw.character.ui.user;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginActivityPermissionsDispatcher {
    /**
     * Request code that ties the system callback to this permission set.
     */
    private static final int REQUEST_DOWNAPK = 15;

    private static final String[] PERMISSION_DOWNAPK = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",};

    /**
     * Holds one pending download at a time: a second request replaces the first, and every result
     * for REQUEST_DOWNAPK clears it.
     */
    private static GrantableRequest PENDING_DOWNAPK;

    private LoginActivityPermissionsDispatcher() {
    }

    static void DownApkWithPermissionCheck(LoginActivity target, String downUrl) {
        String[] PERMISSION_DOWNAPK = LoginActivityPermissionsDispatcher.PERMISSION_DOWNAPK;

        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNAPK)) {
            target.DownApk(downUrl);
        } else {
            PENDING_DOWNAPK = new LoginActivityDownApkPermissionRequest(target, downUrl);
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNAPK, REQUEST_DOWNAPK);
        }
    }

    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOWNAPK:
                // The download runs only when every listed permission is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_DOWNAPK != null) {
                        PENDING_DOWNAPK.grant();
                    }

                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNAPK)) {
                    // A denial with no rationale to show means the user chose not to be asked
                    // again, so only the settings hint appears; a plain denial does nothing.
                    target.neverAskPermission1();
                }
                PENDING_DOWNAPK = null;
                break;
            default:
                break;
        }
    }

    private static final class LoginActivityDownApkPermissionRequest implements GrantableRequest {
        /**
         * Weak, so the static pending request does not keep a destroyed activity alive; grant and
         * proceed do nothing once it has been collected.
         */
        private final WeakReference<LoginActivity> weakTarget;
        private final String downUrl;

        private LoginActivityDownApkPermissionRequest(LoginActivity target, String downUrl) {
            this.weakTarget = new WeakReference<>(target);
            this.downUrl = downUrl;
        }

        @Override
        public void proceed() {
            LoginActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNAPK, REQUEST_DOWNAPK);
        }

        @Override
        public void grant() {
            LoginActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.DownApk(downUrl);
        }

        @Override
        public void cancel() {
        }
    }
}
