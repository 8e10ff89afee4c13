/*
 * Gives ListBean a concrete class whose element type is fixed to CharInst.
 */
package com.cw.character.entity;

public class CharInstListVo extends ListBean<CharInst> {
}
