/*
 * Binds contacts as teacher rows or parent rows, depending on whether a student name is present,
 * each with a circular avatar.
 */
package com.cw.character.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ContactBean;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class ContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    public ContactAdapter() {
        super(R.layout.recycler_item_contact);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ContactBean item) {

        try {
            // Registers the trailing icon so that taps on it reach the adapter's child click
            // listener.
            addChildClickViewIds(R.id.iv_end);
            // An empty student name marks a teacher, shown as the user name with "老师"; otherwise
            // the row reads "<student>的家长", with the class and user name below.
            if (ObjectUtils.isEmpty(item.getStudentName())) {
                holder.setText(R.id.text_content, item.getUserName());
                holder.setText(R.id.text_content_1, "老师");
            } else {
                holder.setText(R.id.text_content, item.getStudentName() + "的家长");
                holder.setText(R.id.text_content_1, item.getClassName() + "/" + item.getUserName());
            }

            Glide.with(getContext()).load(ImageUtil.encode(item.getHeadUrl()))
                    .apply(GlideUtils.circle()).error(com.basis.R.drawable.shape_img).into((ImageView) holder.getView(R.id.iv_img));
        } catch (Exception e) {
            // Any binding failure is only printed, leaving the row bound as far as it got.
            e.printStackTrace();
        }

    }

}
