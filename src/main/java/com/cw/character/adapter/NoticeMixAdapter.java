/*
 * Binds a mixed feed in which each FoundMultiVo row is either a notice (type 1, drawn from its
 * NoticeItemVo) or an honour card (type 2, drawn from its HonourVo). For a notice, convert fills a
 * nested picture grid, the first attachment, a link preview, author, class and time text, and a
 * receipt label. What the receipt label shows depends on whether the current user is a teacher and
 * on the showReceipt flag. For an honour card, it shows the class picture, the date range and up
 * to three ranked entries. The showReceipt flag is shared by every bind, and setting it does not
 * refresh the list.
 */
package com.cw.character.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cc.shinichi.library.ImagePreview;

import com.basis.utils.TextFormat;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.Attachment;
import com.cw.character.entity.FoundMultiVo;
import com.cw.character.entity.HonourVo;
import com.cw.character.entity.NoticeItemVo;
import com.cw.character.utils.FileTypeUtils;
import com.cw.character.utils.GlideUtils;
import com.cw.character.utils.ImageUtil;
import com.cw.character.utils.TimeUtil;
import com.cw.character.utils.Utils;

public class NoticeMixAdapter extends BaseMultiItemQuickAdapter<FoundMultiVo, BaseViewHolder> {
    /**
     * Chooses which receipt view a non-teacher notice row uses: true puts the label in
     * text_receipt, false puts it in text_receipt_1 and hides text_receipt.
     */
    boolean showReceipt = true;

    /**
     * Only stores the flag; rows already on screen keep their old receipt view until they are
     * bound again.
     */
    public void showReceipt(boolean show) {
        this.showReceipt = show;
    }
    /**
     * Used to start ImagePreview; the rest of convert uses the adapter's getContext().
     */
    Context context;
    public NoticeMixAdapter(Context context) {
        super();
        // 1: 通知, 2: 荣誉榜
        addItemType(1, R.layout.recycler_item_notice);
        addItemType(2, R.layout.recycler_item_honor_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundMultiVo item) {
        if (item.getItemType() == 1) {
            NoticeItemVo data = item.getNoticeItemVo();

            TextView funcText = helper.findView(R.id.text_func);
            // Registers text_func for child clicks so the host's child-click listener gets taps on
            // it; the view is only visible on the user's own notices.
            addChildClickViewIds(R.id.text_func);

            // A notice counts as the user's own when its teacherId equals the logged-in user id;
            // this gates both the func button and the teacher's receipt count.
            boolean isSelf = data.getTeacherId() == UserInfoManager.get().getUserId();
            funcText.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            /*
              图片
             */
            RecyclerView imgRecy = helper.findView(R.id.recy_img);
            // A fresh three-column ImageAdapter is built on each bind, because the reused holder
            // may now show a notice with a different picture list.
            if (CollectionUtils.isNotEmpty(data.getPicture())) {
                imgRecy.setLayoutManager(new GridLayoutManager(getContext(), 3));
                ImageAdapter imageAdapter = new ImageAdapter();
                // Tapping a thumbnail opens the preview over the whole picture list, starting at
                // the tapped index; the cast expects the image adapter's data to be URL strings.
                imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                    ImagePreview.getInstance()
                            .setContext(context)
                            .setIndex(position)
                            .setImageList((List<String>) adapter.getData())
                            .start();
                });
                imageAdapter.addData(data.getPicture());
                imgRecy.setAdapter(imageAdapter);
                imgRecy.setVisibility(View.VISIBLE);
            } else {
                imgRecy.setVisibility(View.GONE);
            }

            /*
             * 附件
             * */
            ConstraintLayout consFile = helper.findView(R.id.cons_file);
            // The attachment block appears only for a non-empty list, and only the first
            // attachment is displayed.
            consFile.setVisibility(CollectionUtils.isNotEmpty(data.getAttachment()) ? View.VISIBLE : View.GONE);
            TextView fileNameText = helper.findView(R.id.text_file);
            TextView fileSizeText = helper.findView(R.id.text_file_1);
            ImageView fileIcon = helper.findView(R.id.iv_file);

            if (ObjectUtils.isNotEmpty(data.getAttachment())) {
                Attachment attachment = data.getAttachment().get(0);
                fileNameText.setText(attachment.getFileName());
                // The size is treated as kilobytes: above 1024 it is divided by 1024, formatted to
                // two fraction digits and suffixed "M" (1536 gives 1.5 before formatting);
                // otherwise the float is printed directly, so 512 shows as "512.0k".
                float fileSize = attachment.getFileSize();
                if (fileSize > 1024) {
                    fileSizeText.setText(NumberUtils.format(fileSize / 1024, 2, false) + "M");
                } else {
                    fileSizeText.setText(fileSize + "k");
                }

                FileTypeUtils.setFileImageViewSrc(fileIcon,attachment.getFileName());
            }

            /*
             * 链接
             * */
            ConstraintLayout consLink = helper.findView(R.id.cons_link);
            consLink.setVisibility(ObjectUtils.isNotEmpty(data.getLink()) ? View.VISIBLE : View.GONE);
            if (ObjectUtils.isNotEmpty(data.getLink())) {
                // The icon address comes from Utils.getIcon on the link; the generic link drawable
                // is shown while loading and if loading fails.
                Glide.with(getContext())
                        .load(ImageUtil.encode(Utils.getIcon(data.getLink())))
                        .apply(GlideUtils.corner(10))
                        .placeholder(R.drawable.icon_link)
                        .error(R.drawable.icon_link)
                        .into((ImageView) helper.findView(R.id.iv_link));
                helper.setText(R.id.text_link, data.getLink());
            }

            // The class name is prefixed with "#" and the creation time is formatted by
            // TimeUtil.notice.
            helper.setText(R.id.text_teacher, data.getUsername())
                    .setText(R.id.text_classname, "#" + data.getClassName())
                    .setText(R.id.text_time, TimeUtil.notice(data.getCreateDate()))
                    .setText(R.id.text_title, data.getTitle())
                    .setText(R.id.text_content, data.getContent());

            TextView receipt = helper.findView(R.id.text_receipt);
            TextView receipt2 = helper.findView(R.id.text_receipt_1);
            // Both receipt views are set on every bind because a recycled holder may still show
            // another notice's receipt label.
            receipt2.setVisibility(View.GONE);
            // Teachers see a disabled count, e.g. "3/40", only on their own notices that ask for
            // at least one receipt; receiptSize arrives as a string and is parsed for that check.
            if (UserInfoManager.get().isTea()) {
                receipt.setEnabled(false);
                if (isSelf && Integer.parseInt(data.getReceiptSize()) > 0) {
                    receipt.setVisibility(View.VISIBLE);
                    receipt.setText("已交回执 " + data.getReceiptedSize() + "/" + data.getReceiptSize());
                    receipt.setTextColor(getContext().getResources().getColor(com.basis.R.color.text_94));
                } else {
                    receipt.setVisibility(View.GONE);
                }
            } else {
                // For other users, receiptStatus 1 hides the label. Status 2 shows the submit
                // prompt in the theme colour and is the only clickable state. Status 3 shows the
                // submitted text in grey, and any other value leaves an empty but visible label.
                boolean clickable = data.getReceiptStatus() == 2;
                int color = getContext().getResources().getColor(com.basis.R.color.text_7);
                String receiptStr = "";
                // 0 equals View.VISIBLE, so every status except 1 keeps the label visible.
                int visibility = 0;
                // 不需要回执
                if (data.getReceiptStatus() == 1) visibility = View.GONE;
                    // 待提交回执
                else if (data.getReceiptStatus() == 2) {
                    receiptStr = "提交回执";
                    color = getContext().getResources().getColor(com.basis.R.color.theme);
                }
                // 已交回执
                else if (data.getReceiptStatus() == 3) {
                    color = getContext().getResources().getColor(com.basis.R.color.text_7);
                    receiptStr = "已交回执";
                }

                // Exactly one of the two receipt views takes the label and the other is hidden, so
                // a reused row never shows both.
                if (showReceipt) {
                    receipt.setVisibility(visibility);
                    receipt.setTextColor(color);
                    receipt.setText(receiptStr);
                    receipt.setEnabled(clickable);

                    receipt2.setVisibility(View.GONE);
                } else {
                    receipt2.setVisibility(visibility);
                    receipt2.setTextColor(color);
                    receipt2.setText(receiptStr);
                    receipt2.setEnabled(clickable);

                    receipt.setVisibility(View.GONE);

                }
            }

            LinearLayout llShare = helper.findView(R.id.ll_share);
            // The share row is shown to teachers only.
            llShare.setVisibility(UserInfoManager.get().isTea() ? View.VISIBLE : View.GONE);

            Glide.with(getContext())
                    .load(ImageUtil.encode(data.getHeadUrl()))
                    .apply(GlideUtils.circle())
                    .error(com.basis.R.drawable.shape_img)
                    .into((ImageView) helper.getView(R.id.item_pic));
        } else if (item.getItemType() == 2) {
            HonourVo honourVo = item.getHonourVo();

            Glide.with(getContext())
                    .load(ImageUtil.encode(honourVo.getClassImage()))
                    .apply(GlideUtils.circle())
                    .error(com.basis.R.drawable.shape_img)
                    .into((ImageView) helper.getView(R.id.item_pic));

            // Shows the honour period as the start and end days joined by " - ".
            helper.setText(R.id.text_date, TimeUtil.day(honourVo.getStartDate()) + " - " + TimeUtil.day(honourVo.getEndDate()));

            // A failure while building the class label or the time is only logged, so those views
            // keep whatever text they already held.
            try {
                helper.setText(R.id.text_teacher, honourVo.getGrade() + TextFormat.clip(honourVo.getClassName()))
                        .setText(R.id.text_time, TimeUtil.notice(honourVo.getCreateDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With fewer than three detail entries, get(n) throws and the catch blanks that rank's
            // name, score and picture.
            try {
                helper.setText(R.id.text_1_name, honourVo.getDetailVos().get(0).getUserName())
                        .setText(R.id.text_1_score, honourVo.getDetailVos().get(0).getTotalScore() + "分");

                Glide.with(getContext())
                        .load(ImageUtil.encode(honourVo.getDetailVos().get(0).getStuImage()))
                        .apply(GlideUtils.circle())
                        .error(com.basis.R.drawable.shape_img)
                        .into((ImageView) helper.getView(R.id.iv_1_head));
            } catch (Exception e) {
                // Blanking the text and clearing the Glide target stops a recycled card from
                // showing the previous card's first-place entry.
                e.printStackTrace();
                helper.setText(R.id.text_1_name, "").setText(R.id.text_1_score, "");
                Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_1_head));
            }

            try {
                // Second place follows the same pattern, reading index 1.
                helper.setText(R.id.text_2_name, honourVo.getDetailVos().get(1).getUserName())
                        .setText(R.id.text_2_score, honourVo.getDetailVos().get(1).getTotalScore() + "分");

                Glide.with(getContext())
                        .load(ImageUtil.encode(honourVo.getDetailVos().get(1).getStuImage()))
                        .apply(GlideUtils.circle())
                        .error(com.basis.R.drawable.shape_img)
                        .into((ImageView) helper.getView(R.id.iv_2_head));
            } catch (Exception e) {
                e.printStackTrace();
                helper.setText(R.id.text_2_name, "").setText(R.id.text_2_score, "");
                Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_2_head));
            }

            try {
                // Third place reads index 2 and is blanked the same way on failure.
                helper.setText(R.id.text_3_name, honourVo.getDetailVos().get(2).getUserName())
                        .setText(R.id.text_3_score, honourVo.getDetailVos().get(2).getTotalScore() + "分");

                Glide.with(getContext())
                        .load(ImageUtil.encode(honourVo.getDetailVos().get(2).getStuImage()))
                        .apply(GlideUtils.circle())
                        .error(com.basis.R.drawable.shape_img)
                        .into((ImageView) helper.getView(R.id.iv_3_head));
            } catch (Exception e) {
                e.printStackTrace();
                helper.setText(R.id.text_3_name, "").setText(R.id.text_3_score, "");
                Glide.with(getContext()).clear((ImageView) helper.getView(R.id.iv_3_head));
            }
        }
    }
}
