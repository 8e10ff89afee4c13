/*
 * Guards SelectStudentActivity.sendNotice behind the read and write external storage permissions.
 * If both are held it sends at once. Otherwise it saves a pending request holding the activity and
 * notice, and asks for the permissions with request code 18. The activity forwards the result to
 * onRequestPermissionsResult, which sends on full grant or reports a permanent denial, then clears
 * the pending request.
 */
package com.cw.character.ui.teacher;

import androidx.core.app.ActivityCompat;

import com.cw.character.entity.request.NoticeRequest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class SelectStudentActivityPermissionsDispatcher {
    private static final int REQUEST_SENDNOTICE = 18;

    private static final String[] PERMISSION_SENDNOTICE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Single static slot, so a second request made before a result arrives replaces the first
     * one's target and notice.
     */
    private static GrantableRequest PENDING_SENDNOTICE;

    private SelectStudentActivityPermissionsDispatcher() {
    }

    static void sendNoticeWithPermissionCheck(SelectStudentActivity target, NoticeRequest noticeRequest) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SENDNOTICE)) {
            target.sendNotice(noticeRequest);
        } else {
            PENDING_SENDNOTICE = new SelectStudentActivitySendNoticePermissionRequest(target, noticeRequest);
            ActivityCompat.requestPermissions(target, PERMISSION_SENDNOTICE, REQUEST_SENDNOTICE);
        }
    }

    static void onRequestPermissionsResult(SelectStudentActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SENDNOTICE:
                // Granted only when every entry in grantResults is granted; one denial takes the
                // else path.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SENDNOTICE != null) {
                        PENDING_SENDNOTICE.grant();
                    }
                } else {
                    // After a denial, a false rationale flag means the user chose not to be asked
                    // again, so the activity tells them to use the system settings.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SENDNOTICE)) {
                        target.neverAskPermission1();
                    }
                }
                // Cleared on both outcomes so a later result for this code cannot replay an old
                // notice.
                PENDING_SENDNOTICE = null;
                break;
            default:
                break;
        }
    }

    private static final class SelectStudentActivitySendNoticePermissionRequest implements GrantableRequest {
        /**
         * Held weakly so the static pending slot does not keep a finished activity alive; proceed
         * and grant do nothing once it has been collected.
         */
        private final WeakReference<SelectStudentActivity> weakTarget;

        private final NoticeRequest noticeRequest;

        private SelectStudentActivitySendNoticePermissionRequest(SelectStudentActivity target, NoticeRequest noticeRequest) {
            this.weakTarget = new WeakReference<>(target);
            this.noticeRequest = noticeRequest;
        }

        @Override
        public void proceed() {
            SelectStudentActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SENDNOTICE, REQUEST_SENDNOTICE);
        }

        @Override
        public void grant() {
            SelectStudentActivity target = weakTarget.get();
            if (target == null) return;
            target.sendNotice(noticeRequest);
        }

        @Override
        public void cancel() {
        }
    }
}
