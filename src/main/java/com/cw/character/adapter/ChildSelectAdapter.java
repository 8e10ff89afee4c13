/*
 * Shows children with avatar and name, and stores the selection on the IdAndNameVo items instead
 * of in the adapter. setSelect rewrites each item's selected flag, and convert reads that flag
 * back. Because the state lives on the items, flags already set on a list passed in from outside
 * are shown without calling setSelect.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.basis.entity.IdAndNameVo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

/**
 * Child switcher: avatar and name, with a tick on the selected child.
 */
public class ChildSelectAdapter extends BaseQuickAdapter<IdAndNameVo, BaseViewHolder> {
    public ChildSelectAdapter() {
        super(R.layout.item_select_row);
    }

    /**
     * Marks the child at position as the only selected one.
     */
    public void setSelect(int position) {
        // The loop clears every item except the one at position. A position outside 0..size-1
        // therefore leaves no child selected.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(i == position);
        }
        // Rebinds all rows, since any number of flags may have changed.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, IdAndNameVo item) {
        helper.setText(R.id.text_content, item.getUsername());
        // An unselected row keeps the tick's space (setVisible hides, it does not remove), so
        // names stay aligned.
        helper.setVisible(R.id.text_sele, item.isSelected());
        Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage())).apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img).into((ImageView) helper.getView(R.id.iv_img));
    }
}
