// Stand-in for WeChatQRCode's WeChatCameraScanActivity (library not served): a scan screen reading every QR code of the camera frame with zxing.
package com.king.wechat.qrcode.scanning;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.king.camera.scan.CameraScan;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate shows a black preview and calls initUI, which starts the camera scan; results come to
 * onScanResultCallback as the texts of the codes found.
 */
public abstract class WeChatCameraScanActivity extends AppCompatActivity
        implements CameraScan.OnScanResultCallback<List<String>> {
    private CameraScan<List<String>> mCameraScan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A plain black frame stands in for the library's camera preview layout.
        FrameLayout preview = new FrameLayout(this);
        preview.setBackgroundColor(Color.BLACK);
        setContentView(preview);
        initUI();
    }

    public void initUI() {
        // Frames are decoded with zxing's QRCodeMultiReader, whereas the library decodes them with
        // OpenCV's WeChat QR code detector.
        mCameraScan = new CameraScan<>(WeChatCameraScanActivity::decode, this);
        mCameraScan.startCamera();
    }

    public CameraScan<List<String>> getCameraScan() {
        return mCameraScan;
    }

    @Override
    public void onScanResultFailure() {
    }

    @Override
    protected void onDestroy() {
        if (mCameraScan != null) {
            mCameraScan.release();
        }
        super.onDestroy();
    }

    @Nullable
    private static List<String> decode(@NonNull Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            List<String> texts = new ArrayList<>();
            for (Result result : new QRCodeMultiReader().decodeMultiple(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))) {
                texts.add(result.getText());
            }
            return texts;
        } catch (Exception e) {
            return null;
        }
    }
}
