/*
 * Makes ActiveApplyActivity.applyPhoto wait for camera and storage permissions. If all three are
 * already held, applyPhoto runs at once; otherwise they are requested under code 1, and the
 * activity forwards the result here. A full grant then runs applyPhoto, and a denial with no
 * rationale to show calls neverAskPermission.
 */
package com.cw.character.ui.parent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ActiveApplyActivityPermissionsDispatcher {
  private static final int REQUEST_APPLYPHOTO = 1;

  private static final String[] PERMISSION_APPLYPHOTO = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ActiveApplyActivityPermissionsDispatcher() {
  }

  static void applyPhotoWithPermissionCheck(@NonNull ActiveApplyActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYPHOTO)) {
      target.applyPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYPHOTO, REQUEST_APPLYPHOTO);
    }
  }

  static void onRequestPermissionsResult(@NonNull ActiveApplyActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYPHOTO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.applyPhoto();
      } else {
        // A plain denial that still allows asking again does nothing, so the user can tap
        // add-image again.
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
