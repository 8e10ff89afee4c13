/*
 * Holds an id and its list of activity categories. Each ActivityCategory supplies its categoryName
 * as the content that SelectBean asks for through getContent.
 */
package com.cw.character.entity.js;

import com.cw.character.entity.SelectBean;

import java.util.List;

public class ActiveApplyJson {

    List<ActivityCategory> activityCategoryList;

    long id;

    public List<ActivityCategory> getActivityCategoryList() {
        return activityCategoryList;
    }

    public void setActivityCategoryList(List<ActivityCategory> activityCategoryList) {
        this.activityCategoryList = activityCategoryList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * This is a non-static inner class, so each instance holds a reference to an enclosing
     * ActiveApplyJson. Its own id field is separate from the outer id.
     */
    public class ActivityCategory extends SelectBean {

        long id;
        long activityId;
        String categoryName;
        String categoryAttribution;
        long timeLimit;

        public long getId() {
            return id;
        }

        public long getActivityId() {
            return activityId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryAttribution() {
            return categoryAttribution;
        }

        public long getTimeLimit() {
            return timeLimit;
        }

        /**
         * Overrides getContent to return categoryName, so any code reading SelectBean content
         * receives the category's name.
         */
        @Override
        public String getContent() {
            return categoryName;
        }
    }
}
