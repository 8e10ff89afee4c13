// Stand-in for XPopup's PopupAnimation (library not served); the stand-in shows every popup without animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
