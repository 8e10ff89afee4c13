/*
 * Shows TaskBean rows in item_select_row, each with the task name and a circular icon. The adapter
 * keeps one selected index, selectedPosition. convert ticks only the row whose position in the
 * data equals that index. setSelect changes the index and rebinds every row, so the old tick goes
 * away and the new one appears in the same pass.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.TaskBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Single-choice list of accompany tasks with a tick on the chosen one; the first is chosen until
 * another is picked.
 */
public class AccompanySelectAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    /**
     * This holds a position, not an item, and nothing checks its range. It stays 0 when the data
     * is replaced, and a value past the end ticks no row.
     */
    int selectedPosition = 0;

    public AccompanySelectAdapter() {
        super(R.layout.item_select_row);
    }

    public int getSelect() {
        return selectedPosition;
    }

    /**
     * A full rebind is needed because two rows change, the one losing the tick and the one gaining
     * it.
     */
    public void setSelect(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.text_content, item.getTaskName());
        // The position comes from looking the item up in the data list, not from the view holder.
        // setVisible(false) keeps the tick's space, so the row text does not shift when the
        // selection moves.
        helper.setVisible(R.id.text_sele, getItemPosition(item) == selectedPosition);
        // The icon path is passed through ImageUtil.encode before Glide loads it. If the load
        // fails, shape_img is shown in the circular image view.
        Glide.with(getContext()).load(ImageUtil.encode(item.getIcon())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
