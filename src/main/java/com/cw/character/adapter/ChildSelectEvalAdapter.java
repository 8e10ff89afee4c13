/*
 * Turns each DocStuBean into one text line in item_select_row. Both the image and the tick are
 * removed, leaving only the text.
 */
package com.cw.character.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.DocStuBean;

/**
 * Evaluation documents to pick for self-evaluation: the child, class and teacher of each.
 */
public class ChildSelectEvalAdapter extends BaseQuickAdapter<DocStuBean, BaseViewHolder> {
    public ChildSelectEvalAdapter() {
        super(R.layout.item_select_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocStuBean item) {
        // For child A, class B and teacher C this shows "A  B C老师": two spaces after the child's
        // name, one before the teacher. A null field is shown as the text "null".
        helper.setText(R.id.text_content, item.getUsername() + "  " + item.getClassName() + " " + item.getTeacherName() + "老师");
        helper.setGone(R.id.iv_img, true);
        helper.setGone(R.id.text_sele, true);
    }
}
