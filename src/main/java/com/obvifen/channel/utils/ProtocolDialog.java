/*
 * Shows a consent dialog that cannot be cancelled, with a WebView holding the protocol page above
 * agree and cancel buttons. The constructor inflates the layout and finds its views by resource
 * name, then wires the click listeners and WebView client kept in fields, and in portrait it sizes
 * the content area. Callers then load a URL, set the callback and call show. Agreeing records
 * consent through ComLoginHelper before onConfirm. A main-frame load error on the primary URL
 * switches the WebView to the backup URL.
 */
package com.obvifen.channel.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * desc：协议征求意见弹窗
 */

public class ProtocolDialog {
    private Dialog protocolDialog;
    private Activity mActivity;
    private LinearLayout backLayout;
    private ProgressBar loadingBar;
    private WebView contentWebView;

    /**
     * @param activity
     * @param isLandscape 是否横屏，竖屏时弹窗显示在底部
     */
    public ProtocolDialog(Activity activity, boolean isLandscape) {
        this.mActivity = activity;
        this.protocolDialog = new Dialog(activity);

        // The layout and view IDs are looked up by name at runtime with getIdentifier, so the
        // names must match resources in the host app's package; an unknown name yields 0.
        View layoutView = getResApkLayoutView(activity, "obvifen_common_protocol_dialog");
        LinearLayout contentLayout = layoutView.findViewById(getViewId(activity, "obvifen_common_protocol_content_ly"));
        this.backLayout = layoutView.findViewById(getViewId(activity, "obvifen_common_protocol_back_ly"));
        this.loadingBar = layoutView.findViewById(getViewId(activity, "obvifen_common_protocol_content_bar"));
        this.contentWebView = layoutView.findViewById(getViewId(activity, "obvifen_common_protocol_content_web"));
        LinearLayout cancel_btn = layoutView.findViewById(getViewId(activity, "obvifen_common_protocol_cancel_btn"));
        LinearLayout agree_btn = layoutView.findViewById(getViewId(activity, "obvifen_common_protocol_agree_btn"));

        // The listener and client fields are assigned by their initializers before this
        // constructor body runs, so they are already non-null here.
        backLayout.setOnClickListener(backOnClickListener);
        cancel_btn.setOnClickListener(cancelOnClickListener);
        agree_btn.setOnClickListener(agreeOnClickListener);
        contentWebView.setWebViewClient(webViewClient);

        this.protocolDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither outside touches nor the back key close the dialog, so it closes only through the
        // agree or cancel buttons or a call to dismiss.
        this.protocolDialog.setCanceledOnTouchOutside(false);
        this.protocolDialog.setCancelable(false);
        this.protocolDialog.setContentView(layoutView);
        this.protocolDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.protocolDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (!isLandscape) {/* 设置窗体显示在底部 */
            // In portrait the content height is two fifths of the screen height, e.g. 2400 px
            // gives 2400 / 5 * 2 = 960.
            int pHeight = getContentPHeight();
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pHeight));
            contentLayout.setBackgroundResource(getDrawableId(activity,"obvifen_common_protocol_dialog_p_bg"));
            WindowManager.LayoutParams layoutParams = this.protocolDialog.getWindow().getAttributes();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            layoutParams.x = 0;
            layoutParams.y = displayMetrics.heightPixels;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    public void show() {
        try {
            if (this.protocolDialog != null) {
                // Exceptions while showing are printed and not rethrown, so the caller is not told
                // the dialog failed to appear.
                this.protocolDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadProtocolUrl(String url){
        if(contentWebView != null){
            Log.d("ProtocolDialog", "loadProtocolUrl " + url);
            // This method only starts the load; the loading bar and the WebView are swapped by the
            // client's page start and finish callbacks.
            contentWebView.loadUrl(url);
        }
    }

    public interface IProtocolDialogCallback {
        void onCancel();

        void onConfirm();
    }

    private IProtocolDialogCallback dialogCallback;
    /**
     * Must be set before the user presses a button, because with no callback agree and cancel do
     * nothing and the dialog stays open.
     */
    public void setIProtocolDialogCallback(IProtocolDialogCallback callback){
        this.dialogCallback = callback;
    }

    public void dismiss() {
        try {
            if (this.protocolDialog != null) {
                // The isShowing check makes a call on a dialog that is not showing do nothing.
                if (this.protocolDialog.isShowing()) {
                    this.protocolDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d("ProtocolDialog", "shouldOverrideUrlLoading " + url);
            backLayout.setVisibility(View.VISIBLE);
            // Returning false lets the WebView load the link itself, and any in-page navigation
            // reveals the back control so the user can return.
            return false;
        }

        // This overload is only called from API 23 on, so on older devices the switch to the
        // backup URL does not happen.
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Log.d("ProtocolDialog", "onReceivedError " + webResourceError.getDescription());
            // Switches only when the page itself, not one of its sub-resources, fails and it is
            // the primary URL, so a failing backup is not reloaded in a loop. The match relies on
            // ComLoginHelper still holding the IDs this URL was built from.
            if(webResourceRequest.isForMainFrame() && ComLoginHelper.getInstance().getProtocolUrl(mActivity).equals(webView.getUrl())){
                loadProtocolUrl(ComLoginHelper.getInstance().getProtocolBackupUrl(mActivity));
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Hides the spinner and reveals the page once loading ends.
            loadingBar.setVisibility(View.GONE);
            contentWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Each page start, including back navigation and the backup reload, hides the page
            // behind the loading bar again.
            loadingBar.setVisibility(View.VISIBLE);
            contentWebView.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Goes back one page and hides the back control once no earlier page remains in the
            // history.
            if (contentWebView != null && contentWebView.canGoBack()) {
                contentWebView.goBack();
                if (!contentWebView.canGoBack()) {/* 不能返回的时候 把返回键不让显示 */
                    backLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    private View.OnClickListener cancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dialogCallback != null) {
                // No consent state is written on cancel, so the next showProtocolDialog opens the
                // dialog again.
                dismiss();
                dialogCallback.onCancel();
            }
        }
    };

    private View.OnClickListener agreeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (dialogCallback != null) {
                dismiss();
                // Storing false marks consent as given, so ComLoginHelper skips the dialog on
                // later calls and confirms at once.
                ComLoginHelper.getInstance().setIsConfirmProtocol(mActivity, false);
                dialogCallback.onConfirm();
            }
        }
    };

    /**
     * 获取xml layout布局view 挂载
     *
     * @param context
     * @param apkXmlLayout
     * @return
     */
    private View getResApkLayoutView(Context context, String apkXmlLayout) {
        // Inflated with no parent, so the layout attributes on the root element are ignored until
        // setContentView attaches it.
        return LayoutInflater.from(context).inflate(getLayoutId(context, apkXmlLayout), null, false);
    }

    private int getLayoutId(Context context, String layout) {
        return context.getResources().getIdentifier(layout, "layout",
                context.getPackageName());
    }

    private int getViewId(Context context, String view) {
        return context.getResources().getIdentifier(view, "id", context.getPackageName());
    }

    private int getDrawableId(Context context, String drawable){
        return context.getResources().getIdentifier(drawable, "drawable", context.getPackageName());
    }

    private int getContentPHeight() {
        // Integer division runs first, so the result is rounded down to an even number: 2399 gives
        // 479 * 2 = 958. It uses the system display metrics, not the activity's.
        return Resources.getSystem().getDisplayMetrics().heightPixels / 5 * 2;
    }

    /**
     * Same formula as getContentPHeight, two fifths of the screen height.
     */
    private int getContentLHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels / 5 * 2;
    }

    private int getContentLWidth() {
        // Also computed from the screen height, so it returns the same value as the two methods
        // above.
        return Resources.getSystem().getDisplayMetrics().heightPixels / 5 * 2;
    }

}
