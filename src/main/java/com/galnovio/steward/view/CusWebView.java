package com.galnovio.steward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that keeps links inside itself and can show a loading dialog while a page loads.
 */
public class CusWebView extends WebView {

    public CusWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public CusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Loads url and closes the given (already shown) dialog once the page has finished, failed
     * pages included.
     */
    public void loadUrlWithDialog(String url, final _BaseSweetAlertDialog dialog) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        loadUrl(url);
    }
}
