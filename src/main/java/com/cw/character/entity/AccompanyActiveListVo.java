/*
 * Gives ListBean a concrete class whose element type is fixed to AccompanyActive.
 */
package com.cw.character.entity;

public class AccompanyActiveListVo extends ListBean<AccompanyActive> {
}
