// Stand-in for Umeng share's SHARE_MEDIA (library not served): the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN
}
