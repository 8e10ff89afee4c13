/*
 * Adds an isFinish flag to a ListBean of TaskBean. The flag is false until it is set.
 */
package com.cw.character.entity;

public class TaskBeanListVo extends ListBean<TaskBean> {

    boolean isFinish;

    public boolean getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean finish) {
        isFinish = finish;
    }
}
