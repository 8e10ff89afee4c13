/*
 * Groups teacher contacts and parent contacts into two lists. Only the teacher list can be given
 * at construction.
 */
package com.cw.character.entity;

import java.util.ArrayList;

public class ContactList {

    ArrayList<ContactBean> teacherList;
    ArrayList<ContactBean> parentList;

    /**
     * parentList stays null until setParentList is called, so callers must check it before
     * iterating.
     */
    public ContactList(ArrayList<ContactBean> teacherList) {
        this.teacherList = teacherList;
    }

    public ArrayList<ContactBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(ArrayList<ContactBean> teacherList) {
        this.teacherList = teacherList;
    }

    public ArrayList<ContactBean> getParentList() {
        return parentList;
    }

    public void setParentList(ArrayList<ContactBean> parentList) {
        this.parentList = parentList;
    }

}
