/*
 * Gives ListBean a concrete class whose element type is fixed to NoticeItemVo.
 */
package com.cw.character.entity;

public class NoticeListVo extends ListBean<NoticeItemVo> {
}
