package com.cw.character.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.entity.CharInst;
import com.cw.character.utils.FileTypeUtils;
import com.cw.character.utils.TextUtil;

/**
 * File of a library item: type icon, name and size; func_tv offers the download until a local
 * copy is known, then sharing it.
 */
public class Char4Adapter extends BaseQuickAdapter<CharInst, BaseViewHolder> {
    public Char4Adapter() {
        super(R.layout.item_char_file);
    }

    @Override
    protected void convert(BaseViewHolder helper, CharInst item) {
        String name = item.getFileName();
        // Without a name the last part of the URL names the file, as the download does.
        if (StringUtils.isEmpty(name) && item.getFileUrl() != null) {
            name = item.getFileUrl().substring(item.getFileUrl().lastIndexOf("/") + 1);
        }
        helper.setText(R.id.text_title, name);
        helper.setText(R.id.text_subtitle, TextUtil.emptyor(item.getFileSize(), ""));
        helper.setText(R.id.func_tv, StringUtils.isEmpty(item.getFilePath()) ? "下载" : "分享");
        FileTypeUtils.setFileImageViewSrc((ImageView) helper.getView(R.id.iv_img), name);
    }
}
