/*
 * Gates two actions of CourseListNewActivity on read and write external storage: opening course
 * detail (request code 8) and opening play history (request code 9). For detail, a missing
 * permission stores a pending request with the tapped position, which runs toCourseDetail once the
 * grant arrives. History keeps no pending object; its result case calls toCourseHistory directly.
 * The activity forwards every permission result here. In both cases, a denial with no rationale to
 * show calls neverAskPermission1, and only the detail case clears its pending slot.
 */
package com.cw.character.ui.parent;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class CourseListNewActivityPermissionsDispatcher {
    /**
     * Distinct from the history code so onRequestPermissionsResult can tell the two flows apart.
     */
    private static final int REQUEST_TOCOURSEDETAIL = 8;

    private static final String[] PERMISSION_TOCOURSEDETAIL = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * One static slot: a newer detail request before the result replaces the older position.
     */
    private static GrantableRequest PENDING_TOCOURSEDETAIL;

    private static final int REQUEST_TOCOURSEHISTORY = 9;

    private static final String[] PERMISSION_TOCOURSEHISTORY = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private CourseListNewActivityPermissionsDispatcher() {
    }

    static void toCourseDetailWithPermissionCheck(@NonNull CourseListNewActivity target,
            int position) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOCOURSEDETAIL)) {
            target.toCourseDetail(position);
        } else {
            // Stores the position because the result arrives asynchronously in
            // onRequestPermissionsResult.
            PENDING_TOCOURSEDETAIL = new CourseListNewActivityToCourseDetailPermissionRequest(target, position);
            ActivityCompat.requestPermissions(target, PERMISSION_TOCOURSEDETAIL, REQUEST_TOCOURSEDETAIL);
        }
    }

    /**
     * Needs no saved state, since history takes no arguments; the result case reruns it on grant.
     */
    static void toCourseHistoryWithPermissionCheck(@NonNull CourseListNewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOCOURSEHISTORY)) {
            target.toCourseHistory();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TOCOURSEHISTORY, REQUEST_TOCOURSEHISTORY);
        }
    }

    static void onRequestPermissionsResult(@NonNull CourseListNewActivity target,
            int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TOCOURSEDETAIL:
                // Only proceeds when every requested permission was granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_TOCOURSEDETAIL != null) {
                        PENDING_TOCOURSEDETAIL.grant();
                    }
                } else {
                    // No rationale after a denial is treated as "don't ask again", so the user is
                    // pointed to settings.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOCOURSEDETAIL)) {
                        target.neverAskPermission1();
                    }
                }
                // Cleared after any outcome so a later grant cannot replay an old tap.
                PENDING_TOCOURSEDETAIL = null;
                break;
            case REQUEST_TOCOURSEHISTORY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Calls the activity directly, because no pending request is kept for history.
                    target.toCourseHistory();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOCOURSEHISTORY)) {
                        target.neverAskPermission1();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so the static pending field does not keep a destroyed activity
     * alive.
     */
    private static final class CourseListNewActivityToCourseDetailPermissionRequest implements GrantableRequest {
        private final int position;
        private final WeakReference<CourseListNewActivity> weakTarget;

        private CourseListNewActivityToCourseDetailPermissionRequest(CourseListNewActivity target,
                int position) {
            this.weakTarget = new WeakReference<CourseListNewActivity>(target);
            this.position = position;
        }

        @Override
        public void grant() {
            CourseListNewActivity target = weakTarget.get();
            // If the activity has been collected, the grant is dropped.
            if (target == null) return;
            target.toCourseDetail(position);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void proceed() {
            // Re-asks under the detail code so the result comes back to the detail case.
            CourseListNewActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_TOCOURSEDETAIL, REQUEST_TOCOURSEDETAIL);
        }
    }
}
