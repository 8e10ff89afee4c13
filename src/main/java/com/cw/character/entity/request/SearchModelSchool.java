/*
 * Search model filtering by school name, which stays null until setSchoolName is called.
 */
package com.cw.character.entity.request;

public class SearchModelSchool extends SearchModel{
    String schoolName;

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
