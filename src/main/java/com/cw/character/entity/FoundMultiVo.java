/*
 * Wraps either a notice or an honour item for a multi-type adapter. itemType tells which of the
 * two fields holds the data.
 */
package com.cw.character.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FoundMultiVo implements MultiItemEntity {

    private NoticeItemVo noticeItemVo;
    private HonourVo honourVo;
    private int itemType;

    // type 1: 通知, type 2: 荣誉
    public FoundMultiVo(int type, Object obj) {
        this.itemType = type;
        // Type 1 casts obj to NoticeItemVo and type 2 casts it to HonourVo. A mismatched obj
        // throws ClassCastException. Any other type keeps that itemType but leaves both fields
        // null.
        if (type == 1) {
            noticeItemVo = (NoticeItemVo) obj;
        } else if (type == 2) {
            honourVo = (HonourVo) obj;
        }

    }


    public NoticeItemVo getNoticeItemVo() {
        return noticeItemVo;
    }

    public void setNoticeItemVo(NoticeItemVo noticeItemVo) {
        this.noticeItemVo = noticeItemVo;
    }

    public HonourVo getHonourVo() {
        return honourVo;
    }

    public void setHonourVo(HonourVo honourVo) {
        this.honourVo = honourVo;
    }

    /**
     * Changing itemType here does not move or recast the stored object, so the type can then
     * disagree with the field that is filled.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {

        return itemType;
    }
}
