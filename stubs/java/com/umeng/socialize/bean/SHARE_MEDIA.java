/** Plain stand-in for Umeng share's SHARE_MEDIA (not rebuilt): the share targets. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE
}
