/*
 * Shows one of three lockout screens, chosen by an integer argument, for conditions that stop the
 * SDK from working, and lets the user open the matching system screen or, if allowed, dismiss it.
 * The flow starts in onCreate, which reads the arguments and builds the bus subscriber.
 * onActivityCreated then binds the views. Each onResume, and each Bluetooth state event while
 * started, runs updateLockout. That method either fills the screen for the current type or, once
 * the condition has cleared, calls handleLockoutDismiss itself. Dismissing stores a show-again
 * preference, cancels the type's notification and navigates by inspecting the back stack.
 */
package com.talvario.drivewell.app;

import com.squareup.otto.Subscribe;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.text.HtmlCompat;
import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.util.BatteryOptimizationUtils;
import com.talvario.sdk.util.Sp;

import androidx.core.content.ContextCompat;

/**
 * Shows lockout views for a few possible user actions preventing SDK from working properly.
 * User can select to fix the issue, turn off this lockout notice or leave the screen.
 *
 * Types of lockouts are defined below, in LOCKOUT_X constants.
 */
public class DismissibleLockoutFragment extends DwFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate, so the type and dismissible
     * flag survive fragment recreation.
     */
    private static final String EXTRA_LOCKOUT_TYPE = "lockout_type";
    private static final String EXTRA_IS_DISMISSIBLE = "is_dismissible";

    public static final String TAG = "DismissibleLockoutFragment";

    /**
     * Lockout type values matched by every switch in this class; any other value matches no case,
     * so no content is filled in and logScreenAnalytics logs an error instead of an event.
     */
    public static final int LOCKOUT_BACKGROUND_RESTRICTION = 0;
    public static final int LOCKOUT_BLUETOOTH_CONNECT = 1;
    public static final int LOCKOUT_BLUETOOTH_DISABLED = 2;

    /**
     * Preference keys where true means the lockout may be shown again; the restriction key is a
     * literal string in resetLockoutPreferences and setDismissedPreference, so keep all three
     * spellings in sync.
     */
    public static final String PREF_SHOW_BLUETOOTH_DISABLED_LOCKOUT = "PREF_SHOW_BLUETOOTH_DISABLED_LOCKOUT";
    public static final String PREF_SHOW_BLUETOOTH_CONNECT_LOCKOUT = "PREF_SHOW_BLUETOOTH_CONNECT_LOCKOUT";

    private int lockoutType;
    private boolean isDismissible;

    private TextView detailsView;
    private TextView stepsView;

    private LinearLayout stepsLinearLayout;

    /**
     * Read once in onCreate; it selects the layout variant, the title text, the restriction texts
     * and the step styling in addStep.
     */
    private boolean mIsHIGScreenEnabled = false;

    /**
     * Bus handler registered in onStart and unregistered in onStop, so it receives events only
     * while the fragment is started; it reacts only when this instance shows the
     * Bluetooth-disabled lockout.
     */
    public class Subscriber {
        @Subscribe
        public void onBluetoothStateChanged(Device.BluetoothState state) {
            CLog.v(TAG, "onBluetoothStateChanged " + state);
            if (getLockoutType(DismissibleLockoutFragment.this) == LOCKOUT_BLUETOOTH_DISABLED){
                refreshLockout(DismissibleLockoutFragment.this);
            }
        }
    }
    private TextView mTitleView;
    private Subscriber subscriber;

    /**
     * Passing values through arguments rather than fields keeps them after the system recreates
     * the fragment.
     */
    public static DismissibleLockoutFragment newInstance(int lockoutType, boolean isDismissible) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_LOCKOUT_TYPE, lockoutType);
        args.putBoolean(EXTRA_IS_DISMISSIBLE, isDismissible);
        DismissibleLockoutFragment fragment = new DismissibleLockoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the 'show lockout' prefs back to true, so that dismissed lockouts can be shown again.
     */
    public static void resetLockoutPreferences(Context context) {
        // A null context or preferences object makes this a no-op. Otherwise it sets five keys to
        // true, including two that setDismissedPreference never writes.
        if (context == null) return;
        SharedPreferences preferences = Sp.get(context);
        if (preferences == null) return;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("PREF_SHOW_RESTRICTION_LOCKOUT", true);
        editor.putBoolean(PREF_SHOW_BLUETOOTH_DISABLED_LOCKOUT, true);
        editor.putBoolean(PREF_SHOW_BLUETOOTH_CONNECT_LOCKOUT, true);
        editor.putBoolean("PREF_SHOW_BATTERY_OPTIMIZATION_LOCKOUT", true);
        editor.putBoolean("PREF_SHOW_NOTIFICATION_LOCKOUT", true);
        editor.apply();
    }

    public DismissibleLockoutFragment() {
        super();
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsHIGScreenEnabled = ConfigUtils.isHIGPermissionScreenEnabled();
        mLayoutResId = mIsHIGScreenEnabled ? R.layout.fragment_dismissible_lockout_hig :
                R.layout.fragment_dismissible_lockout;
        mTitleResId = R.string.menu_lockout;
        // Without arguments the fields keep their defaults, 0 and false, which means a
        // non-dismissible background restriction lockout.
        if (getArguments() != null) {
            lockoutType = getArguments().getInt(EXTRA_LOCKOUT_TYPE);
            isDismissible = getArguments().getBoolean(EXTRA_IS_DISMISSIBLE);
        }

        subscriber = new Subscriber();
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These lookups must finish before onResume, because updateLockout writes into the views
        // stored here. The generic title set below is later replaced by the configure methods for
        // some types.
        mTitleView = mFragmentView.findViewById(R.id.title);

        int titleResId = mIsHIGScreenEnabled ? R.string.hig_permission_lockout_screen_title : R.string.lockout_title;
        mTitleView.setText(getString(titleResId));

        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);

        ImageButton dismissButton = mFragmentView.findViewById(R.id.dismiss_button);
        // The dismiss control exists only for dismissible lockouts; the fix button is always
        // wired.
        if (isDismissible) {
            dismissButton.setOnClickListener(v -> onDismissButtonClick(this, v));
            dismissButton.setVisibility(View.VISIBLE);
        }
        else {
            dismissButton.setVisibility(View.GONE);
        }

        Button fixButton = mFragmentView.findViewById(R.id.fix_button);

        fixButton.setOnClickListener(v -> onFixButtonClick(this, v));

        detailsView = mFragmentView.findViewById(R.id.details);
        stepsView = mFragmentView.findViewById(R.id.steps);
        stepsLinearLayout = mFragmentView.findViewById(R.id.steps_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the hide done in onResume; the checks skip it when the activity is already gone
        // or has no action bar.
        if (mActivity != null && !mActivity.isDestroyed() && mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        logScreenAnalytics(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar stays hidden while the lockout is visible and comes back in onDestroy.
        if (mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().hide();
        }
        logScreenAnalytics(true);
        // Rechecking on every resume lets the screen close itself, e.g. when the user returns from
        // settings after granting the Bluetooth permission.
        updateLockout();
    }

    @Override
    public void onStart() {
        super.onStart();
        BusProvider.getInstance().register(subscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(subscriber);
    }

    @SuppressLint("InlinedApi")
    private void updateLockout() {

        // Clearing first stops steps from piling up, since this runs on every resume and every
        // Bluetooth event.
        stepsLinearLayout.removeAllViews();

        switch (lockoutType) {
            case LOCKOUT_BACKGROUND_RESTRICTION:
                // If the condition is no longer present, a simulated dismiss closes the screen and
                // leaves the show-again preference true.
                if (!BatteryOptimizationUtils.isBackgroundRestricted(mActivity) ) {
                    handleLockoutDismiss(true);
                    return;
                }
                configureRestrictionLockout();
                break;
            case LOCKOUT_BLUETOOTH_CONNECT:
                if (Utils.permissionsGranted(mActivity, getBluetoothPermissions())) {
                    handleLockoutDismiss(true);
                    return;
                }
                configureBluetoothConnectLockout();
                break;
            case LOCKOUT_BLUETOOTH_DISABLED:
                // For this type the activity decides whether the lockout still applies, instead of
                // a check made here.
                if (mActivity.showDisabledBluetoothDismissibleLockout()) {
                    configureBluetoothDisabledLockout();
                }
                else {
                    handleLockoutDismiss(true);
                }
                break;
        }
    } 

    private void addStep(String step, String instruction) {
        // Inflated without a parent, so layout parameters from the item root are not applied; a
        // null result skips the step silently.
        ConstraintLayout stepLayout = (ConstraintLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_lockout_step, null);
        if (null == stepLayout) {
            return;
        }

        TextView stepMarkerView = (TextView) stepLayout.findViewById(R.id.step_marker);
        stepMarkerView.setText(step);

        TextView stepView = (TextView) stepLayout.findViewById(R.id.step);
        // Instructions may carry HTML markup, rendered in legacy mode.
        stepView.setText(HtmlCompat.fromHtml(instruction, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // The HIG variant forces black text for both marker and instruction and sets the
        // instruction to 16sp.
        if(mIsHIGScreenEnabled) {
            stepMarkerView.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_black));
            stepView.setTextColor(ContextCompat.getColor(requireContext(), R.color.app_black));
            stepView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        stepsLinearLayout.addView(stepLayout);
    }

    /**
     * Only title, details and icon are set; the steps header is hidden, and updateLockout has
     * already emptied the steps container.
     */
    private void configureBluetoothDisabledLockout() {
        if (mIsHIGScreenEnabled) {
            ImageView hig_lockout_icon = mFragmentView.findViewById(R.id.hig_lockout_icon);
            hig_lockout_icon.setImageResource(R.drawable.ic_bluetooth);
        }
        String appName = getString(R.string.app_name);
        mTitleView.setText(getString(R.string.bluetooth_lockout_title, appName));
        detailsView.setText(HtmlCompat.fromHtml(getString(R.string.phone_only_bluetooth_disabled_lockout_detail,
                appName), 0));
        detailsView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        stepsView.setVisibility(View.GONE);
    }

    private void configureBluetoothConnectLockout() {
        final String appName = getString(R.string.app_name);

        String bluetoothDetail = getString(R.string.phone_only_bluetooth_connect_lockout_detail, appName);

        // The icon swap depends on a resource flag, not on the HIG setting.
        if (getResources().getBoolean(R.bool.showAlternativeIconInLockoutScreen)) {
            ImageView hig_lockout_icon = mFragmentView.findViewById(R.id.hig_lockout_icon);
            hig_lockout_icon.setImageResource(R.drawable.ic_bluetooth);
        }
        // Tag users get a different detail text, matching the extra scan permission required for
        // them in getBluetoothPermissions.
        if (mModel.getAccountManager().isTagUser()) {
            bluetoothDetail = getString(R.string.bluetooth_connect_lockout_detail, appName);
        }

        detailsView.setText(bluetoothDetail);
        stepsView.setText(getString(R.string.bluetooth_connect_lockout_steps));

        // Steps here carry numbered markers, while the restriction lockout uses bullets.
        addStep("1.", getString(R.string.bluetooth_connect_lockout_step_one, appName));
        addStep("2.", getString(R.string.bluetooth_connect_lockout_step_two));
        addStep("3.", getString(R.string.bluetooth_connect_lockout_step_three));
    }

    private void configureRestrictionLockout() {
        String bullet = getString(R.string.bullet_point);
        if (mIsHIGScreenEnabled) {
            mTitleView.setText(getString(R.string.hig_background_restriction_title));
            detailsView.setText(getString(R.string.hig_bg_restriction_lockout_details, getString(R.string.app_name)));
            stepsView.setText(getString(R.string.hig_restriction_lockout_steps));

            addStep(bullet, getString(R.string.hig_restriction_lockout_step_one));
            addStep(bullet, getString(R.string.hig_restriction_lockout_step_two));
            addStep(bullet, getString(R.string.hig_restriction_lockout_step_three));
        }
        else {
            detailsView.setText(getString(R.string.bg_restriction_lockout_details, getString(R.string.app_name)));
            stepsView.setText(getString(R.string.restriction_lockout_steps));

            addStep(bullet, getString(R.string.restriction_lockout_step_one));
            addStep(bullet, getString(R.string.restriction_lockout_step_two));
            addStep(bullet, getString(R.string.restriction_lockout_step_three));
        }
    }

    private String[] getBluetoothPermissions() {
        String[] permissions;
        // From Android 12 Bluetooth access uses the runtime permissions CONNECT and, for tag
        // users, SCAN. Older versions check BLUETOOTH and BLUETOOTH_ADMIN. All listed permissions
        // must be granted for updateLockout to dismiss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = mModel.getAccountManager().isTagUser() ? new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN} :
                    new String[]{Manifest.permission.BLUETOOTH_CONNECT};
        } else {
            permissions = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
        }
        return permissions;
    }
    /**
     * Static entry points used by the subscriber and click listeners; each one delegates to an
     * instance method of the fragment passed in.
     */
    public static void refreshLockout(DismissibleLockoutFragment fragment) {
        fragment.updateLockout();
    }

    public static void onFixButtonClick(DismissibleLockoutFragment fragment, View v) {
        fragment.onFixClick(v);
    }

    public static void onDismissButtonClick(DismissibleLockoutFragment fragment, View v) {
        fragment.onDismissClick(v);
    }

    private void onFixClick(View v) {
        handleLockoutFix();
    }

    private void onDismissClick(View v) {
        handleLockoutDismiss(false);
    }
    public boolean isDismissible() {
        return this.isDismissible;
    }

    public static int getLockoutType(DismissibleLockoutFragment fragment) {
        return fragment.lockoutType;
    }

    /**
     * isSimulatedDismiss is true when the condition cleared by itself and false when the user
     * tapped dismiss. That value is stored as the show-again flag, so a user dismissal hides the
     * lockout until resetLockoutPreferences runs.
     */
    private void handleLockoutDismiss(boolean isSimulatedDismiss) {

        //Store whether this lockout should be shown again.
        setDismissedPreference(isSimulatedDismiss);

        cancelNotification();

        /**
         * If the lockout went away by itself (simulated dismiss) and it was shown through the activity,
         * there is no need to switch fragments.
         */
        boolean managuallyOpenedAndDismissed = isSimulatedDismiss && mActivity.isLockoutShownThroughActivity();
        // Navigation is skipped only for a simulated dismiss while the activity reports the
        // lockout as shown through it; a user dismissal always navigates.
        if (!managuallyOpenedAndDismissed) {
            mActivity.showFragment(selectFragmentToDisplay());
        }
    }

    private void cancelNotification(){
        // Each type cancels the notification posted under its own fixed id; the Bluetooth-connect
        // type cancels none.
        NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (lockoutType == LOCKOUT_BACKGROUND_RESTRICTION) {
            notificationManager.cancel(1003);
        }
        if (lockoutType == LOCKOUT_BLUETOOTH_DISABLED){
            notificationManager.cancel(1005);
        }
    }

    private void setDismissedPreference(boolean isSimulatedDismiss) {
        switch (lockoutType) {
            case LOCKOUT_BACKGROUND_RESTRICTION:
                Sp.get(mActivity).edit().putBoolean("PREF_SHOW_RESTRICTION_LOCKOUT", isSimulatedDismiss).apply();
                break;
            case LOCKOUT_BLUETOOTH_CONNECT:
                Sp.get(mActivity).edit().putBoolean(PREF_SHOW_BLUETOOTH_CONNECT_LOCKOUT, isSimulatedDismiss).apply();
                break;
            case LOCKOUT_BLUETOOTH_DISABLED:
                Sp.get(mActivity).edit().putBoolean(PREF_SHOW_BLUETOOTH_DISABLED_LOCKOUT, isSimulatedDismiss).apply();
                break;
        }
    }
    /**
     * Returns a back-stack entry name, not an index. Example: entries [A, B, lockout] give count
     * 3; top is index 2, nextUp is index 1 ("B"), and "B" is returned. A single entry leaves
     * nextUp null, and a nextUp of TabFragment, another lockout or LoginAuthPinFragment also falls
     * back to "TabFragment".
     */
    private String selectFragmentToDisplay() {
        //Get the number of entries in the backstack
        int fragmentPosition = mActivity.getSupportFragmentManager().getBackStackEntryCount();
        if (fragmentPosition == 0) { //Empty backstack. Go home.
            return "TabFragment";
        }

        //Name of the top backstack entry
        String top = mActivity.getSupportFragmentManager().getBackStackEntryAt(--fragmentPosition).getName();

        //Name of the entry under the top one, if there is one.
        String nextUp = null;
        if (fragmentPosition > 0) {
            nextUp = mActivity.getSupportFragmentManager().getBackStackEntryAt(--fragmentPosition).getName();
        }

        /**
         * Go back to the entry under the top one, unless it is TabFragment, DismissibleLockoutFragment
         * or LoginAuthPinFragment. Otherwise go home.
         */
        if (top != null && nextUp != null && !"TabFragment".equalsIgnoreCase(nextUp) && !DismissibleLockoutFragment.TAG.equalsIgnoreCase(nextUp) && !"LoginAuthPinFragment".equalsIgnoreCase(nextUp)) {
            top = nextUp;
        }
        else {
            top = "TabFragment";
        }
        return top;
    }

    /**
     * Called with true from onResume and false from onPause, so each visible period is logged as a
     * pair.
     */
    private void logScreenAnalytics(boolean isVisible) {
        AppAnalyticsScreenDw screen = null;
        switch (lockoutType) {
            case LOCKOUT_BACKGROUND_RESTRICTION:
                screen = AppAnalyticsScreenDw.RESTRICTION_LOCKOUT;
                break;
            case LOCKOUT_BLUETOOTH_CONNECT:
                screen = AppAnalyticsScreenDw.BLUETOOTH_LOCKOUT;
                break;
            case LOCKOUT_BLUETOOTH_DISABLED:
                screen = AppAnalyticsScreenDw.BLUETOOTH_DISABLED_LOCKOUT;
                break;
        }
        if (screen == null) {
            CLog.e(TAG, "Screen for analytics was null. Should not have happened");
            return;
        }
        analyticsLogger.logAnalytics(screen, isVisible);
    }

    @SuppressLint("InlinedApi")
    private void handleLockoutFix() {
        logActionAnalytics();
        // The restriction and Bluetooth-connect lockouts are fixed in the app's system details
        // page. The Bluetooth-disabled lockout asks the system to turn the adapter on, and the
        // result shows up later through the bus subscriber or the next resume.
        if (lockoutType == LOCKOUT_BACKGROUND_RESTRICTION || lockoutType == LOCKOUT_BLUETOOTH_CONNECT) {
            launchAppSettings();
        }
        if (lockoutType == LOCKOUT_BLUETOOTH_DISABLED) {
            mActivity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    private void launchAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The details settings action needs a "package:" URI naming this app to open its page.
        Uri uri = Uri.parse("package:" + mActivity.getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    private void logActionAnalytics() {
        switch (lockoutType) {
            case LOCKOUT_BACKGROUND_RESTRICTION:
                // The restriction lockout records no fix event, unlike the two Bluetooth types.
                break;
            case LOCKOUT_BLUETOOTH_CONNECT:
                analyticsLogger.logEvent(AppAnalyticsScreenDw.BLUETOOTH_LOCKOUT, AppAnalyticsScreenDw.BLUETOOTH_LOCKOUT_FIX_IT);
                break;
            case LOCKOUT_BLUETOOTH_DISABLED:
                analyticsLogger.logEvent(AppAnalyticsScreenDw.BLUETOOTH_DISABLED_LOCKOUT, AppAnalyticsScreenDw.BLUETOOTH_DISABLED_LOCKOUT_FIX_IT);
                break;
        }
    }
}
