/*
 * Two static pass-throughs to android.util.Log, at info and debug level, each logging msg under
 * the given tag.
 */
package com.dalnovik.policy;

import android.content.Context;
import android.util.Log;

/**
 * Log for the policy screens, written to Android's log.
 */
public class MSDKPolicyLog {
    public static void i(Context context, String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(Context context, String tag, String msg) {
        Log.d(tag, msg);
    }
}
