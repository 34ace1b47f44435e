/*
 * Shows a full-width splash image while the Xiaomi mediation SDK starts, then loads a splash ad
 * into a hidden container and swaps the image for the ad once it is shown. When init fails or the
 * ad reports an error, it jumps straight to SplashActivity. After a skip or dismissal it goes
 * through next(), which works with onPause and onResume through the shared canJump flag. That way
 * the jump only happens while the activity is in the foreground.
 */
package com.dalnovik.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnovik.herbmj.mi.R;
import com.dalnovik.splash.SplashActivity;
import com.dalnovik.utils.ScreenUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAdActivity extends Activity {
    private static final String TAG = SplashAdActivity.class.getSimpleName();
    private MMAdSplash mAdSplash;
    private ViewGroup mContainer;
    /**
     * True while the activity is resumed, or after a skip or dismissal arrived while it was
     * paused; onPause clears it.
     */
    public boolean canJump = false;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ScreenUtils.fitDisplay(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_ad);
        ScreenUtils.fitUi(this);

        // The image is as wide as the screen and keeps its aspect ratio, with height capped at
        // five widths, e.g. 1080 px wide gives at most 5400 px tall.
        int screenWidth = ScreenUtils.getScreenWidth(this);
        imageView = findViewById(R.id.activity_splash_image_view);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = screenWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(lp);
        imageView.setMaxWidth(screenWidth);
        imageView.setMaxHeight(screenWidth * 5);
        mContainer = findViewById(R.id.splash_ad_container);

        imageView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the container's layout space, so it can already be handed to the ad SDK
        // in request() while only the image shows.
        mContainer.setVisibility(View.INVISIBLE);

        initAd();
    }

    private void initAd() {
        // The app name comes from the Unity player's resources, not this module's R.
        MiMoNewSdk.init(this, "YOUR_MI_APP_ID", getString(com.unity3d.player.R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(true).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d(TAG, "mediation config init success");
                        // runOnUiThread keeps ad creation and loading on the main thread,
                        // whichever thread delivers this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 创建SplashAd实例
                                mAdSplash = new MMAdSplash(SplashAdActivity.this, "YOUR_SPLASH_AD_SLOT_ID");
                                // Must run before request(), which calls load() on mAdSplash.
                                mAdSplash.onCreate();
                                // 请求开屏广告
                                request();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        MLog.d(TAG, "mediation config init failed");
                        // Skips the ad and navigates directly, without consulting canJump.
                        toNextActivity();
                    }
                });
    }

    protected void request() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // The requested creative matches the full screen size.
        adConfig.imageHeight = ScreenUtils.getScreenHeight(this);
        adConfig.imageWidth = ScreenUtils.getScreenWidth(this);
        Log.d(TAG, "SplashAd.request: imageHeight=" + adConfig.imageHeight + ", imageWidth=" + adConfig.imageWidth);
        adConfig.splashAdTimeOut = 1000;
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(mContainer);

        // Skip and dismiss go through next() so navigation waits for the foreground; errors
        // navigate at once.
        MMAdSplash.SplashAdInteractionListener listener = new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip");
                next();
            }

            @Override
            public void onError(MMAdError error) {
                Log.d(TAG, "onError: " + error);
                toNextActivity();
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                // 广告展示后隐藏开屏图片，显示广告容器
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // GONE removes the image from layout, so the ad container gets the space
                        // it frees.
                        imageView.setVisibility(View.GONE);
                        mContainer.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "onAdDismissed");
                next();
            }
        };

        mAdSplash.load(adConfig, listener);
    }

    /**
     * Two-step gate: a dismissal while resumed (canJump true) navigates now; while paused (false)
     * it only sets the flag, and the next onResume sees true and calls back here to navigate.
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    private void toNextActivity() {
        Intent intent = new Intent();
        intent.setClass(SplashAdActivity.this, SplashActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from SplashActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only true here if a skip or dismissal came in while paused; that deferred jump now goes
        // ahead.
        if (canJump) {
            next();
        }
        // Marks the activity as in the foreground, so a later dismissal navigates immediately.
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            // Returning true consumes the event, so these keys cannot leave the splash.
            return true; // 屏蔽返回键与home键
        }

        return super.onKeyDown(keyCode, event);
    }
}
