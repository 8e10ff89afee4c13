/*
 * Binds the nested student rows that StarAdapter creates inside each class row, showing the
 * selection marker, username and circular avatar.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.StudentBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class StuSelectNodeAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public StuSelectNodeAdapter() {
        super(R.layout.recycler_item_stu_node);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        // Any exception while binding is logged and swallowed, leaving that row partly bound
        // instead of failing the whole list.
        try {
            // StarAdapter flips the bean's flag and calls notifyDataSetChanged, which reruns this
            // line to update the marker.
            helper.getView(R.id.iv_sele).setSelected(item.isSelected());
            helper.setText(R.id.text_content, item.getUsername());
            ImageView imageView = helper.getView(R.id.iv_img);
            Glide.with(getContext()).load(ImageUtil.encode(item.getStuImage()))
                    .apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
