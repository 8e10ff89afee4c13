package com.cw.character.entity;

import com.basis.entity.IdAndNameVo;

/**
 * The header of a class archive: ReviewHeadVo's fields plus the top student, the top
 * review item and the students not reviewed in the period.
 */
public class ClassReviewTopVo extends ReviewHeadVo {
    IdAndNameVo idAndNameVo;
    ReviewBean reviewItemSimpleVo;
    Integer notReviewStuNum;
    String notReviewStuName;

    public ReviewBean getReviewItemSimpleVo() {
        return reviewItemSimpleVo;
    }

    public Integer getNotReviewStuNum() {
        return notReviewStuNum;
    }

    public String getNotReviewStuName() {
        return notReviewStuName;
    }

    public IdAndNameVo getidAndNameVo() {
        return idAndNameVo;
    }
}
