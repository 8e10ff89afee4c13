// Stand-in for XPopup's OnSelectListener (library not served): an item of an attach list was chosen.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
