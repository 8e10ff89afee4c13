/*
 * Binds join-request rows whose content depends on whether the current user is a teacher, as
 * reported by UserInfoManager. Teachers see the applicant's avatar, a name line and an enabled
 * approve button. Other users see the class image, the class name and a disabled status label.
 */
package com.cw.character.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.basis.utils.TextFormat;
import com.basis.utils.UserInfoManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.ApplyEntity;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;

public class ContactInfoAdapter extends BaseQuickAdapter<ApplyEntity, BaseViewHolder> {
    public ContactInfoAdapter() {
        super(R.layout.recycler_item_contact_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyEntity item) {
        // Registers text_func for child clicks, so the adapter's child-click listener receives
        // taps on the action button.
        addChildClickViewIds(R.id.text_func);
        TextView textView = (TextView) helper.getView(R.id.text_func);
        // Only teacher accounts get a tappable button; for everyone else the same view is just a
        // status label.
        textView.setEnabled(UserInfoManager.get().isTea());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
        Glide.with(getContext()).load(ImageUtil.encode(UserInfoManager.get().isTea() ? item.getHeadUrl() : item.getClassImage()))
                .apply(GlideUtils.circle())
                .error(com.basis.R.drawable.shape_img)
                .into(imageView);
        if (UserInfoManager.get().isTea()) {
            // Rows with roleId 3 name the applicant by username with a teacher suffix. Every other
            // roleId names the student, suffixed as that student's parent.
            if (item.getRoleId() == 3) {
                helper.setText(R.id.text_content, item.getUsername() + "老师");
                helper.setText(R.id.text_content_1, "申请加入" + TextFormat.clip(item.getClassName()));
            } else {
                helper.setText(R.id.text_content, item.getStuName() + "的家长");
                helper.setText(R.id.text_content_1, "申请加入" + TextFormat.clip(item.getClassName()));
            }
            textView.setText("通过");
        } else {
            helper.setText(R.id.text_content, item.getClassName());
            helper.setText(R.id.text_content_1, "您申请加入该班级");
            // Status 0 shows pending review; any other status shows joined.
            textView.setText(item.getStatus() == 0 ? "待审核" : "已加入");
        }
    }
}
