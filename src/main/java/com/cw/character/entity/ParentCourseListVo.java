/*
 * Gives ListBean a concrete class whose element type is fixed to ParentCourse.
 */
package com.cw.character.entity;

public class ParentCourseListVo extends ListBean<ParentCourse> {
}
