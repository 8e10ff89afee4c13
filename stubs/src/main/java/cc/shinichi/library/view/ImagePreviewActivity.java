// Stand-in for BigImageViewPager's preview screen (library not served): one image at a time on black, loaded with Glide.
package cc.shinichi.library.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Tapping the right half of the image shows the next one, the left half the previous one; the
 * position shows as "n/total" (view android.R.id.text1).
 */
public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_INDEX = "extra_index";

    private List<String> mImages;
    private int mIndex;
    private ImageView mImage;
    private TextView mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImages = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        mIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mImage = new ImageView(this);
        mImage.setId(android.R.id.icon);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(mImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPosition = new TextView(this);
        mPosition.setId(android.R.id.text1);
        mPosition.setTextColor(Color.WHITE);
        mPosition.setPadding(0, 48, 0, 0);
        root.addView(mPosition, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        // Taps on either half step through the list in this stub, whereas BigImageViewPager's own
        // screen pages by swiping through a ViewPager of zoomable images.
        mImage.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int step = event.getX() > v.getWidth() / 2f ? 1 : -1;
                if (mIndex + step >= 0 && mIndex + step < mImages.size()) {
                    mIndex += step;
                    show();
                }
            }
            return true;
        });
        setContentView(root);
        show();
    }

    private void show() {
        mPosition.setText((mIndex + 1) + "/" + mImages.size());
        Glide.with(this).load(mImages.get(mIndex)).into(mImage);
    }
}
