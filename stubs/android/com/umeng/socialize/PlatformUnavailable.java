// Stand-in for Umeng Share SDK (not served by any registry): the error a platform gives when its app is absent.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * No WeChat, QQ or Weibo app is installed on this host, so every sign-in and share ends with this
 * error, as the SDK reports it on a phone without those apps.
 */
class PlatformUnavailable extends Exception {
    PlatformUnavailable(SHARE_MEDIA platform) {
        super("没有安装应用 (" + platform + ")");
    }
}
