// Stand-in for CameraScan's CameraScan (library not served as used): its one "frame" is the image file named by the system property qr.image.
package com.king.camera.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * startCamera analyses one frame at once, and turning analysis back on analyses one more a
 * second later; each frame ends in onScanResultCallback, or onScanResultFailure when the analyzer
 * finds nothing. No readable qr.image file: no frames at all.
 */
public class CameraScan<T> {
    public interface Analyzer<T> {
        @Nullable
        T analyze(@NonNull Bitmap image);
    }

    public interface OnScanResultCallback<T> {
        void onScanResultCallback(@NonNull AnalyzeResult<T> result);

        void onScanResultFailure();
    }

    private static final long FRAME_DELAY_MS = 1000;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Analyzer<T> mAnalyzer;
    private final OnScanResultCallback<T> mCallback;
    private final Runnable mFrame = this::analyzeFrame;
    private boolean mStarted;
    private boolean mAnalyze = true;

    public CameraScan(@NonNull Analyzer<T> analyzer, @NonNull OnScanResultCallback<T> callback) {
        this.mAnalyzer = analyzer;
        this.mCallback = callback;
    }

    public void startCamera() {
        mStarted = true;
        mMain.post(mFrame);
    }

    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        mAnalyze = analyze;
        mMain.removeCallbacks(mFrame);
        if (analyze && mStarted) {
            mMain.postDelayed(mFrame, FRAME_DELAY_MS);
        }
        return this;
    }

    public void release() {
        mStarted = false;
        mMain.removeCallbacksAndMessages(null);
    }

    private void analyzeFrame() {
        String path = System.getProperty("qr.image");
        if (!mStarted || !mAnalyze || path == null || !new File(path).canRead()) {
            return;
        }
        new Thread(() -> {
            T result;
            try {
                // From the bytes: decodeFile needs a file descriptor that Robolectric's native graphics can't open.
                byte[] bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
                Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                result = image == null ? null : mAnalyzer.analyze(image);
            } catch (Exception e) {
                result = null;
            }
            T found = result;
            mMain.post(() -> {
                if (!mStarted || !mAnalyze) {
                    return;
                }
                if (found != null) {
                    mCallback.onScanResultCallback(new AnalyzeResult<>(found));
                } else {
                    mCallback.onScanResultFailure();
                }
            });
        }, "camera-scan").start();
    }
}
