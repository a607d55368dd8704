// Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport (a crash-reporting
// service). It only reports to the service, so here it does nothing; only the member the app
// calls.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
