/*
 * Single-choice list of SectionEntity rows in which the chosen row shows the check icon, driven by
 * each entity's selected flag.
 */
package com.cw.character.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.SectionEntity;

public class SectionSelectAdapter extends BaseQuickAdapter<SectionEntity, BaseViewHolder> {

    int selectedPosition = 0;

    public SectionSelectAdapter() {
        super(R.layout.recycler_item_select_text);
    }

    public void setSelect(int position) {
        // The size checks let an index beyond the data pass without throwing; the new position is
        // still stored and the list is refreshed.
        if (getData().size() > selectedPosition) {
            getData().get(selectedPosition).setSelected(false);
        }

        selectedPosition = position;

        if (getData().size() > selectedPosition) {
            getData().get(selectedPosition).setSelected(true);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionEntity item) {
        View ivSelect = helper.getView(R.id.iv_sele);
        // INVISIBLE keeps the icon's space, so selected and unselected rows share the same layout.
        ivSelect.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.text_content, item.getName());
    }
}
