/*
 * Runs applyPhoto only once the camera and both storage permissions are granted.
 * applyPhotoWithPermissionCheck calls it directly when they are already held and otherwise
 * requests them with code 12. The activity forwards the system's answer to
 * onRequestPermissionsResult, which calls applyPhoto on a full grant or neverAskPermission when
 * the request is denied with no rationale to show.
 */
package com.cw.character.ui.common;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class EditClassImgActivityPermissionsDispatcher {


    /**
     * Matched in onRequestPermissionsResult; other codes fall to the default branch and do
     * nothing.
     */
    private static final int REQUEST_APPLYPHOTO = 12;

    private static final String[] PERMISSION_APPLYPHOTO = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};


    private EditClassImgActivityPermissionsDispatcher() {
    }


    static void applyPhotoWithPermissionCheck(EditClassImgActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYPHOTO)) {
            target.applyPhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_APPLYPHOTO, REQUEST_APPLYPHOTO);
        }
    }


    static void onRequestPermissionsResult(EditClassImgActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_APPLYPHOTO:
                // An empty grantResults array counts as not granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.applyPhoto();
                } else {
                    // A denial that can still show a rationale does nothing, so the user can tap
                    // again and be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPHOTO)) {
                        target.neverAskPermission();
                    }
                }
                break;
            default:
                break;
        }
    }
}
