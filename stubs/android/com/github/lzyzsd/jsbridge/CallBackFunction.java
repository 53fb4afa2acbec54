// Stand-in for JsBridge (not served by any registry): answers a call made by a web page.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
