/*
 * WebView client for Inspiration that keeps link navigation in the same view and hides
 * Inspiration's progressWheel when a page finishes.
 */
package com.cybevia.utils;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadingWebClient extends WebViewClient {
    final Inspiration activity;

    LoadingWebClient(Inspiration inspiration) {
        this.activity = inspiration;
    }

    /**
     * Hides the progress wheel once a page finishes loading.
     */
    public final void onPageFinished(WebView view, String url) {
        this.activity.progressWheel.setVisibility(View.GONE);
    }

    /**
     * Loading the URL in this view and returning false keeps links inside the WebView instead of
     * handing them to another app.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }
}
