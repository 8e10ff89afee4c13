/*
 * One student's receipt row: head image, parent, class and student ids, student and parent names,
 * receipt state and receipt date. The name getters return text clipped through TextFormat.clip
 * with 5, while the getters with a lowercase "full" in their names return the stored strings
 * unchanged.
 */
package com.cw.character.entity;

import com.basis.utils.TextFormat;

public class ReceiptBean {

    String stuImage;// '头像地址',
    long parentId;
    long classId;// '班级id',
    long studentId;// '学生id',
    String studentName;// '学生名字',
    String parentName;// '家长名字, 如果没有注册则为""',
    int receiptState;// '0未回执, 1已回执',
    String receiptDate;// '回执通知时间, 若无则空'

    public String getStuImage() {
        return stuImage;
    }

    public void setStuImage(String stuImage) {
        this.stuImage = stuImage;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getReceiptState() {
        return receiptState;
    }

    /**
     * Stored as given; nothing checks that the value is 0 or 1.
     */
    public void setReceiptState(int receiptState) {
        this.receiptState = receiptState;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        // Returns the student name passed through TextFormat.clip with 5; use getStudentfullName
        // when the stored value is needed.
        return TextFormat.clip(studentName, 5);
    }

    /**
     * Returns the unclipped stored name; note the lowercase f in the method name.
     */
    public String getStudentfullName() {
        return studentName;
    }


    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getParentName() {
        // Same clipping as the student name, applied to the parent name, which may be empty.
        return TextFormat.clip(parentName, 5);
    }

    /**
     * Returns the unclipped stored parent name.
     */
    public String getParentfullName() {
        return parentName;
    }


    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }
}
