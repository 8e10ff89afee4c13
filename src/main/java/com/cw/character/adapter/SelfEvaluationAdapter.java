/*
 * Shows self-evaluation groups, each with a title and a nested vertical list of star-rated items
 * bound by SelfEvaluationNodeAdapter. Ratings the user changes in the nested rows are written into
 * the DocCommentItem objects of each group's comment list.
 */
package com.cw.character.adapter;

import android.content.res.Resources;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.DocCommentItemGroup;

public class SelfEvaluationAdapter extends BaseQuickAdapter<DocCommentItemGroup, BaseViewHolder> {
    public SelfEvaluationAdapter() {
        super(R.layout.recycler_item_star_multi);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocCommentItemGroup item) {
        try {

            helper.setText(R.id.text_title, item.getLabelName());

            RecyclerView recy = (RecyclerView) helper.getView(R.id.recy_list);
            // A new layout manager and node adapter are created on every bind, so a recycled row
            // never keeps the previous group's items.
            recy.setLayoutManager(new LinearLayoutManager(getContext()));
            SelfEvaluationNodeAdapter adapter = new SelfEvaluationNodeAdapter();
            // The click listener is empty; rating input is handled by the star bar inside each
            // node row.
            adapter.setOnItemClickListener((adapter1, view, position) -> {

            });
            recy.setAdapter(adapter);
            adapter.setNewData(item.getCommentList());

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
