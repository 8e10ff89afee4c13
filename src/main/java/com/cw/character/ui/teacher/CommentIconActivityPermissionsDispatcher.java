/*
 * Keeps the photo picker behind the camera and storage permissions. If all three are already held,
 * applyPhoto runs at once. Otherwise it requests them under code 5. When the activity forwards the
 * result, it opens the picker if every permission was granted, or calls neverAskPermission if any
 * was denied and no rationale should be shown.
 */
package com.cw.character.ui.teacher;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CommentIconActivityPermissionsDispatcher {

  /**
   * This is the request code that onRequestPermissionsResult matches; other codes fall through to
   * the default case.
   */
  private static final int REQUEST_APPLYPHOTO = 5;

  private static final String[] PERMISSION_APPLYPHOTO = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private CommentIconActivityPermissionsDispatcher() {
  }

  static void applyPhotoWithPermissionCheck(@NonNull CommentIconActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYPHOTO)) {
      target.applyPhoto();
    } else {
        ActivityCompat.requestPermissions(target, PERMISSION_APPLYPHOTO, REQUEST_APPLYPHOTO);
    }
  }

  static void onRequestPermissionsResult(@NonNull CommentIconActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYPHOTO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.applyPhoto();
        } else {
          // If the rationale should still be shown, a denial does nothing further.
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
