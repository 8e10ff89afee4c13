/*
 * Guards the history button of CourseParentActivity behind both storage permissions. If both are
 * already held, history opens at once. Otherwise they are requested with code 10, and the result
 * returns through onRequestPermissionsResult. That opens history if every permission was granted,
 * or calls neverAskPermission1 when the denial comes without a rationale to show.
 */
package com.cw.character.ui.parent;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CourseParentActivityPermissionsDispatcher {
  private static final int REQUEST_TOCOURSEHISTORY = 10;

  /**
   * Both permissions are checked and requested together, so one denial blocks the history screen.
   */
  private static final String[] PERMISSION_TOCOURSEHISTORY = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private CourseParentActivityPermissionsDispatcher() {
  }

  static void toCourseHistoryWithPermissionCheck(CourseParentActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOCOURSEHISTORY)) {
      target.toCourseHistory();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TOCOURSEHISTORY, REQUEST_TOCOURSEHISTORY);
    }
  }

  static void onRequestPermissionsResult(CourseParentActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TOCOURSEHISTORY:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.toCourseHistory();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOCOURSEHISTORY)) {
          target.neverAskPermission1();
        }
      break;
      default:
      break;
    }
  }
}
