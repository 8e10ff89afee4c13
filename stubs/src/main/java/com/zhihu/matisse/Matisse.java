// Stand-in for Matisse (library not served): starts the picker of the images in the Pictures folder and reads its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity mActivity;

    private Matisse(Activity activity) {
        this.mActivity = activity;
    }

    public static Matisse from(@NonNull Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(@NonNull Set<MimeType> mimeTypes) {
        return new SelectionCreator(mActivity, mimeTypes);
    }

    /**
     * The absolute paths the user chose, in the order chosen; empty when the data holds none.
     */
    @NonNull
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null
                : data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }
}
