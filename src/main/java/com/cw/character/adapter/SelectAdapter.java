/*
 * Single-choice list of plain strings; the choice is kept as an index in the adapter, with -1
 * meaning nothing is selected.
 */
package com.cw.character.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;

public class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    int selectedPosition = -1;

    public SelectAdapter() {
        super(R.layout.recycler_item_select_text);
    }

    public void setSelect(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text_content, item);
        View ivSelect = helper.getView(R.id.iv_sele);
        // The row's index is found by looking the string up in the data, so with duplicate strings
        // only the first occurrence's index can match.
        ivSelect.setVisibility(getItemPosition(item) == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }
}
