/*
 * Application subclass that starts the JAnalyticsInterface analytics library when the process
 * starts, turns its debug mode off, then calls Q.debug with false.
 */
package com.teldato.editor;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.qiangxi.checkupdatelibrary.Q;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JAnalyticsInterface.init(this);
        JAnalyticsInterface.setDebugMode(false);
        Q.debug("tag", false);
    }
}
