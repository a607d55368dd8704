// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (an analytics service). It only reports
// page visits to the service, so here it does nothing; only the members the app calls.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
