package com.talvario.drivewell.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view. Each instance turns Safe Browsing on in its settings while it is built;
 * callers load content only when {@link #isSafeBrowsingInitialized()} and the settings' Safe
 * Browsing flag are both true.
 */
public class DwWebView extends WebView {
    private boolean safeBrowsingInitialized;

    public DwWebView(Context context) {
        super(context);
        initSafeBrowsing();
    }

    public DwWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSafeBrowsing();
    }

    public DwWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSafeBrowsing();
    }

    private void initSafeBrowsing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSettings().setSafeBrowsingEnabled(true);
            safeBrowsingInitialized = true;
        }
    }

    /** True once this view has been set up with Safe Browsing on (API 26 and later). */
    public boolean isSafeBrowsingInitialized() {
        return safeBrowsingInitialized;
    }
}
