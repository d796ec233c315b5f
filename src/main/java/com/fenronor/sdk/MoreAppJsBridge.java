/*
 * Lets the more-apps page's script close the open SDK activity by finishing
 * FenroNorActivity.instance on the UI thread; with none open it does nothing.
 */
package com.fenronor.sdk;

import android.webkit.JavascriptInterface;

public class MoreAppJsBridge {

    @JavascriptInterface
    public void close() {
        SdkManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FenroNorActivity.instance != null) {
                    FenroNorActivity.instance.finish();
                }
            }
        });
    }
}
