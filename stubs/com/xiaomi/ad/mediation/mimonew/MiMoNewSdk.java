// Stand-in for the Xiaomi ad mediation SDK, which no registry here serves: its start, which
// always succeeds, since no ad service is reached.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (config.debug) {
            MLog.d("MiMoNewSdk", "init appId=" + appId + ", appName=" + appName);
        }
        listener.onSuccess();
    }
}
