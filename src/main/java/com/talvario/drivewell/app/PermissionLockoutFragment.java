/*
 * Blocks the app with a full-screen lockout while motion permission or full location permission is
 * missing, or while Bluetooth must be turned on, and moves on to another screen once none of these
 * apply. Each onResume calls updateLockoutState, which reads the current permission state, stores
 * one lockout type, logs analytics and rebuilds the texts through setupLockout.
 * getProgramDescription picks the detail string by lockout type, layout flag and configured
 * variant. The fix button opens this app's settings page or asks to enable Bluetooth. A bus
 * subscriber, registered only between onStart and onStop, re-runs the check when Bluetooth state
 * changes.
 */
package com.talvario.drivewell.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.PermissionVariantUtils;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.util.PermissionUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionLockoutFragment extends DwFragment {
    /**
     * Values stored in lockoutType, with -1 meaning no lockout. The predicates and switches below
     * compare against the literals 0 to 3 rather than these names, so both must change together.
     */
    static final int LOCKOUT_DISABLED_BLUETOOTH = 3;
    static final int LOCKOUT_LOCATION = 1;
    static final int LOCKOUT_LOCATION_AND_MOTION = 2;
    static final int LOCKOUT_MOTION = 0;
    public static final String TAG = "PermissionsLockout";
    /**
     * Set together by logScreenAnalytics from the current lockoutType and read again by
     * launchSettingsFor to log the fix-it event. Both stay null until a lockout has been logged.
     */
    private AppAnalyticsScreen SCREEN;
    private AppAnalyticsScreen EVENT;
    /**
     * Registered in onCreate to request BLUETOOTH_CONNECT; its callback starts the
     * enable-Bluetooth request only when that permission is granted.
     */
    private ActivityResultLauncher checkPermissionLauncher;
    /**
     * Written only by updateLockoutState. Until that first runs it holds the int default 0, which
     * the predicates read as a motion lockout.
     */
    private int lockoutType;

    private Subscriber mSubscriber;
    private TextView mTitleView;
    private TextView detailsView;
    private ImageView mImageView;
    /**
     * Set at the start of setupLockout, before getProgramDescription and
     * getComboLockoutLocationRes read it, so the precise-location strings match the current
     * device.
     */
    private boolean mShouldUsePreciseLocationLanguage = false;
    /**
     * Read once in onCreate; it chooses the layout and every HIG-versus-standard text branch
     * below.
     */
    private boolean mIsHIGScreenEnabled = false;

    /**
     * Otto subscriber kept as a separate object so it can be registered in onStart and
     * unregistered in onStop, limiting events to the started fragment.
     */
    public class Subscriber {
        private Subscriber() {
        }

        @Subscribe
        public void onBluetoothStateChanged(Device.BluetoothState state) {
            CLog.v(PermissionLockoutFragment.TAG, "onBluetoothStateChanged " + state);
            // For a Bluetooth lockout, isPermissionGranted is true once shouldShowBluetoothLockout
            // turns false, so the screen is re-evaluated only when Bluetooth no longer blocks;
            // updateLockoutState then picks another lockout or leaves.
            if (isBluetoothLockout() && isPermissionGranted()) {
                updateLockoutState();
            }
        }
    }

    /**
     * True only when full location and user-activity permissions are both held and no Bluetooth
     * lockout is needed.
     */
    private boolean allPermissionsGranted() {
        return PermissionUtils.hasFullLocationPermissions(this.mActivity) && PermissionUtils.hasUserActivityPermissions(this.mActivity) && !this.mActivity.shouldShowBluetoothLockout();
    }

    /**
     * Builds step two with both the tap word and the combo highlight word emphasised. New span
     * objects are created for each word because attaching the same span object twice to one
     * Spannable only moves it, which would leave only the last word styled.
     */
    private void comboLockoutStepTwo(TextView view, String tapWord, ForegroundColorSpan span1, StyleSpan span2) {
        String highlightWord = getResources().getString(R.string.combo_highlight_both);
        String stepTwoText = getResources().getString(R.string.combo_lockout_step_two_text, highlightWord);
        SpannableString styledStepTwoText = new SpannableString(stepTwoText);
        String[] words = {tapWord, highlightWord};
        List<String> wordsList = new ArrayList<>(Arrays.asList(words));
        for (String word : wordsList) {
            // indexOf finds only the first occurrence; a word missing from the formatted text is
            // logged and left plain, while the others are still styled.
            int startIndex = stepTwoText.indexOf(word);
            if (startIndex != -1) {
                // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge does not
                // take the highlight.
                styledStepTwoText.setSpan(new ForegroundColorSpan(span1.getForegroundColor()), startIndex, startIndex + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledStepTwoText.setSpan(new StyleSpan(span2.getStyle()), startIndex, startIndex + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                CLog.e(TAG, "Word to be highlighted not in the parent string");
            }
        }
        view.setText(styledStepTwoText);
    }

    /**
     * Bluetooth variant of the screen: the detail text is formatted with appName and allow, and
     * the first occurrence of allow is highlighted. Both step groups are hidden because this fix
     * needs no settings steps, and the fix button requests Bluetooth enabling instead of opening
     * settings.
     */
    private void configureBtLockoutScreen(String appName, String allow, int text, ForegroundColorSpan span1, StyleSpan span2) {
        String template = getResources().getString(text, appName, allow);
        SpannableString styled = new SpannableString(template);
        // The span range comes from the first occurrence of allow, so the formatted resource is
        // expected to contain that word verbatim.
        int startIndex = template.indexOf(allow);
        styled.setSpan(span1, startIndex, startIndex + allow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styled.setSpan(span2, startIndex, startIndex + allow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.detailsView.setText(styled);
        // Replaces the title set earlier by setupLockout and, on HIG screens, by
        // getProgramDescriptionForHIGScreens.
        this.mTitleView.setText(getString(R.string.bluetooth_lockout_title, appName));
        Group stepsGroup = this.mFragmentView.findViewById(R.id.steps_group);
        Group stepsGroupPreciseLocation = this.mFragmentView.findViewById(R.id.steps_group_precise_location);
        stepsGroup.setVisibility(View.GONE);
        stepsGroupPreciseLocation.setVisibility(View.GONE);
        View fixButton = this.mFragmentView.findViewById(R.id.fix_button);
        fixButton.setOnClickListener(this::requestBluetoothEnableFor);
    }

    /**
     * Chooses the combo step-three prefix; the _and12 text is used when precise-location wording
     * applies.
     */
    private int getComboLockoutLocationRes() {
        if (this.mShouldUsePreciseLocationLanguage) {
            return R.string.combo_lockout_location_prefix_and12;
        }
        return R.string.combo_lockout_location_prefix;
    }

    /**
     * Returns the detail string resource for the current lockout. Type precedence is combo,
     * motion, location, then Bluetooth; a recognised variant replaces the default. For example,
     * variant "rewards" with lockoutType 1 goes to selectLocationLockoutDetailResId("rewards"),
     * giving location_lockout_reward_details, or its _and12 form under precise-location wording.
     */
    private int getProgramDescription() {
        if (this.mIsHIGScreenEnabled) {
            return getProgramDescriptionForHIGScreens();
        } else {
            int text = isComboLockout() ? R.string.combo_lockout_details : isMotionLockout() ? R.string.activity_lockout_details : isLocationLockout() ? selectLocationLockoutDetailResId("neutral") : R.string.bluetooth_lockout_details;
            Context context = getContext();
            // Without a context no variant can be read, so the type's default text is returned.
            if (context == null) {
                return text;
            }
            String variant = PermissionVariantUtils.getConfiguredVariant(context);
            // Any variant other than the four cases falls to the default branch and keeps the
            // type's default text.
            switch (variant) {
                case "discount":
                    if (isComboLockout()) {
                        return R.string.combo_lockout_discount_details;
                    }
                    if (isMotionLockout()) {
                        return R.string.activity_lockout_discount_details;
                    }
                    if (isLocationLockout()) {
                        return selectLocationLockoutDetailResId(variant);
                    }
                    return R.string.bluetooth_lockout_discount_details;
                case "rewards":
                    if (isComboLockout()) {
                        return R.string.combo_lockout_reward_details;
                    }
                    if (isMotionLockout()) {
                        return R.string.activity_lockout_reward_details;
                    }
                    if (isLocationLockout()) {
                        return selectLocationLockoutDetailResId(variant);
                    }
                    return R.string.bluetooth_lockout_reward_details;
                case "mileage":
                    if (isComboLockout()) {
                        return R.string.combo_lockout_mileage_details;
                    }
                    if (isMotionLockout()) {
                        return R.string.activity_lockout_mileage_details;
                    }
                    if (isLocationLockout()) {
                        return selectLocationLockoutDetailResId(variant);
                    }
                    return R.string.bluetooth_lockout_mileage_details;
                case "text_without_score":
                    if (isComboLockout()) {
                        return R.string.combo_lockout_details_without_score_text;
                    }
                    if (isMotionLockout()) {
                        return R.string.activity_lockout_details_without_score_text;
                    }
                    if (isLocationLockout()) {
                        return selectLocationLockoutDetailResId(variant);
                    }
                    // Bluetooth has no separate no-score text here, so it keeps the standard
                    // Bluetooth details.
                    return R.string.bluetooth_lockout_details;
                default:
                    return text;
            }
        }
    }

    /**
     * HIG version of the description lookup, which also sets the title and icon as side effects.
     * Bluetooth lockouts get the location title here, but configureBtLockoutScreen later replaces
     * it with the Bluetooth title.
     */
    private int getProgramDescriptionForHIGScreens() {
        Drawable iconToDisplay;
        mTitleView.setText(
                isComboLockout() ? getString(R.string.hig_combo_lockout_title) : isMotionLockout() ? getString(R.string.hig_activity_lockout_title) : getString(R.string.hig_location_lockout_title));
        int text;

        text = isComboLockout() ? R.string.hig_combo_lockout_details_api30 : isMotionLockout() ? R.string.hig_activity_lockout_details_api30 : isLocationLockout() ? selectLocationLockoutDetailResId("neutral") : R.string.hig_bluetooth_lockout_details_api30;

        // Combo and location share the location icon; motion gets its own, and anything else gets
        // the Bluetooth icon.
        if (isComboLockout() || isLocationLockout())
            iconToDisplay = mActivity.getDrawable(R.drawable.ic_location_permission_icon);
        else iconToDisplay = isMotionLockout() ? mActivity.getDrawable(R.drawable.ic_activity_permission_icon) : mActivity.getDrawable(R.drawable.ic_bluetooth);

        // The icon is only applied when this resource flag is true; otherwise the layout's own
        // image stays.
        if (getResources().getBoolean(R.bool.showAlternativeIconInLockoutScreen))
            mImageView.setImageDrawable(iconToDisplay);

        Context context = getContext();
        // As in the non-HIG path, a missing context skips the variant lookup.
        if (context == null) return text;
        String variant = PermissionVariantUtils.getConfiguredVariant(context);
        switch (variant) {
            case "discount":
                if (isComboLockout()) {
                    return R.string.hig_combo_lockout_discount_details_api30;
                }
                if (isMotionLockout()) {
                    return R.string.hig_activity_lockout_discount_details_api30;
                }
                if (isLocationLockout()) {
                    return selectLocationLockoutDetailResId(variant);
                }
                return R.string.hig_bluetooth_lockout_discount_details_api30;
            case "rewards":
                if (isComboLockout()) {
                    return R.string.hig_combo_lockout_reward_details_api30;
                }
                if (isMotionLockout()) {
                    return R.string.hig_activity_lockout_reward_details_api30;
                }
                if (isLocationLockout()) {
                    return selectLocationLockoutDetailResId(variant);
                }
                return R.string.hig_bluetooth_lockout_reward_details_api30;
            case "mileage":
                if (isComboLockout()) {
                    return R.string.hig_combo_lockout_mileage_details_api30;
                }
                if (isMotionLockout()) {
                    return R.string.hig_activity_lockout_mileage_details_api30;
                }
                if (isLocationLockout()) {
                    return selectLocationLockoutDetailResId(variant);
                }
                return R.string.hig_bluetooth_lockout_mileage_details_api30;
            case "text_without_score":
                if (isComboLockout()) {
                    return R.string.hig_combo_lockout_details_api30_without_score_text;
                }
                if (isMotionLockout()) {
                    return R.string.hig_activity_lockout_details_api30_without_score_text;
                }
                if (isLocationLockout()) {
                    return selectLocationLockoutDetailResId(variant);
                }
                return R.string.hig_bluetooth_lockout_details_api30;
            default:
                return text;
        }
    }

    /**
     * The four predicates are mutually exclusive; with lockoutType -1 all are false, and the
     * ternary chains above fall through to their Bluetooth branch.
     */
    private boolean isBluetoothLockout() {
        return this.lockoutType == 3;
    }

    private boolean isComboLockout() {
        return this.lockoutType == 2;
    }

    private boolean isLocationLockout() {
        return this.lockoutType == 1;
    }

    private boolean isMotionLockout() {
        return this.lockoutType == 0;
    }

    /**
     * Checks whether the current lockout's condition is met. The combo case is true once either
     * permission is held. The subscriber reaches this only after isBluetoothLockout, so only the
     * Bluetooth case is used from there.
     */
    private boolean isPermissionGranted() {
        switch (this.lockoutType) {
            case 0:
                return PermissionUtils.hasUserActivityPermissions(this.mActivity);
            case 1:
                return PermissionUtils.hasFullLocationPermissions(this.mActivity);
            case 2:
                return PermissionUtils.hasUserActivityPermissions(this.mActivity) || PermissionUtils.hasFullLocationPermissions(this.mActivity);
            case 3:
                return !this.mActivity.shouldShowBluetoothLockout();
            default:
                return false;
        }
    }

    /**
     * On Android 12 and later, BLUETOOTH_CONNECT must be held first, so it is requested and the
     * launcher callback starts the enable request. Otherwise the system enable-Bluetooth dialog
     * starts directly. Its result isn't read here; the new state arrives through the bus
     * subscriber.
     */
    private void requestBluetoothEnableFor(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            checkPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT);
            return;
        }
        this.mActivity.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
    }

    /**
     * Logs the fix-it event with SCREEN and EVENT as last set by logScreenAnalytics, which runs
     * before setupLockout wires this button.
     */
    private void launchSettingsFor(View v) {
        launchSettings();
        this.analyticsLogger.logEvent(this.SCREEN, this.EVENT);
    }

    private void launchSettings() {
        // Opens this app's details page in system settings, where permissions can be changed; the
        // check runs again on return through onResume.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + this.mActivity.getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Logs shown or hidden for the current lockout, true from updateLockoutState and false from
     * onPause. With type -1 nothing is logged. A type outside 0 to 3 keeps the previous SCREEN and
     * EVENT, and the null check stops logging when none was ever set.
     */
    private void logScreenAnalytics(boolean isScreenShown) {
        int i = this.lockoutType;
        if (i == -1) {
            return;
        }
        switch (i) {
            case 0:
                this.SCREEN = AppAnalyticsScreenDw.MOTION_LOCKOUT;
                this.EVENT = AppAnalyticsScreenDw.MOTION_LOCKOUT_FIX_IT;
                break;
            case 1:
                this.SCREEN = AppAnalyticsScreenDw.LOCATION_LOCKOUT;
                this.EVENT = AppAnalyticsScreenDw.LOCATION_LOCKOUT_FIX_IT;
                break;
            case 2:
                this.SCREEN = AppAnalyticsScreenDw.COMBO_LOCKOUT;
                this.EVENT = AppAnalyticsScreenDw.COMBO_LOCKOUT_FIX_IT;
                break;
            case 3:
                this.SCREEN = AppAnalyticsScreenDw.BLUETOOTH_DISABLED_LOCKOUT;
                this.EVENT = AppAnalyticsScreenDw.BLUETOOTH_DISABLED_LOCKOUT_FIX_IT;
                break;
        }
        if (this.SCREEN == null) {
            CLog.e(TAG, "Screen for analytics was null. Should not have happened");
            return;
        }
        this.analyticsLogger.logAnalytics(this.SCREEN, isScreenShown);
    }

    /**
     * The argument bundle is empty; nothing in this fragment reads arguments.
     */
    public static PermissionLockoutFragment newInstance() {
        PermissionLockoutFragment fragment = new PermissionLockoutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chooses the fragment name to show after the lockout clears. For a back stack ending Settings
     * then Lockout, size 3, previous is Settings and is returned. An empty stack, a single entry,
     * a null name, or a previous entry that is TabFragment, another lockout or
     * LoginAuthPinFragment all give TabFragment.
     */
    private String selectFragmentToDisplay() {
        int stackSize = this.mActivity.getSupportFragmentManager().getBackStackEntryCount();
        if (stackSize == 0) {
            return "TabFragment";
        }
        String currentFragment = this.mActivity.getSupportFragmentManager().getBackStackEntryAt(stackSize - 1).getName();
        String previousFragment = stackSize > 1 ? this.mActivity.getSupportFragmentManager().getBackStackEntryAt(stackSize - 2).getName() : null;
        if (currentFragment != null && previousFragment != null && !"TabFragment".equalsIgnoreCase(previousFragment) && !this.mActivity.isLockoutFragment(previousFragment)
                && !"LoginAuthPinFragment".equalsIgnoreCase(previousFragment)) {
            return previousFragment;
        }
        return "TabFragment";
    }

    /**
     * Location detail text by variant, HIG flag and precise-location wording. The "neutral" name
     * used by callers matches no case and reaches the default branch. The no-score case returns
     * the same pair whether or not HIG is enabled.
     */
    private int selectLocationLockoutDetailResId(String variant) {
        switch (variant) {
            case "discount":
                if (mIsHIGScreenEnabled)
                    return mShouldUsePreciseLocationLanguage ? R.string.hig_location_lockout_discount_details_and12_api30 : R.string.hig_location_lockout_discount_details_api30;
                else
                    return mShouldUsePreciseLocationLanguage ? R.string.location_lockout_discount_details_and12 : R.string.location_lockout_discount_details;
            case "rewards":
                if (mIsHIGScreenEnabled)
                    return mShouldUsePreciseLocationLanguage ? R.string.hig_location_lockout_reward_details_and12_api30 : R.string.hig_location_lockout_reward_details_api30;
                else
                    return mShouldUsePreciseLocationLanguage ? R.string.location_lockout_reward_details_and12 : R.string.location_lockout_reward_details;
            case "mileage":
                if (mIsHIGScreenEnabled)
                    return mShouldUsePreciseLocationLanguage ? R.string.hig_location_lockout_mileage_details_and12_api30 : R.string.hig_location_lockout_mileage_details_api30;
                else
                    return mShouldUsePreciseLocationLanguage ? R.string.location_lockout_mileage_details_and12 : R.string.location_lockout_mileage_details;
            case "text_without_score":
                return mShouldUsePreciseLocationLanguage ? R.string.location_lockout_details_and12_without_score_text : R.string.location_lockout_details_without_score_text;
            default:
                if (mIsHIGScreenEnabled)
                    return mShouldUsePreciseLocationLanguage ? R.string.hig_location_lockout_details_and12_api30 : R.string.hig_location_lockout_details_api30;
                else
                    return mShouldUsePreciseLocationLanguage ? R.string.location_lockout_details_and12 : R.string.location_lockout_details;
        }
    }

    /**
     * Formats formatResId with the word from wordResId and applies the given spans to the first
     * occurrence of that word in the result.
     */
    private void setWordSpan(TextView textView, int formatResId, int wordResId, ForegroundColorSpan foregroundColorSpan, StyleSpan styleSpan) {
        String word = getResources().getString(wordResId);
        String fullText = getResources().getString(formatResId, word);
        SpannableString formattedText = new SpannableString(fullText);
        int startIndex = fullText.indexOf(word);
        formattedText.setSpan(foregroundColorSpan, startIndex, startIndex + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        formattedText.setSpan(styleSpan, startIndex, startIndex + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(formattedText);
    }

    /**
     * Fills the lockout screen for the current lockoutType. The highlight colour depends on the
     * HIG flag. Bluetooth returns early after configureBtLockoutScreen. Every other type shows the
     * numbered steps and wires the fix button to app settings.
     */
    private void setupLockout() {
        int highlightColor = mIsHIGScreenEnabled ? ContextCompat.getColor(mActivity, R.color.app_black) : ContextCompat.getColor(mActivity, R.color.dodger_blue);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(highlightColor);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        mShouldUsePreciseLocationLanguage = Utils.shouldDisplayPreciseLocationLanguage(mActivity);
        // Generic title first; on HIG screens getProgramDescription replaces it with a
        // type-specific title.
        mTitleView.setText(mIsHIGScreenEnabled ? getString(R.string.hig_permission_lockout_screen_title) : getString(R.string.lockout_title));
        String appName = getResources().getString(R.string.app_name);
        // Location lockouts highlight the allow-all-the-time wording; others use the plain allow
        // word.
        String allow = getResources().getString(isLocationLockout() ? R.string.allow_all_time : R.string.permissions_allow);
        int text = getProgramDescription();
        if (isBluetoothLockout()) {
            configureBtLockoutScreen(appName, allow, text, foregroundSpan, boldSpan);
            return;
        }
        Group stepsGroup = this.mFragmentView.findViewById(R.id.steps_group);
        stepsGroup.setVisibility(View.VISIBLE);
        // Combo detail strings take only the app name and are shown unstyled; the other types take
        // both arguments and highlight allow.
        String template = isComboLockout() ? getResources().getString(text, appName) : getResources().getString(text, appName, allow);
        if (!isComboLockout()) {
            SpannableString styled = new SpannableString(template);
            int startIndex = template.indexOf(allow);
            styled.setSpan(foregroundSpan, startIndex, startIndex + allow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styled.setSpan(boldSpan, startIndex, startIndex + allow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.detailsView.setText(styled);
        } else {
            this.detailsView.setText(template);
        }
        TextView step_one = this.mFragmentView.findViewById(R.id.step_one);
        step_one.setText(getResources().getString(R.string.activity_lockout_step_one, appName));
        TextView step_two = this.mFragmentView.findViewById(R.id.step_two);
        String tapWord = getResources().getString(R.string.permissions);
        // Only non-HIG combo screens use the two-word step two; HIG combo screens use the generic
        // tap-Permissions step.
        if (isComboLockout() && !mIsHIGScreenEnabled) {
            comboLockoutStepTwo(step_two, tapWord, foregroundSpan, boldSpan);
        } else {
            setWordSpan(step_two, R.string.lockout_tap, R.string.permissions, foregroundSpan, boldSpan);
        }
        TextView step_three = this.mFragmentView.findViewById(R.id.step_three);
        // Steps three and four by type. Motion: tap physical_activity, then tap allow. Location:
        // tap location, then choose allow all the time. Combo: the location prefix with allow all
        // the time, then the motion prefix with allow.
        int text3 = isMotionLockout() ? R.string.physical_activity : isComboLockout() ? R.string.allow_all_time : R.string.location;
        int formatterStringId = isComboLockout() ? getComboLockoutLocationRes() : R.string.lockout_tap;
        setWordSpan(step_three, formatterStringId, text3, foregroundSpan, boldSpan);
        TextView step_four = this.mFragmentView.findViewById(R.id.step_four);
        int text4 = isMotionLockout() ? R.string.lockout_tap : isComboLockout() ? R.string.combo_lockout_motion_prefix : R.string.lockout_choose;
        int text5 = isLocationLockout() ? R.string.allow_all_time : R.string.permissions_allow;
        setWordSpan(step_four, text4, text5, foregroundSpan, boldSpan);
        // The extra precise-location steps are made visible here only for location lockouts with
        // precise-location wording.
        if (isLocationLockout() && mShouldUsePreciseLocationLanguage) {
            Group preciseLocationStepsGroup = this.mFragmentView.findViewById(R.id.steps_group_precise_location);
            preciseLocationStepsGroup.setVisibility(View.VISIBLE);
        }
        View fixButton = this.mFragmentView.findViewById(R.id.fix_button);
        fixButton.setOnClickListener(this::launchSettingsFor);
    }

    /**
     * Picks the lockout in priority order: both permissions missing gives combo, then location,
     * then motion, then Bluetooth. For example, location held and motion missing gives 0. If
     * nothing blocks, type becomes -1 and the fragment navigates on, unless the activity reports
     * it shows the lockout itself.
     */
    private void updateLockoutState() {
        if (!allPermissionsGranted()) {
            if (!PermissionUtils.hasFullLocationPermissions(this.mActivity) && !PermissionUtils.hasUserActivityPermissions(this.mActivity)) {
                this.lockoutType = 2;
            } else if (!PermissionUtils.hasFullLocationPermissions(this.mActivity)) {
                this.lockoutType = 1;
            } else if (!PermissionUtils.hasUserActivityPermissions(this.mActivity)) {
                this.lockoutType = 0;
            } else if (this.mActivity.shouldShowBluetoothLockout()) {
                this.lockoutType = 3;
            } else {
                this.lockoutType = -1;
                if (!this.mActivity.isLockoutShownThroughActivity()) {
                    this.mActivity.showFragment(selectFragmentToDisplay());
                }
                return;
            }
            // Analytics runs before setup so SCREEN and EVENT are set before the fix button can
            // log with them.
            logScreenAnalytics(true);
            setupLockout();
            return;
        }
        // Setting -1 makes the later onPause log nothing for this screen.
        this.lockoutType = -1;
        if (!this.mActivity.isLockoutShownThroughActivity()) {
            this.mActivity.showFragment(selectFragmentToDisplay());
        }
    }

    /**
     * Caches the title, details and icon views; setupLockout and the HIG lookup use them, and they
     * first run from onResume, after this.
     */
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        this.mTitleView = this.mFragmentView.findViewById(R.id.title);
        this.mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        this.detailsView = this.mFragmentView.findViewById(R.id.details);
        mImageView = mFragmentView.findViewById(R.id.hig_lockout_icon);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Read before the view exists because the layout resource depends on it.
        mIsHIGScreenEnabled = ConfigUtils.isHIGPermissionScreenEnabled();
        mLayoutResId = mIsHIGScreenEnabled ? R.layout.onboarding_lockout_fragment : R.layout.fragment_permission_lockout;
        mTitleResId = R.string.menu_lockout;
        this.mSubscriber = new Subscriber();
        // Activity-result launchers have to be registered before the fragment starts, which is why
        // this is done in onCreate and not in the click handler.
        checkPermissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean bool) {
                // The grant result and the current permission are both checked before opening the
                // enable-Bluetooth dialog.
                if (bool && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                    mActivity.startActivity(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = this.mActivity;
        // Hides the action bar shown in onResume, but only while the activity is still alive and
        // has one.
        if (activity != null && !activity.isDestroyed() && this.mActivity.getSupportActionBar() != null) {
            this.mActivity.getSupportActionBar().hide();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the shown event logged from updateLockoutState.
        logScreenAnalytics(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mActivity.getSupportActionBar() != null) {
            this.mActivity.getSupportActionBar().show();
        }
        // Re-checking on every resume picks up changes made in settings or through the permission
        // dialog.
        updateLockoutState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so Bluetooth events are handled only while
        // the fragment is started.
        BusProvider.getInstance().register(this.mSubscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this.mSubscriber);
    }
}
