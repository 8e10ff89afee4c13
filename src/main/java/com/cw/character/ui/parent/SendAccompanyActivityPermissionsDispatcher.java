/*
 * Gates applyPhoto behind the camera and storage permissions. applyPhotoWithPermissionCheck calls
 * it immediately when all three are held, and otherwise requests them under code 19.
 * onRequestPermissionsResult, fed from the activity's callback, runs applyPhoto when every grant
 * succeeded, or neverAskPermission when a denial leaves no rationale to show.
 */
package com.cw.character.ui.parent;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SendAccompanyActivityPermissionsDispatcher {
  private static final int REQUEST_APPLYPHOTO = 19;

  /**
   * The same three permissions as the annotations on applyPhoto.
   */
  private static final String[] PERMISSION_APPLYPHOTO = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private SendAccompanyActivityPermissionsDispatcher() {
  }

  static void applyPhotoWithPermissionCheck(SendAccompanyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYPHOTO)) {
      target.applyPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYPHOTO, REQUEST_APPLYPHOTO);
    }
  }

  static void onRequestPermissionsResult(SendAccompanyActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYPHOTO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
      target.applyPhoto();
      } else   if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPHOTO)) {
      target.neverAskPermission();
      }
      break;
      default:
      break;
    }
  }
}
