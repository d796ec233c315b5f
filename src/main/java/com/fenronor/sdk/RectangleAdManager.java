/*
 * Keeps one RelativeLayout for rectangle ads on the SDK's activity. ensureContainer builds it only
 * while it is null, and SdkManager's activity must already be set.
 */
package com.fenronor.sdk;

import android.widget.RelativeLayout;

public class RectangleAdManager {

    public static RectangleAdManager instance;
    public RelativeLayout container;

    public static RectangleAdManager getInstance() {
        if (instance == null) {
            instance = new RectangleAdManager();
        }
        return instance;
    }

    public void ensureContainer() {
        if (container == null) {
            container = new RelativeLayout(SdkManager.getInstance().activity);
        }
    }
}
