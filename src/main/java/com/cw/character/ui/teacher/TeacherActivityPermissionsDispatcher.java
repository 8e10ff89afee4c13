/*
 * Runs runtime permission requests for two TeacherActivity actions: QR scanning (request 24:
 * camera and external storage) and APK download (request 23: external storage). Each
 * ...WithPermissionCheck method runs the action at once when every permission is held, and
 * otherwise asks the system. The activity forwards the answer to onRequestPermissionsResult. That
 * method runs the action only when every result is granted, or calls the matching never-ask
 * handler when no rationale can be shown. Between request and answer, the download URL waits in
 * the static PENDING_DOWNAPK.
 */
package com.cw.character.ui.teacher;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class TeacherActivityPermissionsDispatcher {
    private static final int REQUEST_TOQRSCAN = 24;

    private static final String[] PERMISSION_TOQRSCAN = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_DOWNAPK = 23;

    private static final String[] PERMISSION_DOWNAPK = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Holds at most one pending download; a newer request replaces an older one.
     */
    private static GrantableRequest PENDING_DOWNAPK;


    private TeacherActivityPermissionsDispatcher() {
    }

    static void toQRScanWithPermissionCheck(TeacherActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOQRSCAN)) {
            target.toQRScan();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TOQRSCAN, REQUEST_TOQRSCAN);
        }
    }

    static void DownApkWithPermissionCheck(TeacherActivity target, String URL) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNAPK)) {
            target.DownApk(URL);
        } else {
            PENDING_DOWNAPK = new TeacherActivityDownApkPermissionRequest(target, URL);
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNAPK, REQUEST_DOWNAPK);
        }
    }


    static void onRequestPermissionsResult(TeacherActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOQRSCAN:
                // verifyPermissions requires every entry to be granted; one denial fails the whole
                // request.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.toQRScan();
                } else {
                    // Denied with no rationale to show is treated as "don't ask again", so the
                    // activity tells the user to enable it in settings.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOQRSCAN)) {
                        target.neverAskPermission();
                    }
                }
                break;

            case REQUEST_DOWNAPK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_DOWNAPK != null) {
                        PENDING_DOWNAPK.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNAPK)) {
                        target.neverAskPermission1();
                    }
                }
                // Cleared after any answer, granted or not, so a stale URL is never downloaded
                // later.
                PENDING_DOWNAPK = null;
                break;
        }
    }

    private static final class TeacherActivityDownApkPermissionRequest implements GrantableRequest {
        /**
         * Held weakly so the static pending request never keeps a destroyed activity alive. grant
         * and proceed do nothing once it is gone.
         */
        private final WeakReference<TeacherActivity> weakTarget;

        private final String URL;

        private TeacherActivityDownApkPermissionRequest(TeacherActivity target, String URL) {
            this.weakTarget = new WeakReference<TeacherActivity>(target);

            this.URL = URL;

        }

        @Override
        public void proceed() {
            TeacherActivity target = weakTarget.get();
            if (target == null) return;
            // Asks again with the same code, so the answer comes back through the REQUEST_DOWNAPK
            // branch.
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNAPK, REQUEST_DOWNAPK);
        }

        @Override
        public void grant() {
            TeacherActivity target = weakTarget.get();
            if (target == null) return;
            target.DownApk(URL);
        }

        @Override
        public void cancel() {

        }
    }
}
