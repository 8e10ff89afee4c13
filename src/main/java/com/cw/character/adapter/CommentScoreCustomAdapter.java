/*
 * Binds selectable review items, each with a checkbox and a counter that multiplies the item's
 * score. The constructor's mode decides whether checking a row updates the item and reveals the
 * counter controls. The add and minus buttons change a per-bind ObservableInt, whose callback
 * writes the count back to the item and refreshes the total and count text.
 */
package com.cw.character.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ReviewBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class CommentScoreCustomAdapter extends BaseQuickAdapter<ReviewBean, BaseViewHolder> {
    /**
     * Only mode 0 lets the checkbox change the item's selection and the visibility of the counter
     * views.
     */
    private int operationalStates;

    public CommentScoreCustomAdapter(int operationalStates) {
        super(R.layout.recycler_item_score_custom);
        this.operationalStates = operationalStates;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ReviewBean item) {

        TextView name = holder.findView(R.id.text_content);
        TextView score = holder.findView(R.id.text_score);
        TextView score1 = holder.findView(R.id.text_score_1);
        ImageView add = holder.findView(R.id.iv_add);
        ImageView minus = holder.findView(R.id.iv_minus);
        CheckBox cb = holder.findView(R.id.iv_sele);

        Glide.with(getContext()).load(ImageUtil.encode(item.getImage()))
                .error(com.basis.R.drawable.shape_img).apply(GlideUtils.circle()).
                into((ImageView) holder.getView(R.id.iv_img));


        name.setText(item.getReviewName());
        // The listener is attached before the checked state is restored, so in mode 0 restoring it
        // also sets the add, minus and count views to match the item.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (operationalStates == 0) {
                item.setSelected(isChecked);
                add.setVisibility(!isChecked ? View.INVISIBLE : View.VISIBLE);
                minus.setVisibility(!isChecked ? View.INVISIBLE : View.VISIBLE);
                score1.setVisibility(!isChecked ? View.INVISIBLE : View.VISIBLE);
            }

        });
        cb.setSelected(item.isSelected());
        cb.setChecked(item.isSelected());

        // The count starts as the stored times floored at 1, matching the display. With score 5 and
        // times 0 the row shows "+5" and "1", while the item keeps 0 until a tap.
        ObservableInt times = new ObservableInt();
        times.set(Math.max(item.getTimes(), 1));
        score.setText("+" + item.getReviewScore() * Math.max(item.getTimes(), 1));
        score1.setText(Math.max(item.getTimes(), 1) + "");
        // Increments without an upper limit: with score 5 and count 2, a tap gives 3, which is
        // stored on the item and shown as "+15" and "3".
        add.setOnClickListener(v -> times.set(times.get() + 1));

        minus.setOnClickListener(v -> {
            // This button never takes the count below 1.
            if (times.get() > 1)
                times.set(times.get() - 1);
        });
        times.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                item.setTimes(times.get());
                score.setText("+" + item.getReviewScore() * item.getTimes());
                score1.setText(item.getTimes() + "");
            }
        });
    }


}
