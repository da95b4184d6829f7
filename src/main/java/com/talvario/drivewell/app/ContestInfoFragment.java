/*
 * Shows contest information by wrapping the marketing text for "DRIVE_WELL_AND_WIN" in an html
 * element and loading it into a web view on every resume, but only when the view reports that safe
 * browsing is initialized and enabled.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;
import com.talvario.drivewell.widgets.DwWebViewClient;
import com.talvario.sdk.CLog;

public class ContestInfoFragment extends DwFragment {
    public final static String TAG = "ContestInfoFragment";

    public static ContestInfoFragment newInstance() {
        ContestInfoFragment f = new ContestInfoFragment();
        // not args necessary.
        return f;
    }

    public ContestInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_contest_info;
        mTitleResId = R.string.menu_contest_info;
    }
    @Override
    public void onResume() {
        super.onResume();
        String defaultHtml = "<html>" + mMarketing.resolve("DRIVE_WELL_AND_WIN").getText() + "</html>";
        String html = defaultHtml;

        DwWebView webview = mActivity.findViewById(R.id.contestInfoWebView);
        // The client is set before loading so it handles any links in the content.
        webview.setWebViewClient(new DwWebViewClient(mActivity));

        boolean safebrowsingEnabled = webview.getSettings().getSafeBrowsingEnabled();
        if(webview.isSafeBrowsingInitialized() && safebrowsingEnabled) {
            // The asset base URL lets relative references in the HTML resolve to files bundled in
            // the app's assets.
            webview.loadDataWithBaseURL("file:///android_asset/",
                    html, "text/html", "utf-8", null);
        } else {
            CLog.e(TAG, "Safe browsing is not enabled");
        }
    }
}
