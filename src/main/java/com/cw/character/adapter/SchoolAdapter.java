/*
 * Lists schools as plain text rows, one per SchoolEntity, each showing only the school name from
 * the entity.
 */
package com.cw.character.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.SchoolEntity;

public class SchoolAdapter extends BaseQuickAdapter<SchoolEntity, BaseViewHolder> {
    public SchoolAdapter() {
        super(R.layout.recycler_item_text_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolEntity item) {
        TextView textView = helper.getView(R.id.text_content);
        textView.setText(item.getSchoolName());
    }
}
