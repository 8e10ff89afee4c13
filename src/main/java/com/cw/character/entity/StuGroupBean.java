/*
 * Holds one student's place in a team: team id and name, student id, a letter, an image and a
 * username. Each field has a plain getter and setter with no logic between them.
 */
package com.cw.character.entity;

public class StuGroupBean {

    /**
     * teamId and studentId are primitive longs, so an unset one reads as 0, never null.
     */
    long teamId;
    String teamName;
    long studentId;
    String lastNameLetter;
    String stuImage;
    String username;


    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getLastNameLetter() {
        return lastNameLetter;
    }

    public void setLastNameLetter(String lastNameLetter) {
        this.lastNameLetter = lastNameLetter;
    }

    public String getStuImage() {
        return stuImage;
    }

    public void setStuImage(String stuImage) {
        this.stuImage = stuImage;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
