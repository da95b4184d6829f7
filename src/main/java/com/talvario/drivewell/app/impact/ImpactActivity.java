/*
 * Shows the detected-impact screen for one crash impact and turns the user's leaving it into
 * impact bookkeeping. onCreate picks the impact: a generated fake while PREF_SIMULATE_CRASH is
 * set, the retry impact when the screen was opened from the more menu or the crash-assist tab, and
 * the priority impact otherwise. It leaves at once through onBackPressed if the crash-assist
 * setting is off or no unexpired impact exists; otherwise it shows the fragment from
 * getImpactDetectedFragment. On Back or Up, a real impact is removed, declined or moved to retry
 * through ImpactManager, while a simulated one only clears its flag.
 */
package com.talvario.drivewell.app.impact;

import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.impact.Impact;
import com.talvario.drivewell.api.impact.ImpactManager;
import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.drivewell.app.AppPrefs;
import com.talvario.drivewell.cards.CrashAssistCardManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.BrandingFeatures;
import com.talvario.drivewell.types.analytics.AnalyticsValue;
import com.talvario.drivewell.util.AppAnalyticsLogger;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.widgets.ProfileCard;
import com.talvario.sdk.types.Profile;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.joda.time.DateTime;

public class ImpactActivity extends AppModelActivity {
    /**
     * Boolean intent extras; if either one is true, onCreate shows the impact waiting for retry
     * instead of the priority impact.
     */
    public final static String FROM_MORE_MENU = "FROM_MORE_MENU";
    public final static String FROM_CRASH_ASSIST_TAB = "FROM_CRASH_ASSIST_TAB";

    protected boolean isFromMoreMenu = false;
    protected boolean isFromCrashAssistTab = false;
    protected boolean isImpactAcknowledged = false;

    public static String TAG = "ImpactActivity";

    public static final AppAnalyticsScreenDw SCREEN = AppAnalyticsScreenDw.VIEW_IMPACT_DETECTED;
    private Fragment currentFragment;
    private ImpactManager impactManager;
    private Impact impact;
    private FirebaseAnalytics firebaseAnalytics;
    private AppAnalyticsLogger analyticsLogger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impact);
        impactManager = ImpactManager.getInstance(getApplicationContext());
        isFromMoreMenu = (getIntent() != null) && getIntent().getBooleanExtra(FROM_MORE_MENU, false);
        isFromCrashAssistTab = (getIntent() != null) && getIntent().getBooleanExtra(FROM_CRASH_ASSIST_TAB, false);

        if (getSharedPreferences().getBoolean("PREF_SIMULATE_CRASH", false)) {
            impact = CrashAssistCardManager.generateFakeImpact();
        } else {
            impact = (isFromMoreMenu || isFromCrashAssistTab) ?
                    impactManager.getRetryImpact() : impactManager.getPriorityImpact();
        }

        // With simulation on, the null and expiry check is skipped because the fake impact is used
        // as it is; with the setting off, the screen closes whatever impact was found.
        if (isCrashAssistSettingToggleOn()) {
            if (!getSharedPreferences().getBoolean("PREF_SIMULATE_CRASH", false)) {
                if (impact == null || impactManager.isExpiredImpact(impact)) {
                    // No fragment has been shown yet, so onBackPressed skips the impact handling
                    // and, with an empty back stack, passes on to the superclass; the return stops
                    // the rest of setup.
                    onBackPressed();
                    return;
                }
            }
        } else {
            onBackPressed();
            return;
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (ConfigUtils.isBrandingFeatureEnabled(this,BrandingFeatures.BRANDING)){
            // The observer is registered with this activity as owner; each profile change shows
            // the profile card with that profile's background.
            DataCache.get().currentProfile.observe(this, profile -> onProfileChanged(this, profile));
        }

        if (getDwApplication().isFirebaseAnalyticsEnabled()) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        saveCurrentDate();
        Fragment fragment = getImpactDetectedFragment(impact);
        showFragment(fragment);
    }

    public Fragment getImpactDetectedFragment(Impact impact) {
        return ImpactDetectedFragment.newInstance(impact);
    }

    private void saveCurrentDate() {
        DateTime impactDateTime = new DateTime();
        SharedPreferences.Editor editor = AppPrefs.get().edit();
        // Joda's DateTime toString gives ISO-8601 text with the current time and zone offset,
        // saved to the app prefs each time the screen is created.
        editor.putString("IMPACT_SHOWN_DATE", String.valueOf(impactDateTime));
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Remove notifications once the user sees the Impact Activity
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        if (firebaseAnalytics != null) {
            firebaseAnalytics.setCurrentScreen(this, SCREEN.getCategory(), null);
        }
    }

    public FirebaseAnalytics getFirebaseAnalyticsManager() {
        return firebaseAnalytics;
    }

    public void setImpactAcknowledged() {
        isImpactAcknowledged = true;
    }

    /**
     * The profile card is set to scroll away with the content, and the app bar is expanded and
     * shown. The container gets ScrollingViewBehavior so it is laid out below the app bar. If the
     * app bar is missing, only the scroll flag changes.
     */
    public void adjustBrandingCard() {
        if (ConfigUtils.isBrandingFeatureEnabled(this,BrandingFeatures.BRANDING)){
            updateScrollFlag(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
            AppBarLayout appbar = findViewById(R.id.profile_card_container);
            FrameLayout container = findViewById(R.id.container);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) container.getLayoutParams();
            if (appbar != null) {
                appbar.setExpanded(true);
                appbar.setVisibility(View.VISIBLE);
                layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            }

        }
    }

    public void updateScrollFlag(int scrollFlag) {
        ProfileCard profileCardView = findViewById(R.id.profile_card_view);
        if (profileCardView != null) {
            View coordinatorLayoutView = profileCardView;
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) coordinatorLayoutView.getLayoutParams();
            // Setting the params back requests a new layout so the flag takes effect; without the
            // card nothing happens.
            params.setScrollFlags(scrollFlag);
            coordinatorLayoutView.setLayoutParams(params);
        }
    }

    private static void onProfileChanged(ImpactActivity LifecycleOwner, Profile profile) {
        ProfileCard profileCardView = LifecycleOwner.findViewById(R.id.profile_card_view);
        if (profileCardView != null) {
            profileCardView.setVisibility(View.VISIBLE);
            profileCardView.showBackground(LifecycleOwner, profile);
        }
    }

    @Override
    public void onBackPressed() {
        // Impact handling runs only while the detected-impact fragment is current, and runs on
        // each such back press. A simulated crash only clears its flag, so the next launch uses
        // real impacts and the fake is never stored or declined.
        if (currentFragment instanceof ImpactDetectedFragment && impact != null) {
            if (getSharedPreferences().getBoolean("PREF_SIMULATE_CRASH", false)) {
                SharedPreferences.Editor editor = getSharedPreferences().edit();
                editor.putBoolean("PREF_SIMULATE_CRASH", false);
                editor.apply();
            } else {
                handleImpactOnReturn();
            }
        }
        // showFragment adds each fragment to the back stack, so a single entry means only the
        // impact screen is left, and the activity finishes instead of popping to an empty
        // container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            closeActivity();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * For example, with retries enabled and max retries reached, a decline is logged and the
     * impact still moves to retry. With retries disabled, the impact is removed and a decline is
     * logged. An expired impact is removed and no event is logged.
     */
    private void handleImpactOnReturn() {
        if (impactManager.isExpiredImpact(impact)) {
            // remove the expired impact
            impactManager.removeImpact(impact);
        } else {
            if (!impactManager.isRetryEnabled()) {
                // no retries, consider this an immediate decline.
                impactManager.removeImpact(impact);
                // log a decline as well
                logDeclineEvent(impact.getId());
            } else {
                if (impactManager.reachedMaxRetries()) {
                    // Decline event
                    logDeclineEvent(impact.getId());
                }
                // retries are enabled.
                // so we put this impact in the "retry" holding space
                impactManager.addRetryImpact(impact);
            }
        }
    }

    private void logDeclineEvent(long impactId) {
        String eventName = getDeclineEventName();
        // The int value is a narrowing cast of the long id, so ids outside int range wrap; the
        // string value keeps the full id.
        getAnalyticsLogger().logCustomEvent(SCREEN, eventName, "impact_id", new AnalyticsValue() {

            @Override
            public Integer getIntValue() {
                return (int) impactId;
            }

            @Override
            public String getStringValue() {
                return String.valueOf(impactId);
            }
        });
        // Firebase gets the same event name, with the id under impactId, only if Firebase
        // analytics was enabled in onCreate.
        if (firebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("impactId", impactId);
            firebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Subclasses can override this to change the event name sent to both loggers.
     */
    public String getDeclineEventName() {
        return "cmt_crash_response_decline";
    }

    public AppAnalyticsLogger getAnalyticsLogger() {
        if (analyticsLogger == null) {
            analyticsLogger = getDwApplication().getAppAnalyticsLogger();
        }
        return analyticsLogger;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes through the same back handling, so impact bookkeeping also runs for
        // it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes the previous fragment from the container; the class's simple name
        // becomes the back-stack entry name.
        transaction.replace(R.id.container, fragment, null);
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
        // Set right away even though the commit is only scheduled, so onBackPressed checks the
        // intended fragment before the transaction runs.
        currentFragment = fragment;
    }

    public void closeActivity() {
        finish();
    }
}
