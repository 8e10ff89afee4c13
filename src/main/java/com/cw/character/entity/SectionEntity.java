/*
 * One type serves both sections and grades: sectionId and schoolSectionName name the section,
 * gradeId and gradeName the grade, and selected is the only field with a setter.
 */
package com.cw.character.entity;

/**
 * A school section, or a grade of one when gradeName is set.
 */
public class SectionEntity {
    long id;
    String name;
    long sectionId;
    String schoolSectionName;
    long gradeId;
    /**
     * Null for a plain section row; test this field, since gradeId then reads 0 rather than null.
     */
    String gradeName;
    boolean selected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSectionId() {
        return sectionId;
    }

    public String getSchoolSectionName() {
        return schoolSectionName;
    }

    public long getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
