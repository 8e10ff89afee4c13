// Stand-in for XPopup's OnCancelListener (library not served).
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
