/*
 * Single-choice list of SelectBean options; the choice lives in each bean's selected flag, drawn
 * as the text view's selected state.
 */
package com.cw.character.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.SelectBean;

public class ScoreSelectAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

    /**
     * Index whose bean setSelect unflags before flagging the new position.
     */
    int selectedPosition = 0;

    public ScoreSelectAdapter() {
        super(R.layout.recycler_item_select_text_score);
    }

    public void setSelect(int position) {
        // An out-of-range position throws only after the old bean is unflagged and the index
        // updated, so after the logged exception no bean is selected.
        try {
            getData().get(selectedPosition).setSelected(false);
            selectedPosition = position;
            getData().get(selectedPosition).setSelected(true);
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        TextView contentText = (TextView) helper.getView(R.id.text_content);
        contentText.setSelected(item.isSelected());
        helper.setText(R.id.text_content, item.getContent());
    }
}
