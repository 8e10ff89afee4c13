/*
 * Runs Char3DetailActivity's click handlers only when the needed runtime permissions are held.
 * Each entry point checks its permission set and, if all are held, calls the handler directly.
 * Otherwise it stores the action as a pending request in a static field and asks the system, using
 * that action's request code. onRequestPermissionsResult, called by the activity, matches the
 * code. It runs the pending action when every result is granted, or shows the settings hint when
 * no permission in the set would show a rationale, and then clears the pending field.
 */
package com.cw.character.ui.teacher;

import android.view.View;

import androidx.core.app.ActivityCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cw.character.entity.CharInst;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class Char3DetailActivityPermissionsDispatcher {
  /**
   * The request codes 2, 3 and 4 are distinct so the result switch can tell which pending action
   * to resume.
   */
  private static final int REQUEST_ONCHILDCLICK = 2;

  private static final String[] PERMISSION_ONCHILDCLICK = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * One slot per action: a second request before the result arrives replaces the first, and only
   * the latest item is acted on.
   */
  private static GrantableRequest PENDING_ONCHILDCLICK;

  private static final int REQUEST_ONCLICK = 3;

  private static final String[] PERMISSION_ONCLICK = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static GrantableRequest PENDING_ONCLICK;

  private static final int REQUEST_ONITEMCHILDCLICK = 4;

  /**
   * This set adds the camera to the two storage permissions.
   */
  private static final String[] PERMISSION_ONITEMCHILDCLICK = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static GrantableRequest PENDING_ONITEMCHILDCLICK;

  private Char3DetailActivityPermissionsDispatcher() {
  }

  static void onChildClickWithPermissionCheck(Char3DetailActivity target, CharInst charInst) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONCHILDCLICK)) {
      target.onChildClick(charInst);
    } else {
      PENDING_ONCHILDCLICK = new Char3DetailActivityOnChildClickPermissionRequest(target, charInst);
      // The actual handler call is deferred to onRequestPermissionsResult through the stored
      // request.
      ActivityCompat.requestPermissions(target, PERMISSION_ONCHILDCLICK, REQUEST_ONCHILDCLICK);
    }
  }

  static void onClickWithPermissionCheck(Char3DetailActivity target, CharInst charInst) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONCLICK)) {
      target.onClick(charInst);
    } else {
      PENDING_ONCLICK = new Char3DetailActivityOnClickPermissionRequest(target, charInst);
      ActivityCompat.requestPermissions(target, PERMISSION_ONCLICK, REQUEST_ONCLICK);
    }
  }

  static void onItemChildClickWithPermissionCheck(Char3DetailActivity target,
      BaseQuickAdapter<?, ?> adapter, View view, int position) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONITEMCHILDCLICK)) {
      target.onItemChildClick(adapter, view, position);
    } else {
      PENDING_ONITEMCHILDCLICK = new Char3DetailActivityOnItemChildClickPermissionRequest(target, adapter, view, position);
      ActivityCompat.requestPermissions(target, PERMISSION_ONITEMCHILDCLICK, REQUEST_ONITEMCHILDCLICK);
    }
  }

  static void onRequestPermissionsResult(Char3DetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONCHILDCLICK:
      // Grants the action only if every requested permission was granted; a partial grant counts
      // as a denial.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_ONCHILDCLICK != null) {
          PENDING_ONCHILDCLICK.grant();
        }
      } else {
        // No rationale after a denial means the system will not prompt again, so the user is
        // pointed to Settings instead.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONCHILDCLICK)) {
          target.neverAskPermission1();
        }
      }
      // Cleared in both outcomes so a stale action can never run on a later result.
      PENDING_ONCHILDCLICK = null;
      break;
      case REQUEST_ONCLICK:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_ONCLICK != null) {
          PENDING_ONCLICK.grant();
        }
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONCLICK)) {
          target.neverAskPermission1();
        }
      }
      PENDING_ONCLICK = null;
      break;
      case REQUEST_ONITEMCHILDCLICK:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_ONITEMCHILDCLICK != null) {
          PENDING_ONITEMCHILDCLICK.grant();
        }
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONITEMCHILDCLICK)) {
          target.neverAskPermission();
        }
      }
      PENDING_ONITEMCHILDCLICK = null;
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so the waiting action does not keep it alive. If the activity is
   * gone, proceed and grant do nothing.
   */
  private static final class Char3DetailActivityOnClickPermissionRequest implements GrantableRequest {
    private final WeakReference<Char3DetailActivity> weakTarget;

    private final CharInst charInst;

    private Char3DetailActivityOnClickPermissionRequest(Char3DetailActivity target,
        CharInst charInst) {
      this.weakTarget = new WeakReference<Char3DetailActivity>(target);
      this.charInst = charInst;
    }

    @Override
    public void proceed() {
      Char3DetailActivity target = weakTarget.get();
      if (target == null) return;
      // Asks again with the same code, so the answer comes back through the same switch branch.
      ActivityCompat.requestPermissions(target, PERMISSION_ONCLICK, REQUEST_ONCLICK);
    }

    @Override
    public void grant() {
      Char3DetailActivity target = weakTarget.get();
      if (target == null) return;
      target.onClick(charInst);
    }

    @Override
    public void cancel() {
    }
  }

  private static final class Char3DetailActivityOnChildClickPermissionRequest implements GrantableRequest {
    private final WeakReference<Char3DetailActivity> weakTarget;

    private final CharInst charInst;

    private Char3DetailActivityOnChildClickPermissionRequest(Char3DetailActivity target,
        CharInst charInst) {
      this.weakTarget = new WeakReference<Char3DetailActivity>(target);
      this.charInst = charInst;
    }

    @Override
    public void proceed() {
      Char3DetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONCHILDCLICK, REQUEST_ONCHILDCLICK);
    }

    @Override
    public void grant() {
      Char3DetailActivity target = weakTarget.get();
      if (target == null) return;
      target.onChildClick(charInst);
    }

    @Override
    public void cancel() {
    }
  }

  private static final class Char3DetailActivityOnItemChildClickPermissionRequest implements GrantableRequest {
    private final WeakReference<Char3DetailActivity> weakTarget;

    private final BaseQuickAdapter<?, ?> adapter;

    private final View view;

    private final int position;

    private Char3DetailActivityOnItemChildClickPermissionRequest(Char3DetailActivity target,
        BaseQuickAdapter<?, ?> adapter, View view, int position) {
      this.weakTarget = new WeakReference<Char3DetailActivity>(target);
      this.adapter = adapter;
      this.view = view;
      this.position = position;
    }

    @Override
    public void proceed() {
      Char3DetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ONITEMCHILDCLICK, REQUEST_ONITEMCHILDCLICK);
    }

    @Override
    public void grant() {
      Char3DetailActivity target = weakTarget.get();
      if (target == null) return;
      target.onItemChildClick(adapter, view, position);
    }

    @Override
    public void cancel() {
    }
  }
}
