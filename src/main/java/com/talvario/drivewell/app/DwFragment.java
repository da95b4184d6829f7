/*
 * Shared base for the app's fragments. On attach it caches the hosting DwApp activity, its model,
 * configuration, analytics logger and the set of root-screen titles. On resume it uses those
 * titles, or a subclass's explicit choice, to set up the action bar as a root or non-root screen,
 * and it registers with the event bus. Engagement banners are chosen per screen, inserted at the
 * top of a caller's ViewGroup, optionally timed for visibility, and removed in onPause along with
 * their pending timers. Disposables from acknowledgement dialogs, config subscriptions and callers
 * collect in mDisposableMap, which onDestroyView disposes and empties; most members dereference
 * mActivity and so need onAttach to have run.
 */
package com.talvario.drivewell.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.configuration.FirstDriveRewardConfig;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ConfigsManager;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.data.service.PermissionsService;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager;
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService;
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo;
import com.talvario.drivewell.managers.EngagementBannerManager;
import com.talvario.drivewell.managers.models.EngagementBannerConfiguration;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.BrandingFeatures;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.MoreOptionCardID;
import com.talvario.drivewell.types.RewardBalance;
import com.talvario.drivewell.types.TabOrderConfig;
import com.talvario.drivewell.types.UserSummary;
import com.talvario.drivewell.types.configuration.ConfigurableContainer;
import com.talvario.drivewell.util.AppAnalyticsLogger;
import com.talvario.drivewell.util.BannerUtils;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.RewardUtils;
import com.talvario.drivewell.util.SamsungBatteryUtils;
import com.talvario.drivewell.widgets.ProfileCard;
import com.talvario.sdk.CLog;
import com.talvario.sdk.ConnectionManager;
import com.talvario.sdk.Model;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.Profile;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

/**
 * Base class for all DriveWell fragments.
 */
public abstract class DwFragment extends Hilt_DwFragment implements androidx.lifecycle.DefaultLifecycleObserver {

    public static final String PREF_FAST_ANALYTIC_REPORTING = "PREF_FAST_ANALYTIC_REPORTING";

    public static final String PREF_SHOULD_SHOW_FIRST_DRIVE_REWARD_DIALOG = "PREF_SHOULD_SHOW_FIRST_DRIVE_REWARD_DIALOG";

    public static final String FIRST_DRIVE_REWARD = "FIRST_DRIVE_REWARD";
    public static final String FIRST_REWARD_TO_REDEEM = "FIRST_REWARD_TO_REDEEM";
    /**
     * Source of the tab titles that initializeRootFragmentTitles adds to sRootFragmentTitles; it
     * is read synchronously from onAttach, so it must hold a value by then.
     */
    ConfigProvider<TabOrderConfig> tabOrderConfigProvider;
    /**
     * Filled by injection, then replaced in onAttach by the activity's own logger; logScreenAppear
     * and logScreenDisappear still check it for null before use.
     */
    @Inject
    public AppAnalyticsLogger analyticsLogger;

    /**
     * Assigned in onAttach by casting getActivity() to DwApp. Many methods below dereference it
     * without a null check and therefore only work while the fragment is attached; a few, such as
     * getBannerUtils, createBannerView and isConfigEnabled, return a fallback when it is null.
     */
    public DwApp mActivity;
    protected CharSequence mTitle = "";
    /**
     * Taken from the model in onAttach.
     */
    protected Configuration mConfig;

    @Inject public ProfileManager profileManager;
    @Inject public CrashAssistDataStoreManager crashAssistDataStoreManager;

    /**
     * Log tag for this class; it is also passed as the tag argument when first-drive time is
     * written to shared preferences.
     */
    String TAG = "DwFragment";
    /**
     * Keeps bus registration balanced: onResume registers only when this is false and onPause
     * unregisters only when it is true, so repeated resumes never register the fragment twice.
     */
    boolean mIsBusRegistered = false;
    protected Model mModel;
    protected UserManager mUserManager;
    /**
     * Disposables that are disposed when the fragment's view is destroyed.
     */
    HashSet<Disposable> mDisposableMap = new HashSet<>();
    /**
     * Keyed by drawable resource id and holding the double-height bitmaps built by
     * getCenteredIcon; nothing in this class removes entries, so each distinct id keeps one bitmap
     * for the life of the fragment.
     */
    Map<Integer, Bitmap> mIconCache = new HashMap<>();
    protected MarketingMaterialsManager mMarketing;
    /**
     * Layout inflated by onCreateView; a subclass has to set it before the view is created.
     */
    protected int mLayoutResId;
    /**
     * Zero means no title: setFragmentTitle(int) then leaves the action bar title alone and
     * isRootFragmentBasedOnTitle treats the fragment as a root screen.
     */
    protected int mTitleResId = 0;
    /**
     * Only decides which message onHelpClick logs.
     */
    String mCoachMarkTag = null;
    protected boolean mShowMenuManualRecord = false;
    protected boolean mShowMenuEditTrips = false;
    /**
     * Set in onCreateView; getSwitchValue and setTextView look up child views in it, so they
     * depend on the view having been created.
     */
    protected View mFragmentView;
    /**
     * Despite its prefix this is an instance field, filled once per fragment instance by
     * initializeRootFragmentTitles. It holds resolved title strings, not resource ids.
     */
    protected HashSet<String> sRootFragmentTitles = null;
    /**
     * Stays null until loadMoreOptionCardsIdList creates it, and initMoreOptionCardIdMap relies on
     * it being non-null.
     */
    protected HashMap<String, String> mMoreOptionCardIdMap;
    /**
     * Pairs appear and disappear analytics: set by logScreenAppear, cleared by logScreenDisappear,
     * so each appear event is matched by at most one disappear event.
     */
    private boolean appearedAnalyticsLogged = false;
    /**
     * Null until createContactsService runs.
     */
    private UserContactsService contactsService;
    /**
     * Set together with currentBannerViewGroup in showBanner. removeCurrentBanner clears both, but
     * removeBanners clears only the view group and keeps this config.
     */
    private EngagementBannerConfiguration currentBannerConfig;
    private ViewGroup currentBannerViewGroup;
    /**
     * Holds the pending banner visibility timers. onPause calls clear() rather than dispose(), so
     * the container can take new timers after the fragment resumes.
     */
    private io.reactivex.disposables.CompositeDisposable bannerCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    DeviceContactsRetriever deviceContactsRetriever;
    ImageDownloadService imageDownloadService;
    public @Inject
    Navigator navigator;
    /**
     * Starts at two and is recalculated in onAttach from the battery-optimisation check.
     */
    private int mNumPermissionScreens = 2;

    public @Inject PermissionsService permissionsService;
    protected @Inject CrashAssistSettingsService crashAssistSettingsService;

    /**
     * Sets the title from mTitleResId, makes this fragment the activity's current fragment and
     * shows the up arrow according to the showHomeAsUpForNonRootFragment hook, which returns true
     * unless overridden.
     */
    private void configureNonRootFragment() {
        setFragmentTitle(mTitleResId);
        mActivity.setCurrentFragment(this);
        mActivity.setDisplayHomeAsUpEnabled(showHomeAsUpForNonRootFragment());
    }

    /**
     * Root screens show no up arrow. When a fragment tagged "TabFragment" exists it becomes the
     * current fragment, and the cast assumes it is a DwFragment; otherwise the current fragment is
     * left as it was.
     */
    private void configureRootFragment() {
        mActivity.setDisplayHomeAsUpEnabled(false);
        //Set the tab fragment as current fragment when it exists
        if (getFragmentManager().findFragmentByTag("TabFragment") != null) {
            mActivity.setCurrentFragment((DwFragment) getFragmentManager().findFragmentByTag("TabFragment"));
        }
    }

    /**
     * Finds the banner by the tag that createBannerView put on it, which is the config key.
     * Returns null when the config is null, when no banner container is remembered, or when no
     * child carries that tag.
     */
    private View getBannerView(EngagementBannerConfiguration config) {
        View view = null;
        if (config != null && currentBannerViewGroup != null) {
            view = currentBannerViewGroup.findViewWithTag(config.getConfigKey());
        }
        return view;
    }

    private View getCurrentBannerView() {
        return getBannerView(currentBannerConfig);
    }

    /**
     * The null check makes this run once per instance, so repeated attaches do not re-read the tab
     * config. The set combines the app name, welcome and dashboard titles with every tab-bar
     * title.
     */
    private void initializeRootFragmentTitles(Context context) {
        if (sRootFragmentTitles == null) {
            // First Fragment titles
            sRootFragmentTitles = new HashSet<>();
            sRootFragmentTitles.add(context.getString(R.string.app_name));
            sRootFragmentTitles.add(context.getString(R.string.menu_welcome));
            sRootFragmentTitles.add(context.getString(R.string.menu_dashboard));
            //Tab bar titles
            sRootFragmentTitles.addAll(tabOrderConfigProvider.getConfigSynchronous().getTitlesArrayList());
        }
    }

    /**
     * Returns true for fragments that are always treated as non-root, based on their title.
     */
    public boolean isNonRootFragment() {
        // These three titles win over the title lookup: a fragment using one of them is non-root
        // even if the same text also appears among the root titles.
        return mTitleResId == R.string.dash_speedo_info_screen_title
            || mTitleResId == R.string.menu_crash_tips
            || mTitleResId == R.string.menu_crash_assist_info;
    }

    /**
     * Three-way hook for subclasses: null lets onResume decide from the title, TRUE forces root
     * set-up and FALSE forces non-root set-up.
     */
    public Boolean isRootFragmentByChoice() {
        return null;
    }

    /**
     * The comparison uses the resolved string, so any resource whose text equals a root title
     * counts as root. For example, mTitleResId = menu_dashboard resolves to a string in the set
     * and gives true, while menu_crash_tips gives false through isNonRootFragment even before the
     * set is checked.
     */
    private boolean isRootFragmentBasedOnTitle() {
        // Has no title.
        if (mTitleResId == 0) {
            return true;
        }
        return !isNonRootFragment() && sRootFragmentTitles.contains(getString(mTitleResId));    //root fragment: titles are in sRootFragmentTitles
    }

    /** Initialize the banner visibility observer */
    private void observeBannerVisibility(View bannerView) {

        // Emits the banner view once after a timer. flatMap swaps the view for a timer of the
        // configured delay, and the (t, u) -> t selector hands the original view back when that
        // timer fires. Work is subscribed on the io scheduler, the result is delivered on the main
        // thread, and the Disposable goes into bannerCompositeDisposable so that onPause cancels
        // any timer still pending. Each call starts its own timer.
        final Context context = bannerView.getContext();
        if (context == null) {
            return;
        }

        // The delay is read from an integer resource in seconds; for example, a value of 5 makes
        // the timeout fire about five seconds after this call.
        final int seconds = context.getResources().getInteger(R.integer.default_banner_visibility_delay);
        final Observable visibilityObservable = Observable.just(bannerView);
        final int bufferSize = Observable.bufferSize();
        // flatMap is called with delayErrors false and with maxConcurrency and prefetch both set
        // to RxJava's default buffer size; the source has a single item, so at most one timer runs
        // per call.
        final Observable visibilityTimercancel = visibilityObservable.flatMap(t -> Observable.timer(seconds, TimeUnit.SECONDS), (t, u) -> t, false, bufferSize, bufferSize);
        final Observable bannerTimeoutObservable = visibilityTimercancel.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        final Disposable bannerVisibilityObserver = bannerTimeoutObservable.subscribe(
                timedOutItem -> {
                    final View timedOutView = (View) timedOutItem;
                    if (timedOutView == null) {
                        return;
                    }
                    try {
                        // The tag is the config key set in createBannerView. A non-String tag
                        // raises ClassCastException, which is caught and logged, and an empty key
                        // stops the callback before BannerUtils is notified.
                        final String bannerKey = (String) timedOutView.getTag();
                        if (TextUtils.isEmpty(bannerKey)) {
                            return;
                        }
                        // The activity may have gone away by the time the timer fires on the main
                        // thread, so it is checked again here.
                        if (mActivity != null) {
                            mActivity.getBannerUtils().onBannerVisibilityTimeout(bannerKey);
                        }
                    } catch (ClassCastException e) {
                        CLog.e(TAG, "Failed to retrieve banner key from view", e);
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        bannerCompositeDisposable.add(bannerVisibilityObserver);
    }

    private void setNumPermissionScreens() {
        if (mActivity != null) {
            // Three screens when the battery-optimisation screen has to be shown, otherwise two;
            // while mActivity is null the field keeps its previous value.
            mNumPermissionScreens = SamsungBatteryUtils.shouldShowBatteryOptimizationScreen(mActivity) ? 3 : 2;
        }
    }

    /**
     * Returns true when the current banner may no longer be shown, when the screen has no banner
     * to show now, or when the new banner differs from the current one. Example: current key A is
     * still showable and the new config is the same banner, so all three checks fail and the
     * existing view is kept.
     */
    private boolean shouldReplaceCurrentBanner(final EngagementBannerConfiguration currentBannerConfig,
        final EngagementBannerConfiguration newBannerConfig) {

        final BannerUtils bannerUtils = mActivity.getBannerUtils();
        return !bannerUtils.shouldShowBanner(this, currentBannerConfig.getConfigKey())
            || newBannerConfig == null
            || !bannerUtils.isSameBanner(currentBannerConfig, newBannerConfig);
    }

    /**
     * Clicking the button opens RewardsFragment. Dismissing marks the dialog as shown on the
     * activity and logs popup_dismiss. popup_appear is logged right after the show request, and a
     * touch outside the dialog cancels it.
     */
    private void showFirstRewardDialog() {
        showPopupAcknowledgementDialog(getString(R.string.first_reward_dialog_header),
                getString(R.string.first_reward_dialog_message),
                getString(R.string.first_reward_dialog_ack_button),
                () -> mActivity.showFragment("RewardsFragment"), () -> {
                    mActivity.setFirstRewardToRedeemDialogShown();
                    mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW,
                            "popup_dismiss", AppAnalyticsScreenDw.FIRST_REWARD_POPUP, null);
                }, true);
        mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW,
                "popup_appear", AppAnalyticsScreenDw.FIRST_REWARD_POPUP, null);
    }


    /**
     * A Disposable will be added to this map so that it could be disposed on onDestroyView()/when screen is destroyed
     * This method shouldn't be used in Dialog Fragment or Bottom Sheet Dialog Fragment since they don't have view pass
     */
    public void addScreenDisposable(Disposable disposable) {
        mDisposableMap.add(disposable);
    }

    /**
     * True only while the fragment is added and its state has not yet been saved; toast uses it to
     * skip UI work outside that window.
     */
    public boolean canPerformFGProcess() {
        return isAdded() && !isStateSaved();
    }

    /**
     * Records the time of the first drive when the first drive reward dialog is enabled,
     * and shows the first drive dialog once the user has trips.
     */
    public void checkAndShowFirstDriveDialogs(UserSummary userSummary) {
        // A missing summary or missing trip metrics ends the method without any effect.
        if (userSummary == null || userSummary.tripMetrics == null) {
            return;
        }
        int totalTrips = userSummary.tripMetrics.totalTrips;
        // The inner totalTrips > 0 checks mean a negative count passes this test but still does
        // nothing.
        if (totalTrips != 0) {
            if (mActivity.isFirstDriveRewardDialogEnabled() && totalTrips > 0) {
                long firstDriveMillis = mActivity.getSharedPreference("PREF_FIRST_DRIVE_MILLIS", -1L);
                // -1 marks a first-drive time that has not been stored yet, so the current time is
                // written only once. For example, with three trips and nothing stored, now is
                // saved; later calls leave that value as it is. isFirstDriveRewardMessageExpired
                // measures its window from this stored time.
                if (firstDriveMillis == -1L) {
                    long nowMillis = DateTime.now().getMillis();
                    mActivity.putSharedPreference("PREF_FIRST_DRIVE_MILLIS", nowMillis, TAG);
                }
            }
            // Check for first drive.
            // If additional conditions need to be checked, add them here.
            if (mActivity.shouldShowFirstDriveDialog() && totalTrips > 0) {
                showFirstDriveDialog();
            }
        }
    }

    /**
     * Inflates the engagement_banner layout through the activity's banner manager and tags the
     * view with the config key, which is what getBannerView and the visibility timer later read.
     * The click listener is attached only when BannerUtils is available. Returns null when the
     * activity or its banner manager is missing.
     */
    public View createBannerView(EngagementBannerConfiguration config) {
        if (mActivity == null || mActivity.engagementBannerManager == null) {
            return null;
        }

        final View bannerView = mActivity.engagementBannerManager.getBannerView(mActivity, config, R.layout.engagement_banner);
        bannerView.setTag(config.getConfigKey());
        final BannerUtils bannerUtils = getBannerUtils();
        if (bannerUtils != null) {
            bannerUtils.setOnClickListener(this, config.getConfigKey(), bannerView);
        }
        return bannerView;
    }

    /**
     * Each call builds a new service and registers it as an observer of this fragment's lifecycle,
     * so the service follows the fragment's lifecycle events.
     */
    public void createContactsService() {
        contactsService = UserContactsService.Companion.create(this, deviceContactsRetriever, imageDownloadService);
        getLifecycle().addObserver(contactsService);
    }

    /**
     * Same as the two-argument form with a null default.
     */
    public <T> T getArgumentValue(String key) {
        return getArgumentValue(key, null);
    }

    /**
     * The screen name is first mapped through screenNameForTag. The method returns the first
     * config, in the banner manager's order, that BannerUtils allows this fragment to show, and
     * null when the list is empty or none qualifies.
     */
    public EngagementBannerConfiguration getBanner(String screenName) {
        final EngagementBannerConfiguration bannerConfiguration;
        final BannerUtils bannerUtils = mActivity.getBannerUtils();
        String screenNameString = bannerUtils.screenNameForTag(screenName);
        final EngagementBannerManager bannerManager = mActivity.engagementBannerManager;


        final List<EngagementBannerConfiguration> screenBannersConfigList = bannerManager.getFragmentBanners(screenNameString);

        if (screenBannersConfigList.isEmpty()) {
            bannerConfiguration = null;
        } else {

            // Get the first banner that can be shown.
            EngagementBannerConfiguration toShow = null;
            for (EngagementBannerConfiguration bannerConfig : screenBannersConfigList) {
                if (bannerUtils.shouldShowBanner(this, bannerConfig.getConfigKey())) {
                    toShow = bannerConfig;
                    break;
                }
            }
            bannerConfiguration = toShow;
        }
        return bannerConfiguration;
    }

    /**
     * Null-tolerant variant of mActivity.getBannerUtils(), for callers that may run while
     * detached.
     */
    public BannerUtils getBannerUtils() {
        BannerUtils bannerUtils = null;
        if (mActivity != null) {
            bannerUtils = mActivity.getBannerUtils();
        }
        return bannerUtils;
    }

    /**
     * Decodes the drawable once and builds a bitmap of the same width and twice the height, with
     * the icon drawn in the top half and the bottom half left transparent. For a 48x48 icon this
     * gives 48x96 with the icon in rows 0 to 47, so centring the result places the icon just above
     * the centre line. Later calls with the same id return the cached bitmap.
     */
    public Bitmap getCenteredIcon(final int drawable) {
        if (!mIconCache.containsKey(drawable)) {
            final Bitmap raw = BitmapFactory.decodeResource(getResources(), drawable);
            final Bitmap rendered = Bitmap.createBitmap(raw.getWidth(), raw.getHeight() * 2,
                    Bitmap.Config.ARGB_8888);

            // draw the icon in the upper half, so its bottom sits at the vertical center
            final Canvas canvas = new Canvas(rendered);
            canvas.drawBitmap(raw, 0, 0, null);

            mIconCache.put(drawable, rendered);
        }
        return mIconCache.get(drawable);
    }

    public ConfigsManager getConfigsManager() {
        return mActivity.getConfigsManager();
    }

    public UserContactsService getContactsService() { return contactsService; }

    /**
     * Text from the marketing material for this name takes priority, and defaultId is used only
     * when none resolves. Any exception, including a missing resource id, is logged and the result
     * is an empty string.
     */
    public String getMarketingString(String name, int defaultId) {
        String result = "";
        try {
            final MarketingMaterial material = mMarketing.resolve(name);
            result = (material != null) ? material.getText() : getString(defaultId);
        } catch (Exception e) {
            CLog.e(TAG, "String resource ID " + defaultId + " not found: " + e.getMessage());
        }
        return result;
    }

    public Model getModel() {
        return mModel;
    }

    /**
     * Accessor for number of permissions screens to show to a user as a part of the onboarding experience
     */
    public int getNumPermissionScreens() {
        return mNumPermissionScreens;
    }

    /**
     * The Profile object must implement Parcelable.
     */
    public Bundle getProfileBundle(Profile profile, String oldTitle) {
        // Keys "profile" and "nextPageName" are what a receiving screen must read back.
        Bundle profileBundle = new Bundle();
        profileBundle.putParcelable("profile", profile);
        profileBundle.putString("nextPageName", oldTitle);
        return profileBundle;
    }

    // Runtime configuration hook; does nothing by default
    public void loadRuntimeConfiguration() {
    }

    // Default analytics screen for fragments that don't override it
    public AppAnalyticsScreen getScreenAnalyticsName() {
        return AppAnalyticsScreenDw.UNKNOWN;
    }

    /**
     * @return false if there is no switch in the layout with the supplied resource id.
     */
    public boolean getSwitchValue(int id) {
        // Needs mFragmentView, so it only works after onCreateView; a view of another type under
        // this id makes the cast throw.
        final Switch switchView = (Switch) mFragmentView.findViewById(id);
        return switchView == null ? false : switchView.isChecked();
    }

    public void handleRewardBalanceResponse(RewardBalance rewardBalance) {
        // First reward alerts
        if (rewardBalance.getBalance() == 0f
                && rewardBalance.getNumRewardsClaimed() == 0) {
            RewardUtils.setShouldShowFirstDriveRewardDialog(mActivity, true);
        }
        if (RewardUtils.shouldShowFirstDriveRewardDialog(mActivity, rewardBalance)) {
            showFirstDriveRewardDialog();
        }
        else if (RewardUtils.shouldShowFirstRewardDialog(mActivity, rewardBalance)) {
            showFirstRewardDialog();
        }
    }

    public void hideSoftKeyboard() {
        mActivity.hideSoftKeyboard();
    }

    public void initMoreOptionCardIdMap() {
        // Fills the map only when it is empty, so calling this again keeps the existing entries.
        // Each of the 17 MoreOptionCardID names maps to the resolved text of its style-name
        // string, and loadMoreOptionCardsIdList matches config ids against these keys.
        if (mMoreOptionCardIdMap.isEmpty()) {
            mMoreOptionCardIdMap.put(MoreOptionCardID.crashDetected.name(), getString(R.string.ImpactMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.distraction.name(), getString(R.string.PhoneDistractionMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.drivingtips.name(), getString(R.string.TipsMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.group.name(), getString(R.string.FamilySharingManagementStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.tagStatement.name(), getString(R.string.FccStatementMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.help.name(), getString(R.string.HelpMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.invite.name(), getString(R.string.InviteDriversMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.leaderboard.name(), getString(R.string.LeaderboardsMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.moreProfile.name(), getString(R.string.ProfileMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.rewardStatus.name(), getString(R.string.RewardsMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.safetyReminder.name(), getString(R.string.SafetyReminderMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.settings.name(), getString(R.string.SettingsMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.streaks.name(), getString(R.string.StreaksMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.trends.name(), getString(R.string.TrendsMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.tag.name(), getString(R.string.VehiclesMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.vehicleClass.name(), getString(R.string.VehicleClassMoreStyleName));
            mMoreOptionCardIdMap.put(MoreOptionCardID.discountInformation.name(), getString(R.string.DiscountInformationStyleName));
        }
    }

    public boolean isAndroid11OrAbove() {
        // VERSION_CODES.R is API level 30, the Android 11 release.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * The key is a boolean resource id read from the activity's resources; the result is false
     * while detached, and an unknown id throws Resources.NotFoundException.
     */
    public boolean isConfigEnabled(int key) {
        if(mActivity==null)
            return false;
        else
            return mActivity.getResources().getBoolean(key);
    }

    public boolean isFirstDriveRewardMessageExpired(FirstDriveRewardConfig config) {
        boolean expired = true;
        if (mActivity != null) {
            // When no first-drive time is stored, the current time is used instead, so with a
            // positive retryExpirationMinutes the message counts as not expired. Example: first
            // drive stored at 10:00 with a 60-minute window gives an expiry of 11:00 and true only
            // after that. When detached the method returns true.
            long millis = mActivity.getSharedPreference("PREF_FIRST_DRIVE_MILLIS", DateTime.now().getMillis());
            DateTime expiration = new DateTime(millis).plusMinutes(config.retryExpirationMinutes);
            expired = expiration.isBeforeNow();
        }
        return expired;
    }

    public boolean isNetworkAvailable() {
        return ConnectionManager.get(mActivity).isAnyNetworkAvailable();
    }

    public String[] loadMoreOptionCardsIdList() {
        // The map is recreated on every call, so its entries always come from the current string
        // resources.
        mMoreOptionCardIdMap = new HashMap<String, String>();

        initMoreOptionCardIdMap();
        String configValue = getConfigsManager().getMoreItemOrderConfigValue();
        // The config value is JSON holding a list of lists of card ids, and Gson parses it into
        // nested ArrayLists. Ids without an entry in the map are skipped. When the config value is
        // empty, the resource array more_item_style_order is returned instead.
        if (!configValue.isEmpty()) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ArrayList moreItemsOrderList = (ArrayList) gson.fromJson(configValue, ArrayList.class);
            ArrayList nameList = new ArrayList<String>();
            for (int i = 0; i < moreItemsOrderList.size(); i++) {
                ArrayList<String> cardsIdList = (ArrayList<String>) moreItemsOrderList.get(i);
                for (String cardStyleID : cardsIdList) {
                    if (mMoreOptionCardIdMap.containsKey(cardStyleID)) {
                        // For the group card with no family members, the decision style name is
                        // added just before the management style name. Example:
                        // [["settings","group"],["help","x"]] with no members gives the settings,
                        // family decision, family management and help style names, in that order.
                        if(cardStyleID.equalsIgnoreCase(MoreOptionCardID.group.name())) {
                            List memberProfiles = (List) FamilySharingRepo.INSTANCE.getMMemberProfile().getValue();
                            if(memberProfiles.size() == 0) {
                               nameList.add(getString(R.string.FamilySharingDecisionStyleName));
                            }
                        }
                        nameList.add(mMoreOptionCardIdMap.get(cardStyleID));
                    }
                }
            }

            // The add-friends entry always comes last, after every configured card.
            if(ConfigUtils.isFriendFeatureEnabled(mActivity)) {
                nameList.add(getString(R.string.AddFriendsMoreStyleName));
            }

            String[] defaultCardsIdArray = new String[nameList.size()];
            return (String[]) nameList.toArray(defaultCardsIdArray);
        }
        return getResources().getStringArray(R.array.more_item_style_order);
    }

    public void logAnalyticsForScreen(AppAnalyticsScreen screen, boolean appear) {
        analyticsLogger.logAnalytics(screen, appear);
    }

    /**
     * The appear or disappear event always goes to the app logger. Firebase receives an event only
     * for the shown case and only when the application enables it, using the screen category as
     * the event name and no parameters.
     */
    public void logFirstDriveRewardAnalytics(boolean shownEvent) {
        if (getActivity() == null) {
            CLog.e(TAG, "activity == null in logFirstDriveRewardAnalytics; analytics not logged");
            return;
        }
        DwApplication dwApp = ((DwApp) getActivity()).getDwApplication();
        AppAnalyticsScreenDw screen = AppAnalyticsScreenDw.CMT_FIRST_DRIVER_REWARD_POPUP;

        analyticsLogger.logAnalytics(screen, shownEvent);
        if (dwApp.isFirebaseAnalyticsEnabled() && shownEvent) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(dwApp);
            String category = screen.getCategory();
            firebaseAnalytics.logEvent(category, null);
        }
    }

    public void logScreenAppear() {
        // Log screen appearance analytics event if it hasn't already been logged (since the last disappearance)
        // and analytics logger exists.
        if (analyticsLogger != null && !appearedAnalyticsLogged) {
            logAnalyticsForScreen(getScreenAnalyticsName(), true);
            appearedAnalyticsLogged = true;
        }
    }

    public void logScreenDisappear() {
        // Log screen disappearance analytics event if the appearance has been logged
        // and analytics logger exists.
        if (analyticsLogger != null && appearedAnalyticsLogged) {
            logAnalyticsForScreen(getScreenAnalyticsName(), false);
            appearedAnalyticsLogged = false;
        }
    }

    /**
     * Hook run after every acknowledgement-dialog dismissal, after that dialog's own dismiss
     * observer; it does nothing by default.
     */
    public void onAcknowledgeDialogDismissed() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity has to be assigned first because every following line reads from it. This also
        // replaces the injected analytics logger with the activity's one and prepares the root
        // titles that onResume needs.
        mActivity = (DwApp) getActivity();
        mModel = mActivity.getModel();
        mConfig = mModel.getConfiguration();
        analyticsLogger = mActivity.getAnalyticsLogger();
        initializeRootFragmentTitles(mActivity);
        mMarketing = MarketingMaterialsManager.get(mActivity);
        mUserManager = UserManager.get(mActivity);
        setNumPermissionScreens();
    }

    /**
     * Returns the inverse of shouldPopBackOnBackPressed: false by default and true after
     * setShouldPopBackOnBackPressed(false).
     */
    public boolean onBackPressed() {
        return !shouldPopBackOnBackPressed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with getLifecycle().removeObserver(this) in onDestroy; keep both or neither.
        getLifecycle().addObserver(this);

        // Without this the fragment's options-menu callbacks below would not be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CLog.v(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        // Clears whatever menu items are already there; a subclass that calls super first and then
        // inflates its own menu starts from an empty menu.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CLog.v(TAG, "onCreateView");

        // Uses the layout id the subclass set; the view is not attached here because the fragment
        // manager attaches it to the container.
        mFragmentView = inflater.inflate(mLayoutResId, container, false /*attachToRoot*/);

        return mFragmentView;
    }

    @Override
    public void onDestroy() {
        getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposes every tracked subscription that is still live, then empties the set so it holds
        // no references into the destroyed view; Disposables added afterwards wait for the next
        // view destruction.
        for (Disposable disposable : mDisposableMap) {
            if (!disposable.isDisposed()) disposable.dispose();
        }
        mDisposableMap.clear();
    }

    /**
     * This is the default behavior but this can be overriden.
     */
    public void onHelpClick() {
        // Only logs; a subclass must override this to show actual help.
        if (mCoachMarkTag != null) {
            CLog.w(TAG, "Shoud show coach mark tag");
        }
        else {
            CLog.w(TAG, "Help shown with null coach mark tag");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters only if onResume registered, keeping the bus calls paired.
        if (mIsBusRegistered) {
            BusProvider.getInstance().unregister(this);
            mIsBusRegistered = false;
        }
        // removeBanners clears every child of the remembered container, not just the banner, and
        // then forgets the container.
        removeBanners();
        // Dispose of pending banner visibility timers
        bannerCompositeDisposable.clear();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // With branding enabled and a profile card present, every menu icon is tinted white on a
        // dark card background and app_black otherwise; items without an icon are skipped.
        if(ConfigUtils.isBrandingFeatureEnabled(mActivity, BrandingFeatures.BRANDING)) {
            ProfileCard profileCard = mActivity.getProfileCard();
            if (profileCard != null) {
                int tintColor = profileCard.isDarkBackground() ? R.color.white : R.color.app_black;
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem menuItem = menu.getItem(i);
                    if (menuItem != null && menuItem.getIcon() != null) {
                        menu.getItem(i).getIcon().setTint(androidx.core.content.ContextCompat.getColor(getContext(), tintColor));
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reacts only to request code 200 and only to the first entry in the results; a grant
        // sends a local broadcast so that other components can pick up the location-permission
        // change.
        if (requestCode == 200
            && grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            CLog.v(TAG, "onRequestPermissionsResult broadcast ACTION_GPS_PERMISSION_GRANTED");
            Intent i = new Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mActivity).sendBroadcast(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // An explicit choice from isRootFragmentByChoice takes precedence, and the title-based
        // test applies only when it returns null.
        if (isRootFragmentByChoice() != null) {
            if (isRootFragmentByChoice() == Boolean.TRUE) {
                configureRootFragment();
            } else {
                configureNonRootFragment();
            }
        } else if (isRootFragmentBasedOnTitle()) {
            configureRootFragment();
        } else {
            configureNonRootFragment();
        }

        // Registration happens after the root or non-root set-up, and the flag stops a second
        // registration when the fragment resumes twice without pausing.
        if (!mIsBusRegistered) {
            BusProvider.getInstance().register(this);
            mIsBusRegistered = true;
            CLog.d(TAG, "DwFragment bus registered");
        }

        if(ConfigUtils.isBrandingFeatureEnabled(mActivity, BrandingFeatures.BRANDING)) {
            // Passes the cached current profile together with this fragment's tag; the value is
            // cast to Profile as it is read.
            mActivity.showProfileCard(getTag(), (Profile)DataCache.get().currentProfile.getValue());
        }

        // The showActionBar hook is consulted only when the activity has a support action bar.
        if (mActivity.getSupportActionBar() != null) {
            if (showActionBar()) {
                mActivity.showActionBar();
            } else {
                mActivity.hideActionBar();
            }
        }
    }

    public void onSyncClick() {
        // Delegates to userRequestedSync, which by default only logs.
        userRequestedSync();
    }

    /**
     * The TAG parameter is the caller's log tag and hides the field of the same name inside this
     * method.
     */
    public void putSharedPreference(String key, boolean value, String TAG) {
        mActivity.putSharedPreference(key, value, TAG);
    }

    /**
     * Removes only the view tagged for this config and leaves currentBannerConfig and
     * currentBannerViewGroup as they are, unlike removeCurrentBanner.
     */
    public void removeBanner(EngagementBannerConfiguration configuration) {
        View bannerView = getBannerView(configuration);
        if (bannerView != null) {
            currentBannerViewGroup.removeView(bannerView);
        }
    }

    public void removeBanners() {
        if(currentBannerViewGroup != null) {
            currentBannerViewGroup.removeAllViews();
            currentBannerViewGroup.invalidate();
            // currentBannerConfig is kept, so a later showBanner finds no view for it and builds a
            // new one when the same banner is still chosen.
            currentBannerViewGroup = null;
        }
    }

    public void removeCurrentBanner() {
        // When no view matches the current config, nothing is cleared and both fields keep their
        // values.
        final View currentBannerView = getCurrentBannerView();
        if (currentBannerView != null) {
            currentBannerViewGroup.removeView(currentBannerView);
            currentBannerViewGroup.invalidate();
            currentBannerConfig = null;
            currentBannerViewGroup = null;
        }
    }

    public void requestRewardBalance() {
        // use cache so we don't fetch it redundantly
        DataCache.get().getRewardsData(mActivity, 10000L, new io.reactivex.Observer<RewardBalance>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, e.toString(), e);
            }

            @Override
            public void onNext(RewardBalance rewardBalance) {
                handleRewardBalanceResponse(rewardBalance);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Reset the title to the title set by the derived class.
     */
    public void resetTitle() {
        setFragmentTitle(mTitleResId);
    }

    /**
     * Lets callers reset the appear/disappear pairing, for example so that the next
     * logScreenAppear logs again.
     */
    public void setAppearedAnalyticsLogged(boolean appearedAnalyticsLogged) {
        this.appearedAnalyticsLogged = appearedAnalyticsLogged;
    }

    public void setFragmentTitle(int titleId) {
        // A zero id leaves the current action bar title unchanged.
        if (titleId != 0) {
            mActivity.setActionBarTitle(getString(titleId));
        }
    }

    public void setFragmentTitle(String title) {
        mActivity.setActionBarTitle(title);
    }

    public void setShouldPopBackOnBackPressed(boolean value) {
        shouldPopBackOnBackPressed = value;
    }

    public void setTextView(int viewID, int stringID) {
        setTextView(viewID, getString(stringID));
    }

    public boolean showActionBar() {
        return true;
    }

    public View showBanner(String tag, ViewGroup viewGroup) {
        // Missing tag, container or activity returns null before any banner state is touched.
        if (tag == null || viewGroup == null || mActivity == null) {
            return null;
        }

        final BannerUtils bannerUtils = mActivity.getBannerUtils();
        final EngagementBannerConfiguration newBanner = getBanner(tag);
        View bannerView = getCurrentBannerView();

        // The current banner is removed when it may no longer be shown, when the screen now has
        // none, or when another banner takes its place. Example: banner A showing, A no longer
        // allowed and B allowed, so A is removed here and B is created below.
        if (currentBannerConfig != null && shouldReplaceCurrentBanner(currentBannerConfig, newBanner)) {
            removeCurrentBanner();
            bannerView = null;
        }

        // A replaced banner has already been removed, so a screen with no banner to show ends up
        // with an empty slot.
        if (newBanner == null) {
            return null;
        }

        // A reused view skips this block, so analytics are logged only when a banner view is newly
        // created; the view goes in at index 0, at the top of the container.
        if (bannerView == null) {
            bannerView = createBannerView(newBanner);
            if (bannerView == null) {
                return null;
            }

            currentBannerConfig = newBanner;
            currentBannerViewGroup = viewGroup;
            viewGroup.addView(bannerView, 0);
            AppAnalyticsScreen bannerAnalytic = bannerUtils.bannerAnalytics(newBanner.getConfigKey());
            if (bannerAnalytic != null) {
                analyticsLogger.logAnalytics(bannerAnalytic, true);
            }
        }

        // Runs for both new and reused views, so every call on a timed banner starts another
        // visibility timer.
        if (bannerUtils.shouldTimeBannerVisibility(newBanner.getConfigKey())) {
            observeBannerVisibility(bannerView);
        }

        return bannerView;
    }

    /**
     * Runs the dialog on the main thread, directly when already on it and otherwise posted through
     * the activity's handler. The title is the literal "Errors!", the message is the exception
     * text, the OK button opens warpToFragment, there is no dismiss action and a touch outside
     * does not cancel the dialog.
     */
    public void showFatalErrorDialog(final Exception error, final String warpToFragment) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showPopupAcknowledgementDialog(
                        "Errors!",
                        error.getMessage(),
                        getContext().getString(R.string.ok),
                        new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showFragment(warpToFragment);
                            }
                        },
                        null
                );
            }
        };
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mActivity.getHandler().post(runnable);
        }
    }

    /**
     * Same pattern as the first-reward dialog: clicking opens TripListFragment, dismissing marks
     * the dialog as shown and logs popup_dismiss, and popup_appear is logged right after the show
     * request.
     */
    public void showFirstDriveDialog() {
        showPopupAcknowledgementDialog(getString(R.string.first_trip_dialog_header),
                getString(R.string.first_trip_dialog_message),
                getString(R.string.first_trip_dialog_ack_button),
                () -> mActivity.showFragment("TripListFragment"), () -> {
                    mActivity.setFirstDriveDialogShown();
                    mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW,
                            "popup_dismiss", AppAnalyticsScreenDw.FIRST_DRIVE_POPUP, null);
                }, true);
        mActivity.getAnalyticsLogger().logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW,
                "popup_appear", AppAnalyticsScreenDw.FIRST_DRIVE_POPUP, null);
    }

    public void showFirstDriveRewardDialog() {
        // Reads the first-drive-reward client config; when it is absent nothing is shown and the
        // attempt is only logged.
        FirstDriveRewardConfig config = ConfigUtils.modelFromConfig(mActivity, FirstDriveRewardConfig.class, R.string.mobile_config_key_first_drive_reward);
        if (config == null) {
            CLog.e(TAG, "Attempted showFirstDriveRewardDialog; config not present");
            return;
        }

        if (!isFirstDriveRewardMessageExpired(config)) {
            showPopupAcknowledgementDialog(R.layout.dialog_first_drive_reward,
                    getString(R.string.first_drive_reward_dialog_header),
                    getString(R.string.first_drive_reward_dialog_message),
                    getString(R.string.first_drive_reward_dialog_ack_button),
                    () -> {
                        // dialogAction "trip" opens the trip list and "rewards" opens rewards; any
                        // other value closes the dialog without navigating.
                        switch (config.dialogAction) {
                            // OnClick action is based on dialogAction specified on the FirstDriveReward ClientConfig
                            case "trip":
                                mActivity.showFragment("TripListFragment");
                                break;
                            case "rewards":
                                mActivity.showFragment("RewardsFragment");
                                break;
                        }
                    }, () -> {
                        // Dismissal clears the flag armed in handleRewardBalanceResponse and logs
                        // the disappear event.
                        RewardUtils.setShouldShowFirstDriveRewardDialog(mActivity, false);
                        logFirstDriveRewardAnalytics(false);
                    }, true);

                logFirstDriveRewardAnalytics(true);
        }
    }

    /**
     * Same main-thread dispatch as showFatalErrorDialog, but the title and message come from the
     * caller.
     */
    public void showFragmentAfterAckDialog(final String title, final String message, final String warpToFragment) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showPopupAcknowledgementDialog(
                        title,
                        message,
                        getContext().getString(R.string.ok),
                        new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showFragment(warpToFragment);
                            }
                        },
                        null
                );
            }
        };
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mActivity.getHandler().post(runnable);
        }
    }

    public boolean showHomeAsUpForNonRootFragment() {
        return true;
    }

    /**
     * Uses the default dialog_welcome_in_app layout, and a touch outside does not cancel the
     * dialog.
     */
    public void showPopupAcknowledgementDialog(String title, String message, String button,
                                                  Runnable clickObserver, Runnable dismissObserver) {
        showPopupAcknowledgementDialog(R.layout.dialog_welcome_in_app, title, message, button,
                clickObserver, dismissObserver);
    }

    public void showPopupAcknowledgementDialog(String title, String message, String button,
                                                  Runnable clickObserver, Runnable dismissObserver,
                                                  boolean cancelOnTouchOutside) {
        showPopupAcknowledgementDialog(R.layout.dialog_welcome_in_app, title, message, button,
                clickObserver, dismissObserver, cancelOnTouchOutside);
    }

    /**
     * Custom layout with cancelOnTouchOutside false.
     */
    public void showPopupAcknowledgementDialog(int layoutId, String title, String message, String button,
                                                  Runnable clickObserver, Runnable dismissObserver) {
        showPopupAcknowledgementDialog(layoutId, title, message, button,
                clickObserver, dismissObserver, false);
    }

    public void showPopupAcknowledgementDialog(int layoutId, String title, String message, String button,
                                                  Runnable clickObserver, Runnable dismissObserver,
                                                  boolean cancelOnTouchOutside) {
        // Both subscriptions are made before show(), so they are in place before the dialog can
        // emit a click or dismiss. Their Disposables join mDisposableMap and are disposed with the
        // view. On dismiss the caller's observer runs first, then the onAcknowledgeDialogDismissed
        // hook.
        AcknowledgementDialog dialog = AcknowledgementDialog.newInstance(layoutId, title, message,
                button, cancelOnTouchOutside);
        Disposable obsAcknowledge = dialog.onClick().subscribe(o -> {
            if (clickObserver != null) {
                clickObserver.run();
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);

        Disposable obsDismiss = dialog.onDismiss().subscribe(o -> {
            if (dismissObserver != null) {
                dismissObserver.run();
            }
            onAcknowledgeDialogDismissed();
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);

        mDisposableMap.add(obsAcknowledge);
        mDisposableMap.add(obsDismiss);
        dialog.show(getChildFragmentManager(), "AcknowledgementDialog");
    }

    /**
     * Forwards onNext, onError and onComplete to the caller's observer but keeps the Disposable
     * for mDisposableMap; the caller's observer never receives onSubscribe.
     */
    public <T extends ConfigurableContainer> void subscribeToConfig(Class klass, io.reactivex.Observer<T> observer) {
        DwApplication.mClientConfigManager.subscribe(klass, new io.reactivex.Observer<T>() {
            @Override
            public void onComplete() {
                observer.onComplete();
            }

            @Override
            public void onError(Throwable t) {
                observer.onError(t);
            }

            @Override
            public void onNext(T config) {
                observer.onNext(config);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mDisposableMap.add(d);
            }
        });
    }

    /**
     * Errors are only logged under this class's tag; the subscription is disposed with the view.
     */
    public <T extends ConfigurableContainer> void subscribeToConfig(Class klass, io.reactivex.functions.Consumer onNext) {
        Disposable disposable = DwApplication.mClientConfigManager.subscribe(klass, onNext,
                error -> CLog.e(TAG, error.toString(), (Throwable) error));
        mDisposableMap.add(disposable);
    }

    /**
     * Caller-supplied error handler; the subscription is tracked in mDisposableMap.
     */
    public <T extends ConfigurableContainer> void subscribeToConfig(Class klass, io.reactivex.functions.Consumer onNext, io.reactivex.functions.Consumer onError) {
        Disposable disposable = DwApplication.mClientConfigManager.subscribe(klass, onNext, onError);
        mDisposableMap.add(disposable);
    }

    /**
     * Caller-supplied error and completion handlers; the subscription is tracked in
     * mDisposableMap.
     */
    public <T extends ConfigurableContainer> void subscribeToConfig(Class klass, io.reactivex.functions.Consumer onNext, io.reactivex.functions.Consumer onError, io.reactivex.functions.Action onComplete) {
        Disposable disposable = DwApplication.mClientConfigManager.subscribe(klass, onNext, onError, onComplete);
        mDisposableMap.add(disposable);
    }

    public void toast(String tag, int resId, int duration) {
        toast(tag, getString(resId), duration);
    }

    public void setTextView(int viewID, String value) {
        // A null value, a missing fragment view or no TextView under the id each log and return
        // without changing anything; a view of another type under the id makes the cast throw.
        if (value == null) {
            CLog.d(TAG, "value is null");
            return;
        }

        if (mFragmentView == null) {
            CLog.w(TAG, "fragmentView is null");
            return;
        }

        final TextView textView = mFragmentView.findViewById(viewID);
        if (textView == null) {
            CLog.d(TAG, "View is null");
            return;
        }

        textView.setText(value);
    }

    public void toast(String tag, String text, int duration) {
        // The text is always logged under the caller's tag, but the toast is shown only when
        // canPerformFGProcess allows it.
        CLog.i(tag, "toast: " + text);
        if(!canPerformFGProcess()) {
            CLog.w(TAG, "toast: no activity");
        } else {
            Toast.makeText(getActivity(), text, duration).show();
        }
    }

    public void userRequestedSync() {
        // Default sync behaviour; subclasses override it, and onSyncClick routes here.
        CLog.v(TAG, "userRequestedSync not implemented");
    }

    public <T> T getArgumentValue(String key, T defaultValue) {
        T value = null;
        try {
            // The default is returned when there are no arguments, when the key is absent, or when
            // its value is null. Example: a stored 0 is not null, so 0 is returned rather than the
            // default.
            value = (getArguments() != null && getArguments().get(key) != null) ?
                    (T) getArguments().get(key) : defaultValue;
        } catch (ClassCastException e) {
            CLog.e(TAG, "Invalid class casting! Returning default value.", e);
            value = defaultValue;
        }

        return value;
    }

    /**
     * Defaults to true, which makes onBackPressed return false until a caller sets this to false.
     */
    private boolean shouldPopBackOnBackPressed = true;

}
