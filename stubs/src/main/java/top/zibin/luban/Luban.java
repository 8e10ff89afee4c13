// Stand-in for Luban 1.1.x (library not served as used): shrinks an image into a JPEG in the target folder, off the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A file the filter rejects, or of at most ignoreBy KB, is handed back as it is. Any other is
 * decoded at a power-of-two sample size that brings its long side to at most 1664 px and written
 * as a JPEG of quality 60 into the target folder (the context's cache folder when none is set).
 */
public final class Luban {
    private static final int MAX_SIDE = 1664;

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;
        private String mPath;
        private int mIgnoreKb = 100;
        private String mTargetDir;
        private CompressionPredicate mFilter = path -> true;
        private OnCompressListener mListener;

        private Builder(Context context) {
            this.mContext = context.getApplicationContext();
        }

        public Builder load(String path) {
            this.mPath = path;
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.mIgnoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.mTargetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.mFilter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.mListener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(mListener::onStart);
            new Thread(() -> {
                try {
                    File result = compress();
                    main.post(() -> mListener.onSuccess(result));
                } catch (Throwable t) {
                    main.post(() -> mListener.onError(t));
                }
            }, "luban").start();
        }

        private File compress() throws IOException {
            File source = new File(mPath);
            if (!source.isFile()) {
                throw new IOException("No image at " + mPath);
            }
            if (!mFilter.apply(mPath) || source.length() <= mIgnoreKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPath, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longSide / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(mPath, options);
            if (bitmap == null) {
                throw new IOException("Not an image: " + mPath);
            }
            File dir = new File(mTargetDir != null ? mTargetDir : mContext.getCacheDir().getPath());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
