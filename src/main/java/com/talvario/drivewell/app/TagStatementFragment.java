/*
 * Shows the tag statement resolved from marketing material in a web view each time the fragment
 * resumes. It logs the screen as shown on resume and as left on pause.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.widgets.DwWebView;
import com.talvario.drivewell.widgets.DwWebViewClient;
import com.talvario.sdk.CLog;

public class TagStatementFragment extends DwFragment {
    public static final String TAG = "TagStatementFragment";
    private static final AppAnalyticsScreenDw SCREEN = AppAnalyticsScreenDw.TAG_DISCLOSURE;

    public static TagStatementFragment newInstance() {
        final TagStatementFragment fragment = new TagStatementFragment();
        CLog.v(TAG, "TagStatementFragment newInstance");

        return fragment;
    }

    public TagStatementFragment() {
        //default constructor needed for fragment
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayoutResId = R.layout.fragment_tag_statement;
        mTitleResId = R.string.menu_tag_statement;
    }

    @Override
    public void onPause() {
        super.onPause();
        analyticsLogger.logAnalytics(SCREEN, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Inline HTML is used over the URL when both are present; with neither, nothing is loaded.
        MarketingMaterial marketingMaterial = mMarketing.resolve("TAG_FCC_STATEMENT");
        if (marketingMaterial != null) { // if MarketingMaterial is available, extract the html code and then render
            String html = marketingMaterial.getText();
            String url = marketingMaterial.getUrl();

            // The web view is looked up in the activity, not in the fragment view.
            final DwWebView webView = mActivity.findViewById(R.id.tagStatementWebView);
            webView.setWebViewClient(new DwWebViewClient(mActivity));

            // check if safe browsing is enabled before loading page
            boolean safeBrowsingEnabled = webView.getSettings().getSafeBrowsingEnabled();
            // Nothing is loaded unless safe browsing is both initialized and enabled in the web
            // view settings. Either way, the screen is still logged as shown below.
            if (webView.isSafeBrowsingInitialized() && safeBrowsingEnabled) {
                if (html != null) {
                    webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
                } else if (url != null) {
                    webView.loadUrl(url);
                }
            } else {
                CLog.e(TAG, "Safe browsing is not enabled");
            }

        } else {
            CLog.w(TAG, "Unable to resolve TAG_FCC_STATEMENT from MarketingMaterials");
        }
        analyticsLogger.logAnalytics(SCREEN, true);
    }
}
