// Stand-in for CameraScan's AnalyzeResult (library not served as used): what the analysis found in one frame.
package com.king.camera.scan;

import androidx.annotation.NonNull;

public class AnalyzeResult<T> {
    private final T mResult;

    public AnalyzeResult(@NonNull T result) {
        this.mResult = result;
    }

    @NonNull
    public T getResult() {
        return mResult;
    }
}
