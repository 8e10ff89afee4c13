/*
 * Gives ListBean a concrete class whose element type is fixed to HonourVo.
 */
package com.cw.character.entity;

public class HonourListVo extends ListBean<HonourVo> {
}
