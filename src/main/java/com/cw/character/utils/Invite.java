/*
 * Opens invitation and sharing dialogs whose titles are built from clipped names. It handles
 * inviting a teacher or parent to a class, sharing a notice's text, sharing a link with a title,
 * description and image, and sharing plain text or an image. All display work goes to
 * Dialogs.inviteDialog or Dialogs.shareDialog.
 */
package com.cw.character.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.basis.utils.KToast;
import com.basis.utils.TextFormat;
import com.blankj.utilcode.util.StringUtils;
import com.cw.character.entity.ClassEntity;
import com.cw.character.entity.NoticeItemVo;

public class Invite {

    public static void to(Context context, boolean teacher, ClassEntity entity) {

        // The title invites either a teacher or a parent, chosen by the flag, and is followed by
        // the class name clipped to 8 characters.
        Dialogs.inviteDialog(context, "邀请" + (teacher ? "老师" : "家长") + "加入：" + TextFormat.clip(entity.getClassName(), 8),
                entity, teacher);
    }


    public static void notice(Context context, String organizeName, NoticeItemVo noticeItemVo) {

        Invite.shareText(context, "分享到" + TextFormat.clip(organizeName, 8),
                noticeItemVo.getContent());

    }


    public static void sharelink(Context context, String content, String title, String desc, String shareLink, String shareImg) {
        // An empty share link shows a toast saying the link cannot be empty and opens no dialog.
        if (StringUtils.isEmpty(shareLink)) {
            KToast.show("链接不能为空");
            return;
        }

        LogUtils.e("sharelink dialog \n" + content + "\n" + title + "\n" + desc + "\n" + shareLink + "\n" + shareImg);
        Dialogs.shareDialog(context, content, TextUtil.trim(TextFormat.clip(title, 20)),
                TextUtil.trim(TextFormat.clip(desc, 20)), shareLink, null, shareImg);
    }
    public static void shareText(Context context, String content, String desc) {
        LogUtils.e("shareText dialog \n" + content + "\n" + desc);
        Dialogs.shareDialog(context,content,desc,"","");
    }
    public static void shareImage(Context context, String content, String imgUrl) {
        LogUtils.e("shareText dialog \n" + content + "\n" + imgUrl);
        Dialogs.shareDialog(context,content,"",imgUrl,"");
    }
    public static void shareImage(Context context, String content, Bitmap imgUrl) {
        Dialogs.shareDialog(context,content,"","","",imgUrl,null);
    }

}
