/*
 * Shows a location permission screen used both as an onboarding step and as a lockout.
 * onActivityCreated wires the continue button to an explanation dialog whose OK button requests
 * full location permission, and wires the "why" link to a longer explanation. Each onResume checks
 * coarse and fine location and leaves for the next onboarding step or TabFragment once both are
 * granted or the dialog has been shown. Dialog open and close and screen show and hide are each
 * logged as pairs.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.OnboardingStep;
import com.talvario.drivewell.util.PermissionVariantUtils;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

import androidx.core.content.ContextCompat;

public class RequestLocationPermissionFragment extends DwFragment {

    public static final String TAG = "RequestLocationPermissionFragment";
    /**
     * Argument key written by newInstance(boolean) and read back in onActivityCreated.
     */
    private static final String IS_REGISTRATION = "IS_REGISTRATION";

    View mContinueButton;
    TextView descriptionTextView;
    TextView whyNeedPermission;

    /**
     * Stops displayAppSettings from stacking a second dialog; cleared by that dialog's cancel
     * listener.
     */
    boolean isDialogVisible = false;
    /**
     * Set when continue is tapped; on the next onResume it makes the screen leave even if
     * permission was refused.
     */
    boolean hasShownPermissionDialog = false;

    private final AppAnalyticsScreen SCREEN = AppAnalyticsScreenDefault.LOCATION_PERMISSION;

    private boolean mIsRegistration = false;

    public RequestLocationPermissionFragment() {
        // required constructor
    }

    /**
     * Sets no arguments, so mIsRegistration resolves to false and the screen acts as a lockout.
     */
    public static RequestLocationPermissionFragment newInstance() {
        RequestLocationPermissionFragment frag = new RequestLocationPermissionFragment();
        CLog.v(TAG, "RequestLocationPermissionFragment newInstance");
        return frag;
    }

    public static RequestLocationPermissionFragment newInstance(boolean isRegistration) {
        Bundle args = new Bundle();
        args.putBoolean(IS_REGISTRATION, isRegistration);

        RequestLocationPermissionFragment requestLocationPermissionFragment = new RequestLocationPermissionFragment();
        requestLocationPermissionFragment.setArguments(args);
        return requestLocationPermissionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.gps_permission_fragment;
        mTitleResId = R.string.menu_gps_permission;
        mShowMenuManualRecord = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to false when the argument is absent.
        mIsRegistration = getArgumentValue(IS_REGISTRATION, Boolean.FALSE);
        descriptionTextView = mFragmentView.findViewById(R.id.gps_permission_description);
        whyNeedPermission = mFragmentView.findViewById(R.id.gps_permission_why);
        whyNeedPermission.setOnClickListener(this::showWhyNeedPermission);
        mContinueButton = mFragmentView.findViewById(R.id.gps_permission_continue);
        mContinueButton.setOnClickListener(this::showPermissionDialog);

        // subtract 2 from our balance
        mActivity.updateLocationPermissionRequestBalance(-2);

        // The short text takes no format arguments, unlike the long text used in the "why" dialog.
        String description = getPermissionDescription(false);
        descriptionTextView.setText(description);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        CLog.v(TAG, "onPause()");
        analyticsLogger.logAnalytics(SCREEN, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.v(TAG, "onResume()");
        analyticsLogger.logAnalytics(SCREEN, true);
        // && binds tighter than ||. The screen is left when both permissions are granted, or
        // once the permission dialog has been shown, even if the request was refused.
        if (ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || hasShownPermissionDialog) {
            if (mIsRegistration) {
                mActivity.showNextOnboardingScreen(mActivity.getNextOnboardingStep(OnboardingStep.LOCATION));
                // Returns so that onboarding never falls through to the lockout navigation below.
                return;
            }
            // Lockout mode goes to the tab screen unless the activity itself is showing the
            // lockout.
            if (!mActivity.isLockoutShownThroughActivity()) {
                mActivity.showFragment("TabFragment");
            }
        }
    }

    private void showPermissionDialog(View view) {
        // Set before the dialog shows, so a later resume leaves the screen whatever the user
        // chooses.
        hasShownPermissionDialog = true;
        // Paired with the hide logged by the dismiss listener, both tagged "flow".
        analyticsLogger.logCustomScreen(AppAnalyticsScreenDw.LOCATION_PERMISSION_ADDL_INFO, true, "flow", null);
        new AlertDialog.Builder(mActivity)
                .setTitle(getString(R.string.gps_permission_dialog_title))
                .setMessage(String.format(getString(R.string.gps_permission_dialog_description), getString(R.string.app_name)))
                .setPositiveButton(getString(R.string.ok), this::requestPermission)
                .setOnDismissListener(this::logPermissionDialogDismissed)
                .show();
    }

    private void logPermissionDialogDismissed(DialogInterface dialog) {
        analyticsLogger.logCustomScreen(AppAnalyticsScreenDw.LOCATION_PERMISSION_ADDL_INFO, false, "flow", null);
    }

    private void showWhyNeedPermission(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mActivity);
        String title = getString(R.string.gps_permission_dialog_title);
        builder.setTitle(title);
        builder.setMessage(getPermissionDescription(true));
        // Cancelling also dismisses, which fires the dismiss listener and logs the close.
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.cancel());
        builder.setOnDismissListener(this::logWhyNeedPermissionDialogDismissed);
        builder.create().show();
        // Tagged "user_requested" to tell this dialog apart from the "flow" dialog in the same
        // analytics screen.
        analyticsLogger.logCustomScreen(AppAnalyticsScreenDw.LOCATION_PERMISSION_ADDL_INFO, true, "user_requested", null);
    }

    private void logWhyNeedPermissionDialogDismissed(DialogInterface dialog) {
        analyticsLogger.logCustomScreen(AppAnalyticsScreenDw.LOCATION_PERMISSION_ADDL_INFO, false, "user_requested", null);
    }

    private void requestPermission(DialogInterface dialog, int which) {
        // Closes the explanation dialog before the system permission prompt is launched.
        dialog.cancel();
        Utils.requestFullLocationPermissions(mActivity);
        analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.REQUESTED_LOCATION_PERMISSION);
    }

    private void displayAppSettings() {
        // Builds the dialog only when none is already showing.
        if (!isDialogVisible) {
            isDialogVisible = true;
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mActivity);
            builder.setTitle(getString(R.string.gps_permission_you_denied));
            builder.setMessage(String.format(getString(R.string.gps_permission_you_denied_description), getString(R.string.app_name)));
            builder.setPositiveButton(getString(R.string.gps_permission_settings), this::openAppSettings);
            builder.setOnCancelListener(this::dismissAppSettingsDialog);
            builder.create().show();
        }
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + mActivity.getPackageName());
        intent.setData(uri);
        startActivity(intent);
        // Cancelling fires the cancel listener, which clears isDialogVisible so the dialog can be
        // shown again later.
        dialog.cancel();
    }

    private void dismissAppSettingsDialog(DialogInterface dialogInterface) {
        isDialogVisible = false;
        dialogInterface.dismiss();
    }

    /**
     * Returns an empty string when the fragment has no context. Otherwise it picks a resource by
     * variant, short or long.
     */
    private String getPermissionDescription(boolean isLongFormat) {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        int resId;
        switch (PermissionVariantUtils.getConfiguredVariant(context)) {
            case "mileage":
                resId =
                        isLongFormat
                                ? R.string.gps_permission_mileage_dialog_description
                                : R.string.gps_permission_mileage_description;
                break;
            case "discount":
                resId =
                        isLongFormat
                                ? R.string.gps_permission_discount_dialog_description
                                : R.string.gps_permission_discount_description;
                break;
            case "rewards":
                resId =
                        isLongFormat
                                ? R.string.gps_permission_rewards_dialog_description
                                : R.string.gps_permission_rewards_description;
                break;
            default:
                resId =
                        isLongFormat
                                ? R.string.gps_permission_dialog_description
                                : R.string.gps_permission_description;
                break;
        }
        // Only the long dialog strings get the app name as a format argument.
        if (isLongFormat) {
            return context.getString(resId, context.getString(R.string.app_name));
        }
        return context.getString(resId);
    }

}
