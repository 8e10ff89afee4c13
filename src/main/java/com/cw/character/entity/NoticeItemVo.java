/*
 * Exposes a received notice through getters: sender details, class, geziNo, title, content, link,
 * pictures, attachments, creation date, receipt counts and status, and the remind flag. Only
 * receiptStatus and remind have setters, so they are the only values a caller can change after the
 * notice is bound.
 */
package com.cw.character.entity;

import java.util.List;

/**
 * A notice as one viewer sees it. id is the recipient row, noticeId the notice;
 * receiptStatus 1 needs no receipt, 2 is to submit, 3 submitted; remind 2 means reminded.
 */
public class NoticeItemVo {
    long id;
    long noticeId;
    long teacherId;
    String username;
    String headUrl;
    String className;
    String geziNo;
    String title;
    String content;
    String link;
    List<String> picture;
    List<Attachment> attachment;
    String createDate;
    /**
     * Status values are plain ints with no constants, and setReceiptStatus accepts any int, so
     * callers must keep to 1, 2 or 3.
     */
    int receiptStatus;
    /**
     * receiptSize and receiptedSize are strings, not numbers, so any arithmetic or comparison on
     * them needs a parse first.
     */
    String receiptSize;
    String receiptedSize;
    /**
     * Defaults to 0, which is not the reminded value 2; setRemind takes any int.
     */
    int remind;

    public long getId() {
        return id;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getClassName() {
        return className;
    }

    public String getGeziNo() {
        return geziNo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public List<String> getPicture() {
        return picture;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public String getReceiptSize() {
        return receiptSize;
    }

    public String getReceiptedSize() {
        return receiptedSize;
    }

    public int getRemind() {
        return remind;
    }

    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }
}
