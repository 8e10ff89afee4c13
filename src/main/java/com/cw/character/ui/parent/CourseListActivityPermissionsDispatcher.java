/*
 * Gates opening course detail from CourseListActivity on read and write external storage.
 * toCourseDetailWithPermissionCheck calls toCourseDetail at once when both are held. Otherwise it
 * stores a pending request with the tapped position and asks the system under request code 7. The
 * activity forwards its permission results here. On grant the pending request opens the detail; on
 * denial with no rationale to show, neverAskPermission1 runs. The pending slot is cleared either
 * way.
 */
package com.cw.character.ui.parent;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class CourseListActivityPermissionsDispatcher {
    /**
     * Matched in onRequestPermissionsResult; other codes fall through untouched.
     */
    private static final int REQUEST_TOCOURSEDETAIL = 7;

    private static final String[] PERMISSION_TOCOURSEDETAIL = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * One static slot, so a second request before the result arrives replaces the first position.
     */
    private static GrantableRequest PENDING_TOCOURSEDETAIL;

    private CourseListActivityPermissionsDispatcher() {
    }

    static void toCourseDetailWithPermissionCheck(@NonNull CourseListActivity target,
            int position) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOCOURSEDETAIL)) {
            target.toCourseDetail(position);
        } else {
            // Saves the position so it can be replayed once the asynchronous result comes back.
            PENDING_TOCOURSEDETAIL = new CourseListActivityToCourseDetailPermissionRequest(target, position);
            ActivityCompat.requestPermissions(target, PERMISSION_TOCOURSEDETAIL, REQUEST_TOCOURSEDETAIL);
        }
    }

    static void onRequestPermissionsResult(@NonNull CourseListActivity target,
            int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOCOURSEDETAIL:
                // Only proceeds when every requested permission was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_TOCOURSEDETAIL != null) {
                        PENDING_TOCOURSEDETAIL.grant();
                    }
                } else {
                    // A denial with no rationale to show is treated as "don't ask again", so the
                    // user is told to enable it in settings.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOCOURSEDETAIL)) {
                        target.neverAskPermission1();
                    }
                }
                // Cleared after any outcome so a later grant cannot replay a stale tap.
                PENDING_TOCOURSEDETAIL = null;
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so the static pending field does not keep a destroyed activity
     * alive.
     */
    private static final class CourseListActivityToCourseDetailPermissionRequest implements GrantableRequest {
        private final int position;
        private final WeakReference<CourseListActivity> weakTarget;

        private CourseListActivityToCourseDetailPermissionRequest(CourseListActivity target,
                int position) {
            this.weakTarget = new WeakReference<CourseListActivity>(target);
            this.position = position;
        }

        @Override
        public void grant() {
            CourseListActivity target = weakTarget.get();
            // If the activity has been collected, the grant does nothing.
            if (target == null) return;
            target.toCourseDetail(position);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            CourseListActivity target = weakTarget.get();
            if (target == null) return;
            // Re-asks under the same request code so the result returns to the same case.
            ActivityCompat.requestPermissions(target, PERMISSION_TOCOURSEDETAIL, REQUEST_TOCOURSEDETAIL);
        }
    }
}
