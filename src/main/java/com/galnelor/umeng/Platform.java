package com.galnelor.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The third-party platforms a user can sign in with.
 */
public enum Platform {

    WECHAT(SHARE_MEDIA.WEIXIN),
    QQ(SHARE_MEDIA.QQ);

    private final SHARE_MEDIA mThirdParty;

    Platform(SHARE_MEDIA thirdParty) {
        mThirdParty = thirdParty;
    }

    SHARE_MEDIA getThirdParty() {
        return mThirdParty;
    }
}
