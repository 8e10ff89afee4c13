/*
 * Holds three lists: honour entries in commentArchiveList, and notice entries in noticeSendList
 * and noticeSendParents.
 */
package com.cw.character.entity;

import java.util.List;

public class FoundEntity {
    /**
     * Despite its name, this list holds HonourVo rather than comment items. All three lists stay
     * null until set, and nothing here merges or orders them.
     */
    List<HonourVo> commentArchiveList;
    List<NoticeItemVo> noticeSendList;
    List<NoticeItemVo> noticeSendParents;

    public List<NoticeItemVo> getNoticeSendParents() {
        return noticeSendParents;
    }

    public void setNoticeSendParents(List<NoticeItemVo> noticeSendParents) {
        this.noticeSendParents = noticeSendParents;
    }

    public List<NoticeItemVo> getNoticeSendList() {
        return noticeSendList;
    }

    public void setNoticeSendList(List<NoticeItemVo> noticeSendList) {
        this.noticeSendList = noticeSendList;
    }


    public List<HonourVo> getCommentArchiveList() {
        return commentArchiveList;
    }

    public void setCommentArchiveList(List<HonourVo> commentArchiveList) {
        this.commentArchiveList = commentArchiveList;
    }
}
