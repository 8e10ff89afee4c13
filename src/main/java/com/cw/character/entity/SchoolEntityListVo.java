/*
 * Binds ListBean to SchoolEntity to give school lists a concrete type.
 */
package com.cw.character.entity;

public class SchoolEntityListVo extends ListBean<SchoolEntity> {
}
