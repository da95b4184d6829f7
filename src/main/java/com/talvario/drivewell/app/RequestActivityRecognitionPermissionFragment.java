/*
 * Shows the screen that asks the user for the activity recognition permission, either during
 * onboarding registration or as a lockout screen outside it. onCreate picks the layout from two
 * flags: whether the device is Android 11 or above, and whether the HIG permission screen is
 * enabled. onViewCreated binds the title and description views, and onActivityCreated fills them
 * through the Android 10 or Android 11 configuration path. The continue button fires the system
 * permission request, and a "more info" link opens a dialog whose text depends on the configured
 * permission variant. The mFirstDisplayP flag links onResume and onPause so that the first resume
 * spends one request from the activity's balance and later resumes move the user on.
 */
package com.talvario.drivewell.app;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.OnboardingStep;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.PermissionVariantUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.util.PermissionUtils;

import androidx.core.content.ContextCompat;

public class RequestActivityRecognitionPermissionFragment extends DwFragment {

    public static final String TAG = "RequestActivityRecognitionPermissionFragment";
    private static final int ACTIVITY_RECOGNITION_REQUEST_CODE = 204;
    private static final int MOTION_PERMISSION_SCREEN_POSITION = 2;
    private final int SCREEN_POSITION = MOTION_PERMISSION_SCREEN_POSITION;
    private final AppAnalyticsScreen SCREEN = AppAnalyticsScreenDw.MOTION_PERMISSION;
    /**
     * True until the first onPause, so updateState can tell the first display from a return to the
     * screen, for example after the system permission dialog.
     */
    boolean mFirstDisplayP  = true;
    private ImageView activityPermissionIcon;
    private Button mContinueButton;
    private TextView description;
    private TextView title;
    private TextView whyNeedPermission;
    private boolean mIsRegistration;
    protected String mAllowText;
    private boolean mShouldShowAndroid11Features = false;
    private boolean mIsHIGScreenEnabled = false;

    public RequestActivityRecognitionPermissionFragment() {
    }

    /**
     * Used when the Android 11 features are off. With HIG on, only the lockout (non-registration)
     * case needs changes. Without HIG, it wires the "why" link and either styles the lockout or,
     * during registration, shows a step indicator while the permission is still missing.
     */
    private void configureAndroid10UI() {
        if (mIsHIGScreenEnabled) {
            if (!mIsRegistration) {
                configureNonRegistrationUI();
            }
        } else {


            whyNeedPermission = mFragmentView.findViewById(R.id.activity_permission_why);
            whyNeedPermission.setOnClickListener(this::handleMoreInfoClickAndroid10);

            if (!mIsRegistration) {
                configureNonRegistrationUI();
            } else {
                if (!PermissionUtils.hasUserActivityPermissions(mActivity)) {
                    TextView step_mot = mFragmentView.findViewById(R.id.step);
                    step_mot.setVisibility(View.VISIBLE);

                    Resources res = getResources();
                    String fmt = res.getString(R.string.onboarding_permission_step);
                    // The step format string gets this screen's position, 2, and the total count
                    // from getNumPermissionScreens. The result is then parsed as HTML so the
                    // resource can carry markup.
                    String stepStr = String.format(fmt, MOTION_PERMISSION_SCREEN_POSITION, getNumPermissionScreens());
                    Spanned styledStep = androidx.core.text.HtmlCompat.fromHtml(stepStr, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);

                    step_mot.setText(styledStep);
                }
            }
        }
    }

    /**
     * mAllowText must be loaded before getInfoText runs, because it is passed as a format argument
     * into the info string and then searched for in the result.
     */
    private void configureAndroid11UI() {
        mAllowText = getResources().getString(R.string.activity_permission_description_allow);
        String infoText = getInfoText();
        int startIndex = infoText.indexOf(mAllowText);
        // If the allow text is 5 characters long and found at index 4, the bold and colour spans
        // cover indices 4 to 9. When indexOf returns -1, endIndex is meaningless, so the spans are
        // applied only after the check below.
        int endIndex = startIndex + mAllowText.length();
        SpannableString spanString = new SpannableString(infoText);
        // HIG layouts highlight the allow word in black and the older layouts in blue.
        int colorId = mIsHIGScreenEnabled ? R.color.app_black : R.color.dodger_blue;
        if (startIndex >= 0) {
            spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, colorId)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            CLog.e(TAG, "Word to be highlighted not in the parent string");
        }

        // Only the non-HIG Android 11 layout has a more_info view, so the HIG path leaves
        // whyNeedPermission unset.
        if (!mIsHIGScreenEnabled) {
            whyNeedPermission = mFragmentView.findViewById(R.id.more_info);
            whyNeedPermission.setOnClickListener(this::handleMoreInfoClickAndroid11);
        }
        // Both possible title resources receive the app name as a format argument.
        title.setText(getString(mIsHIGScreenEnabled ? R.string.hig_activity_onboarding_title_android11 : R.string.activity_permission_title, getString(R.string.app_name)));
        description.setText(spanString);
    }

    /**
     * Lockout mode, reached when this screen is not part of registration. Hiding the action bar is
     * paired with showing a spacer and a close button that returns to the tab screen. onDestroy
     * shows the bar again.
     */
    private void configureNonRegistrationUI() {
        if (mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().hide();
            mFragmentView.findViewById(R.id.action_bar_spacing).setVisibility(View.VISIBLE);
            mFragmentView.findViewById(R.id.close_button).setOnClickListener(this::handleLockoutCloseClick);
        }
        if (mIsHIGScreenEnabled) {
            title.setText(R.string.hig_activity_lockout_title_android10);
            // Replaces the description set in onActivityCreated with the non-detail variant text,
            // parsed as HTML.
            description.setText(androidx.core.text.HtmlCompat.fromHtml(getPermissionDescription(false), 0));
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_permission_alert_icon);
            activityPermissionIcon.setImageDrawable(drawable);
            // A resource flag can swap the alert icon set just above for the activity icon.
            if (getResources().getBoolean(R.bool.showAlternativeIconInLockoutScreen)) {
                activityPermissionIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_activity_permission_icon));
            }
            mContinueButton.setText(R.string.lockout_button_title);
        } else {
            // In the non-HIG layout this is the same view as the title field, recoloured red to
            // mark a retry.
            TextView title = mFragmentView.findViewById(R.id.activity_permission_title);
            title.setTextColor(getResources().getColor(R.color.retry_permissions_font_red));
        }
    }

    /**
     * Returns the text for the variant configured in PermissionVariantUtils. isDetailDisplay picks
     * the longer "more info" dialog text, while false picks the on-screen description, which
     * changes with the HIG flag. The app name fills the format argument. Without an attached
     * context the result is an empty string.
     */
    private String getPermissionDescription(boolean isDetailDisplay) {
        Context context = getContext();
        if (context == null) {
            return "";
        }

        String variantForPermissionOnboardingDB = PermissionVariantUtils.getConfiguredVariant(context);
        String appName = context.getString(R.string.app_name);

        int permissionText;
        switch(variantForPermissionOnboardingDB) {

            case "rewards":
                permissionText = isDetailDisplay ? R.string.activity_permission_dialog_more_info_reward_text
                        : (mIsHIGScreenEnabled ? R.string.hig_activity_permission_detail_rewards_v2 :  R.string.activity_permission_reward_description);
                break;

            case "discount":
                permissionText = isDetailDisplay ? R.string.activity_permission_dialog_more_info_discount_text
                        : (mIsHIGScreenEnabled ? R.string.hig_activity_permission_detail_discounts_v2 :  R.string.activity_permission_discount_description);
                break;

            case "mileage":
                permissionText = isDetailDisplay ? R.string.activity_permission_dialog_more_info_mileage_text
                        : (mIsHIGScreenEnabled ? R.string.hig_activity_permission_detail_mileage_v2 :  R.string.activity_permission_mileage_description);
                break;

            // This variant ignores both isDetailDisplay and the HIG flag, so the dialog and the
            // screen show the same text.
            case "text_without_score":
                permissionText = R.string.activity_permission_description_without_score_text;
                break;

            default:
                // Any unrecognised variant lands here. Only this branch changes the dialog text
                // depending on the Android 11 flag.
                permissionText = isDetailDisplay ? (mShouldShowAndroid11Features ? R.string.activity_permission_dialog_more_info_text_v2 : R.string.activity_permission_dialog_more_info_text)
                        : (mIsHIGScreenEnabled ? R.string.hig_activity_permission_detail_v2 : R.string.activity_permission_description);
                break;

        }

        return context.getString(permissionText, appName);

    }

    private void handleMoreInfoClickAndroid10(View clickedView) {
        showMoreInfoDialog();
    }

    private void handleMoreInfoClickAndroid11(View clickedView) {
        showMoreInfoDialog();
    }

    private void handleLockoutCloseClick(View clickedView) {
        // Closing the lockout leaves for the tab screen without asking for the permission.
        mActivity.showFragment("TabFragment");
    }

    /**
     * Logs the request, records that the permission screen was seen during onboarding, then asks
     * the system with request code 204. The user's answer is handled outside this fragment. Here
     * the visible effect is the pause and resume that updateState reacts to.
     */
    private void handleContinueClick(View clickedView) {
        analyticsLogger.logEvent(this.SCREEN, AppAnalyticsScreenDw.REQUESTED_MOTION_PERMISSION);
        mActivity.setActivityPermViewedDuringOnboarding();
        String[] perms = new String[]{Manifest.permission.ACTIVITY_RECOGNITION};
        androidx.core.app.ActivityCompat.requestPermissions(mActivity, perms, ACTIVITY_RECOGNITION_REQUEST_CODE);
    }

    /**
     * Static so it fits the dialog button listener as a method reference. Cancelling also
     * dismisses, which triggers the dismiss logging.
     */
    private static void cancelMoreInfoDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    /**
     * Runs on dismiss and logs the additional-info screen as closed (false), matching the open log
     * (true) written in showMoreInfoDialog.
     */
    private void handleMoreInfoDialogShown(DialogInterface dialogInterface) {
        analyticsLogger.logCustomScreen(AppAnalyticsScreenDw.MOTION_PERMISSION_ADDL_INFO, false, "user_requested", null);
    }

    public static RequestActivityRecognitionPermissionFragment newInstance() {
        RequestActivityRecognitionPermissionFragment requestActivityRecognitionPermissionFragment = new RequestActivityRecognitionPermissionFragment();
        CLog.v(TAG, "RequestActivityRecognitionPermissionFragment newInstance");
        return requestActivityRecognitionPermissionFragment;
    }

    private void showMoreInfoDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mActivity);
        String title = getString(R.string.activity_permission_dialog_title);
        builder.setTitle(title);
        String message = getPermissionDescription(true);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok), RequestActivityRecognitionPermissionFragment::cancelMoreInfoDialog);
        // logs the closing of the info screen when the dialog is dismissed
        builder.setOnDismissListener(this::handleMoreInfoDialogShown);
        builder.create().show();
        // Logged after show so the open event comes before the close event logged on dismiss.
        analyticsLogger.logCustomScreen(AppAnalyticsScreenDw.MOTION_PERMISSION_ADDL_INFO, true, "user_requested", null);
    }

    /**
     * Called on every resume. The first display only spends one permission request from the
     * activity's balance. Any later resume advances: during registration to the step after
     * ACTIVITY, otherwise to the tab screen unless the activity itself is showing the lockout.
     * This happens whether or not the permission was granted.
     */
    private void updateState() {
        if (mFirstDisplayP) {
            mActivity.updateUserActivityPermissionRequestBalance(-1);
        } else {
            if (mIsRegistration) {
                mActivity.showNextOnboardingScreen(mActivity.getNextOnboardingStep(OnboardingStep.ACTIVITY));
            } else if (!mActivity.isLockoutShownThroughActivity()) {
                mActivity.showFragment("TabFragment");
            }
        }
    }


    /**
     * Builds the Android 11 description with the app name and mAllowText as format arguments. If
     * configureAndroid11UI has not set mAllowText first, null is passed.
     */
    public String getInfoText(){
        int infoStringID = selectDetailsToDisplay();
        String token = getString(R.string.app_name);
        return getResources().getString(infoStringID, token, mAllowText);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registration mode depends only on the key being present. Its value is never read.
        mIsRegistration = getArguments() != null && getArguments().containsKey("IS_REGISTRATION");
        analyticsLogger.logAnalytics(this.SCREEN, true);


        // On Android 11 the description is set later, with highlighting, in configureAndroid11UI.
        if (!mShouldShowAndroid11Features) {
            description.setText(androidx.core.text.HtmlCompat.fromHtml(getPermissionDescription(false), 0));
        }

        // The continue button is bound here rather than in onViewCreated. It must be set before
        // configureNonRegistrationUI changes its label.
        mContinueButton = mFragmentView.findViewById(R.id.permission_continue);
        mContinueButton.setOnClickListener(this::handleContinueClick);

        if(mShouldShowAndroid11Features){
            configureAndroid11UI();
        } else {
            configureAndroid10UI();
        }
    }

    @Override
    public boolean onBackPressed() {
        // this fragment cannot be dismissed
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String appName = getString(R.string.app_name);

        // The HIG layout uses different view ids and also has an icon, so the fields are bound
        // from whichever layout onCreate chose.
        if (mIsHIGScreenEnabled) {
            title = mFragmentView.findViewById(R.id.title);
            description = mFragmentView.findViewById(R.id.details);
            activityPermissionIcon = mFragmentView.findViewById(R.id.permission_icon);
            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_activity_permission_icon);
            activityPermissionIcon.setImageDrawable(drawable);
        } else {
            title = mFragmentView.findViewById(R.id.activity_permission_title);
            description = mFragmentView.findViewById(R.id.activity_permission_description);
        }

        title.setTypeface(null, Typeface.BOLD);

        // On Android 11 the title is set later in configureAndroid11UI. Here only the Android 10
        // title is set, with the app name filled in for the non-HIG version.
        if (!mShouldShowAndroid11Features) {
            String titleString;
            if (mIsHIGScreenEnabled) {
                titleString = getString(R.string.hig_activity_onboarding_title_android10);
            } else  {
                titleString = getString(R.string.activity_permission_title, appName);
            }
            Spanned message = androidx.core.text.HtmlCompat.fromHtml(titleString, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY);
            title.setText(message);
        }
    }

    /**
     * Picks the Android 11 (v2) description for the configured variant. Unknown variants use the
     * default v2 text. The chosen string needs two format arguments, which getInfoText supplies.
     */
    public int selectDetailsToDisplay() {
        int permissionText;
        String variant = PermissionVariantUtils.getConfiguredVariant(mActivity);
        switch(variant){
            case "rewards":
                permissionText = R.string.activity_permission_reward_description_v2;
                break;

            case "discount":
                permissionText = R.string.activity_permission_discount_description_v2;
                break;

            case "mileage":
                permissionText = R.string.activity_permission_mileage_description_v2;
                break;

            case "text_without_score":
                permissionText = R.string.activity_permission_description_v2_without_score_text;
                break;

            default:
                permissionText = R.string.activity_permission_description_v2;
                break;
        }
        return permissionText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are fixed here, before any view work, because onViewCreated and
        // onActivityCreated branch on them.
        mShouldShowAndroid11Features = isAndroid11OrAbove();
        mIsHIGScreenEnabled = ConfigUtils.isHIGPermissionScreenEnabled();
        // The HIG flag overrides the API level. With HIG off, Android 11 devices get the api30
        // layout and older ones the original layout.
        mLayoutResId = mIsHIGScreenEnabled ? R.layout.onboarding_permissions_fragment : (mShouldShowAndroid11Features ? R.layout.activity_recognition_permission_fragment_api30 : R.layout.activity_recognition_permission_fragment);
        mTitleResId = R.string.menu_activity_permission;
        mShowMenuManualRecord = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the action bar hidden in onResume and in lockout mode. The checks skip this
        // when the activity is gone, already destroyed or has no bar.
        if (mActivity != null && !mActivity.isDestroyed() && mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CLog.v(TAG, "onPause()");
        // The first pause ends the first display: the screen-closed analytics event is logged once
        // and later resumes take the advancing branch of updateState.
        if (mFirstDisplayP) {
            mFirstDisplayP = false;
            analyticsLogger.logAnalytics(this.SCREEN, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.v(TAG, "onResume()");
        // The bar is hidden on every resume, not only in lockout mode, so it stays hidden while
        // this screen is visible.
        if (mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().hide();
        }

        updateState();
    }
}
