/*
 * Guards the image picker and the file picker behind runtime permissions. Each entry method runs
 * the action at once when every permission in its group is held, or else requests the group under
 * its own request code. onRequestPermissionsResult maps the code back to its action and runs it on
 * a full grant.
 */
package com.cw.character.ui.teacher;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SendNoticeActivityPermissionsDispatcher {
  private static final int REQUEST_APPLYPHOTO = 20;

  private static final int REQUEST_READFILE = 21;

  /**
   * Camera plus storage for picking or capturing images.
   */
  private static final String[] PERMISSION_APPLYPHOTO = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_READFILE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private SendNoticeActivityPermissionsDispatcher() {
  }

  static void readFileWithPermissionCheck(SendNoticeActivity target) {
    // The action runs only when every permission in the group is already held.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READFILE)) {
      target.readFile();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_READFILE, REQUEST_READFILE);
    }
  }

  static void applyPhotoWithPermissionCheck(SendNoticeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_APPLYPHOTO)) {
      target.applyPhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_APPLYPHOTO, REQUEST_APPLYPHOTO);
    }
  }

  static void onRequestPermissionsResult(SendNoticeActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_APPLYPHOTO:
      // verifyPermissions requires every result to be granted; one denial takes the else branch.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.applyPhoto();
      } else {
        // No rationale after a denial means the system will not ask again, so the activity shows
        // its settings toast; otherwise nothing happens.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_APPLYPHOTO)) {
          target.neverAskPermission();
        }
      }
      break;
      case REQUEST_READFILE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.readFile();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READFILE)) {
          target.neverAskPermission1();
        }
      }
      break;
      default:
      break;
    }
  }
}
