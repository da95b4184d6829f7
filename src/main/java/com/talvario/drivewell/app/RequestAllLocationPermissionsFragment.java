/*
 * Shows the onboarding or retry screen that asks for location permission "all the time", picks one
 * of two layouts depending on whether Android 11 features apply, and routes the user onward once
 * the permission flow returns. onCreate picks the layout, onViewCreated fills the legacy title and
 * description, and onActivityCreated wires the buttons and the variant-specific text. onResume and
 * onPause share mFirstDisplayP. The first resume spends one unit of the activity's
 * permission-request balance, and a later resume, after the system permission prompt has paused
 * the screen, moves on through showNextFragment. Texts are chosen by the configured permission
 * variant, and key phrases are highlighted with shared color and bold spans.
 */
package com.talvario.drivewell.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.OnboardingStep;
import com.talvario.drivewell.util.PermissionVariantUtils;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.util.PermissionUtils;

public class RequestAllLocationPermissionsFragment extends DwFragment {
    public static final String TAG = "RequestAllLocationPermissionsFragment";
    public static final String ANALYTICS_SCREEN_LABEL_USER_FLOW = "flow";
    public static final String ANALYTICS_SCREEN_LABEL_USER_REQUESTED = "user_requested";

    private TextView permissionTitle;
    private TextView permissionDescription;
    /**
     * True until the first onPause. onResume uses it to tell the first showing apart from a return
     * after the system permission prompt, and onPause uses it so the screen-end analytics event is
     * logged only once.
     */
    boolean mFirstDisplayP = true;
    /**
     * Set when the arguments hold the IS_REGISTRATION key, whatever its value. It decides between
     * advancing onboarding and returning to the tab screen.
     */
    private boolean mIsRegistration;

    // Position of this screen in the onboarding permission steps
    private final int SCREEN_POSITION = 1;
    private boolean mShouldUseAndroid11Features = false;

    /**
     * Analytics screen for this page, fixed in onActivityCreated and reused for every later log
     * call from this fragment.
     */
    private AppAnalyticsScreen SCREEN;
    private StyleSpan styleSpan;
    /**
     * Ensures the educational popup is offered at most once per fragment instance, so a second
     * pass through showNextFragment goes straight to the next onboarding step.
     */
    private boolean isEducationalDialogShown=false;
    private ForegroundColorSpan colorSpan;
    /**
     * Localized "allow all the time" phrase. It must be set before getPageDetailString runs,
     * because it is passed in as a format argument.
     */
    protected String mAllowAlwaysText;

    /**
     * Creates the fragment with no arguments, so an instance made here is treated as
     * non-registration unless the caller sets arguments afterwards.
     */
    public static RequestAllLocationPermissionsFragment newInstance() {
        RequestAllLocationPermissionsFragment fragment = new RequestAllLocationPermissionsFragment();
        CLog.v(TAG, "RequestAllLocationPermissionsFragment newInstance");
        return fragment;
    }

    public RequestAllLocationPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Decided once here because the layout id, the analytics screen, the view setup and the
        // info-dialog text all branch on it later.
        mShouldUseAndroid11Features = isAndroid11OrAbove();
        mLayoutResId = mShouldUseAndroid11Features ? R.layout.fragment_request_location_android_11
                : R.layout.gps_all_permissions_fragment;

        mTitleResId = R.string.menu_gps_permission;
        mShowMenuManualRecord = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hides the action bar that onResume showed, but only while the activity is still alive
        // and has one.
        if(mActivity !=null && !mActivity.isDestroyed() && mActivity.getSupportActionBar() !=null) {
            mActivity.getSupportActionBar().hide();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Android 11 and above use the "while using" screen, and older versions use the "always"
        // screen. The same value is logged as shown and handed to the activity as the screen for
        // the permission result.
        SCREEN = mShouldUseAndroid11Features ?
                AppAnalyticsScreenDw.LOCATION_PERMISSION_USING : AppAnalyticsScreenDw.LOCATION_PERMISSION_ALWAYS;
        analyticsLogger.logAnalytics(SCREEN, true);

        mActivity.setLocationPermissionRequestScreen(SCREEN);

        // Only the key's presence counts, so a false value stored under IS_REGISTRATION still
        // marks registration.
        mIsRegistration = getArguments() != null && getArguments().containsKey("IS_REGISTRATION");

        View view = mFragmentView.findViewById(R.id.gps_permission_continue);
        view.setOnClickListener(this::onContinueClicked);


        // The Android 11 layout has no "why" button or step indicator, so only the legacy layout
        // wires those.
        if(mShouldUseAndroid11Features) {
            setupAndroid11Views();
        } else {
            view = mFragmentView.findViewById(R.id.gps_permission_why);
            view.setOnClickListener(this::onWhyClicked);

            if (mIsRegistration) {
                boolean hasUserActivityPermissions = PermissionUtils.hasUserActivityPermissions(mActivity);
                // The step counter appears only when user-activity permission is still missing,
                // which keeps it off the partial-permissions onboarding pass.
                if (!hasUserActivityPermissions) {
                    // don't want to show this during partial permissions onboarding
                    TextView step = (TextView) mFragmentView.findViewById(R.id.step);

                    step.setVisibility(View.VISIBLE);
                    String stepText = getResources().getString(R.string.onboarding_permission_step);
                    stepText = String.format(stepText, SCREEN_POSITION, getNumPermissionScreens());

                    step.setText(HtmlCompat.fromHtml(stepText, 0 /* flags */));
                }
            } else {
                // Relies on permissionTitle, which onViewCreated assigns earlier in the lifecycle
                // for the legacy layout.
                configureNonRegistrationUI();
            }
        }
    }

    /**
     * Builds the Android 11 screen. Each text block highlights one phrase (the detail and step two
     * highlight "allow all the time", and step one highlights "while using the app"), and the
     * "more info" line becomes a link that opens the same info dialog as the legacy "why" button.
     */
    private void setupAndroid11Views() {
        TextView title = (TextView) mFragmentView.findViewById(R.id.title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(getString(R.string.location_permission_title));
        // Must run before any getFinalSpannedText call, because the color and bold spans are
        // created here.
        initializeSpanDecorationVariables();
        mAllowAlwaysText = getResources().getString(R.string.allow_all_time);
        String testString = getPageDetailString();
        SpannableString spannableString = new SpannableString(testString);
        TextView details = mFragmentView.findViewById(R.id.details);
        details.setText(getFinalSpannedText(spannableString, colorSpan, styleSpan, testString, mAllowAlwaysText));

        String whileUsing = getResources().getString(R.string.while_using_app);

        // The step-one text uses the precise-location wording when Utils says that wording
        // applies.
        String stepOneText = Utils.shouldDisplayPreciseLocationLanguage(mActivity) ?
                getResources().getString(R.string.location_permission_step_one_and12, whileUsing) :
                getResources().getString(R.string.location_permission_step_one, whileUsing);

        SpannableString spannableStringStepOne = new SpannableString(stepOneText);
        TextView stepOneView = mFragmentView.findViewById(R.id.step_one);
        stepOneView.setText(getFinalSpannedText(spannableStringStepOne, colorSpan, styleSpan, stepOneText, whileUsing));

        String stepTwoText = getResources().getString(R.string.location_permission_step_two_api30, mAllowAlwaysText);
        SpannableString spannableStringStepTwo = new SpannableString(stepTwoText);
        TextView stepTwoView = mFragmentView.findViewById(R.id.step_two);
        stepTwoView.setText(getFinalSpannedText(spannableStringStepTwo, colorSpan, styleSpan, stepTwoText, mAllowAlwaysText));

        String moreInfoText = getResources().getString(R.string.gps_permission_more_info);
        SpannableString ss = new SpannableString(moreInfoText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showInfoDialog();
            }
        };
        // The clickable span covers the whole text, and LinkMovementMethod is required for the
        // TextView to deliver taps to it. The transparent highlight stops the text from flashing a
        // color when tapped.
        ss.setSpan(clickableSpan, 0, moreInfoText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView link = (TextView) mFragmentView.findViewById(R.id.more_info);
        link.setText(ss);
        link.setMovementMethod(LinkMovementMethod.getInstance());
        link.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onBackPressed() {
        // With no context the resources can't be read, so it returns true. Otherwise the result is
        // the inverse of the shouldShowCloseLocationPermissionScreen flag.
        if(getContext() == null) {
            return true;
        }
        return !getResources().getBoolean(R.bool.shouldShowCloseLocationPermissionScreen);
    }


    private void configureNonRegistrationUI() {
        // Outside registration this screen is a retry, so the title is shown in red.
        permissionTitle.setTextColor(getResources().getColor(R.color.retry_permissions_font_red));

        boolean shouldShowCloseButton = getResources().getBoolean(R.bool.shouldShowCloseLocationPermissionScreen);
        // The spacing view is shown only when the close button flag is set. The close button
        // returns to the tab screen and is wired only when the activity has an action bar.
        if (null != mActivity.getSupportActionBar()) {
            View actionBarSpacing = mFragmentView.findViewById(R.id.action_bar_spacing);
            actionBarSpacing.setVisibility(shouldShowCloseButton ? View.VISIBLE : View.GONE);

            View closeButton = mFragmentView.findViewById(R.id.close_button);
            closeButton.setOnClickListener(v -> mActivity.showFragment("TabFragment"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The Android 11 layout lacks these title and description views, so it skips them.
        if (mShouldUseAndroid11Features) {
            return;
        }

        String appName = getResources().getString(R.string.app_name);
        Object[] objectArgs = { appName };
        permissionTitle = (TextView) mFragmentView.findViewById(R.id.gps_permission_title);
        String title = getResources().getString(R.string.gps_permission_title, objectArgs);
        Spanned htmlTitle = HtmlCompat.fromHtml(title, 0 /* flags */);
        permissionTitle.setText(htmlTitle);

        permissionDescription = mFragmentView.findViewById(R.id.gps_permission_description);
        // false selects the short on-screen description rather than the longer dialog text.
        String description = getDescription(false);
        Spanned htmlDescription = HtmlCompat.fromHtml(description, 0 /* flags */);
        permissionDescription.setText(htmlDescription);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().show();
        }
        // If the location request was already denied, the first display still spends one unit of
        // the request balance, and the user is then sent on at once instead of being shown the
        // screen.
        if (Utils.permissionRequestDenied(
                mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // if this is first displayed fragment in this session
            if (mFirstDisplayP) {
                mActivity.updateLocationPermissionRequestBalance(-1);
            }
            showNextFragment();
        } else {
            CLog.v(TAG, "onResume()");

            // The first resume only counts the request. The continue button then opens the system
            // prompt, which pauses this fragment, and the next resume finds mFirstDisplayP cleared
            // and moves on.
            if (mFirstDisplayP) {
                // first time this is displayed: decrement the balance
                mActivity.updateLocationPermissionRequestBalance(-1);
            } else {
                // coming back to this screen after it was paused
                showNextFragment();
            }
        }
    }

    /**
     * During registration this either offers the educational popup once, when Utils asks for it,
     * or advances from the LOCATION step. Outside registration it returns to the tab screen unless
     * the lockout page is already up.
     */
    private void showNextFragment() {
        if (mIsRegistration) {
            if(!isEducationalDialogShown && Utils.shouldShowEducationalPopup(mActivity)) {
                isEducationalDialogShown = true;
                showEducationalPopup();
            }
            else {
                mActivity.showNextOnboardingScreen(mActivity.getNextOnboardingStep(OnboardingStep.LOCATION));
            }
        } else {
            // if the lockout page is already being shown then we don't want to show the tab fragment again
            if (!mActivity.isLockoutShownThroughActivity()) {
                mActivity.showFragment("TabFragment");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFirstDisplayP) {
            mFirstDisplayP = false;
            analyticsLogger.logAnalytics(SCREEN, false);
        }
        CLog.v(TAG, "onPause()");
    }

    /**
     * Asks for the full location permissions and logs which variant of the request was made.
     */
    private void onContinueClicked(View v) {
        Utils.requestFullLocationPermissions(mActivity);
        analyticsLogger.logEvent(SCREEN,
                mShouldUseAndroid11Features ? AppAnalyticsScreenDw.REQUESTED_LOCATION_PERMISSION_USING : AppAnalyticsScreenDw.REQUESTED_LOCATION_PERMISSION_ALWAYS
        );
    }

    private void onWhyClicked(View v) {
        showInfoDialog();
    }

    /**
     * Picks the popup text for the configured variant, falling back to the general text for
     * unknown variants or a missing context. It formats that text with the "allow all the time"
     * phrase and the app name, then highlights the phrase using the shared spans.
     */
    private void highlightDialogContent(TextView textView) {
        String allowAllTime = getResources().getString(R.string.allow_all_time);
        String appName = getResources().getString(R.string.app_name);
        Context context = getContext();
        int popUpTextId = R.string.educational_popup_text;
        if(context!=null){
            String configuredVariant = PermissionVariantUtils.getConfiguredVariant(context);
            switch (configuredVariant) {
                case "mileage":
                    popUpTextId = R.string.educational_popup_mileage_text;
                    break;

                case "rewards":
                    popUpTextId = R.string.educational_popup_reward_text;
                    break;

                case "discount":
                    popUpTextId = R.string.educational_popup_discount_text;
                    break;
                case "text_without_score":
                    popUpTextId = R.string.educational_popup_text_without_score_text;
                    break;
                default:
                    popUpTextId = R.string.educational_popup_text;
                    break;
            }
        }
        String dialogText=getResources().getString(popUpTextId,allowAllTime,appName);
        SpannableString spannableString=new SpannableString(dialogText);
        SpannableString finalSpanned=getFinalSpannedText(spannableString,colorSpan,styleSpan,dialogText, allowAllTime);
        textView.setText(finalSpanned);
    }

    /**
     * Decorates only the first occurrence of the substring. For example, in "Tap Allow all the
     * time" with "Allow all the time", start is 4 and end is 22. If the substring is absent,
     * indexOf gives -1, so only an error is logged and the text is returned unstyled.
     */
    private SpannableString getFinalSpannedText(SpannableString spannableString, ForegroundColorSpan colorSpan, StyleSpan styleSpan, String mAllowString, String substringToBeDecorated) {
        int start = mAllowString.indexOf(substringToBeDecorated);
        int end = start + substringToBeDecorated.length();

        if (start >= 0) {
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else{
            CLog.e(TAG,"Word to be highlighted not in the parent string");
        }
        return spannableString;
    }

    private void initializeSpanDecorationVariables() {
        int colorRes = ContextCompat.getColor(mActivity, R.color.dodger_blue); // the color to change text to
        colorSpan = new ForegroundColorSpan(colorRes);
        styleSpan = new StyleSpan(Typeface.BOLD);
    }

    private void showEducationalPopup() {
        // save an equivalent screen for logging, and for future touches when dialog is up
        AppAnalyticsScreenDw screen = AppAnalyticsScreenDw.LOCATION_PERMISSION_ALWAYS;
        mActivity.setLocationPermissionRequestScreen(screen);
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.location_permission_educational_dialog);
        // The popup can't be dismissed by an outside tap, so the user has to choose one of the two
        // buttons. The transparent window background lets the layout's own background show
        // through.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView popupContentView = (TextView) dialog.findViewById(R.id.popup_content);
        TextView okTextView =(TextView) dialog.findViewById(R.id.ok_text);
        TextView noThanksTextView=(TextView) dialog.findViewById(R.id.no_thanks_text);
        highlightDialogContent(popupContentView);


        okTextView.setOnClickListener(v -> onEducationalYesClicked(screen, dialog, v));
        noThanksTextView.setOnClickListener(v -> onEducationalNoClicked(screen, dialog, v));
        // Both buttons dismiss the dialog, so this listener logs the screen-end event once for
        // either choice.
        dialog.setOnDismissListener(dlg -> onEducationalDismissed(screen, dlg));
        analyticsLogger.logAnalytics(screen, true);
        dialog.show();
    }

    private void onEducationalYesClicked(AppAnalyticsScreen screen, Dialog dialog, View v) {
        analyticsLogger.logEvent(
                screen,
                AppAnalyticsScreenDw.LOCATION_SETTINGS_YES);
        // Yes asks for background location and leaves navigation to the permission result. No
        // advances past the LOCATION step directly.
        Utils.requestBackgroundPermission(mActivity);
        dialog.dismiss();
    }
    private void onEducationalNoClicked(AppAnalyticsScreen screen, Dialog dialog, View v){
        analyticsLogger.logEvent(screen,
                AppAnalyticsScreenDw.LOCATION_SETTINGS_NO);
        mActivity.showNextOnboardingScreen(mActivity.getNextOnboardingStep(OnboardingStep.LOCATION));
        dialog.dismiss();
    }

    private void onEducationalDismissed(AppAnalyticsScreen screen, DialogInterface dlg){
        analyticsLogger.logAnalytics(screen, false);

    }
    /**
     * Cancelling the AlertDialog also dismisses it, which triggers logInfoDialogDismissed.
     */
    private static void cancelDialog(DialogInterface dialogInterface,
                                     int which) {
        dialogInterface.cancel();
    }

    /**
     * When hasLinks is true it returns the longer info-dialog text, and when false the short
     * on-screen description. Variants without a case of their own fall through to the general
     * texts, and with no context the result is an empty string.
     */
    private String getDescription(boolean hasLinks) {
        Context context = getContext();
        if (context == null) {
            return "";
        }

        String configuredVariant = PermissionVariantUtils.getConfiguredVariant(context);
        String appName = context.getString(R.string.app_name);
        switch (configuredVariant){
            case "rewards" :
                return context.getString(hasLinks ? R.string.gps_permission_dialog_more_info_reward_text : R.string.gps_permission_allow_all_rewards_description, appName);
            case "mileage":
                return context.getString(hasLinks ? R.string.gps_permission_dialog_more_info_mileage_text : R.string.gps_permission_allow_all_mileage_description, appName);
            case "discount":
                return context.getString(hasLinks ? R.string.gps_permission_dialog_more_info_discount_text : R.string.gps_permission_allow_all_discount_description, appName);
        }
        return hasLinks ?
                context.getString(mShouldUseAndroid11Features ? R.string.gps_permission_dialog_more_info_text_v2 : R.string.gps_permission_dialog_more_info_text, appName) :
                context.getString(R.string.gps_permission_allow_all_description, appName, appName);
    }

    private void showInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        String title = getString(R.string.gps_permission_dialog_title);
        builder.setTitle(title);
        String message = getDescription(true);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok),
                RequestAllLocationPermissionsFragment::cancelDialog
        );

        builder.setOnDismissListener(this::logInfoDialogDismissed);
        builder.create().show();

        // Logged as a user-requested visit, and paired with the end event sent from the dismiss
        // listener.
        analyticsLogger.logCustomScreen(AppAnalyticsScreenDw.LOCATION_PERMISSION_ADDL_INFO, true, ANALYTICS_SCREEN_LABEL_USER_REQUESTED, null);
    }

    private void logInfoDialogDismissed(DialogInterface dlg) {
        analyticsLogger.logCustomScreen(AppAnalyticsScreenDw.LOCATION_PERMISSION_ADDL_INFO, false, ANALYTICS_SCREEN_LABEL_USER_REQUESTED, null);
    }

    /**
     * Returns the string id of the Android 11 detail text for the configured variant. It falls
     * back to the general detail when the variant is unknown or there is no context.
     */
    public  int selectDetailsToDisplay()
    {
        int resId = R.string.location_permission_detail;
        Context context = getContext();
        if (context == null) {
            return resId;
        }
        String configuredVariant = PermissionVariantUtils.getConfiguredVariant(context);
        switch (configuredVariant){
            case "rewards" :
                return R.string.location_permission_reward_detail;
            case "mileage":
                return R.string.location_permission_mileage_detail;
            case "discount":
                return R.string.location_permission_discount_detail;
        }
        return resId;
    }

    public String getPageDetailString() {
        int resId=selectDetailsToDisplay();
        String appName=getResources().getString(R.string.app_name);
        // The resource is formatted with the app name first and then mAllowAlwaysText.
        // setupAndroid11Views sets that text before calling this method.
        return getResources().getString(resId,appName,mAllowAlwaysText);
    }

}
