/*
 * Holds one review entry's count, icon, image and name, together with a list of per-student review
 * counts held as StudentBean entries.
 */
package com.cw.character.entity;

import java.util.List;

public class ClassFileSingleVo {
    /**
     * count is a long supplied from outside; it is not derived from the size of
     * stuReviewCountVoList.
     */
    private long count;
    private String fontIcon;
    private long id;
    private String image;
    private String reviewName;
    private List<StudentBean> stuReviewCountVoList;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getFontIcon() {
        return fontIcon;
    }

    public void setFontIcon(String fontIcon) {
        this.fontIcon = fontIcon;
    }

    /**
     * The accessor names are lowercase getid and setid, so callers must use these exact names to
     * reach id.
     */
    public long getid() {
        return id;
    }

    public void setid(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReviewName() {
        return reviewName;
    }

    public void setReviewName(String reviewName) {
        this.reviewName = reviewName;
    }

    /**
     * Returns the stored list reference, which is null until set.
     */
    public List<StudentBean> getStuReviewCountVoList() {
        return stuReviewCountVoList;
    }

    public void setStuReviewCountVoList(List<StudentBean> stuReviewCountVoList) {
        this.stuReviewCountVoList = stuReviewCountVoList;
    }
}
