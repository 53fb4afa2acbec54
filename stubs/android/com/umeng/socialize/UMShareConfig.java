// Stand-in for Umeng Share SDK (not served by any registry): share/sign-in options.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    /** Whether getPlatformInfo authorizes again before it fetches the profile. */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        // Nothing in this stub reads the flag.
        needAuthOnGetUserInfo = need;
        return this;
    }
}
