/*
 * Binds one text line per SelectBean, showing its content in the student-add row layout.
 */
package com.cw.character.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.SelectBean;

public class ImgSelectAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {
    public ImgSelectAdapter() {
        super(R.layout.recycler_item_stu_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        helper.setText(R.id.text_content, item.getContent());
    }
}
