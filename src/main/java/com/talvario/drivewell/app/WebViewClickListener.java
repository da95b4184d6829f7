/*
 * Routes reload and forward button clicks to the in-app web view handlers, holding the web view
 * they act on.
 */
package com.talvario.drivewell.app;

import android.view.View;

import com.talvario.drivewell.widgets.DwWebView;

public final class WebViewClickListener implements View.OnClickListener {
    public final int kind;
    public final DwWebView view;

    public WebViewClickListener(DwWebView dwWebView, int i) {
        this.kind = i;
        this.view = dwWebView;
    }

    /**
     * The parameter view is the clicked button and the field view is the DwWebView; the handler
     * receives both.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        DwWebView dwWebView = this.view;
        switch (i) {
            case 0:
                DwWebViewFragment.reloadClick(dwWebView, view);
                return;
            default:
                DwWebViewFragment.forwardClick(dwWebView, view);
                return;
        }
    }
}
