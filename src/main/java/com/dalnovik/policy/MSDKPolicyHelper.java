/*
 * Reads a whole asset file into a string; a read failure is logged through MSDKPolicyLog and
 * returned as empty text rather than thrown.
 */
package com.dalnovik.policy;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MSDKPolicyHelper {
    private static final String TAG = MSDKPolicyHelper.class.getSimpleName();

    /**
     * The asset's whole text in UTF-8, or an empty text when it can't be read.
     */
    public static String readFileFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte character that is split across two
            // 4096-byte chunks intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            MSDKPolicyLog.d(context, TAG, "readFileFromAssets failed: " + fileName + ", " + e);
            // A missing asset and an empty one both give "".
            return "";
        }
    }
}
