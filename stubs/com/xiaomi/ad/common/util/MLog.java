// Stand-in for the Xiaomi ad mediation SDK, which no registry here serves: its log.
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
