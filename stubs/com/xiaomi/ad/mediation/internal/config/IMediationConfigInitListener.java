// Stand-in for the Xiaomi ad mediation SDK, which no registry here serves: the start's result.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
