/*
 * Shows a screen asking the user to exempt the app from battery optimization, either as an
 * onboarding step or as a lockout, depending on the IS_REGISTRATION argument. onActivityCreated
 * picks the views for the chosen layout, then one of four UI setups, and wires the continue button
 * to the system exemption request. After that request, onResume checks the exemption again through
 * SamsungBatteryUtils and either advances onboarding or moves to TabFragment. Screen show and hide
 * analytics are logged from onResume and onPause under the same condition, so they come in pairs.
 */
package com.talvario.drivewell.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.OnboardingStep;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.PermissionVariantUtils;
import com.talvario.drivewell.util.SamsungBatteryUtils;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.util.Sp;

import androidx.core.text.HtmlCompat;

import androidx.core.content.ContextCompat;

public class RequestBatteryOptimizationDisableFragment extends DwFragment {

    public static final String TAG = "RequestBatteryOptimizationDisableFragment";

    /**
     * Set in onActivityCreated from the registration flag and null before it; every analytics call
     * here reports against it.
     */
    private AppAnalyticsScreenDw SCREEN;
    private TextView mTitle;
    private TextView mContent;
    private ImageView mPermissionIcon;
    /**
     * Localized word that is both passed into the detail string as a format argument and then
     * searched for in the result to be highlighted.
     */
    private String mAllowText;

    /**
     * Set only by fixIt, so in onResume it means the user is coming back from the system exemption
     * dialog.
     */
    private boolean popupShown = false;
    private boolean mIsRegistration;
    private boolean isAndroid10;
    private boolean mIsScreenDismissible = false;
    private boolean mIsHIGScreenEnabled;
    /**
     * This screen's step number, shown in the "step X of N" text of the Android 10 onboarding
     * layout.
     */
    private final int SCREEN_POSITION = 3;

    /**
     * Stays true until the first onPause, so the first resume and pause always log analytics
     * whatever the exemption state.
     */
    boolean mFirstDisplayP = true;
    /**
     * Starts as true and is overwritten on each onResume before it is read.
     */
    boolean mIsBatteryOptimizationDisabled = true;

    public RequestBatteryOptimizationDisableFragment() {
        // required constructor
    }

    public static RequestBatteryOptimizationDisableFragment newInstance() {
        RequestBatteryOptimizationDisableFragment requestBatteryOptimizationDisableFragment = new RequestBatteryOptimizationDisableFragment();
        CLog.v(TAG, "RequestBatteryOptimizationDisableFragment newInstance");
        return requestBatteryOptimizationDisableFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsHIGScreenEnabled = ConfigUtils.isHIGPermissionScreenEnabled();
        // The layout follows the same HIG flag that initializeViews and the configure methods use,
        // so the view ids they look up exist in the inflated layout.
        mLayoutResId = mIsHIGScreenEnabled ? R.layout.onboarding_permissions_fragment : R.layout.battery_optimization_fragment;
        mTitleResId = R.string.menu_gps_permission;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing Bundle or a missing key both give false, so an instance made by newInstance()
        // runs as a lockout.
        mIsRegistration = getArguments() != null && getArguments().containsKey("IS_REGISTRATION") && getArguments().getBoolean("IS_REGISTRATION");
        SCREEN = mIsRegistration ? AppAnalyticsScreenDw.BATTERY_OPTIMIZATION_ONBOARDING : AppAnalyticsScreenDw.BATTERY_OPTIMIZATION_LOCKOUT;

        // Uses equality, so only API 29 gets the Android 10 setup; later versions fall through to
        // the Android 11 check.
        isAndroid10 = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;

        // Must run before mTitle is styled below, because it assigns the view fields.
        initializeViews();

        mAllowText = getResources().getString(R.string.activity_permission_description_allow);

        mTitle.setTypeface(null,Typeface.BOLD);
        mIsScreenDismissible = ConfigUtils.isConfigEnabled(mActivity,getString(R.string.mobile_config_key_samsung_battery_lockout_dismissible),
                R.bool.defaultBatteryOptimizationLockoutDismissible);
        // Only a dismissible lockout turns the spacing view into a tap target that dismisses the
        // screen.
        if (!mIsRegistration && mIsScreenDismissible){
            LinearLayout actionBarSpacing = mFragmentView.findViewById(R.id.action_bar_spacing);
            actionBarSpacing.setVisibility(View.VISIBLE);
            actionBarSpacing.setOnClickListener(this::dismissLockout);
        }
        mFragmentView.findViewById(R.id.permission_continue).setOnClickListener(this::fixIt);

        // The HIG setup comes first, so an Android 10 device with HIG enabled gets the HIG screen
        // and not the Android 10 one.
        if (mIsHIGScreenEnabled) {
            configureHIGCompliantUI();
        } else if (isAndroid10) {
            configureAndroid10UI();
        } else if (Utils.useAndroid11()) {
            configureAndroid11UI();
        } else {
            configureDefaultUI();
        }

    }

    private void configureHIGCompliantUI() {
        if (mIsRegistration){
            mTitle.setText(R.string.hig_battery_optimization_title);
            mPermissionIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_battery_permission_icon));
            mContent.setText(configureDetailText());
        } else {
            getString(R.string.app_name);
            mTitle.setText(R.string.hig_battery_optimization_lockout_title);
            mPermissionIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_permission_alert_icon));
            // Replaces the alert icon set just above when the resource flag asks for the battery
            // icon.
            if (getResources().getBoolean(R.bool.showAlternativeIconInLockoutScreen)) {
                mPermissionIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.ic_battery_permission_icon));
            }
            mContent.setText(configureDetailText());
            Button continueButton = mFragmentView.findViewById(R.id.permission_continue);
            continueButton.setText(R.string.hig_lockout_button_title);
        }
    }

    /**
     * Highlights the first occurrence of mAllowText in bold and color. For "Tap Allow to continue"
     * with "Allow", start is 4 and end is 9. If the word is absent, indexOf gives -1, the text
     * stays plain and an error is logged.
     */
    private SpannableString configureDetailText() {
        String descriptionText = getDetailText();
        int start = descriptionText.indexOf(mAllowText);
        int end = start + mAllowText.length();
        SpannableString spannableDetails = new SpannableString(descriptionText);
        int colorResourceId = isAndroid10 || mIsHIGScreenEnabled ? R.color.app_black : R.color.dodger_blue;
        if (start >= 0) {
            spannableDetails.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(mActivity, colorResourceId)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableDetails.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } else {
            CLog.e(TAG, "Word to be highlighted not in the parent string");
        }
        return spannableDetails;
    }

    private String getDetailText() {
        String appName = getString(R.string.app_name);
        // The app name and the allow word are format arguments; the chosen resource decides where
        // each appears.
        return getResources().getString(selectDetailsToDisplay(), appName, mAllowText);
    }

    /**
     * Any variant other than the three named ones falls to the default text; each case then picks
     * the HIG or the classic resource.
     */
    private int selectDetailsToDisplay() {
        switch (PermissionVariantUtils.getConfiguredVariant(mActivity)) {
            case "mileage":
                if (mIsHIGScreenEnabled) {
                    return R.string.hig_battery_optimization_mileage_detail;
                }
                return R.string.battery_optimization_screen_content_mileage;
            case "discount":
                if (mIsHIGScreenEnabled) {
                    return R.string.hig_battery_optimization_discount_detail;
                }
                return R.string.battery_optimization_screen_content_discount;
            case "rewards":
                if (mIsHIGScreenEnabled) {
                    return R.string.hig_battery_optimization_rewards_detail;
                }
                return R.string.battery_optimization_screen_content_rewards;
            default:
                if (mIsHIGScreenEnabled) {
                    return R.string.hig_battery_optimization_detail;
                }
                return R.string.battery_optimization_screen_content;
        }
    }

    /**
     * The classic layout has no icon view, so mPermissionIcon stays null there and only the HIG
     * path uses it.
     */
    private void initializeViews () {
        if (mIsHIGScreenEnabled) {
            mTitle = mFragmentView.findViewById(R.id.title);
            mContent = mFragmentView.findViewById(R.id.details);
            mPermissionIcon = mFragmentView.findViewById(R.id.permission_icon);
        } else {
            mTitle = mFragmentView.findViewById(R.id.battery_optimization_title);
            mContent = mFragmentView.findViewById(R.id.battery_optimization_content);
        }
    }

    private void configureAndroid10UI() {
        TextView onboardingSteps = mFragmentView.findViewById(R.id.battery_optimization_step_text);
        mContent.setText(configureDetailText());
        if (mIsRegistration) {
            onboardingSteps.setVisibility(View.VISIBLE);
            // With SCREEN_POSITION 3 and five permission screens, the numbers 3 and 5 are
            // formatted in, then the result is parsed as HTML for its markup.
            String stepText = String.format(getResources().getString(R.string.onboarding_permission_step), SCREEN_POSITION, getNumPermissionScreens());
            Spanned permissionStepText = HtmlCompat.fromHtml(stepText, HtmlCompat.FROM_HTML_MODE_LEGACY);
            onboardingSteps.setText(permissionStepText);
        } else {
            // INVISIBLE hides the step text but keeps its space in the layout.
            onboardingSteps.setVisibility(View.INVISIBLE);
            mTitle.setTextColor(getResources().getColor(R.color.burnt_orange));
        }
    }

    private void configureAndroid11UI() {
        mContent.setText(configureDetailText());
        if (!mIsRegistration) {
            mTitle.setText(getString(R.string.lockout_title));
        }
    }

    private void configureDefaultUI(){
        mContent.setText(configureDetailText());
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.v(TAG, "onResume()");
        if (mActivity.getSupportActionBar() != null){
            mActivity.getSupportActionBar().hide();
        }
        // Read on every resume so that coming back from the system dialog reflects the user's
        // choice.
        mIsBatteryOptimizationDisabled = SamsungBatteryUtils.isAppBatteryOptimizationDisabled(mActivity);
        if (popupShown && mIsBatteryOptimizationDisabled) {
            analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.BATTERY_OPTIMIZATION_DISABLED);
        }

        // During onboarding, any return after fixIt advances, whether or not the exemption was
        // granted. In lockout mode the screen is left only once exempt, and not while the activity
        // itself shows the lockout.
        if (popupShown && mIsRegistration) {
            mActivity.showNextOnboardingScreen(mActivity.getNextOnboardingStep(OnboardingStep.BATTERY_OPTIMIZATION));
        } else if (mIsBatteryOptimizationDisabled && !mActivity.isLockoutShownThroughActivity()) {
            mActivity.showFragment(TabFragment.class.getSimpleName());
        }

        // && binds tighter than ||, so this logs for a lockout that is still not exempt, or on
        // first display. onPause tests the same condition to log the matching hide.
        if (!mIsBatteryOptimizationDisabled && !mIsRegistration || mFirstDisplayP) {
            logScreenAnalytics(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CLog.v(TAG, "onPause()");
        if (!mIsBatteryOptimizationDisabled && !mIsRegistration || mFirstDisplayP) {
            mFirstDisplayP = false;
            logScreenAnalytics(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shows again the action bar hidden in onResume; the guards cover an activity that is
        // already gone.
        if (mActivity != null && !mActivity.isDestroyed() && mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().show();
        }
    }

    /**
     * Only attached in dismissible lockout mode, so updateSharedPref always writes the preference
     * here before leaving.
     */
    private void dismissLockout(View v){
        updateSharedPref();
        mActivity.showFragment(TabFragment.class.getSimpleName());
    }

    /**
     * Writes nothing during onboarding, so the flag only turns off the lockout.
     */
    private void updateSharedPref() {
        if (!mIsRegistration && mIsScreenDismissible) {
            Sp.get(mActivity).edit().putBoolean("PREF_SHOW_BATTERY_OPTIMIZATION_LOCKOUT", false).apply();
        }
    }

    private void fixIt (View v) {
        // Set before the system dialog opens so the onResume on return sees it.
        popupShown = true;
        updateSharedPref();
        requestToWhitelist();
        analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.BATTERY_OPTIMIZATION_FIX_IT);
    }

    @SuppressLint("BatteryLife")
    private void requestToWhitelist(){
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The system request expects a package: URI naming the app to exempt.
        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
        startActivity(intent);
    }

    private void logScreenAnalytics(boolean show){
        analyticsLogger.logAnalytics(SCREEN, show);
    }

}
