package com.cw.character.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.BranchEntity;

import java.util.List;

/**
 * One column of the stage picker: column 0 lists the stages on white_fb with the selected one
 * white, column 1 the branches on white with the selected one ticked.
 */
public class TextStageSelectAdapter extends BaseQuickAdapter<BranchEntity, BaseViewHolder> {
    int selectedPosition = 0;
    int column;

    public TextStageSelectAdapter(int column) {
        super(R.layout.item_select_row);
        this.column = column;
    }

    public int getSelect() {
        return selectedPosition;
    }

    /**
     * Positions past the end of the data are only remembered.
     */
    public void setSelect(int position) {
        if (selectedPosition < getData().size()) getData().get(selectedPosition).setSelected(false);
        selectedPosition = position;
        if (selectedPosition < getData().size()) getData().get(selectedPosition).setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * New data starts with its first item selected.
     */
    @Override
    public void setNewInstance(List<BranchEntity> list) {
        selectedPosition = 0;
        super.setNewInstance(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BranchEntity item) {
        boolean selected = getItemPosition(item) == selectedPosition;
        helper.setText(R.id.text_content, item.getPeriod());
        helper.setGone(R.id.iv_img, true);
        helper.setVisible(R.id.text_sele, column == 1 && selected);
        helper.setBackgroundColor(R.id.ll_item, getContext().getColor(column == 0 && !selected
                ? com.basis.R.color.white_fb : R.color.white));
    }
}
