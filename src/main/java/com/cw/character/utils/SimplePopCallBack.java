/*
 * Gives empty defaults for the XPopup lifecycle callbacks, so an implementer overrides only the
 * events it needs. Any XPopupCallback method without a default here still has to be written by the
 * implementer.
 */
package com.cw.character.utils;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public interface SimplePopCallBack extends XPopupCallback {
    default void onShow(BasePopupView popupView) {

    }

    default void beforeShow(BasePopupView popupView) {

    }

    default void beforeDismiss(BasePopupView popupView) {

    }

    /**
     * 点击Dialog外的区域
     *
     * @param popupView
     */
    default void onClickOutside(BasePopupView popupView) {

    }

    /**
     * 按下返回键
     *
     * @param popupView
     * @return true, 拦截事件，false：不拦截
     */
    default boolean onBackPressed(BasePopupView popupView) {
        // Returning false lets the popup handle the back press itself.
        return false;
    }

    default void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

    }

    /**
     * 当键盘高度变化的时候的回调
     *
     * @param popupView
     * @param height
     */
    default void onKeyBoardStateChanged(BasePopupView popupView, int height) {

    }

    /**
     * 创建完成
     *
     * @param popupView
     */
    default void onCreated(BasePopupView popupView) {

    }
}
