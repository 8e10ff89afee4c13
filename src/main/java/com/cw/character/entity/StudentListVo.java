/*
 * Binds ListBean to StudentBean to give student lists a concrete type.
 */
package com.cw.character.entity;

public class StudentListVo extends ListBean<StudentBean> {
}
