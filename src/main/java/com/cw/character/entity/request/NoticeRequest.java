/*
 * Every field but classStudents has both a getter and a setter, so the same object can be filled,
 * kept and read back whole. file and img are the local inputs for attachment and picture; sendDate
 * and sendTimeStr hold the scheduled time as milliseconds and as text; classStudents lists
 * recipients and can only be set.
 */
package com.cw.character.entity.request;

import com.cw.character.entity.Attachment;
import com.cw.character.entity.StuBean;

import java.util.List;

/**
 * A notice to send, also kept as the draft. file and img hold local paths; attachment and
 * picture the uploads. receiptFlag 2 asks for receipts; sendType 2 sends at sendDate (ms).
 */
public class NoticeRequest {
    String title;
    String content;
    String link;
    List<String> file;
    List<String> img;
    List<String> picture;
    List<Attachment> attachment;
    /**
     * Defaults to 0 until set, which is not the receipt-asking value 2.
     */
    int receiptFlag;
    /**
     * A plain int with no values defined in this class.
     */
    int visibility;
    int sendType;
    /**
     * Milliseconds since the epoch, e.g. 1700000000000 for 1700000000 seconds, unlike
     * ReviewItemVo's commentDate, which is in seconds.
     */
    long sendDate;
    /**
     * A separate text form of the time; setSendDate does not update it, so both must be set
     * together to stay in step.
     */
    String sendTimeStr;
    /**
     * Only a setter exists, so the recipient list goes out with the request but cannot be read
     * back from it.
     */
    List<StuBean> classStudents;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public List<String> getFile() {
        return file;
    }

    public List<String> getImg() {
        return img;
    }

    public List<String> getPicture() {
        return picture;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public int getReceiptFlag() {
        return receiptFlag;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getSendType() {
        return sendType;
    }

    public long getSendDate() {
        return sendDate;
    }

    public String getSendTimeStr() {
        return sendTimeStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setFile(List<String> file) {
        this.file = file;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

    public void setReceiptFlag(int receiptFlag) {
        this.receiptFlag = receiptFlag;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    public void setSendTimeStr(String sendTimeStr) {
        this.sendTimeStr = sendTimeStr;
    }

    public void setClassStudents(List<StuBean> classStudents) {
        this.classStudents = classStudents;
    }
}
