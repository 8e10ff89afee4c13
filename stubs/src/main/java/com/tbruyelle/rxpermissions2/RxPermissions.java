// Stand-in for RxPermissions (library not served): asks for runtime permissions through the activity's result registry.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Emits one Permission, named by the permissions joined with ", ", granted only when all are.
     * Permissions already held answer at once; otherwise the system is asked and the answer comes
     * when the user replies.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        String name = String.join(", ", permissions);
        return Observable.create(emitter -> {
            boolean held = true;
            for (String permission : permissions) {
                held &= ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (held) {
                emitter.onNext(new Permission(name, true));
                emitter.onComplete();
                return;
            }
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(mActivity.getActivityResultRegistry().register("rxpermissions#" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher.get().unregister();
                        boolean granted = !result.isEmpty() && !result.containsValue(false);
                        emitter.onNext(new Permission(name, granted));
                        emitter.onComplete();
                    }));
            launcher.get().launch(permissions);
        });
    }
}
