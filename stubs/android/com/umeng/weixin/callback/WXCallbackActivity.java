// Stand-in for Umeng Share SDK's WeChat callback screen (not served by any registry).
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat starts this screen to return a sign-in or share result. No WeChat app is present here, so
 * nothing is ever returned: the screen closes at once if it is opened.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
