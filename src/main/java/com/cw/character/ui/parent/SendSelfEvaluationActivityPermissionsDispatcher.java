/*
 * Makes sure the camera and storage permissions are held before the picture picker opens.
 * applyPhotoWithPermissionCheck calls applyPhoto at once when all three permissions are already
 * granted; otherwise it requests them with code 22. The activity forwards its permission result
 * here.
 */
package com.cw.character.ui.parent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SendSelfEvaluationActivityPermissionsDispatcher {
  private static final int REQUEST_APPLYPHOTO = 22;

  private static final String[] PERMISSION_APPLYPHOTO = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private SendSelfEvaluationActivityPermissionsDispatcher() {
  }

  static void applyPhotoWithPermissionCheck(@NonNull SendSelfEvaluationActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYPHOTO)) {
      target.applyPhoto();
    } else {
     ActivityCompat.requestPermissions(target, PERMISSION_APPLYPHOTO, REQUEST_APPLYPHOTO);
    }
  }

  static void onRequestPermissionsResult(@NonNull SendSelfEvaluationActivity target,
      int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYPHOTO:
      // All granted opens the picker. A denial with no rationale to show goes to
      // neverAskPermission. A denial that can still show a rationale does nothing.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.applyPhoto();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPHOTO)) {
          target.neverAskPermission();
        }
      break;
      default:
      break;
    }
  }
}
