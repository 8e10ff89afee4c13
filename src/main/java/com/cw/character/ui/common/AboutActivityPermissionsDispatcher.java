/*
 * Gates the activity's DownApk(url) call behind the read and write external-storage permissions.
 * If both are already held, the download starts at once. Otherwise a pending request holding the
 * url is stored in a static field and the system is asked for both permissions. The activity must
 * forward its results to onRequestPermissionsResult, which replays the download on grant or calls
 * neverAskPermission1 when the permissions are denied and no rationale is to be shown.
 */
package com.cw.character.ui.common;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class AboutActivityPermissionsDispatcher {
    /**
     * Request code that ties the system's permission result back to this download request; results
     * with any other code are ignored.
     */
    private static final int REQUEST_DOWNAPK = 0;

    private static final String[] PERMISSION_DOWNAPK = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Static and single-slot, so a second request made before the first result arrives replaces
     * the first url.
     */
    private static GrantableRequest PENDING_DOWNAPK;

    static void DownApkWithPermissionCheck(AboutActivity aboutActivity, String url) {
        if (PermissionUtils.hasSelfPermissions(aboutActivity, PERMISSION_DOWNAPK)) {
            aboutActivity.DownApk(url);
        } else {
            PENDING_DOWNAPK = new AboutActivityDownApkPermissionRequest(aboutActivity, url);
            ActivityCompat.requestPermissions(aboutActivity, PERMISSION_DOWNAPK, REQUEST_DOWNAPK);
        }
    }

    static void onRequestPermissionsResult(AboutActivity aboutActivity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_DOWNAPK) {
            return;
        }

        // verifyPermissions needs every entry in grantResults to be granted, so granting only one
        // of the two storage permissions counts as a denial.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            if (PENDING_DOWNAPK != null) {
                PENDING_DOWNAPK.grant();
            }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(aboutActivity,PERMISSION_DOWNAPK)) {
            aboutActivity.neverAskPermission1();
        }

        // The pending request is cleared after any result with this code, so a later result cannot
        // replay an old url.
        PENDING_DOWNAPK = null;
    }

    private AboutActivityPermissionsDispatcher() {
    }

    private static final class AboutActivityDownApkPermissionRequest implements GrantableRequest {
        private final String url;

        /**
         * A weak reference keeps the pending request from holding a finished activity alive, and
         * each callback below does nothing once the activity has been collected.
         */
        private final WeakReference<AboutActivity> weakTarget;

        private AboutActivityDownApkPermissionRequest(AboutActivity target, String url) {
            this.weakTarget = new WeakReference<>(target);
            this.url = url;
        }

        @Override
        public void proceed() {
            AboutActivity target = weakTarget.get();
            if (target == null) return;
            // Re-asks with the same permissions and request code, so the answer comes back through
            // onRequestPermissionsResult again.
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNAPK, REQUEST_DOWNAPK);
        }

        @Override
        public void grant() {
            AboutActivity target = weakTarget.get();
            if (target == null) return;
            target.DownApk(url);
        }

        @Override
        public void cancel() {
        }
    }
}
