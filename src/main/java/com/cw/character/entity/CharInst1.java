/*
 * Read-only record of a course item: id, view and recommend counts, title, label, cover picture,
 * video, and creation and recommend dates.
 */
package com.cw.character.entity;

public class CharInst1 {

    long id;
    int viewCount;
    int recommend;
    String courseTitle;//课程标题
    String label;//标签名
    String titlePicture;
    String video;
    /**
     * Both dates are held as plain strings, and nothing here parses or formats them.
     */
    String createDate;
    String recommendDate;

    String content;
    String releasePlatform;

    public long getId() {
        return id;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getLabel() {
        return label;
    }

    public String getTitlePicture() {
        return titlePicture;
    }

    public String getVideo() {
        return video;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getRecommendDate() {
        return recommendDate;
    }
}
