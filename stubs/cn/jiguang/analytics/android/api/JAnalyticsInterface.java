/*
 * Stand-in for the JAnalytics analytics service, which no registry serves: it records and sends
 * nothing.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debugMode) {
    }
}
