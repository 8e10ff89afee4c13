/*
 * Gives ListBean a concrete class whose element type is fixed to RedeemRecordBean.
 */
package com.cw.character.entity;

public class RedeemHistoryListVo extends ListBean<RedeemRecordBean> {
}
