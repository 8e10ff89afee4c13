// Stand-in for CZXing's ScanView (library not served): its "camera" is the image file named by the system property qr.image.
package me.devilsen.czxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

import me.devilsen.czxing.code.BarcodeFormat;

/**
 * openCamera fails (onOpenCameraError) when qr.image names no readable file; startScan decodes
 * that image with zxing and, when it holds a code, posts onScanSuccess with its text.
 */
public class ScanView extends FrameLayout {
    private final ScanBoxView mScanBox;
    private ScanListener mListener;
    private File mImage;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mScanBox = new ScanBoxView(context);
        addView(mScanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScanListener(ScanListener listener) {
        this.mListener = listener;
    }

    public ScanBoxView getScanBox() {
        return mScanBox;
    }

    public void openCamera() {
        String path = System.getProperty("qr.image");
        mImage = path == null ? null : new File(path);
        if ((mImage == null || !mImage.canRead()) && mListener != null) {
            mImage = null;
            mListener.onOpenCameraError();
        }
    }

    public void startScan() {
        File image = mImage;
        if (image == null) {
            return;
        }
        new Thread(() -> {
            String text = decode(image);
            if (text != null) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (mImage != null && mListener != null) {
                        mListener.onScanSuccess(text, BarcodeFormat.QR_CODE);
                    }
                });
            }
        }, "scan").start();
    }

    public void stopScan() {
    }

    public void closeCamera() {
        mImage = null;
    }

    public void onDestroy() {
        mImage = null;
        mListener = null;
    }

    private static String decode(File image) {
        try {
            // From the bytes: decodeFile needs a file descriptor that Robolectric's native graphics can't open.
            byte[] bytes = java.nio.file.Files.readAllBytes(image.toPath());
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
