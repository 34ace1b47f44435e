/*
 * Custom RelativeLayout that inflates the privacy-policy screen, with an HTML-capable text area
 * and reject and confirm buttons. Each button calls the matching method of its own OnClickListener
 * interface, which the host registers. Both taps are ignored when no listener is set. onDestroy
 * drops every held reference, after which setLayoutVisibility and the content setters do nothing
 * because of their null checks.
 */
package com.dalnovik.policy;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnovik.herbmj.mi.R;

/**
 * 隐私政策层,与layout/msdk_policy_layout.xml一起工作
 */
public class MSDKPolicyLayout extends RelativeLayout {
    private Activity mContext;
    private RelativeLayout mPolicyLayout;
    private TextView mPolicyContentTV;
    private Button mPolicyRejectBtn;
    private Button mPolicyConfirmBtn;
    private OnClickListener mListener;

    public MSDKPolicyLayout(Context context) {
        super(context);
        initPolicyLayout(context);
    }

    public MSDKPolicyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPolicyLayout(context);
    }

    private void initPolicyLayout(Context context) {
        // The context must be an Activity; any other context fails this cast.
        mContext = (Activity)context;
        // With this view as root, inflate attaches the XML children and returns this same view, so
        // mPolicyLayout is the control itself.
        mPolicyLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.msdk_policy_layout, this);
        mPolicyContentTV = mPolicyLayout.findViewById(R.id.msdk_policy_content_tv);
        // Lets links inside the HTML policy text respond to taps.
        mPolicyContentTV.setMovementMethod(LinkMovementMethod.getInstance());
        mPolicyContentTV.setClickable(false);
        mPolicyRejectBtn = mPolicyLayout.findViewById(R.id.msdk_policy_reject_btn);
        mPolicyRejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the permission layout, logging and the callback both happen only when a
                // listener is set.
                if (mListener != null) {
                    MSDKPolicyLog.d(mContext, "MSDKPolicyActivity", "PolicyLayout - Reject Button Click");
                    mListener.onRejectBtnClick();
                }
            }
        });
        mPolicyConfirmBtn = mPolicyLayout.findViewById(R.id.msdk_policy_confirm_btn);
        mPolicyConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    MSDKPolicyLog.d(mContext, "MSDKPolicyActivity", "PolicyLayout - Confirm Button Click");
                    mListener.onConfirmBtnClick();
                }
            }
        });
    }

    /**
     * After this, taps no longer reach a listener and the setters below become no-ops.
     */
    public void onDestroy() {
        mContext = null;
        mListener = null;
        mPolicyLayout = null;
        mPolicyContentTV = null;
        mPolicyRejectBtn = null;
        mPolicyConfirmBtn = null;
    }

    public void setLayoutVisibility(int visibility) {
        if (mPolicyLayout != null) {
            mPolicyLayout.setVisibility(visibility);
        }
    }

    /**
     * Overloads View.setOnClickListener with the nested two-callback interface; it is
     * package-private, so only the policy package can register it.
     */
    void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 设置隐私政策内容
     *
     * @param text string文本
     */
    public void setPolicyContent(CharSequence text) {
        if (mPolicyContentTV != null) {
            mPolicyContentTV.setText(text);
        }
    }

    /**
     * 设置隐私政策内容（传入html格式）
     *
     * @param html html代码
     */
    public void setPolicyContentWithHtml(String html) {
        // Html.fromHtml turns the markup into styled text with links kept for the movement method.
        setPolicyContent(Html.fromHtml(html));
    }

    /**
     * The host must implement both callbacks: confirm and reject are separate buttons.
     */
    public interface OnClickListener {
        /**
         * 点击同意按钮时回调
         */
        void onConfirmBtnClick();

        /**
         * 点击拒绝按钮时回调
         */
        void onRejectBtnClick();
    }
}
