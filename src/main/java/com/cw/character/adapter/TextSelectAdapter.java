/*
 * Shows a single-choice list of text rows with a tick marker; setSelect moves the selected flag to
 * another position.
 */
package com.cw.character.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.SelectBean;

public class TextSelectAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first setSelect always clears index 0.
     */
    int selectedPosition = 0;

    public TextSelectAdapter() {
        super(R.layout.recycler_item_select_text);
    }

    /**
     * Needs a non-empty list and an in-range position, or get throws.
     */
    public void setSelect(int position) {
        getData().get(selectedPosition).setSelected(false);
        this.selectedPosition = position;
        getData().get(selectedPosition).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        // INVISIBLE rather than GONE keeps the text aligned across rows.
        helper.getView(R.id.iv_sele).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.text_content, item.getContent());
    }
}
