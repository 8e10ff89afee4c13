/*
 * Binds ListBean to ReviewItemVo to give review lists a concrete type.
 */
package com.cw.character.entity;

public class ReviewListVo extends ListBean<ReviewItemVo> {
}
