/*
 * Runs two ParentActivity actions, the QR scan and the APK download, only when their runtime
 * permissions are held, and asks for the permissions first otherwise. Each WithPermissionCheck
 * method either calls the action at once or requests permissions under its own request code. The
 * activity must then pass the result to onRequestPermissionsResult, which matches the code and
 * runs the action, or calls a never-ask callback on a permanent denial. The download URL waits in
 * a static pending request between the ask and the answer.
 */
package com.cw.character.ui.parent;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ParentActivityPermissionsDispatcher {
  /**
   * The request codes tell the two results apart in onRequestPermissionsResult, so they must
   * differ from other request codes the activity uses.
   */
  private static final int REQUEST_DOWNAPK = 16;

  private static final int REQUEST_TOQRSCAN = 17;

  private static final String[] PERMISSION_DOWNAPK = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private static final String[] PERMISSION_TOQRSCAN = new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  /**
   * Holds the download URL while the prompt is open. It is set only on the asking path and cleared
   * after every download result.
   */
  private static GrantableRequest PENDING_DOWNAPK;

  private ParentActivityPermissionsDispatcher() {
  }

  static void toQRScanWithPermissionCheck(@NonNull ParentActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOQRSCAN)) {
      target.toQRScan();
    } else {
        // No pending request is kept for the scan, since it takes no arguments. The result handler
        // calls toQRScan directly.
        ActivityCompat.requestPermissions(target, PERMISSION_TOQRSCAN, REQUEST_TOQRSCAN);
    }
  }

  static void DownApkWithPermissionCheck(@NonNull ParentActivity target, String url) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNAPK)) {
      target.DownApk(url);
    } else {
      PENDING_DOWNAPK = new ParentActivityDownApkPermissionRequest(target, url);
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNAPK, REQUEST_DOWNAPK);
    }
  }

  static void onRequestPermissionsResult(@NonNull ParentActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNAPK:
        // verifyPermissions is true only when every entry in grantResults is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_DOWNAPK != null) {
            PENDING_DOWNAPK.grant();
          }
        } else {
          // A false rationale after a denial means the user chose not to be asked again, so the
          // activity gets its never-ask callback. A plain denial does nothing here.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DOWNAPK)) {
            target.neverAskPermission1();
          }
        }
        // Cleared whether granted or denied, so a later result cannot run an old URL.
        PENDING_DOWNAPK = null;
        break;
      case REQUEST_TOQRSCAN:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.toQRScan();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOQRSCAN)) {
            target.neverAskPermission();
          }
        }
        break;
      default:
        break;
    }
  }

  private final static class ParentActivityDownApkPermissionRequest implements GrantableRequest {
    /**
     * Weak, so the static pending field does not keep a finished activity alive. grant and proceed
     * do nothing once the activity is collected.
     */
    private final WeakReference<ParentActivity> weakTarget;

    private final String url;

    private ParentActivityDownApkPermissionRequest(ParentActivity target, String url) {
      this.weakTarget = new WeakReference<ParentActivity>(target);
      this.url = url;
    }

    @Override
    public void proceed() {
      ParentActivity target = weakTarget.get();
      if (target == null) return;
      // Repeats the same request under the same code, so its answer returns through the download
      // branch.
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNAPK, REQUEST_DOWNAPK);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void grant() {
      ParentActivity target = weakTarget.get();
      if (target == null) return;
      target.DownApk(url);
    }
  }
}
