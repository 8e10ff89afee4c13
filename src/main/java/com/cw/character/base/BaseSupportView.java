/*
 * Adds optional title text and right-side view hooks to the MVP view, and both default to null.
 */
package com.cw.character.base;

import android.view.View;

import com.jess.arms.mvp.IView;

public interface BaseSupportView extends IView {

    // 标题
    default String getTitleText(){
        return null;
    }

    // 右侧视图
    default View getRightView(){
        return null;
    }

}
