// Stand-in for Umeng share: the platforms.
package com.umeng.socialize.bean;

/**
 * Far fewer platforms than Umeng's enum.
 */
public enum SHARE_MEDIA {
    WEIXIN("wxsession"), WEIXIN_CIRCLE("wxtimeline"), WEIXIN_FAVORITE("wxfavorite"), QQ("qq"), QZONE("qzone"),
    SINA("sina"), MORE("more");

    public final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
