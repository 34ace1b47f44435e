// Stand-in for the Xiaomi ad mediation SDK, which no registry here serves: a splash ad. It puts
// a plain placeholder ad (a solid view with a word on it and a Skip control) into the container
// that the request names, and reports its show, a tap, a skip, and its end after SHOW_MILLIS.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private final String slotId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MMAdSplash(Activity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    public void onCreate() {
        // Nothing to prepare: the placeholder ad is built when it is loaded.
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        ViewGroup container = config.getSplashContainer();
        if (container == null) {
            listener.onError(new MMAdError(-1, "no splash container for slot " + slotId));
            return;
        }
        Runnable dismiss = listener::onAdDismissed;

        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setTextSize(48);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> listener.onAdClicked());

        Button skip = new Button(activity);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(dismiss);
            listener.onAdSkip();
        });

        FrameLayout view = new FrameLayout(activity);
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        listener.onAdShow();
        handler.postDelayed(dismiss, SHOW_MILLIS);
    }

    public interface SplashAdInteractionListener {
        void onAdSkip();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
