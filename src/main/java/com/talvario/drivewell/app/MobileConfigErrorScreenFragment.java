/*
 * Screen shown after a mobile configuration fetch failed. The retry button asks the remote company
 * config provider again, disabling itself and showing a loading indicator. The request ends in
 * onFetchSuccess, which may warn about the auth state and switches to the welcome screen, or in
 * onError, which re-enables retry and shows an error dialog. Quitting, either through the link or
 * the back key, finishes the hosting activity.
 */
package com.talvario.drivewell.app;

import android.text.Html;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.app.configuration.ConfigType;

/**
 * Fragment shown when fetching the mobile configuration fails, letting the user retry or quit.
 */
public class MobileConfigErrorScreenFragment extends DwRxFragment {

    public static final String TAG = "MobileConfigErrorScreenFragment";

    /**
     * Default constructor for fragment instance.
     */
    public MobileConfigErrorScreenFragment() {
        // The title, layout and loading-widget settings are inherited fields set before any UI is
        // configured.
        mTitleResId = R.string.mobile_config_screen_title;
        mLayoutResId = R.layout.fragment_mobile_config_error;

        mHasLoadingWidget = true;
    }

    /**
     * @return new instance of MobileConfigErrorScreenFragment.
     */
    public static MobileConfigErrorScreenFragment newInstance() {
        return new MobileConfigErrorScreenFragment();
    } // end newInstance

    @Override
    public void configureUI() {
        super.configureUI();
        // Set up callback for retry button
        mFragmentView.findViewById(R.id.but_retry_fetch_config).setOnClickListener(v -> onFetchAgain());
        // Set up callback for quit application
        TextView quitLink = (TextView) mFragmentView.findViewById(R.id.but_cancel_fetch_config);
        quitLink.setOnClickListener(v -> onCancelExit());
        // The quit string is parsed as HTML, so the resource may hold markup such as link styling.
        quitLink.setText(Html.fromHtml(getString(R.string.mobile_config_screen_quit_link)));

        setLoadingDialogTitle(R.string.fetching_config_loading_label);
    }

    // -------------------------------------------------------------------------
    // capture back key press and we block it.
    @Override
    public boolean onBackPressed() {
        mActivity.finish();
        // Returning true marks the back press as handled after the activity is finished.
        return true;
    }

    public void onCancelExit() {
        stopLoadingIndicator();
        mActivity.finish();
    }

    public void onError(Throwable e) {
        stopLoadingIndicator();
        // Enable retry button for user
        mFragmentView.findViewById(R.id.but_retry_fetch_config).setEnabled(true);
        errorAcknowledgeDialog(getString(R.string.fetching_config_error_dialog_title),
                getString(R.string.fetching_config_error_message),
                getString(R.string.fetching_config_error_dialog_ok_btn));
    }

    public void onFetchAgain() {
        showLoadingIndicator();
        // Disabled while a request is pending so repeated taps cannot start overlapping fetches;
        // onError re-enables it.
        mFragmentView.findViewById(R.id.but_retry_fetch_config).setEnabled(false);
        DwApplication.mClientConfigManager.getProvider(ConfigType.REMOTE_COMPANY_CONFIG)
                .fetchConfiguration(
            configuration -> onFetchSuccess(configuration),
            e -> onError(e)
        );
    }

    public void onFetchSuccess(ClientConfiguration config) {
        stopLoadingIndicator();
        // Whether the deauthorization dialog appears is controlled by a boolean resource. The
        // welcome screen is shown in either case.
        if (this.getResources().getBoolean(R.bool.authStateChangeWarning)) {
            mActivity.showDialog(R.string.deauthorizedTitle, R.string.deauthorizedContent, false);
        }
        mActivity.showFragment("WelcomeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the up arrow so the only exits are retry, quit or back.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }
}
