/*
 * Custom RelativeLayout that inflates a permission notice with an HTML-capable text area and a
 * single confirm button. A confirm tap is passed on through its own OnClickListener interface,
 * which the host sets before use. onDestroy drops every held reference, after which the visibility
 * and content setters do nothing because of their null checks.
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
 * 授权提示对话框控件,与layout/msdk_permission_layout.xml一起工作
 */
public class MSDKPermissionLayout extends RelativeLayout {
    private Activity mContext;
    private RelativeLayout mPermissionLayout;
    private TextView mPermissionContentTV;
    private Button mPermissionConfirmBtn;
    private OnClickListener mListener;

    public MSDKPermissionLayout(Context context) {
        super(context);
        initPermissionLayout(context);
    }

    public MSDKPermissionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPermissionLayout(context);
    }

    private void initPermissionLayout(Context context) {
        // The context must be an Activity; any other context fails this cast.
        mContext = (Activity)context;
        // With this view as root, inflate attaches the XML children to it and returns this same
        // view, so mPermissionLayout is the control itself.
        mPermissionLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.msdk_permission_layout, this);
        mPermissionContentTV = findViewById(R.id.msdk_permission_content_tv);
        // The link movement method lets links in the HTML content respond to taps.
        mPermissionContentTV.setMovementMethod(LinkMovementMethod.getInstance());
        mPermissionContentTV.setClickable(false);
        mPermissionConfirmBtn = mPermissionLayout.findViewById(R.id.msdk_permission_confirm_btn);
        mPermissionConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs even when no listener is set; the callback only fires when one is.
                MSDKPolicyLog.d(context, "MSDKPolicyActivity", "PermissionLayout - Confirm Button Click");
                if (mListener != null) {
                    mListener.onConfirmBtnClick();
                }
            }
        });
    }

    /**
     * Call when the host is being destroyed; later calls to the setters become no-ops.
     */
    public void onDestroy() {
        mContext = null;
        mListener = null;
        mPermissionLayout = null;
        mPermissionContentTV = null;
        mPermissionConfirmBtn = null;
    }

    public void setConfirmBtnVisible(int visibility) {
        if (mPermissionConfirmBtn != null) {
            mPermissionConfirmBtn.setVisibility(visibility);
        }
    }

    public void setLayoutVisibility(int visibility) {
        if (mPermissionLayout != null) {
            mPermissionLayout.setVisibility(visibility);
        }
    }

    /**
     * An overload of View.setOnClickListener that takes the nested interface, and it is
     * package-private, so only the policy package can register it.
     */
    void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * 设置协议内容
     *
     * @param text string文本
     */
    public void setPermissionContent(CharSequence text) {
        if (mPermissionContentTV != null) {
            mPermissionContentTV.setText(text);
        }
    }

    /**
     * 设置协议内容（传入html格式）
     *
     * @param html html代码
     */
    public void setPermissionContentWithHtml(String html) {
        // Html.fromHtml turns the markup into styled text, keeping links for the movement method
        // set above.
        setPermissionContent(Html.fromHtml(html));
    }

    public interface OnClickListener {
        void onConfirmBtnClick();
    }
}
