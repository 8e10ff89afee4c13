/*
 * Gives ListBean a concrete class whose element type is fixed to RedeemBean.
 */
package com.cw.character.entity;

public class RedeemListVo extends ListBean<RedeemBean> {
}
