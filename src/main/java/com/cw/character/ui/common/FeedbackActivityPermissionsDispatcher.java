/*
 * Gates the feedback image picker behind camera, read storage and write storage permissions. It
 * opens the picker at once when all three are held; otherwise it requests them under code 14 and
 * settles the outcome when the activity forwards the result.
 */
package com.cw.character.ui.common;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class FeedbackActivityPermissionsDispatcher {
  private static final int REQUEST_APPLYPHOTO = 14;

  private static final String[] PERMISSION_APPLYPHOTO = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private FeedbackActivityPermissionsDispatcher() {
  }

  static void applyPhotoWithPermissionCheck(FeedbackActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYPHOTO)) {
      target.applyPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYPHOTO, REQUEST_APPLYPHOTO);
    }
  }

  static void onRequestPermissionsResult(FeedbackActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYPHOTO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.applyPhoto();
        } else {
          // A refusal with no rationale left to show means the user chose not to be asked again,
          // so the Settings hint runs. A refusal that still allows a rationale does nothing.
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
