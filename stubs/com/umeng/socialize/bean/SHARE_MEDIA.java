// Stand-in for Umeng social (SHARE_MEDIA): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five platforms here; Umeng's own enum has many more, such as QZONE.
     */
    WEIXIN, QQ, SINA, EMAIL, SMS
}
