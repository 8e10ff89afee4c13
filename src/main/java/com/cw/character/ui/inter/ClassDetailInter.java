/*
 * Callbacks for a class detail screen: layout switching and item clicks.
 */
package com.cw.character.ui.inter;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ClassDetailInter {
    void changeLayout();
    void onItemClick(BaseQuickAdapter<?, ?> adapter, int position);
}
