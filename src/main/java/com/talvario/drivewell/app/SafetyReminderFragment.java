/*
 * Shows a full-screen reminder whose HTML body and button label come from resolved marketing
 * materials. The body is rendered in a web view, with a spinner showing until the page finishes or
 * fails. onCreate reads the launch source from the arguments into a static flag that every
 * instance shares. That flag decides whether leaving the screen, by the continue button or by
 * stopping while visible, records the reminder as shown through the controller singleton. Screen
 * analytics switch on in onResume and off in onPause.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.SafetyReminderController;
import com.talvario.drivewell.widgets.DwWebView;
import com.talvario.sdk.CLog;

public class SafetyReminderFragment extends DwFragment {

    public static final String TAG = "SafetyReminderFragment";

    /**
     * Static, so the value set by the most recently created instance's onCreate applies to every
     * instance, including one that is still on screen.
     */
    protected static boolean IS_LAUNCHED_FROM_MORE_SCREEN;
    public static final String ARG_IS_LAUNCHED_FROM_MORE_SCREEN = "is_launched_from_more_screen";

    private static final AppAnalyticsScreenDw SCREEN = AppAnalyticsScreenDw.SAFETY_REMINDER_SCREEN;

    private static final String SAFETY_REMINDERS_KEY = "SAFETY_REMINDERS";
    private static final String BUTTON_TEXT_KEY = "SAFETY_REMINDER_BUTTON_TEXT";

    private ProgressBar mLoading;

    public SafetyReminderFragment() {}

    /**
     * Records the last-shown time only for a normal launch; a launch from the More screen leaves
     * it untouched. Both paths then move to the tab screen by name.
     */
    private void onContinueClicked(View v) {
        if (!IS_LAUNCHED_FROM_MORE_SCREEN) {
            SafetyReminderController.getInstance().setSafetyReminderLastShown(mActivity);
        }

        mActivity.showFragment("TabFragment");
    }

    /**
     * Creates a new instance of this fragment.
     * @return A new instance of SafetyReminderFragment.
     */
    public static SafetyReminderFragment newInstance() {
        // No arguments are attached, so onCreate resets the shared launch flag to false for this
        // instance.
        return new SafetyReminderFragment();
    }

    @SuppressWarnings("unused")
    public static SafetyReminderFragment newInstance(boolean isFromMoreScreen) {
        SafetyReminderFragment fragment = new SafetyReminderFragment();
        CLog.v(TAG, "SafetyReminderFragment newInstance");

        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_LAUNCHED_FROM_MORE_SCREEN, isFromMoreScreen);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.safety_reminder_screen;

        // Missing arguments count as a normal launch, rather than keeping a flag value left over
        // from an earlier instance.
        if (getArguments() != null) {
            IS_LAUNCHED_FROM_MORE_SCREEN = getArguments().getBoolean(ARG_IS_LAUNCHED_FROM_MORE_SCREEN);
        } else {
            IS_LAUNCHED_FROM_MORE_SCREEN = false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setFragmentTitle(mActivity.getString(R.string.app_name));

        MarketingMaterial safetyText = mMarketing.resolve(SAFETY_REMINDERS_KEY);
        MarketingMaterial buttonText = mMarketing.resolve(BUTTON_TEXT_KEY);

        // Looked up before the web view client is attached, because both of that client's
        // callbacks hide this spinner.
        mLoading = mFragmentView.findViewById(R.id.loading);

        Button safeBtn = mFragmentView.findViewById(R.id.safetyReminderContinueButton);
        // The button keeps its layout label unless both the material and its text are non-null.
        if (buttonText != null && buttonText.getText() != null) {
            safeBtn.setText(buttonText.getText());
        }
        safeBtn.setOnClickListener(this::onContinueClicked);

        DwWebView webView = mFragmentView.findViewById(R.id.safetyReminderWebView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The web view is made visible only when a page finishes, while the spinner is
                // hidden on either finish or error.
                view.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                mLoading.setVisibility(View.GONE);

                CLog.e(TAG, "Could not load the Safety Reminder url : " + error.getDescription());
            }
        });

        // A null material or null text falls back to an empty string, so the load call below never
        // receives null.
        String decodedText = safetyText != null && safetyText.getText() != null ? safetyText.getText() : "";

        boolean safeBrowsingEnabled = webView.getSettings().getSafeBrowsingEnabled();
        boolean isSafeBrowsingInitialized = webView.isSafeBrowsingInitialized();
        // Content loads only when safe browsing is both initialized and enabled. Otherwise nothing
        // loads and the spinner is hidden.
        if (isSafeBrowsingInitialized && safeBrowsingEnabled) {
            webView.loadDataWithBaseURL("", decodedText, "text/html; charset=UTF-8", "UTF-8", null);
        } else {
            mLoading.setVisibility(View.GONE);
            CLog.e(TAG, "Safe browsing is not enabled");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        analyticsLogger.logAnalytics(SCREEN, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsLogger.logAnalytics(SCREEN, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Because of the visibility check, stopping while the reminder is on screen, for example
        // by leaving the app, counts as having shown it. The More-screen exception is the same as
        // for the continue button.
        if (mActivity != null && isVisible() && !IS_LAUNCHED_FROM_MORE_SCREEN) {
            SafetyReminderController.getInstance().setSafetyReminderLastShown(mActivity);
        }
    }
}
