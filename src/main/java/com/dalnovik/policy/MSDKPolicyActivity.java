/*
 * Gates the app behind a privacy-policy screen and then a permission notice before opening
 * SplashAdActivity. On create it wires the policy layout, then reads a stored flag. If the flag
 * was already set it navigates at once; otherwise the policy layout stays up. Confirming the
 * policy saves the flag and swaps in the permission notice, and confirming that opens the ad
 * splash. Rejecting only finishes, so the policy shows again on the next launch.
 */
package com.dalnovik.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.dalnovik.herbmj.mi.R;
import com.dalnovik.mi.SplashAdActivity;
import com.dalnovik.utils.ScreenUtils;

public class MSDKPolicyActivity extends Activity {
    private static final String TAG = MSDKPolicyActivity.class.getSimpleName();
    /**
     * Preference file and key must stay equal in the writer (policy confirm) and the reader
     * (shouldShowPolicyLayout).
     */
    private static final String MSDK_POLICY_PREFERENCES = "MSDK_POLICY_PREFERENCES";
    private static final String MSDK_POLICY_ALLOWED = "MSDK_POLICY_ALLOWED";

    MSDKPermissionLayout mPermissionlayout;
    MSDKPolicyLayout mPolicyLayout;

    private void initPermissionLayout() {
        MSDKPolicyLog.i(this, TAG, "initPermissionLayout");
        if (mPolicyLayout != null) {
            // Hides the policy layer so only the permission notice is visible.
            mPolicyLayout.setVisibility(View.INVISIBLE);
        }
        mPermissionlayout = findViewById(R.id.msdk_perimission_layout);
        mPermissionlayout.setVisibility(View.VISIBLE);

        mPermissionlayout.setOnClickListener(new MSDKPermissionLayout.OnClickListener() {
            @Override
            public void onConfirmBtnClick() {
                MSDKPolicyLog.i(MSDKPolicyActivity.this, TAG, "initPermissionLayout - user click confirm button");
                navigateTargetActivity();
            }
        });
        // Both HTML texts are read from the assets folder by file name.
        final String content = readFromHtml(this, "msdk_permission_content.html");
        mPermissionlayout.setPermissionContentWithHtml(content);
    }

    private void initPolicyLayout() {
        MSDKPolicyLog.i(this, TAG, "initPolicyLayout");
        mPolicyLayout = findViewById(R.id.msdk_policy_layout);

        mPolicyLayout.setOnClickListener(new MSDKPolicyLayout.OnClickListener() {
            @Override
            public void onConfirmBtnClick() {
                MSDKPolicyLog.i(MSDKPolicyActivity.this, TAG, "initPolicyLayout - user click confirm button");
                // Uses application-context prefs under the same name that shouldShowPolicyLayout
                // reads. apply() writes asynchronously and is issued before the permission notice
                // shows; its confirm navigates.
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(MSDK_POLICY_PREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(MSDK_POLICY_ALLOWED, true);
                editor.apply();
                initPermissionLayout();
            }

            @Override
            public void onRejectBtnClick() {
                MSDKPolicyLog.i(MSDKPolicyActivity.this, TAG, "initPolicyLayout - user click reject button");
                // The flag is not written on reject, so the next launch asks again.
                mPolicyLayout.onDestroy();                
                finish();
            }
        });
        final String content = readFromHtml(this, "msdk_policy_content.html");
        mPolicyLayout.setPolicyContentWithHtml(content);
    }

    private void navigateTargetActivity() {
        Intent intent = new Intent(this, SplashAdActivity.class);
        // Copies the launching intent's extras on to SplashAdActivity.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private String readFromHtml(Context context, String fileName) {
        MSDKPolicyLog.d(context, TAG, "readFromHtml with filename: " + fileName);
        return MSDKPolicyHelper.readFileFromAssets(context, fileName);
    }

    /**
     * Despite the name it only acts in the allowed case, by navigating away; otherwise it leaves
     * the policy layout showing.
     */
    private void shouldShowPolicyLayout() {
        MSDKPolicyLog.i(this, TAG, "shouldShowPolicyLayout");
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(MSDK_POLICY_PREFERENCES, Context.MODE_PRIVATE);
        boolean allow = sharedPreferences.getBoolean(MSDK_POLICY_ALLOWED, false);
        MSDKPolicyLog.d(this, TAG, "policy allowed: " + allow);
        if (allow) {
            MSDKPolicyLog.d(this, TAG, "shouldShowPolicyLayout - all permission already granted");
            navigateTargetActivity();

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 处理屏幕方向变化事件
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.fitDisplay(this);
        setContentView(R.layout.activity_msdk_policy);

        // The policy layout is wired and filled before the flag check, so it is ready when the
        // check does not navigate.
        initPolicyLayout();
        shouldShowPolicyLayout();

        ScreenUtils.fitUi(this);
    }

    @Override
    protected void onDestroy() {
        MSDKPolicyLog.i(this, TAG, "onDestroy");
        super.onDestroy();
        // Each child releases its references; the null checks cover a permission layout that was
        // never initialised.
        if (null != mPolicyLayout) {
            mPolicyLayout.onDestroy();
        }
        if (null != mPermissionlayout) {
            mPermissionlayout.onDestroy();
        }
        mPolicyLayout = null;
        mPermissionlayout = null;
    }
}
