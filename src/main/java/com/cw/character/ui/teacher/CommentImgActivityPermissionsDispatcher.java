/*
 * Guards CommentImgActivity's image picker behind camera and storage read/write permissions.
 * applyPhotoWithPermissionCheck opens the picker at once when all are held; otherwise it requests
 * them with code 6. The activity must forward onRequestPermissionsResult here. A full grant then
 * opens the picker.
 */
package com.cw.character.ui.teacher;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

// 集成 PermissionsDispatcher 管理权限
final class CommentImgActivityPermissionsDispatcher {
  private static final int REQUEST_APPLYPHOTO = 6;

  private static final String[] PERMISSION_APPLYPHOTO = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private CommentImgActivityPermissionsDispatcher() {
  }

  static void applyPhotoWithPermissionCheck(CommentImgActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYPHOTO)) {
      target.applyPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYPHOTO, REQUEST_APPLYPHOTO);
    }
  }

  static void onRequestPermissionsResult(CommentImgActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYPHOTO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.applyPhoto();
        } else {
          // After a denial, neverAskPermission runs only when no rationale may be shown; otherwise
          // nothing happens and the user can tap again.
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
