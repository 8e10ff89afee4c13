/*
 * Binds one rated item, showing its name and a star bar that both displays and edits its score.
 */
package com.cw.character.adapter;

import android.content.res.Resources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.DocCommentItem;
import com.willy.ratingbar.ScaleRatingBar;

public class SelfEvaluationNodeAdapter extends BaseQuickAdapter<DocCommentItem, BaseViewHolder> {
    public SelfEvaluationNodeAdapter() {
        super(R.layout.recycler_item_star);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocCommentItem item) {
        try {

            helper.setText(R.id.text_content, item.getItemName());

            ScaleRatingBar ratingBar = (ScaleRatingBar) helper.getView(R.id.rb_score);
            ratingBar.setRating(item.getScore());
            // The listener is set on each bind so it writes to the item now shown; the rating is
            // cast to int, so a fractional rating such as 3.5 is stored as 3.
            ratingBar.setOnRatingChangeListener((ratingBar1, rating, fromUser) -> {
                item.setScore((int) rating);
            });

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
