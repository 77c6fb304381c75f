// Stand-in for the Umeng share SDK's platform enum (not served): the platforms the app shares to.
package com.umeng.socialize.bean;

/**
 * Umeng's enum also lists QZONE, SINA, WEIXIN_CIRCLE and other platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
