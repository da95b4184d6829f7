/*
 * Hosts the app's main activity, which tracks whether the user is signed in, walks a new user
 * through permission onboarding, picks lockout screens and opens screens by string tag through
 * getNewFragment and showFragment. Bus events reach the inner Subscriber, which is registered in
 * onStart and unregistered in onStop. An AUTHENTICATED change runs onUserAuthenticated, which
 * waits for the profile; handleSuccessAuthentication then fetches the user config, and
 * onUserConfigFetched calls startUsingApp to choose the first screen. A DEREGISTERED change runs
 * onUserLogout, which resets the session flags and wipes caches, preferences and the trip
 * database. Background Rx work is collected in mAppCompositeDisposable, which onDestroy disposes.
 */
package com.talvario.drivewell.app

import com.squareup.otto.Subscribe
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.TripAdapter
import com.talvario.drivewell.api.DrivesApiHandler
import com.talvario.drivewell.api.InviteDriversApiHelper
import com.talvario.drivewell.api.database.TripsDb
import com.talvario.drivewell.api.impact.ImpactManager
import com.talvario.drivewell.app.accountdeletion.AccountDeletionBrickWallFragment
import com.talvario.drivewell.app.accountdeletion.AccountDeletionRequestFragment
import com.talvario.drivewell.app.configuration.ClientConfiguration
import com.talvario.drivewell.app.configuration.ConfigType
import com.talvario.drivewell.app.configuration.FirstDriveRewardConfig
import com.talvario.drivewell.app.impact.ImpactActivity
import com.talvario.drivewell.app.impact.ImpactReceiver
import com.talvario.drivewell.common.data.model.PermissionResult
import com.talvario.drivewell.common.di.AppUserPreferences
import com.talvario.drivewell.common.util.clear
import com.talvario.drivewell.common.util.VersionUtils
import com.talvario.drivewell.discount.DiscountInformationManager
import com.talvario.drivewell.features.alertCards.data.AlertCardUtils
import com.talvario.drivewell.features.alertCards.ui.ImproveScoreFragment
import com.talvario.drivewell.features.alertCards.ui.TagFixDetailsFragment
import com.talvario.drivewell.features.alertCards.ui.TagNotFixedFragment
import com.talvario.drivewell.features.challenges.domain.repo.ChallengesRepo
import com.talvario.drivewell.features.challenges.ui.details.ActiveChallengeFragment
import com.talvario.drivewell.features.challenges.ui.list.AllChallengesFragment
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistPreferences
import com.talvario.drivewell.features.crashAssist.ui.addcontactflow.AddContactToDeviceFlowFragment
import com.talvario.drivewell.features.crashAssist.ui.assistance.CrashAssistanceComposeFragment
import com.talvario.drivewell.features.crashAssist.ui.assistance.info.CrashAssistInfoComposeFragment
import com.talvario.drivewell.features.crashAssist.ui.assistance.requirements.CrashAssistRequirementsComposeFragment
import com.talvario.drivewell.features.crashAssist.ui.assistance.tips.CrashAssistTipsComposeFragment
import com.talvario.drivewell.features.crashAssist.ui.assistance.tow.CrashAssistTowComposeFragment
import com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow.EmergencyContactListFragment
import com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow.EmergencyContactScreenFragment
import com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow.RequestContactsPermissionFragment
import com.talvario.drivewell.features.crashAssist.ui.feedback.CrashAssistFeedbackComposeFragment
import com.talvario.drivewell.features.crashAssist.ui.pnc.collection.PNCCollectionFragment
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.PNCVerificationFragment
import com.talvario.drivewell.features.crashAssist.ui.shared.ContactViewModel
import com.talvario.drivewell.features.discount.ui.details.AboutDiscountFragment
import com.talvario.drivewell.features.ecoscore.data.local.EcoScoreDataStoreManager
import com.talvario.drivewell.features.ecoscore.data.utils.EcoScoreUtils
import com.talvario.drivewell.features.ecoscore.ui.presentation.EcoScoreDetailsFragment
import com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle.FuelTypeSelectionFragment
import com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle.VehicleClassFragment
import com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle.VehicleSelectionFragment
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassViewModel
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.create.FamilyDecisionFragment
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsFragment
import com.talvario.drivewell.features.familysharing.ui.invite.FSInvitationDialogFragment
import com.talvario.drivewell.features.familysharing.ui.invite.FamilyInviteNewMembersFragment
import com.talvario.drivewell.features.familysharing.ui.join.FamilyJoinByCodeFragment
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberMapFragment
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberProfileFragment
import com.talvario.drivewell.features.faq.ui.FAQFragment
import com.talvario.drivewell.features.hardbrakingalert.ui.AudioAlertsFragment
import com.talvario.drivewell.features.manualTripRecording.ui.ManualRecordFragmentNew
import com.talvario.drivewell.features.streaks.ui.details.StreaksFragment
import com.talvario.drivewell.features.termsAndCondition.ui.TermsAndConditionsViewFragment
import com.talvario.drivewell.features.trends.ui.TrendsFragment
import com.talvario.drivewell.features.userConsent.ui.presentation.UserConsentFragment
import com.talvario.drivewell.features.userConsent.ui.viewmodel.ConsentViewModel
import com.talvario.drivewell.managers.AppExperienceManager
import com.talvario.drivewell.managers.CompetitionListManager
import com.talvario.drivewell.managers.DataCacheManager
import com.talvario.drivewell.managers.DiscountManager
import com.talvario.drivewell.managers.EngagementBannerManager
import com.talvario.drivewell.managers.FriendManager
import com.talvario.drivewell.managers.LeaderboardManager
import com.talvario.drivewell.managers.ScoreManager
import com.talvario.drivewell.managers.models.AccountDeletionConfig
import com.talvario.drivewell.managers.models.GroupUserProfile
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.Badge
import com.talvario.drivewell.types.BrandingFeatures
import com.talvario.drivewell.types.MarketingMaterial
import com.talvario.drivewell.types.MilesKmPreference
import com.talvario.drivewell.types.OnboardingStep
import com.talvario.drivewell.types.PermissionGranted
import com.talvario.drivewell.types.configuration.SafetyReminderConfig
import com.talvario.drivewell.util.ActivityIntentResponse
import com.talvario.drivewell.util.AppAnalyticsLogger
import com.talvario.drivewell.util.AppUtils
import com.talvario.drivewell.util.BannerUtils
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.DataCache
import com.talvario.drivewell.util.NetworkingUtils
import com.talvario.drivewell.util.SafetyReminderController
import com.talvario.drivewell.util.SamsungBatteryUtils
import com.talvario.drivewell.util.TutorialUtils
import com.talvario.drivewell.util.Utils
import com.talvario.drivewell.widgets.BadgeDialog
import com.talvario.drivewell.widgets.DwWebViewClient
import com.talvario.drivewell.widgets.ProfileCard
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.CLog
import com.talvario.sdk.NotificationHelper
import com.talvario.sdk.OnNextObserver
import com.talvario.sdk.UserManager
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.AuthStateChange
import com.talvario.sdk.types.ComparableVersion
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.DeauthorizeDeviceResponse
import com.talvario.sdk.types.Delay
import com.talvario.sdk.types.Device
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.Profile
import com.talvario.sdk.types.RegisterResponse
import com.talvario.sdk.types.TripList
import com.talvario.sdk.types.TripState
import com.talvario.sdk.types.Vehicle
import com.talvario.sdk.types.Vehicles
import com.talvario.sdk.util.BatteryOptimizationUtils
import com.talvario.sdk.util.PermissionUtils
import com.talvario.sdk.util.Sp
import com.talvario.sdk.util.StringUtils
import com.talvario.sdk.util.TagUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.math.floor

import org.json.JSONException
import org.json.JSONObject

import io.reactivex.Observable

/**
 * Most members are open, and several hooks do nothing here (onRegisterOrLoginSuccess,
 * loadDynamicConfigAndNotifyObservers, getNewOverrideFragment, shouldShowTermsScreen,
 * onPolicyMembersRetrieved). A subclass can therefore replace screens or add steps while keeping
 * the authentication, onboarding and lockout order defined in this class.
 */
open class DwApp : Hilt_DwApp() {
    /**
     * Stays null until the analyticsLogger getter first runs and copies the application's logger
     * into it. After that, every read returns the same instance.
     */
    private var mAnalyticsLogger: AppAnalyticsLogger? = null

    /**
     * Assigned in onStart. Because it is lateinit, reading it before the first onStart throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCacheManager: DataCacheManager

    /**
     * Holds the fragment most recently built by getNewFragment. isDashboardOnScreen and
     * handlePermissionLockout read it, and onBackPressed gives this fragment the first chance to
     * consume the back press.
     */
    @JvmField
    protected var mCurrentFragment: DwFragment? = null
    /**
     * Monitor that setCurrentFragment takes while it swaps mCurrentFragment.
     */
    private val currentFragmentLock: Any = Any()

    /**
     * Notification id that onNewVersionAvailable posts under. Posting again with the same id
     * replaces the earlier update notice instead of adding a second one.
     */
    @JvmField
    var UPDATE_NOTIFICATION: Int = 5604

    /**
     * The launch intent's data, captured in onCreate. onResume hands it to handleLink once and
     * then nulls it, so the same link is not reopened on every later resume.
     */
    @JvmField
    var mData: Uri? = null

    /**
     * Set from model.isAuthenticated in onStart, set to true by handleSuccessAuthentication and
     * set to false by onUserLogout. It gates most of onResume, handleLink, the lockout checks and
     * the one-time body of handleSuccessAuthentication.
     */
    @JvmField
    protected var mIsAuthenticated: Boolean = false
    /**
     * Null until the first vehicles response arrives and again after logout. onVehicleResponse and
     * Subscriber.onVehiclesResponse replace it, and getVehicles returns it as is.
     */
    private var mCachedVehicles: MutableList<Vehicle>? = null
    /**
     * Set only when setupPicasso in this instance managed to install the Picasso singleton. If
     * that install threw IllegalStateException, the field stays null and onTrimMemory has no cache
     * to clear.
     */
    private var mPicassoCache: com.squareup.picasso.LruCache? = null

    /**
     * Tags that showFragment shows as dialog fragments instead of normal screens. onCreate adds
     * FSInvitationDialogFragment. Any tag added here also needs a branch in showFragment's when,
     * or showFragment throws IllegalStateException for it.
     */
    @JvmField
    val mDialogFragmentTags: HashSet<String> = HashSet()

    @JvmField
    val mActivityTags: HashSet<String> = HashSet()
    private var mWebViewClient: DwWebViewClient? = null

    /**
     * Observer for device deauthorization. Only errors are acted on: they are logged, with a fixed
     * fallback text when the throwable carries no message. The other callbacks are empty.
     */
    @JvmField
    val mDeauthorizeObserver: io.reactivex.Observer<DeauthorizeDeviceResponse> =
        object : io.reactivex.Observer<DeauthorizeDeviceResponse> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(deauthorizeDeviceResponse: DeauthorizeDeviceResponse) {
            }

            override fun onError(e: Throwable) {
                CLog.e(
                    TAG,
                    if (e.message != null) e.message else "Errors logging out",
                )
            }

            override fun onComplete() {
            }
        }
    /**
     * A PublishSubject, so a subscriber to observableLegacyBannerState only sees states pushed
     * through onLegacyBannerStateChange after it subscribed. The last known state is not replayed.
     */
    private val legacyBannerStateSubject = io.reactivex.subjects.PublishSubject.create<Boolean>()

    /**
     * Built lazily by getBannerUtils. onUserLogout nulls it, so the next call after logout builds
     * a fresh instance.
     */
    @JvmField
    protected var bannerUtils: BannerUtils? = null

    /**
     * Subscription to impact events made by setupImpactDetection. onPause disposes it, and each
     * onResume with crash assist on replaces it with a new subscription.
     */
    private var impactDisposable: Disposable? = null

    /**
     * True when the profile's registration date falls within INITIAL_LOGIN_TIMEOUT_SEC of now, as
     * computed in onUserAuthenticated. onUserLogout sets it back to true. Onboarding, lockout and
     * dialog checks branch on it.
     */
    @JvmField
    protected var mFirstAuthentication: Boolean = false
    private var mWelcomeDialogEnabled: Boolean = false
    private var mFirstDriveDialogEnabled: Boolean = false
    /**
     * Starts with the same value as mFirstAuthentication. Onboarding clears it through
     * cleanFirstAuthenticationToggle once the activity step or COMPLETE is reached, while
     * mFirstAuthentication keeps its value for the rest of the session.
     */
    private var mFirstAuthenticationToggle: Boolean = false
    /**
     * Set to true only by showNextOnboardingScreen when it reaches COMPLETE, and reset by
     * onUserLogout. onboardingIncomplete reads it only for first-session users.
     */
    private var onboardingComplete: Boolean = false

    /**
     * onStop increments APP_OPEN_COUNT and updates usage statistics only while this is true and
     * the user is authenticated.
     */
    @JvmField
    var completedPermissionFlowAfterInstallation: Boolean = false

    /**
     * Request allowance for the location permission screen; shouldRequestLocationPermissions
     * returns true while it is above zero. It starts at 1, and onUserAuthenticated adds INCREMENT
     * on a first session with missing location permission, giving 2. Adding DECREMENT twice from
     * there brings it to 0 and stops further requests. Logout resets it to 1.
     */
    @JvmField
    var mLocationPermissionRequestBalance: Int = 1

    /**
     * Same allowance scheme as mLocationPermissionRequestBalance, but for activity recognition. It
     * is read by shouldRequestUserActivityPermissions and reset to 1 on logout.
     */
    @JvmField
    var mActivityPermissionRequestBalance: Int = 1

    /**
     * Holds background subscriptions and is disposed in onDestroy. Under RxJava rules, a
     * disposable added to an already disposed CompositeDisposable is disposed at once, which is
     * why several adders check isDisposed first.
     */
    @JvmField
    protected var mAppCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * True while loadPolicyMembers has a request in flight. It is cleared in doFinally on both
     * success and error, so overlapping calls return early instead of starting a second request.
     */
    private var fetchingDrivers: Boolean = false
    /**
     * Together with connectedDrivers, this list is filled by handlePolicyMembersResult.
     * loadPolicyMembers only queries the server while both lists are empty. handleUserLogout
     * empties them when the invite drivers feature resource is on.
     */
    private val nonConnectedDrivers: MutableList<GroupUserProfile> = ArrayList()
    private val connectedDrivers: MutableList<GroupUserProfile> = ArrayList()
    /**
     * Guard for fetchDiscountData, set before the poll starts and cleared in doFinally.
     */
    private var fetchingDiscount: Boolean = false

    /**
     * Created in onCreate. handleLink uses it to map a deep link's page value to a fragment tag or
     * a target view.
     */
    protected lateinit var mDeepLinkHandler: DeepLinkHandler

    /**
     * Injected DataStore holding app user preferences. onUserLogout clears it.
     */
    @Inject
    @AppUserPreferences
    lateinit var appUserPreferences: DataStore<Preferences>

    /**
     * Injected DataStore holding crash assist preferences. onUserLogout clears it.
     */
    @Inject
    @CrashAssistPreferences
    lateinit var crashAssistPreferences: DataStore<Preferences>

    /**
     * Analytics screen under which the location permission result is logged in
     * onRequestPermissionsResult. It defaults to the location permission screen and can be changed
     * through setLocationPermissionRequestScreen.
     */
    private var locationPermissionRequestScreen: AppAnalyticsScreen = AppAnalyticsScreenDefault.LOCATION_PERMISSION

    /**
     * One lazily created instance, so onStart registers and onStop unregisters the same object on
     * the bus.
     */
    private val mSubscriber: Subscriber by lazy { Subscriber() }
    private var ecoScoreDataStoreManager: EcoScoreDataStoreManager? = null

    /**
     * Stores whether the last onResume that reached showLockout opened a lockout.
     * startUsingAppOnAuthScreenResume stops when it is true. Early returns in onResume leave the
     * previous value in place.
     */
    private var lockoutShownThroughActivity: Boolean = false

    protected lateinit var mTripAdapter: TripAdapter

    @JvmField
    protected var engagementBannerManager: EngagementBannerManager? = null

    /**
     * Once true, showLockout no longer requests consent or adds the consent observer. It is set by
     * a non-null consent result, by a consent upload at login, and at registration. onUserLogout
     * does not reset it, so it stays true for the life of this activity instance.
     */
    private var mSkipConsentLockout: Boolean = false

    private lateinit var consentViewModel: ConsentViewModel

    /**
     * Created in onCreate from the activity's viewModelStore. onRequestPermissionsResult posts
     * each permission result to it.
     */
    lateinit var dwAppViewModel: DwAppViewModel
    /**
     * Created in onCreate. onUserLogout clears its eco score store.
     */
    lateinit var vehicleClassViewModel: VehicleClassViewModel

    /**
     * Created in onCreate. onActivityResult hands it the picked contact for request 103.
     */
    lateinit var contactViewModel: ContactViewModel

    /**
     * Created at the end of onCreate and added as a lifecycle observer, so it follows this
     * activity's lifecycle events.
     */
    lateinit var userContactsService: UserContactsService

    /**
     * Called inside fetchDiscountData's Completable, so it runs on the io scheduler, not on the
     * main thread.
     */
    private fun pollDiscountData(discountManager: DiscountManager) {
        discountManager.pollDiscountData(this)
    }

    private fun clearFetchingDiscount() {
        fetchingDiscount = false
    }

    private fun fetchDiscountNoOp() {}

    private fun fetchServerTimeHeaders(url: String): Map<*, *> =
        NetworkingUtils.retrieveResponseHeadersOfGetCall(url, AppConfiguration.getConfiguration(this.applicationContext))

    open fun getVehicles(): List<Vehicle>? = mCachedVehicles

    private fun logDiscountFetchError(throwable: Throwable) {
        CLog.e(TAG, "Error while fetching discount " + throwable.getLocalizedMessage())
    }

    open fun onRegisterOrLoginSuccess() {
    }

    open fun fetchPolicyMembersDiscount() {}

    /**
     * Synchronized together with the fetchingDiscount flag, so at most one poll runs at a time. A
     * second call while the first is in flight only logs and returns. For example, two quick calls
     * give one poll; a call after doFinally has run may start the next one. Nothing is fetched
     * when getDiscountManager returns null or shouldPollApi says no.
     */
    @Synchronized
    open fun fetchDiscountData() {
        if (fetchingDiscount) {
            CLog.d(TAG, " fetchingDiscount $fetchingDiscount returning")
            return
        }
        val discountManager = getDiscountManager() ?: return
        if (discountManager.shouldPollApi(this)) {
            fetchingDiscount = true
            CLog.i(TAG, "fetchingDiscount discountManager Polling api")
            // The poll runs on io and the result is observed on main. doFinally clears the flag on
            // success, error or disposal. Errors are only logged, and a success does nothing
            // further.
            val disposable =
                Completable.fromAction { pollDiscountData(discountManager) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { clearFetchingDiscount() }
                    .subscribe({ fetchDiscountNoOp() }, { throwable -> logDiscountFetchError(throwable) })
            mAppCompositeDisposable.add(disposable)
        }
    }

    /**
     * Returns the shared DiscountInformationManager only when the default discount feature
     * resource is on, and null otherwise. A null result makes fetchDiscountData return early.
     */
    open fun getDiscountManager(): DiscountManager? {
        if (resources.getBoolean(R.bool.isDefaultDiscountFeatureEnabled)) {
            return DiscountInformationManager.getInstance()
        }
        return null
    }

    /**
     * The success path of fetchUserConfig. It makes the config active, registers the rewards
     * balance fetcher if the config enables rewards, reapplies the results notification flag,
     * refreshes start-up configs, and finally calls startUsingApp to pick the first screen. The
     * order matters: the config must be active before the ConfigUtils reads that follow it.
     */
    private fun onUserConfigFetched(result: ClientConfiguration) {
        onUserConfigRetrieved(result)
        registerRewardsBalanceFetcherIfEnabled()
        model.deviceSettingsManager.setNotifyOnNewResults(shouldNotifyOnResults())
        ConfigUtils.refreshConfigsOnAppStartUp(this)
        startUsingApp()
    }

    /**
     * Makes the fetched config active and schedules the next fetch. It then gives subclasses the
     * loadDynamicConfigAndNotifyObservers hook, restarts the behavior manager against the new
     * active config, and reapplies the notify-on-results setting from it.
     */
    open fun onUserConfigRetrieved(user: ClientConfiguration) {
        DwApplication.mClientConfigManager.setActiveConfiguration(user)

        DwApplication.mClientConfigManager.scheduleFetch()

        loadDynamicConfigAndNotifyObservers()

        DwApplication.getBehaviorManager().restart(DwApplication.mClientConfigManager)

        model.deviceSettingsManager.setNotifyOnNewResults(shouldNotifyOnResults())
    }

    open fun loadDynamicConfigAndNotifyObservers() {
    }

    /**
     * On failure the user only gets a toast and a log entry. startUsingApp is not called, so
     * navigation stays on whatever screen is showing.
     */
    private fun onUserConfigFetchError(throwable: Throwable?) {
        CLog.e(TAG, "Failed to obtain user ui config after login", throwable)
        Toast.makeText(
            this,
            getString(R.string.config_error_notification),
            Toast.LENGTH_LONG,
        ).show()
    }

    private fun registerRewardsBalanceFetcherIfEnabled() {
        if (ConfigUtils.isRewardsEnabled(this)) {
            (application as DwApplication).registerRewardsBalanceFetcher()
        }
    }

    /**
     * The config value wins when present. A null from ConfigUtils falls back to the
     * notifyOnNewResultsDefault resource.
     */
    private fun shouldNotifyOnResults(): Boolean {
        val defaultValue = resources.getBoolean(R.bool.notifyOnNewResultsDefault)
        val configEnabled: Boolean? =
            ConfigUtils.isConfigEnabled(
                this,
                resources.getString(R.string.mobile_config_key_trip_results_notification),
                R.bool.notifyOnNewResultsDefault,
            )
        return configEnabled ?: defaultValue
    }

    /**
     * Asks UserManager for the profile. Each delivered profile is posted into DataCache and then
     * passed to the onUserProfileRetrieved hook, which does nothing here.
     */
    open fun fetchUserProfileData() {
        UserManager.get(this)
            .getProfile<Profile>(
                object : TypeToken<Profile>() {}.type,
                object : OnNextObserver<Profile>() {
                    override fun onNext(profile: Profile) {
                        DataCache.get().post(profile)
                        onUserProfileRetrieved()
                    }
                },
            )
    }

    open fun onUserProfileRetrieved() {
    }

    /**
     * Synchronized with the fetchingDrivers flag, so concurrent callers return. The server is only
     * queried while both driver lists are empty. Otherwise, a call from startUsingApp goes
     * straight to TabFragment and any other call does nothing. On success,
     * handlePolicyMembersResult splits the profiles; errors go to onPolicyMembersError.
     */
    @Synchronized
    open fun loadPolicyMembers(fromStartUsingApp: Boolean) {
        if (fetchingDrivers) {
            return
        }
        if (this.connectedDrivers.isEmpty() && this.nonConnectedDrivers.isEmpty()) {
            fetchingDrivers = true
            val apiHelper =
                InviteDriversApiHelper.getInstance()
            val disposable =
                Single.fromCallable { apiHelper.getUserProfiles(this) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { clearFetchingDrivers() }
                    .subscribe(
                        { groupUserProfiles -> handlePolicyMembersResult(fromStartUsingApp, groupUserProfiles) },
                    ) { throwable ->
                        onPolicyMembersError(fromStartUsingApp, throwable)
                    }
            mAppCompositeDisposable.add(disposable)
        } else {
            if (fromStartUsingApp) {
                showFragment("TabFragment")
            }
        }
    }

    private fun clearFetchingDrivers() {
        fetchingDrivers = false
    }

    open fun onPolicyMembersRetrieved() {
    }

    /**
     * Passes false, so no screen change follows. Once either list holds entries, loadPolicyMembers
     * neither refetches nor navigates, so a refresh only reaches the server while both lists are
     * empty.
     */
    open fun refreshPolicyMembers() {
        loadPolicyMembers(false)
    }

    open fun getConnectedDrivers(): List<GroupUserProfile> = connectedDrivers

    open fun getNonConnectedDrivers(): List<GroupUserProfile> = nonConnectedDrivers

    /**
     * Opens RegisterTermsFragment with the profile passed as a parcelable under the key "profile".
     */
    private fun showRegisterTermsForProfile(profile: Profile?) {
        val bundle =
            Bundle()
        bundle.putParcelable("profile", profile)
        showFragment("RegisterTermsFragment", bundle)
    }

    /**
     * Runs on an AUTHENTICATED bus event. It tags the application with the user id, maps analytics
     * screens, and posts fresh ScoreManager and LeaderboardManager instances into DataCache.
     * FriendManager and CompetitionListManager are added only when enableAddFriends is on. The
     * remaining work waits for a profile in DataCache.currentProfile.
     */
    open fun onUserAuthenticated() {
        this.getDwApplication().setUserAttributes(UserManager.get(this).userID.toString())
        analyticsLogger.mapScreenAnalytics()

        // Initialize caches
        val leaderboardManager = LeaderboardManager(model)
        val scoreManager = ScoreManager(model)
        DataCache.get().post(scoreManager)
        DataCache.get().post(leaderboardManager)
        if (resources.getBoolean(R.bool.enableAddFriends)) {
            val friendManager = FriendManager(model)
            friendManager.onStart()
            DataCache.get().post(friendManager)
            DataCache.get().post(CompetitionListManager())
        }

        // This observer fires for every profile posted while the activity is started.
        // handleSuccessAuthentication is protected by mIsAuthenticated, so its body still runs
        // only once per session.
        DataCache.get().currentProfile.observe(
            this,
            Observer { profile: Profile ->
                initializeAppVersionCounter()
                this.getDwApplication().initializeGroupSharing()
                // A session counts as the first one while the registration is younger than the login timeout
                val registrationDate = profile.registrationDate
                val firstAuthentication =
                    if (registrationDate != null) {
                        // Worked example: with INITIAL_LOGIN_TIMEOUT_SEC = 30 and registration at
                        // time T, any moment before T + 30000 ms counts as a first session. A null
                        // registration date never counts as one.
                        System.currentTimeMillis() < INITIAL_LOGIN_TIMEOUT_SEC * 1000L + registrationDate.time
                    } else {
                        false
                    }
                mFirstAuthenticationToggle = firstAuthentication
                mFirstAuthentication = firstAuthentication
                // Persisted so that shouldShowFirstDriveDialog can read the first-session flag
                // from Sp.
                Sp.get().edit().putBoolean(PREF_IS_USER_FIRST_SESSION, mFirstAuthentication).apply()
                // On a first session, each missing permission gets one extra request allowance,
                // taking the balance from 1 to 2. The tutorial registration flag is also recorded
                // for this user.
                if (mFirstAuthentication) {
                    if (!PermissionUtils.hasFullLocationPermissions(this)) {
                        updateLocationPermissionRequestBalance(INCREMENT)
                    }
                    if (!PermissionUtils.hasUserActivityPermissions(this)) {
                        updateUserActivityPermissionRequestBalance(INCREMENT)
                    }
                    TutorialUtils.setRegisteredWithTutorial(this)
                }
                handleSuccessAuthentication()
            },
        )
    }

    /**
     * Builds the web view client on first use and primes it with a null page. Later calls reuse
     * the same client.
     */
    private fun getWebView(): DwWebViewClient {
        if (mWebViewClient == null) {
            mWebViewClient = DwWebViewClient(this)
            mWebViewClient!!.buildWebView(null)
        }
        return mWebViewClient!!
    }

    open fun getWebView(content: String?): View {
        return getWebView().buildWebView(content)
    }

    /**
     * The body runs only on the transition to authenticated. onStart also copies
     * model.isAuthenticated into mIsAuthenticated, so an activity that starts already signed in
     * skips all of it. Steps: dashboard refresh flag, crash reporting user data, unit default,
     * push token, keyboard hide, login launch flag, activity onboarding flag, local notifications,
     * the asynchronous user config fetch that later calls startUsingApp, driving tips, server
     * content refresh, and banners.
     */
    open fun handleSuccessAuthentication() {
        if (!this.mIsAuthenticated) {
            DashboardFragment.FORCE_REFRESH =
                true // this will cause the fragment to refresh everything
            mIsAuthenticated = true
            addOrOverrideCrashlyticsData()
            // Writes the resource or locale default into show_miles_preference on every login,
            // replacing whatever value was stored before.
            setDefaultIsMilesPreferred()
            setFirebaseId()
            hideSoftKeyboard()
            Sp.get().edit().putBoolean(PREF_USER_LOGIN_LAUNCH, true).apply()
            setActivityOnboardingViewed()
            setupLocalNotifications()
            fetchUserConfig()
            DataCache.get().scoreManager.observe(this) { manager: ScoreManager ->
                manager.pullDrivingTips(Delay.NONE, null)
            }
            ServerContentRefreshService.getInstance().refreshNow(applicationContext)

            loadBanners()
        }
    }

    /**
     * Called at the end of onUserLogout, after consent and eco score data were cleared through
     * their view models, because it clears the viewModelStore that holds them. It also empties the
     * family sharing member list and the driver lists, and cancels the impact retry notification
     * when both detection and retry are on.
     */
    open fun handleUserLogout() {
        if (viewModelStore != null) {
            viewModelStore.clear()
            FamilySharingRepo.mMemberProfile.value = emptyList()
        }
        if (resources.getBoolean(R.bool.isInviteDriversEnabled)) {
            connectedDrivers.clear()
            nonConnectedDrivers.clear()
        }
        val impactManager =
            ImpactManager.getInstance(
                applicationContext,
            )
        if (impactManager.isDetectionEnabled() && impactManager.isRetryEnabled()) {
            ImpactReceiver.cancelRetryNotification(this)
        }
    }

    /**
     * Runs only while authenticated, so a repeated DEREGISTERED event is ignored. Queued analytics
     * are sent before the user attributes are cleared. The session flags are then reset for the
     * next user, and caches, databases, HTTP cache, summaries and preferences are wiped. Finally
     * the company config is refetched, and its callbacks choose WelcomeFragment or the config
     * error screen.
     */
    open fun onUserLogout() {
        if (this.mIsAuthenticated) {
            this.getDwApplication().segmentAnalyticsProvider.sendQueuedAnalyticsToServer()

            this.getDwApplication().clearUserAttributes()

            // Stays true until the profile observer in onUserAuthenticated recomputes it for the
            // next login.
            mFirstAuthentication = true
            mFirstAuthenticationToggle = false
            onboardingComplete = false
            mLocationPermissionRequestBalance = 1
            mActivityPermissionRequestBalance = 1
            mIsAuthenticated = false
            lockoutShownThroughActivity = false

            consentViewModel.clearConsentData()

            if (configsManager.isChallengesFeatureEnabled()) {
                ChallengesRepo.INSTANCE.clearData()
            }

            SKIP_ENABLE_TAG_PROMPT = false
            vehicleClassViewModel.clearEcoScoreDataStore()

            clearImageCache()

            getDataCache().clear()
            deleteDatabaseOnLogout()
            clearHttpCache()

            if (enabledSummaries()) {
                this.getDwApplication().summaryManager.clearData()
            }

            if (ConfigUtils.isDistractionContentEnabled(application)) {
                this.getDwApplication().distractionManager.clearData()
            }

            CLog.i(TAG, "Requesting to delete cached files")
            DataCacheManager.getDataCacheManagerInstance(applicationContext).clearData()

            // Wiping both preference stores also removes APP_OPEN_COUNT, show_miles_preference and
            // PREF_SHOULD_SHOW_INVITE_DRIVERS. After that, shouldShowInviteDriver returns true
            // again for the next user whenever the invite drivers resource is on.
            AppPrefs.get().edit().clear().apply()
            Sp.get().edit().clear().apply()
            // The next screen depends on this fetch: success goes through
            // onLogoutFetchConfigSuccess to WelcomeFragment, and failure goes to
            // MobileConfigErrorScreenFragment.
            DwApplication.mClientConfigManager.getProvider(ConfigType.REMOTE_COMPANY_CONFIG)
                .fetchConfiguration({ obj: ClientConfiguration? -> this.onLogoutConfigSuccess(obj) }, { throwable: Throwable? ->
                    this.onLogoutConfigFailure(
                        throwable,
                    )
                })
            DwApplication.mClientConfigManager.scheduleFetch(ConfigType.REMOTE_COMPANY_CONFIG)
            MarketingMaterialsManager.get(this).localSaveAfterDeregister()
            DwApplication.mClientConfigManager.resetDynamicConfig()

            handleUserLogout()

            // After this, getVehicles returns null until the next vehicles response arrives.
            if (mCachedVehicles != null) {
                mCachedVehicles = null
            }

            bannerUtils = null
            // Both injected DataStores are cleared through the clear helper, which is given this
            // activity's lifecycle.
            appUserPreferences.clear(lifecycle)
            crashAssistPreferences.clear(lifecycle)
        }
    }

    private fun onLogoutConfigSuccess(result: ClientConfiguration?) {
        onLogoutFetchConfigSuccess(result)
    }

    /**
     * When the authStateChangeWarning resource is on, a non-cancellable deauthorized dialog is
     * shown first. WelcomeFragment is shown in both cases.
     */
    open fun onLogoutFetchConfigSuccess(result: ClientConfiguration?) {
        if (resources.getBoolean(R.bool.authStateChangeWarning)) {
            showDialog(
                R.string.deauthorizedTitle,
                R.string.deauthorizedContent,
                false,
            )
        }
        showFragment("WelcomeFragment")
    }

    private fun onLogoutConfigFailure(throwable: Throwable?) {
        onLogoutFetchConfigFailure(
            throwable,
        )
    }

    open fun onLogoutFetchConfigFailure(throwable: Throwable?) {
        showFragment("MobileConfigErrorScreenFragment")
    }

    /**
     * Opens the trips database and clears all its tables on the io scheduler. No result comes back
     * to the caller. The subscription is kept only while the composite disposable is still live.
     */
    private fun deleteDatabaseOnLogout() {
        val disposable =
            Single.fromCallable {
                getTripsDbForLogout()
            }
                .subscribeOn(Schedulers.io())
                .subscribe { tripDB ->
                    val service = ServerContentRefreshService.getInstance()
                    tripDB.clearAllTables()
                }
        if (!mAppCompositeDisposable.isDisposed) {
            mAppCompositeDisposable.add(disposable)
        }
    }

    private fun getTripsDbForLogout(): TripsDb {
        return TripsDb.getDatabase(application)
    }

    /**
     * Any exception here is logged and swallowed, so the rest of onUserLogout still runs.
     */
    private fun clearHttpCache() {
        try {
            DrivesApiHandler.getInstance().getPassThruRequestor(applicationContext).clearHttpCache()
            CLog.i(TAG, "Http cache cleared")
        } catch (e: Exception) {
            CLog.e(TAG, "Unable to clear http cache")
        }
    }

    open fun isLockoutShownThroughActivity(): Boolean {
        return lockoutShownThroughActivity
    }

    /**
     * Only request 103 with RESULT_OK goes to the contact view model. Every other result,
     * including 103 when cancelled, is posted into DataCache as an ActivityIntentResponse for
     * whichever screen is waiting on it.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103 && resultCode == RESULT_OK) {
            contactViewModel.extractContact(data)
        } else {
            DataCache.get().post(ActivityIntentResponse(requestCode, resultCode, data))
        }
    }

    /**
     * Marks the permission as requested, then posts every result to the view model as granted or
     * not. Only the first entry of grantResults is checked, and an empty array, as from a
     * dismissed request, counts as refused. Codes 200 and 204 also log analytics, and only a grant
     * of 200 produces a bus event.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        setRequestPermission(requestCode)
        CLog.v(TAG, "onRequestPermissionsResult length=" + grantResults.size)
        dwAppViewModel.postPermissionResult(
            PermissionResult(
                requestCode,
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED,
            ),
        )
        var permGranted: PermissionGranted? = null

        when (requestCode) {
            200 -> if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                // Sends a local broadcast on a location grant so in-process listeners can react to
                // the change.
                val intent = Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED")
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                CLog.v(TAG, "onRequestPermissionsResult broadcast ACTION_GPS_PERMISSION_GRANTED")

                permGranted = PermissionGranted.FINE_LOCATION
                // Logs ALWAYS when full location permission is held at the moment the result
                // arrives, and USING otherwise.
                analyticsLogger.logEvent(
                    locationPermissionRequestScreen,
                    if (PermissionUtils.hasFullLocationPermissions(this)) {
                        AppAnalyticsScreenDw.ALLOWED_LOCATION_PERMISSION_ALWAYS
                    } else {
                        AppAnalyticsScreenDw.ALLOWED_LOCATION_PERMISSION_USING
                    },
                )
            } else {
                analyticsLogger.logEvent(
                    locationPermissionRequestScreen,
                    AppAnalyticsScreenDw.REFUSED_LOCATION_PERMISSION,
                )
            }

            204 ->
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    analyticsLogger.logEvent(
                        AppAnalyticsScreenDw.MOTION_PERMISSION,
                        AppAnalyticsScreenDw.ALLOWED_MOTION_PERMISSION,
                    )
                } else {
                    analyticsLogger.logEvent(
                        AppAnalyticsScreenDw.MOTION_PERMISSION,
                        AppAnalyticsScreenDw.REFUSED_MOTION_PERMISSION,
                    )
                }
        }
        if (permGranted != null) {
            CLog.v(TAG, "onRequestPermissionsResult " + permGranted)
            val fGranted = permGranted
            // Posts the PermissionGranted value on the bus after a 1000 ms delay on the activity
            // handler. Only a granted code 200 reaches this point.
            handler.postDelayed(
                object : Runnable {
                    override fun run() {
                        BusProvider.getInstance().post(fGranted)
                    }
                },
                1000L,
            )
        }
    }

    /**
     * Called from onCreate. mTripAdapter is lateinit, so getTripAdapter before onCreate throws.
     */
    open fun createTripAdapter() {
        mTripAdapter = TripAdapter(this)
    }

    open fun getTripAdapter(): TripAdapter {
        return mTripAdapter
    }

    /**
     * Records the request under the permission name. willShowPre11Lockout passes the same activity
     * recognition name to Utils.permissionRequestDenied.
     */
    private fun setRequestPermission(requestCode: Int) {
        when (requestCode) {
            200 ->
                Utils.setPermissionRequested(
                    this,
                    "android.permission.ACCESS_FINE_LOCATION",
                )

            204 ->
                Utils.setPermissionRequested(
                    this,
                    "android.permission.ACTIVITY_RECOGNITION",
                )
        }
    }

    open val tripDetailsIntent: Intent
        get() = Intent(this, TripDetailActivity::class.java)

    open val serviceClass: Class<*>
        get() = DwService::class.java

    /**
     * Rebuilds the adapter from the summary manager's trips for the visible date and returns how
     * many there are. With zero trips the adapter is left empty but is still refreshed and
     * notified.
     */
    open fun updateTripAdapterWithFilteredList(): Int {
        mTripAdapter.clear()
        val tripList = this.getDwApplication().summaryManager.tripsForVisibleDate
        if (tripList.size > 0) {
            mTripAdapter.addAll(tripList)
        }
        mTripAdapter.refresh()
        mTripAdapter.notifyDataSetChanged()

        return tripList.size
    }

    /**
     * The view models are created before anything that uses them. The profile is fetched when
     * DataCache has none, and the rating thresholds are read from resources. The miles migration
     * starts on a background thread, and Picasso, the deep link handler and the consent view model
     * are set up. INITIAL_LOGIN_TIMEOUT_SEC is then loaded from resources so onUserAuthenticated
     * uses the configured value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dwAppViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[DwAppViewModel::class]

        com.google.android.gms.maps.MapsInitializer.initialize(this)

        if (DataCache.get().currentProfile == null) {
            this.fetchUserProfileData()
        }

        // These are companion fields, so every reader in the process sees the resource values from
        // the last onCreate instead of the initial 1, 2 and 5.
        RATING_HIGH = resources.getInteger(R.integer.star_rating_high_max_value).toFloat()
        RATING_LOW = resources.getInteger(R.integer.star_rating_low_max_value).toFloat()
        RATING_MEDIUM = resources.getInteger(R.integer.star_rating_medium_max_value).toFloat()

        // Runs handleIsMilesPreferredOnUpgrade on a new Thread, off the main thread.
        OnCreateRunnable().start()
        setupPicasso()
        mDeepLinkHandler = DeepLinkHandler(applicationContext)

        consentViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[ConsentViewModel::class]

        createTripAdapter()
        mData = intent.data
        setAppFont(getString(R.string.default_font))

        mDialogFragmentTags.add("FSInvitationDialogFragment")

        // Replaces the initial 30 seconds with the configured value before any first-session
        // check.
        INITIAL_LOGIN_TIMEOUT_SEC =
            resources.getInteger(R.integer.initial_login_delay_seconds).toLong()
        mWelcomeDialogEnabled = ConfigUtils.isConfigEnabled(
            this,
            resources.getString(R.string.mobile_config_key_show_welcome_dialog),
            R.bool.enableShowWelcomeDialog,
        )
        mFirstDriveDialogEnabled =
            ConfigUtils.isConfigEnabled(
                this,
                resources.getString(R.string.mobile_config_key_enable_first_drive_dialog),
                R.bool.enableShowFirstDriveDialog,
            )
        // Sets a static flag on SummaryTripListFragment telling it to find its default visible
        // date.
        SummaryTripListFragment.SET_SHOULD_FIND_DEFAULT_VISIBLE_DATE = true

        initializeAppVersionCounter()

        registerRewardsBalanceFetcherIfEnabled()

        vehicleClassViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[VehicleClassViewModel::class]

        contactViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[ContactViewModel::class]

        // The contacts service is built from the injected retriever and image download service,
        // then observes this lifecycle.
        userContactsService = UserContactsService.create(this, deviceContactsRetriever, imageDownloadService)
        lifecycle.addObserver(userContactsService)
    }

    /**
     * Asks the application to set up its channels, then creates the push channel only when its id
     * has no channel yet. A channel that already exists is left untouched.
     */
    open fun createAllNotificationChannels() {
        if (application is DwApplication) {
            this.getDwApplication().setupNotificationChannels()
        }
        val notificationManager =
            getSystemService(
                NOTIFICATION_SERVICE,
            ) as NotificationManager

        val notificationHelper = getNotificationHelper(this)
        if (notificationManager.getNotificationChannel(
                notificationHelper.getNotificationChannelId(),
            ) == null
        ) {
            val notificationChannel =
                NotificationChannel(
                    notificationHelper.getNotificationChannelId(),
                    this.getString(R.string.push_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT,
                )
            notificationChannel.description = this.getString(R.string.push_channel_description)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    override fun getNotificationHelper(context: Context): NotificationHelper {
        return DwNotificationHelper(context)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Worked example for the home button with FamilySharingDetailsFragment on top: a stack of
     * three or more entries jumps to DashboardFragment, while a stack of one or two falls through
     * to default handling. A null fragment manager or an empty stack consumes the event without
     * acting.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val fm = this.getSupportFragmentManager()
            if (fm == null) {
                Log.w(TAG, "Found null fragmentmanager in DwApp.onOptionsItemSelected")
                return true
            }
            val stackCount = fm.backStackEntryCount
            if (stackCount < 1) {
                Log.w(TAG, "Found invalid stack count in DwApp.onOptionsItemSelected")
                return true
            }
            if (fm.getBackStackEntryAt(stackCount - 1).getName()
                    .equals("FamilySharingDetailsFragment", ignoreCase = true)
            ) {
                if (stackCount > 2) {
                    showFragment("DashboardFragment")
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only with branding on and the second page (position 1) selected: when the TabFragment page
     * there is a TripListFragment, its scroll is reset if needed.
     */
    override fun onPageSelected(position: Int, previousPosition: Int) {
        if (ConfigUtils.isBrandingFeatureEnabled(this, BrandingFeatures.BRANDING) && position == 1) {
            val fragment = supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment?
            if (fragment != null) {
                val fragmentAtPosition = fragment.getFragmentAtPosition(position)
                if (fragmentAtPosition is TripListFragment) {
                    fragmentAtPosition.resetScrollIfNeeded()
                }
            }
        }
    }

    /**
     * The order matters. The account deletion brick wall returns before anything else.
     * Authenticated users then get trip loads, channel repair and eco score config, followed by
     * the invite drivers and email detours. After that come the deep link, push token, impact
     * detection, terms and activity onboarding, and finally showLockout. Every early return skips
     * the remaining steps, including the lockout check.
     */
    public override fun onResume() {
        super.onResume()

        (this.application as DwApplication).scheduleAutoResetNotificationAlarm()
        (this.application as DwApplication).setBatteryOptimizationDisabledNotification()

        // A non-dismissible brick wall also skips trip loading, deep links and all lockouts.
        if (isAuthenticated() && shouldShowDeletionBrickWall(this)) {
            showFragment("AccountDeletionBrickWallFragment")
            return
        }

        getNotificationHelper()!!.cancelNotificationsOnAppForegrounding()
        if (resources.getBoolean(R.bool.enableUpdateNotification)) {
            UpdateChecker(this, handler)
        }
        if (isAuthenticated()) {
            this.model.tripManager.loadTripList()
            this.model.tripManager.pullTripList(Delay.OK, null)
            this.model.tripManager.pullTripLabels(Delay.OK, null)
            // Channels are repaired here only when they are not created on start, some are
            // missing, and notifications are enabled.
            if (!Utils.createNotificationChannelsOnStart(this)) {
                if (!Utils.hasAllNotificationChannels(this)) {
                    if (Utils.notificationsEnabled(
                            this,
                        )
                    ) {
                        createAllNotificationChannels()
                    }
                }
            }
            EcoScoreUtils.loadEcoScoreConfig(this)
            // This detour returns before handleLink, so a pending deep link in mData waits for a
            // later resume.
            if (shouldShowInviteDriver()) {
                setSPAndShowInviteDriversIfRequired( /* fromStartUsingApp= */false)
                return
            }
            // Email collection triggers only when a profile is loaded and its email is empty.
            if (shouldShowEmailCollection()) {
                val userProfile = DataCache.get().currentProfile.value
                if (userProfile != null) {
                    if (TextUtils.isEmpty(userProfile.email)) {
                        showFragment("ProvideEmailFragment")
                        return
                    }
                }
            }
        }
        // Copied to a local and nulled after handling, so the link runs once.
        val data = mData
        if (data != null) {
            handleLink(data)
            mData = null
        }
        setFirebaseId()
        if (isCrashAssistSettingToggleOn()) {
            setupImpactDetection()
        }
        // shouldShowTermsScreen is false here. A subclass that returns true sends the user to the
        // terms screen with the current profile and skips activity onboarding and lockouts.
        if (shouldShowTermsScreen()) {
            DataCache.get().currentProfile.observe(
                this,
                Observer {
                    showRegisterTermsForProfile(it)
                },
            )
            return
        }
        if (activityOnboardingNotComplete()) {
            showActivityPermissionFragment()
            return
        }
        // The value is kept for startUsingAppOnAuthScreenResume, which stops when a lockout was
        // opened.
        lockoutShownThroughActivity = showLockout()
    }

    open fun handleLink(data: Uri?) {
        if (!mIsAuthenticated) {
            // The authority only has to appear somewhere inside the auto-login resource string.
            if (data != null && data.getEncodedAuthority() != null && getString(R.string.deep_link_auto_login).contains(
                    data.getEncodedAuthority()!!,
                )
            ) {
                CLog.v(TAG, "User is not authenticated, handling auto-authentication deep link")
                showFragment(
                    "AutoLoginFragment",
                    AutoLoginFragment.newInstance(data),
                )
            } else {
                CLog.w(TAG, "User is not authenticated, not handling deep link")
            }
            return
        }
        if (data != null && data.toString() != null) {
            val pageToOpen = data.toString().split("=".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (getString(R.string.deep_link_open).contains(data.getEncodedAuthority()!!) && pageToOpen.size >= 2) {
                if (mDeepLinkHandler.isTargetView(pageToOpen[1])) {
                    showTargetView(pageToOpen[1])
                    return
                }

                if (mDeepLinkHandler.containsKey(pageToOpen[1].lowercase())) {
                    CLog.v(TAG, "opening page: " + pageToOpen[1].lowercase())
                    showFragment(
                        mDeepLinkHandler.getTag(
                            pageToOpen[1].lowercase(),
                            configsManager.isChallengesFeatureEnabled(),
                        ),
                    )
                    return
                }
                CLog.e(TAG, "Malformed deep link: $data")
                return
            }
            // Links whose authority is not in the open resource, or that lack a value after "=",
            // are dropped without a log entry.
            return
        }
        CLog.e(TAG, "Deep link is null or malformed")
    }

    /**
     * Reads a Long from the activity's preferences, returning defValue when the key is absent.
     */
    open fun getSharedPreference(
        key: String?,
        defValue: Long,
    ): Long {
        return getSharedPreferences().getLong(key, defValue)
    }

    /**
     * The three putSharedPreference overloads write one typed value with apply(), which is
     * asynchronous, then log the key and value under the caller's tag.
     */
    open fun putSharedPreference(
        key: String?,
        value: Long,
        tag: String?,
    ) {
        val editor = getSharedPreferences().edit()
        editor.putLong(key, value)
        editor.apply()
        CLog.v(tag, "put k=$key v=$value")
    }

    open fun putSharedPreference(
        key: String?,
        value: Int,
        tag: String?,
    ) {
        val editor = getSharedPreferences().edit()
        editor.putInt(key, value)
        editor.apply()
        CLog.v(tag, "put k=$key v=$value")
    }

    open fun putSharedPreference(
        key: String?,
        value: Boolean,
        tag: String?,
    ) {
        val editor = getSharedPreferences().edit()
        editor.putBoolean(key, value)
        editor.apply()
        CLog.v(tag, "put k=$key v=$value")
    }

    /**
     * The bus subscriber is registered here and unregistered in onStop. mIsAuthenticated is synced
     * from the model before anything reads it. The profile load, driving tips pull, summary
     * request, banners and local notifications follow. The friend manager is started on every
     * start, mirroring its stop in onStop.
     */
    public override fun onStart() {
        super.onStart()
        DataCache.get().friendManager.observe(this) { obj: FriendManager? -> obj!!.onStart() }
        BusProvider.getInstance().register(mSubscriber)
        this.mIsAuthenticated = model.isAuthenticated
        CLog.v(TAG, "isAuthenticated=" + this.mIsAuthenticated)
        if (this.mIsAuthenticated) {
            this.addOrOverrideCrashlyticsData()
        }
        model.accountManager.loadProfile()
        if (model.isAuthenticated) {
            DataCache.get().scoreManager.observe(this) { manager: ScoreManager ->
                manager.pullDrivingTips(Delay.OK, null)
            }
        }
        mCacheManager =
            DataCacheManager.getDataCacheManagerInstance(
                applicationContext,
            )
        requestSummaryData()
        loadBanners()

        setupLocalNotifications()
    }

    /**
     * Impact events are observed on the main thread and each one calls showImpactDetected. The
     * immediate call afterwards also opens the impact screen for an impact already recorded before
     * this subscription existed.
     */
    private fun setupImpactDetection() {
        if (applicationContext == null) return
        if (isAuthenticated()) {
            val impactManager =
                ImpactManager.getInstance(applicationContext)
            if (impactManager.isDetectionEnabled()) {
                impactDisposable =
                    impactManager.impactListener()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                showImpactDetected()
                            },
                            { throwable ->
                                logImpactListenerError(
                                    throwable,
                                )
                            },
                        )
                showImpactDetected()
            }
        }
    }

    /**
     * Nothing is done for signed-out users or during a first session. Otherwise the Bluetooth
     * warning is posted or cancelled under the same id 1005, so cancelling removes exactly the
     * warning posted here.
     */
    private fun setupLocalNotifications() {
        if (!isAuthenticated() || isFirstAuthentication()) {
            return
        }

        val dwNotificationHelper = getNotificationHelper() as DwNotificationHelper
        if (showDisabledBluetoothDismissibleLockout()) {
            val message =
                getString(
                    R.string.bluetooth_disabled_notification_message,
                    getString(R.string.app_name),
                )
            dwNotificationHelper.postWarningNotification(
                this,
                getString(R.string.btle_required),
                message,
                dwNotificationHelper.getMainActivityPendingIntent(this),
                1005,
            )
        } else {
            dwNotificationHelper.cancelNotification(
                this,
                1005,
            )
        }
    }

    /**
     * Requests summary data again, and with branding on redraws the profile card for the top
     * back-stack tag.
     */
    open fun propagateProfileUpdates(profile: Profile) {
        requestSummaryData()
        if (ConfigUtils.isBrandingFeatureEnabled(this, BrandingFeatures.BRANDING)) {
            showProfileCard(getCurrentFragmentTag(), profile)
        }
    }

    /**
     * Runs only when summaries or distraction content are enabled. The application's summary
     * handler is initialized before each request for the current user id.
     */
    private fun requestSummaryData() {
        if (this.enabledSummaries() || ConfigUtils.isDistractionContentEnabled(this)) {
            this.getDwApplication().initSummaryNetworkHandler()
            this.getDwApplication().summaryNetworkHandler.requestSummaries(UserManager.get(this).userID)
        }
    }

    private fun refreshPolicyMembersFromProfile() {
        refreshPolicyMembers()
    }

    /**
     * Stops the friend manager and unregisters the bus subscriber. For an authenticated user who
     * finished the permission flow, the open count goes up by one, for example from 4 to 5, and
     * usage statistics are updated. A server time fetch starts on every stop.
     */
    public override fun onStop() {
        super.onStop()
        CLog.v(TAG, "onStop")
        DataCache.get().friendManager.value?.onStop()
        BusProvider.getInstance().unregister(mSubscriber)
        if (isAuthenticated() && completedPermissionFlowAfterInstallation) {
            val count =
                AppPrefs.get()
                    .getInt(APP_OPEN_COUNT, 0)
            AppPrefs.get().edit().putInt(APP_OPEN_COUNT, count + 1)
                .apply()

            val appExperienceManager =
                AppExperienceManager(
                    getActivity(),
                )
            appExperienceManager.updateAppUsageStatistics()
        }
        fetchServerTime()
    }

    /**
     * lockoutType comes from showLockout: 0 for background restriction, 1 for nearby devices, 2
     * for Bluetooth disabled. The fragment receives whether the user may dismiss it.
     */
    open fun handleDismissibleLockout(
        lockoutType: Int,
        isDismissible: Boolean,
    ) {
        showFragment(
            "DismissibleLockoutFragment",
            DismissibleLockoutFragment.newInstance(lockoutType, isDismissible),
        )
    }

    /**
     * Finds the tag of the visible screen, first from mCurrentFragment and then from the top
     * back-stack entry. If that screen is already a permission request or the lockout itself,
     * nothing is shown, which keeps lockouts from stacking.
     */
    open fun handlePermissionLockout() {
        val currentFragment: Fragment? = mCurrentFragment
        // A null current fragment gives "" here, which sends the lookup to the back stack.
        var lockoutTag: String? = if (currentFragment != null) currentFragment.tag else ""
        if (TextUtils.isEmpty(lockoutTag) && supportFragmentManager.backStackEntryCount > 0) {
            val count = supportFragmentManager.backStackEntryCount
            lockoutTag = supportFragmentManager.getBackStackEntryAt(count - 1).name
        }
        // Worked example: with RequestAllLocationPermissionsFragment on screen, a Bluetooth event
        // that calls this method leaves it alone. With TabFragment on screen, the permissions
        // lockout opens.
        if (lockoutTag != null &&
            (
                lockoutTag.equals("RequestActivityRecognitionPermissionFragment", ignoreCase = true) ||
                    lockoutTag.equals("RequestAllLocationPermissionsFragment", ignoreCase = true) ||
                    lockoutTag.equals("OnboardingBluetoothPermissionFragment", ignoreCase = true) ||
                    lockoutTag.equals("OnboardingNotificationPermissionFragment", ignoreCase = true) ||
                    lockoutTag.equals("PermissionsLockout", ignoreCase = true)
                )
        ) {
            return
        }

        showFragment(
            "PermissionsLockout",
            PermissionLockoutFragment.newInstance(),
        )
    }

    /**
     * Matches both lockout tags case-insensitively.
     */
    open fun isLockoutFragment(tag: String?): Boolean {
        return "PermissionsLockout".equals(tag, ignoreCase = true) ||
            "DismissibleLockoutFragment".equals(tag, ignoreCase = true)
    }

    /**
     * Ignores the profile's email; callers check it themselves. shouldShowEmailCollectionStep adds
     * that check for the given email.
     */
    open fun shouldShowEmailCollection(): Boolean {
        return resources.getBoolean(R.bool.needToShowProvideEmail) &&
            !getSharedPreferences().getBoolean("email_collection_skipped", false)
    }

    open fun shouldShowEmailCollectionStep(email: String?): Boolean {
        return resources.getBoolean(R.bool.needToShowProvideEmail) &&
            TextUtils.isEmpty(
                email,
            ) &&
            !getSharedPreferences().getBoolean("email_collection_skipped", false)
    }

    open fun shouldShowMobileCollectionStep(mobileNumber: String?): Boolean {
        return resources.getBoolean(R.bool.needToShowProvideMobile) &&
            TextUtils.isEmpty(
                mobileNumber,
            ) &&
            !getSharedPreferences().getBoolean("mobile_collection_skipped", false)
    }

    /**
     * Returns false with no cached profile. Otherwise it checks the email known to UserManager,
     * not the profile's email, and opens ProvideEmailFragment when it is empty.
     */
    open fun showEmailCollectionStep(): Boolean? {
        val profile = DataCache.get().currentProfile.value ?: return false

        if (shouldShowEmailCollection()) {
            if (TextUtils.isEmpty(UserManager.get(this).userEmail)) {
                showFragment("ProvideEmailFragment")
                return true
            }
        }
        return false
    }

    open fun showMobileCollectionFragment() {
        showFragment("ProvideMobileNumberFragment")
    }

    open fun showEmailCollectionFragment() {
        showFragment("ProvideEmailFragment")
    }

    open fun launchExperimentQaConsole() {
        Toast.makeText(this, R.string.feature_not_configured, Toast.LENGTH_SHORT).show()
    }

    open fun getFirstAuthenticationToggle(): Boolean {
        return mFirstAuthenticationToggle
    }

    /**
     * Starts impactActivityIntent when the impact manager holds an impact or the
     * PREF_SIMULATE_CRASH preference is set.
     */
    private fun showImpactDetected() {
        if (applicationContext == null) return
        if (ImpactManager.getInstance(applicationContext).hasImpact() ||
            getSharedPreferences().getBoolean(
                "PREF_SIMULATE_CRASH",
                false,
            )
        ) {
            startActivity(impactActivityIntent)
        }
    }

    open val impactActivityIntent: Intent
        get() = Intent(this, ImpactActivity::class.java)

    open fun isFirstAuthentication(): Boolean {
        return mFirstAuthentication
    }

    open fun observableLegacyBannerState(): Observable<Boolean> {
        return legacyBannerStateSubject
    }

    open fun onLegacyBannerStateChange(isShowing: Boolean) {
        legacyBannerStateSubject.onNext(isShowing)
    }

    private fun hasAlreadyRequestedAccountDeletion(): Boolean = AppPrefs.get()
        .getBoolean(
            "REQUESTED_ACCOUNT_DELETION_KEY",
            false,
        )

    /**
     * Uses the config's dismissible value when a config exists and the resource otherwise, then
     * negates it. Example: no config and a resource value of false makes the wall non-dismissible.
     */
    private fun isBrickWallNonDismissible(context: Context): Boolean {
        val config = getAccountDeletionConfig(context)
        return !(
            config?.isBrickWallDismissible
                ?: context.resources.getBoolean(
                    R.bool.isBrickWallDismissible,
                )
            )
    }

    private fun getAccountDeletionConfig(context: Context): AccountDeletionConfig? {
        return ConfigUtils.modelFromConfig(
            context,
            AccountDeletionConfig::class.java,
            R.string.account_deletion_config_key,
        )
    }

    /**
     * The config value wins when present; a missing config falls back to
     * shouldShowAccountDeletionOption.
     */
    open fun isAccountDeletionFeatureEnabled(context: Context): Boolean {
        val accountDeletionConfig = getAccountDeletionConfig(context)
        return accountDeletionConfig?.isAccountDeletionEnabled
            ?: context.resources.getBoolean(
                R.bool.shouldShowAccountDeletionOption,
            )
    }

    /**
     * All three must hold: the feature is enabled, deletion was already requested, and the wall
     * cannot be dismissed. A null context returns false.
     */
    private fun shouldShowDeletionBrickWall(context: Context?): Boolean {
        if (context == null) {
            CLog.d(TAG, "Context was null when checking for brickwall. Returning false.")
            return false
        }
        return isAccountDeletionFeatureEnabled(context) &&
            hasAlreadyRequestedAccountDeletion() &&
            isBrickWallNonDismissible(context)
    }

    open fun setCurrentFragment(currentFragment: DwFragment?) {
        synchronized(currentFragmentLock) {
            mCurrentFragment = currentFragment
        }
    }

    /**
     * True only while the current fragment is a TabFragment. shouldShowWelcomeDialog depends on
     * it.
     */
    open fun isDashboardOnScreen(): Boolean {
        return mCurrentFragment is TabFragment
    }

    /**
     * Returns the name of the top back-stack entry, or null on an empty stack.
     */
    open fun getCurrentFragmentTag(): String? {
        val fragmentManager =
            supportFragmentManager
        val count = fragmentManager.backStackEntryCount
        if (count > 0) {
            val fragment =
                fragmentManager.getBackStackEntryAt(
                    count - 1,
                )
            return fragment.name
        }
        return null
    }

    /**
     * Maps every known tag to a new instance. A few tags build differently named classes, for
     * example ManualRecordFragment builds ManualRecordFragmentNew and FeedbackFragment builds
     * FeedbackSurveyFragment. An unknown tag is logged and yields null.
     */
    open fun getNewDefaultFragment(tag: String): DwFragment? {
        return when (tag) {
            "TabFragment" -> TabFragment.newInstance()
            "WelcomeFragment" -> WelcomeFragment.newInstance()
            "TripListFragment" -> TripListFragment.newInstance()
            "LoginRequestPinFragment" -> LoginRequestPinFragment.newInstance()
            "LeaderboardFragment" -> LeaderboardFragment.newInstance()
            "TipsViewPagerFragment" -> TipsViewPagerFragment.newInstance()
            "ProfileFragment" -> ProfileFragment.newInstance()
            "HelpFragment" -> HelpFragment.newInstance()
            "SettingsFragment" -> SettingsFragment.newInstance()
            "ManualRecordFragment" -> ManualRecordFragmentNew.newInstance()
            TagDiagnosticsFragment.TAG -> TagDiagnosticsFragment.newInstance()
            "ContestInfoFragment" -> ContestInfoFragment.newInstance()
            "FAQFragment" -> FAQFragment.newInstance()
            TermsAndConditionsViewFragment.TAG -> TermsAndConditionsViewFragment.newInstance()
            "TrialExpiredFragment" -> TrialExpiredFragment.newInstance()
            "RequestLocationPermissionFragment" -> RequestLocationPermissionFragment.newInstance()
            "RequestAllLocationPermissionsFragment" -> RequestAllLocationPermissionsFragment.newInstance()
            "OnboardingPermissionsFragment" -> OnboardingLocationPermissionFragment.newInstance()
            "VehiclesFragment" -> VehiclesFragment.newInstance(false)
            "VehicleDetailFragment" -> VehicleDetailFragment.newInstance()
            "RegisterTermsFragment" -> RegisterTermsFragment.newInstance()
            "EditProfileFragment" -> EditProfileFragment.newInstance()
            "VariableLeaderboardFragment" -> VariableLeaderboardFragment.newInstance()
            "MoreFragment" -> MoreFragment.newInstance()
            "DashboardFragment" -> DashboardFragment.newInstance()
            "TrendsFragment" -> TrendsFragment.newInstance()
            "StreaksFragment" -> StreaksFragment.newInstance()
            "FamilySharingDetailsFragment" -> FamilySharingDetailsFragment.newInstance()
            "FSMemberProfileFragment" -> FSMemberProfileFragment.newInstance()
            "RewardsFragment" -> RewardsFragment.newInstance()
            "LinkTagSuccessFragment" -> LinkTagSuccessFragment.newInstance()
            "RegistrationFragment" -> RegistrationFragment.newInstance()
            "AddVehicleFragment" -> AddVehicleFragment.newInstance()
            "FamilyInviteNewMembersFragment" -> FamilyInviteNewMembersFragment.newInstance()
            "FSMemberMapFragment" -> FSMemberMapFragment.newInstance()
            "FamilyDecisionFragment" -> FamilyDecisionFragment.newInstance()
            "FamilyJoinByCodeFragment" -> FamilyJoinByCodeFragment.newInstance()
            "MobileConfigErrorScreenFragment" -> MobileConfigErrorScreenFragment.newInstance()
            "RequestActivityRecognitionPermissionFragment" -> RequestActivityRecognitionPermissionFragment.newInstance()
            "RequestBatteryOptimizationDisableFragment" -> RequestBatteryOptimizationDisableFragment.newInstance()
            "SharedPreferencesFragment" -> SharedPreferencesFragment.newInstance()
            "SummaryTripListFragment" -> SummaryTripListFragment.newInstance()
            "AchievementsFragment" -> AchievementsFragment.getInstance()
            "DistractionSummaryFragment" -> DistractionSummaryFragment.newInstance()
            "InviteDriversFragment" -> InviteDriversFragment.newInstance()
            "ProvideEmailFragment" -> ProvideEmailFragment.newInstance()
            "ProvideMobileNumberFragment" -> ProvideMobileNumberFragment.newInstance()
            "PermissionsLockout" -> PermissionLockoutFragment.newInstance()
            "DiscountInformationFragment" -> DiscountInformationFragment.newInstance()
            "SafetyReminderFragment" -> SafetyReminderFragment.newInstance()
            "TagStatementFragment" -> TagStatementFragment.newInstance()
            "EditVehicleFragment" -> EditVehicleFragment.newInstance()
            "AccountDeletionRequestFragment" -> AccountDeletionRequestFragment.newInstance()
            "AccountDeletionBrickWallFragment" -> AccountDeletionBrickWallFragment.newInstance(false)
            "CrashRequirementsFragment" -> CrashRequirementsFragment.newInstance()
            "CrashAssistFragment" -> CrashAssistFragment.newInstance()
            "CrashAssistanceComposeFragment" -> CrashAssistanceComposeFragment.newInstance()
            "CrashAssistRequirementsComposeFragment" -> CrashAssistRequirementsComposeFragment.newInstance()
            "CrashAssistTipsComposeFragment" -> CrashAssistTipsComposeFragment.newInstance()
            "CrashAssistTowComposeFragment" -> CrashAssistTowComposeFragment.newInstance()
            "CrashAssistInfoComposeFragment" -> CrashAssistInfoComposeFragment.newInstance()
            "CrashAssistFeedbackComposeFragment" -> CrashAssistFeedbackComposeFragment.newInstance()
            "CrashAssistInfoFragment" -> CrashAssistInfoFragment.newInstance()
            "FeedbackFragment" -> FeedbackSurveyFragment.newInstance()
            "CrashAssistSceneTipsFragment" -> CrashAssistSceneTipsFragment.newInstance()
            "PNCCollectionFragment" -> PNCCollectionFragment.newInstance()
            "PNCVerificationFragment" -> PNCVerificationFragment.newInstance()
            "OnboardingNotificationPermissionFragment" ->
                if (VersionUtils.isAtLeastTiramisu()) {
                    // Below Tiramisu this tag yields null, so callers of getNewFragment get no
                    // fragment for it.
                    OnboardingNotificationsPermissionFragment.newInstance()
                } else {
                    null
                }
            "OnboardingBluetoothPermissionFragment" -> OnboardingBluetoothPermissionFragment.newInstance()
            "AddFriendFragment" -> AddFriendFragment.newInstance()
            "InviteFriendsFragment" -> InviteFriendsFragment.newInstance()
            "AboutDiscountFragment" -> AboutDiscountFragment.newInstance()
            "AudioAlertsFragment" -> AudioAlertsFragment.newInstance()
            "AllChallengesFragment" -> AllChallengesFragment.newInstance()
            "ActiveChallengeFragment" -> ActiveChallengeFragment.newInstance()
            "UserConsentFragment" -> UserConsentFragment.newInstance()
            "EcoScoreDetailsFragment" -> EcoScoreDetailsFragment.newInstance()
            "VehicleClassFragment" -> VehicleClassFragment.newInstance()
            "VehicleSelectionFragment" -> VehicleSelectionFragment.newInstance()
            "FuelTypeSelectionFragment" -> FuelTypeSelectionFragment.newInstance()
            "TagNotFixedFragment" -> TagNotFixedFragment.newInstance()
            "TagFixDetailsFragment" -> TagFixDetailsFragment.newInstance()
            "ImproveScoreFragment" -> ImproveScoreFragment.newInstance()
            "EmergencyContactScreen" -> EmergencyContactScreenFragment.newInstance()
            "EmergencyContactList" -> EmergencyContactListFragment.newInstance()
            "RequestContactsPermission" -> RequestContactsPermissionFragment.newInstance()
            "AddContactToDeviceScreen" -> AddContactToDeviceFlowFragment.newInstance()
            else -> {
                CLog.e(TAG, "getNewFragment Unknown tag $tag")
                null
            }
        }
    }

    /**
     * Clears mCurrentFragment first, so a failed lookup leaves no stale fragment. A subclass
     * override wins over the default map. The result, possibly null, becomes the current fragment.
     */
    override fun getNewFragment(tag: String): Fragment? {
        mCurrentFragment = null
        val newOverrideFragment = getNewOverrideFragment(tag)
        setCurrentFragment(newOverrideFragment ?: getNewDefaultFragment(tag))
        return mCurrentFragment
    }

    open fun getNewOverrideFragment(tag: String): DwFragment? {
        return null
    }

    /**
     * The listed sign-in, onboarding, permission and lockout tags hide the profile card.
     * UserConsentFragment shows it only when signed in. Every other tag shows it.
     */
    open fun shouldShowProfileCard(tag: String): Boolean {
        return when (tag) {
            "LinkTagScanFragment",
            "InviteDriversFragment",
            "LinkTagSuccessFragment",
            "TrialExpiredFragment",
            "TipsViewPagerFragment",
            "RequestLocationPermissionFragment",
            "WelcomeFragment",
            "LoginRequestPinFragment",
            "RequestActivityRecognitionPermissionFragment",
            "OnboardingNotificationPermissionFragment",
            "PermissionsLockout",
            "AccountDeletionBrickWallFragment",
            "RequestBatteryOptimizationDisableFragment",
            "ProvideMobileNumberFragment",
            "DismissibleLockoutFragment",
            "FamilyInviteNewMembersFragment",
            "AccountDeletionRequestFragment",
            "OnboardingBluetoothPermissionFragment",
            "OnboardingPermissionsFragment",
            "RegistrationFragment",
            "LoginAuthPinFragment",
            "RequestAllLocationPermissionsFragment",
            "FamilyJoinByCodeFragment",
            "ProvideEmailFragment",
            -> {
                false
            }

            "UserConsentFragment" -> {
                this.isAuthenticated()
            }

            else -> true
        }
    }

    /**
     * A hidden card gets 0, meaning no scroll behavior. Examples: HelpFragment gets 4,
     * TrendsFragment gets 1, and WelcomeFragment gets 0 because it hides the card.
     */
    open fun getProfileCardScrollFlags(tag: String?): Int {
        if (!shouldShowProfileCard(tag!!)) {
            return 0
        }
        // 4 lets the card re-enter on any downward scroll, 1 only scrolls it with the content
        return when (tag) {
            "TagNotFixedFragment",
            "AddContactToDeviceScreen",
            "TagFixDetailsFragment",
            "CrashAssistTowComposeFragment",
            "CrashAssistanceComposeFragment",
            "EcoScoreDetailsFragment",
            "CrashAssistRequirementsComposeFragment",
            "ImproveScoreFragment",
            "TagStatementFragment",
            "CrashAssistTipsComposeFragment",
            "UserConsentFragment",
            "RequestContactsPermission",
            "DwWebViewFragment",
            "FeedbackFragment",
            "EditProfileFragment",
            "VehicleDetailFragment",
            "CrashAssistInfoFragment",
            "PNCCollectionFragment",
            "EmergencyContactList",
            "ActiveChallengeFragment",
            "CrashAssistInfoComposeFragment",
            "CrashAssistSceneTipsFragment",
            "RegisterTermsFragment",
            "VehicleClassFragment",
            "VehiclesFragment",
            "SafetyReminderFragment",
            "FaqItemFragment",
            "EmergencyContactScreen",
            "DiscountInformationFragment",
            "AudioAlertsFragment",
            "AchievementsFragment",
            "PNCVerificationFragment",
            "FSMemberMapFragment",
            "CrashAssistFragment",
            "CrashAssistFeedbackComposeFragment",
            "HelpFragment",
            "AllChallengesFragment",
            -> 4

            else -> 1
        }
    }

    open fun getProfileCard(): ProfileCard? {
        return findViewById(R.id.profile_card_view)
    }

    /**
     * A null tag changes nothing. The card gets the tag's scroll flags and its background shown or
     * hidden. The header is expanded and visible with a scrolling behavior on the container, or
     * collapsed and gone with no behavior. Tabs are shown for TabFragment and for any tag in the
     * tab order config.
     */
    open fun showProfileCard(
        tag: String?,
        profile: Profile?,
    ) {
        if (tag == null) {
            return
        }
        val profileCard =
            findViewById<ProfileCard?>(R.id.profile_card_view)
        val header =
            findViewById<AppBarLayout?>(R.id.profile_card_container)
        val container = findViewById<FrameLayout>(R.id.container)
        val params = container.layoutParams as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
        val shouldShow = shouldShowProfileCard(tag)

        if (profileCard != null) {
            val cardParams =
                profileCard.layoutParams as AppBarLayout.LayoutParams
            cardParams.scrollFlags = getProfileCardScrollFlags(tag)
            profileCard.layoutParams = cardParams
            if (shouldShow) {
                profileCard.showBackground(this, profile)
            } else {
                profileCard.hideBackground(this)
            }
        }

        if (header != null) {
            if (shouldShow) {
                header.setExpanded(true)
                header.visibility = View.VISIBLE
                params.behavior = AppBarLayout.ScrollingViewBehavior()
            } else {
                params.behavior = null
                header.setExpanded(false)
                header.visibility = View.GONE
            }
        }

        val tabs = findViewById<TabLayout?>(R.id.tabs)
        if (tabs != null) {
            val showTabs = (tag == "TabFragment") || isTabFragment(tag)
            tabs.visibility = if (showTabs) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reads the tab order config synchronously on each call and checks whether the tag is listed.
     */
    open fun isTabFragment(fragmentTag: String?): Boolean {
        val tabFragmentsConfig = tabOrderConfigProvider.getConfigSynchronous()
        val tabFragments = tabFragmentsConfig.fragmentsArrayList
        return tabFragments.contains(fragmentTag)
    }

    /**
     * Example: a first-session user before COMPLETE gets false. A returning user gets true once
     * activityOnboardingNotComplete is false, even though the onboardingComplete field was never
     * set.
     */
    open fun onboardingComplete(): Boolean {
        return isAuthenticated() && !onboardingIncomplete()
    }

    private fun onboardingIncomplete(): Boolean {
        return mFirstAuthentication && !onboardingComplete ||
            activityOnboardingNotComplete()
    }

    /**
     * All three must hold: the config flag read in onCreate, the persisted first-session flag, and
     * the not-yet-shown flag, which defaults to true.
     */
    open fun shouldShowFirstDriveDialog(): Boolean = mFirstDriveDialogEnabled &&
        Sp.get(this).getBoolean(PREF_IS_USER_FIRST_SESSION, false) &&
        Sp.get(this).getBoolean(PREF_SHOULD_SHOW_FIRST_DRIVE_DIALOG, true)

    /**
     * Enabled whenever the first drive reward config parses to a non-null model; its contents are
     * not checked.
     */
    open val isFirstDriveRewardDialogEnabled: Boolean
        get() {
            val config =
                ConfigUtils.modelFromConfig(
                    this,
                    FirstDriveRewardConfig::class.java,
                    R.string.mobile_config_key_first_drive_reward,
                )
            return config != null
        }

    /**
     * Shown only on the dashboard, with the config flag on, during a first session, and while the
     * shown flag is still at its default of true.
     */
    open fun shouldShowWelcomeDialog(): Boolean =
        isDashboardOnScreen() &&
            mWelcomeDialogEnabled &&
            mFirstAuthentication &&
            Sp.get(this)
                .getBoolean(PREF_SHOULD_SHOW_WELCOME_DIALOG, true)

    /**
     * Unless the config restricts invites to the primary policy holder, it stores true and loads
     * members right away. Otherwise it fetches the core profile and stores true and loads only
     * when policy_holder_type equals PRIMARY, ignoring case.
     */
    open fun setSPAndShowInviteDriversIfRequired(fromStartUsingApp: Boolean) {
        val spEditor = getSharedPreferences().edit()
        if (!ConfigUtils.isSubConfigEnabled(
                getString(R.string.mobile_config_key_enable_invite_drivers),
                "restrict_to_primary_policy_holder",
                false,
            )
        ) {
            spEditor.putBoolean(PREF_SHOULD_SHOW_INVITE_DRIVERS, true).apply()
            loadPolicyMembers(fromStartUsingApp)
            return
        }
        UserManager.get(this)
            .getProfile(
                object : OnNextObserver<CoreProfile>() {
                    override fun onNext(coreProfile1: CoreProfile) {
                        try {
                            // A null raw body becomes "", which makes JSONObject throw
                            // JSONException. In that case no preference is written and the flow
                            // falls through to the TabFragment check.
                            val jsonObject = JSONObject(coreProfile1.rawBody ?: "")
                            if (jsonObject.has("policy_holder_type") &&
                                jsonObject.getString("policy_holder_type").equals(
                                    "PRIMARY",
                                    ignoreCase = true,
                                )
                            ) {
                                spEditor.putBoolean(PREF_SHOULD_SHOW_INVITE_DRIVERS, true).apply()
                                loadPolicyMembers(fromStartUsingApp)
                                return
                            }
                            // Non-primary holders store false, which stops shouldShowInviteDriver
                            // returning true on later resumes.
                            spEditor.putBoolean(PREF_SHOULD_SHOW_INVITE_DRIVERS, false).apply()
                        } catch (exception: JSONException) {
                            CLog.e(
                                TAG,
                                "Unable to parse profile string to JSON object",
                                exception,
                            )
                        }
                        // Reached after storing false or after a parse failure. The PRIMARY branch
                        // returned earlier.
                        if (fromStartUsingApp) {
                            showFragment("TabFragment")
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        CLog.e(TAG, "Failed to fetch user profile", throwable)
                        if (fromStartUsingApp) {
                            showFragment("TabFragment")
                        }
                    }
                },
            )
    }

    /**
     * Both showWebView overloads and updateWebViewHTML go through the shared lazily built client.
     */
    open fun showWebView(html: View?) {
        getWebView().showWebView(html, null)
    }

    open fun showWebView(
        html: View?,
        title: String?,
    ) {
        getWebView().showWebView(html, title)
    }

    open fun updateWebViewHTML(
        html: View?,
        url: String?,
    ) {
        getWebView().setHtml(html, url)
    }

    /**
     * Writing false turns off the last condition of shouldShowWelcomeDialog.
     */
    open fun setWelcomeDialogShown() {
        Sp.get(this)
            .edit().putBoolean(PREF_SHOULD_SHOW_WELCOME_DIALOG, false).apply()
    }

    /**
     * Writing false turns off the last condition of shouldShowFirstDriveDialog.
     */
    open fun setFirstDriveDialogShown() {
        Sp.get(this)
            .edit().putBoolean(PREF_SHOULD_SHOW_FIRST_DRIVE_DIALOG, false).apply()
    }

    open fun setFirstRewardToRedeemDialogShown() {
        Sp.get(this)
            .edit().putBoolean(PREF_SHOULD_SHOW_FIRST_REWARD_TO_REDEEM_DIALOG, false).apply()
    }

    /**
     * A token stored in AppPrefs is passed to the device settings right away. Otherwise the token
     * is requested from FirebaseMessaging and passed on when the task succeeds with a non-null
     * result. Failure, cancellation and null results are only logged.
     */
    open fun setFirebaseId() {
        val storedTok = AppPrefs.get().getString("FIREBASE_TOKEN", null)
        if (storedTok == null) {
            Log.w(TAG, "setFirebaseId: none found")
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val tok = task.result
                        if (tok != null) {
                            StringUtils.getShortenedString(tok)
                            model.deviceSettingsManager.setFirebaseId(tok)
                        } else {
                            CLog.w(TAG, "setFirebaseId: none found")
                        }
                    } else {
                        CLog.e(TAG, "Task to set Firebase Id not successful")
                    }
                }
                .addOnFailureListener { e: Exception ->
                    CLog.w(
                        TAG,
                        "setFirebaseId fii failed because FirebaseMessaging.getInstance().getToken() failed: " +
                            e.message,
                    )
                }
                .addOnCanceledListener {
                    CLog.w(
                        TAG,
                        "setFirebaseId fii failed because FirebaseMessaging.getInstance().getToken() cancelled",
                    )
                }
        } else {
            StringUtils.getShortenedString(storedTok)
            model.deviceSettingsManager.setFirebaseId(storedTok)
        }
    }

    /**
     * The HIG permission screen is used when enabled, otherwise the all-locations screen. Both
     * receive IS_REGISTRATION so they know which flow they are in.
     */
    open fun showRequestPermissionsUponRegistrationFragment(isRegistration: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("IS_REGISTRATION", isRegistration)
        if (ConfigUtils.isHIGPermissionScreenEnabled()) {
            showFragment("OnboardingPermissionsFragment", bundle)
            return
        }
        showFragment("RequestAllLocationPermissionsFragment", bundle)
    }

    /**
     * Always passes IS_REGISTRATION as true.
     */
    open fun showActivityPermissionFragment() {
        val bundle = Bundle()
        bundle.putBoolean("IS_REGISTRATION", true)
        showFragment("RequestActivityRecognitionPermissionFragment", bundle)
    }

    private fun showOnboardingActivityFragment() {
        // The onboarding flow is over once the activity step is reached, so the toggle is reset here
        if (getFirstAuthenticationToggle()) {
            cleanFirstAuthenticationToggle()
        }
        showActivityPermissionFragment()
    }

    private fun showActivityRequestDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.activity_permission_dialog_title))
            .setMessage(
                String.format(
                    getString(R.string.activity_permission_dialog_more_info_text),
                    getString(R.string.app_name),
                ),
            )
            .setPositiveButton(getString(R.string.ok)) { dialog: DialogInterface, _: Int ->
                dialog.cancel()
                requestPermissions(arrayOf("android.permission.ACTIVITY_RECOGNITION"), 204)
                analyticsLogger
                    .logEvent(AppAnalyticsScreenDefault.OVERVIEW, AppAnalyticsScreenDw.REQUESTED_MOTION_PERMISSION)
            }
            .setOnDismissListener {
                analyticsLogger.logCustomScreen(AppAnalyticsScreenDw.MOTION_PERMISSION_ADDL_INFO, false, "flow", null)
                showNextOnboardingScreen(getNextOnboardingStep(OnboardingStep.ACTIVITY))
            }
            .show()
    }

    /**
     * Applies only to signed-in, onboarded users on Android 10 or below. The location screen comes
     * first, then activity recognition unless that request was already denied. Returns true when
     * it opened a screen, which ends showLockout.
     */
    open fun willShowPre11Lockout(): Boolean {
        if (!isAuthenticated() || !onboardingComplete() || !Utils.Android10OrBelow()) {
            return false
        }

        if (!PermissionUtils.hasFullLocationPermissions(this) &&
            resources.getBoolean(R.bool.enableLocationPermissionsScreen) &&
            shouldRequestLocationPermissions()
        ) {
            showRequestPermissionsUponRegistrationFragment( /*isRegistration= */false)
            return true
        }
        if (!PermissionUtils.hasUserActivityPermissions(this) &&
            !Utils.permissionRequestDenied(this, "android.permission.ACTIVITY_RECOGNITION") &&
            shouldRequestUserActivityPermissions()
        ) {
            showFragment("RequestActivityRecognitionPermissionFragment")
            return true
        }
        return false
    }

    /**
     * Returns true while the feature resource is on and PREF_SHOULD_SHOW_INVITE_DRIVERS has not
     * been stored yet. Once setSPAndShowInviteDriversIfRequired stores a value, onResume no longer
     * detours through it.
     */
    open fun shouldShowInviteDriver(): Boolean {
        if (!resources.getBoolean(R.bool.isInviteDriversEnabled) ||
            getSharedPreferences().contains(PREF_SHOULD_SHOW_INVITE_DRIVERS)
        ) {
            return false
        }

        return true
    }

    /**
     * Covers Android 11 returning users who lack activity permission and have not yet seen it.
     * After a returning user's login passes through handleSuccessAuthentication,
     * setActivityOnboardingViewed has already stored the viewed flag, so this turns false.
     */
    open fun activityOnboardingNotComplete(): Boolean {
        return Utils.useAndroid11() &&
            isAuthenticated() &&
            !mFirstAuthentication &&
            !PermissionUtils.hasUserActivityPermissions(
                this,
            ) &&
            !isActivityPermViewedDuringOnboarding()
    }

    open fun isActivityPermViewedDuringOnboarding(): Boolean {
        return AppPrefs.get(this).getBoolean(PREF_NEW_USER_ONBOARDING_COMPLETE, false)
    }

    open fun setActivityPermViewedDuringOnboarding() {
        AppPrefs.get().edit().putBoolean(PREF_NEW_USER_ONBOARDING_COMPLETE, true)
            .apply()
    }

    /**
     * The consent check starts an asynchronous query and does not end the method. The lockouts are
     * then tried in order, and the first match shows its screen and returns true: pre-11
     * permissions, permission lockout, nearby devices, Bluetooth disabled, battery optimization,
     * background restriction, notification permission.
     */
    open fun showLockout(): Boolean {
        if (isAuthenticated()) {
            // Both consent config flags must be true. A missing profile sends a user id of 0.
            if (ConfigUtils.getConsentConfigEnabled(applicationContext).enable == true &&
                ConfigUtils.getConsentConfigEnabled(applicationContext).enableSettingsConsent == true &&
                !mSkipConsentLockout
            ) {
                val consent = (DataCache.get().currentProfile.value)
                if (consent != null) {
                    consentViewModel.getUserConsent(consent.shortUserId, false, false)
                } else {
                    consentViewModel.getUserConsent(0L, false, false)
                }
                checkForConsentLockout()
            }
        }

        if (willShowPre11Lockout()) {
            return true
        }
        if (shouldShowLockout()) {
            handlePermissionLockout()
            return true
        }
        if (shouldShowNearbyDevicesLockout()) {
            val lockoutDismissible =
                !this.model.accountManager.isTagUser &&
                    ConfigUtils.isBluetoothConnectLockoutDismissible(this)
            handleDismissibleLockout(1, lockoutDismissible)
            return true
        }
        if (showDisabledBluetoothDismissibleLockout()) {
            val lockoutDismissible =
                !this.model.accountManager.isTagUser &&
                    ConfigUtils.isBluetoothConnectLockoutDismissible(this)
            handleDismissibleLockout(2, lockoutDismissible)
            return true
        }
        if (shouldShowBatteryOptimizationLockout()) {
            showBatteryOptimizationScreen(false)
            return true
        }
        if (shouldShowRestrictionLockout()) {
            handleDismissibleLockout(
                0,
                isBackgroundRestrictionLockoutDismissible,
            )
            return true
        }
        if (onboardingComplete() && Sp.get(this).getBoolean(
                "PREF_SHOW_NOTIFICATION_LOCKOUT",
                true,
            ) && Utils.showNotificationPermissionLockout(this)
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                showFragment(
                    "OnboardingNotificationPermissionFragment",
                    OnboardingNotificationsPermissionFragment.lockoutInstance(),
                )
            }
            // in case of the android version is less than TIRAMISU we want to block DwApp to proceed with next phase
            return true
        }
        return false
    }

    open fun showBatteryOptimizationScreen(isRegistration: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("IS_REGISTRATION", isRegistration)
        showFragment("RequestBatteryOptimizationDisableFragment", bundle)
    }

    /**
     * Reads the config key with a resource default.
     */
    val isBackgroundRestrictionLockoutDismissible: Boolean
        get() =
            ConfigUtils.isConfigEnabled(
                this,
                getString(R.string.mobile_config_key_background_restriction_lockout_dismissible),
                R.bool.default_background_restriction_lockout_dismissible,
            )

    /**
     * Android 11 and later only, after onboarding, when location, activity recognition or the
     * Bluetooth tag check is missing.
     */
    open fun shouldShowLockout(): Boolean {
        return Utils.useAndroid11() &&
            onboardingComplete() &&
            (
                !PermissionUtils.hasFullLocationPermissions(this) ||
                    (!PermissionUtils.hasUserActivityPermissions(this)) ||
                    this.shouldShowBluetoothLockout()
            )
    }

    /**
     * Only for the tag drive detector, when the device cannot scan for Bluetooth and the tag
     * Bluetooth permissions are not due to be requested.
     */
    open fun shouldShowBluetoothLockout(): Boolean {
        return model != null &&
            model.configuration != null &&
            model.configuration.activeDriveDetector ==
            DriveDetectorType.TAG &&
            !TagUtils.canBtScan(this) && !Utils.shouldRequestTagBluetoothPermissions(this)
    }

    /**
     * Needs onboarding done, the battery utility's verdict, and the lockout preference, which
     * defaults to true.
     */
    open fun shouldShowBatteryOptimizationLockout(): Boolean {
        return onboardingComplete() && SamsungBatteryUtils.shouldShowBatteryLockoutScreen(this) &&
            Sp.get(this).getBoolean(
                PREF_SHOW_BATTERY_OPTIMIZATION_LOCKOUT,
                true,
            )
    }

    /**
     * Returns false early when battery optimization is already disabled. Otherwise it needs the
     * config check, a restricted app, the lockout preference and finished onboarding. onNewIntent
     * turns the preference back on.
     */
    open fun shouldShowRestrictionLockout(): Boolean {
        val restrictionCheckEnabled: Boolean? =
            ConfigUtils.isConfigEnabled(
                this,
                getString(R.string.mobile_config_key_background_restriction_enabled),
                R.bool.default_background_restriction_enabled,
            )
        if (SamsungBatteryUtils.isAppBatteryOptimizationDisabled(this)) {
            return false
        }

        val isRestricted = BatteryOptimizationUtils.isBackgroundRestricted(this)
        val showRestriction =
            restrictionCheckEnabled == true && isRestricted == true &&
                Sp.get(this).getBoolean(PREF_SHOW_RESTRICTION_LOCKOUT, true)
        return onboardingComplete() && showRestriction
    }

    /**
     * Applies only on Android 12 device and target. It covers non-tag users who hold the Bluetooth
     * permission but have the adapter turned off, while the config enables lockouts and the
     * preference is still true.
     */
    open fun showDisabledBluetoothDismissibleLockout(): Boolean {
        if (!Utils.deviceAndTarget12OrAbove(this)) {
            return false
        }
        val permissionGranted =
            if (resources.getBoolean(R.bool.default_request_all_bt_permissions)) {
                Utils.hasNearbyDevicesPermission(this)
            } else {
                Utils.permissionGranted(this, "android.permission.BLUETOOTH_CONNECT")
            }
        return this.onboardingComplete() && !this.model.accountManager.isTagUser && !TagUtils.isBtEnabled(this) &&
            permissionGranted &&
            ConfigUtils.bluetoothPermissionsConfig(this).lockoutsEnabled &&
            Sp.get(this)
                .getBoolean(
                    "PREF_SHOW_BLUETOOTH_DISABLED_LOCKOUT",
                    true,
                )
    }

    /**
     * Non-tag users with lockouts disabled in config are exempt; tag users are always checked.
     * Example: a non-tag user without the all-permissions resource only needs BLUETOOTH_CONNECT,
     * while a tag user needs every nearby devices permission.
     */
    @SuppressLint("NewApi")
    open fun shouldShowNearbyDevicesLockout(): Boolean {
        if (!Utils.deviceAndTarget12OrAbove(this)) {
            return false
        }
        if (!this.model.accountManager.isTagUser &&
            !ConfigUtils.bluetoothPermissionsConfig(this).lockoutsEnabled
        ) {
            return false
        }
        val permissionGranted =
            if (!this.model.accountManager.isTagUser &&
                !resources.getBoolean(R.bool.default_request_all_bt_permissions)
            ) {
                Utils.permissionGranted(this, "android.permission.BLUETOOTH_CONNECT")
            } else {
                Utils.hasNearbyDevicesPermission(this)
            }
        return this.onboardingComplete() && !permissionGranted &&
            Sp.get(this)
                .getBoolean(
                    "PREF_SHOW_BLUETOOTH_CONNECT_LOCKOUT",
                    true,
                )
    }

    open fun isAuthenticated(): Boolean {
        return mIsAuthenticated
    }

    open fun isBetaApiMigrationEnabled(): Boolean {
        return this.getDwApplication().isV1ApiUsed
    }

    /**
     * Defaults to true when the setting was never stored.
     */
    override fun isCrashAssistSettingToggleOn(): Boolean {
        return AppPrefs.get().getBoolean(Utils.getCrashAssistSettingsSPKey(), true)
    }

    open fun setCrashAssistSettingToggle(enabled: Boolean) {
        AppPrefs.get().edit().putBoolean(Utils.getCrashAssistSettingsSPKey(), enabled).apply()
    }

    open fun setShowMilesPreference(isMiles: Boolean) {
        AppPrefs.get().edit().putBoolean("show_miles_preference", isMiles)
            .apply()
    }

    // Moves a miles preference left in Sp over to AppPrefs
    private fun handleIsMilesPreferredOnUpgrade() {
        val preferences = Sp.get()
        if (preferences.contains("show_miles_preference")) {
            val milesPreferred = preferences.getBoolean("show_miles_preference", false)
            CLog.i(TAG, "handleIsMilesPreferredOnUpgrade milesPreferred=$milesPreferred")
            setShowMilesPreference(milesPreferred)
            // Removing the old key after copying it means the migration runs only once.
            preferences.edit().remove("show_miles_preference").apply()
        }
    }

    /**
     * Marks the activity step as viewed for returning Android 11 users, which makes
     * activityOnboardingNotComplete false for them.
     */
    open fun setActivityOnboardingViewed() {
        if (Utils.useAndroid11() && !mFirstAuthentication) {
            setActivityPermViewedDuringOnboarding()
        }
    }

    open fun setDefaultIsMilesPreferred() {
        // 1 selects kilometers, 2 selects miles, anything else follows the locale (miles only in the US)
        val defaultPref = resources.getInteger(R.integer.localeKmMilesDefault)
        var defPref = MilesKmPreference.LOCALE
        if (defaultPref == 1) {
            defPref = MilesKmPreference.KM
        }
        if (defaultPref == 2) {
            defPref = MilesKmPreference.MILES
        }

        val defaultValue: Boolean =
            when (defPref) {
                MilesKmPreference.MILES -> true
                // For example, a device locale country of "US" yields true and "GB" yields false.
                // The KM setting takes the else branch and also yields false.
                MilesKmPreference.LOCALE -> "US" == Locale.getDefault().country
                else -> false
            }

        setShowMilesPreference(defaultValue)
        CLog.i(TAG, "setDefaultIsMilesPreferred $defaultValue")
    }

    /**
     * Reads from AppPrefs and defaults to kilometers (false) when nothing was stored.
     */
    override fun isMilesPreferred(): Boolean {
        val isMilesPreferred =
            AppPrefs.get().getBoolean("show_miles_preference", false)
        return isMilesPreferred
    }

    open fun enabledSummaries(): Boolean {
        return this.getDwApplication().enabledSummaries()
    }

    /**
     * Filters in place because callers pass the list they keep using, for example result.trips in
     * onTripListChanged. Order is preserved and only RECORDING trips are removed.
     */
    open fun removeRecordingTripFromList(trips: MutableList<ProcessedTripSummary>) {
        val filteredList = ArrayList<ProcessedTripSummary>()
        for (i in trips.indices) {
            if (trips[i].tripState != TripState.RECORDING) {
                filteredList.add(trips[i])
            }
        }
        trips.clear()
        trips.addAll(filteredList)
    }

    /**
     * No profile or no expiration date gives Int.MAX_VALUE. Otherwise the millisecond difference
     * is divided by 86,400,000 and floored. Example: 36 hours left gives 1, and expiry 12 hours
     * ago gives -1.
     */
    val daysRemainingInTrial: Int
        get() {
            val coreProfile =
                DataCache.get().currentProfile.value
            if (coreProfile == null || coreProfile.expirationDate == null) {
                return Int.MAX_VALUE
            }
            val today = Date()
            val diff = coreProfile.expirationDate.time - today.time
            return floor(diff / 8.64E7).toInt()
        }

    /**
     * Splits the profiles by alreadyConnected into fresh list contents and posts both lists into
     * DataCache. The hook runs next, and InviteDriversFragment opens only when called from
     * startUsingApp.
     */
    private fun handlePolicyMembersResult(fromStartUsingApp: Boolean, drivers: List<GroupUserProfile>) {
        this.connectedDrivers.clear()
        this.nonConnectedDrivers.clear()
        for (d in drivers) {
            if (d.alreadyConnected()) {
                this.connectedDrivers.add(d)
            } else {
                this.nonConnectedDrivers.add(d)
            }
        }

        DataCache.get().postConnectedDrivers(this.connectedDrivers)
        DataCache.get().postNonConnectedDrivers(this.nonConnectedDrivers)
        // True only when the policy has no other drivers at all.
        MoreFragment.mNoOtherDriverInPolicy =
            this.connectedDrivers.isEmpty() && this.nonConnectedDrivers.isEmpty()
        onPolicyMembersRetrieved()
        if (fromStartUsingApp) {
            val bundle =
                Bundle()
            bundle.putBoolean("IS_ROUTE_FROM_LOGIN_AUTH", true)
            showFragment("InviteDriversFragment", bundle)
        }
    }

    /**
     * The error is dropped. From startUsingApp, the flow continues to TabFragment so login is not
     * stuck.
     */
    private fun onPolicyMembersError(
        fromStartUsingApp: Boolean,
        throwable: Throwable?,
    ) {
        if (fromStartUsingApp) {
            showFragment("TabFragment")
        }
    }

    open fun isInviteDriversEnabled(): Boolean {
        // falls back to the resource default when the config has no value
        if (ConfigUtils.isSubConfigEnabled(
                getString(R.string.mobile_config_key_enable_invite_drivers),
                "enabled",
                resources.getBoolean(R.bool.isInviteDriversEnabled),
            )
        ) {
            return true
        }
        // Storing false here makes shouldShowInviteDriver return false from then on, because the
        // key now exists.
        getSharedPreferences().edit().putBoolean(PREF_SHOULD_SHOW_INVITE_DRIVERS, false).apply()
        return false
    }

    /**
     * A config JSON whose enabled field is set overrides the resource. Empty, null, unparseable
     * JSON or a null enabled field all fall back to shouldShowSafetyReminderScreen.
     */
    open fun isSafetyReminderEnabled(): Boolean {
        val defaultEnabled = resources.getBoolean(R.bool.shouldShowSafetyReminderScreen)
        val configValue = ConfigUtils.getConfigValue(getString(R.string.mobile_config_safety_reminder), "")
        if (configValue != null) {
            try {
                if (configValue.isNotEmpty()) {
                    val config: SafetyReminderConfig? =
                        com.google.gson.Gson().fromJson(configValue, object : TypeToken<SafetyReminderConfig>() {}.type)
                    if (config != null) {
                        val enabled = config.enabled
                        if (enabled != null) {
                            return enabled
                        }
                    }
                }
            } catch (e: JsonParseException) {
                CLog.e(TAG, "Couldn't parse safety reminder config to SafetyReminderConfig type", e)
            }
        }
        return defaultEnabled
    }

    val mainMenuResId: Int
        get() = R.menu.main

    /**
     * Reads the banner resource ids, with -1 for any missing entry, and recycles the typed array.
     * A new banner manager is built on each call, from onStart and at login.
     */
    private fun loadBanners() {
        val banners = resources.obtainTypedArray(R.array.app_banners)
        val bannerIds = ArrayList<Int>()
        for (i in 0 until banners.length()) {
            bannerIds.add(banners.getResourceId(i, -1))
        }
        banners.recycle()
        engagementBannerManager = getEngagementBannerManager(bannerIds)
    }

    open fun getEngagementBannerManager(bannerIds: MutableList<Int>): EngagementBannerManager {
        return EngagementBannerManager(this, bannerIds)
    }

    /**
     * Built once and reused until logout nulls it.
     */
    open fun getBannerUtils(): BannerUtils {
        if (bannerUtils == null) {
            bannerUtils = BannerUtils(this)
        }
        return bannerUtils!!
    }

    private fun setupPicasso() {
        // Builds the Picasso singleton with a 3 MB memory cache
        try {
            val cache = com.squareup.picasso.LruCache(3145728)
            val builder = com.squareup.picasso.Picasso.Builder(this)
            builder.memoryCache(cache)
            builder.loggingEnabled(!model.configuration.isReleaseMode)
            val picasso = builder.build()
            // Picasso throws IllegalStateException when a singleton is already installed. In that
            // case the existing one stays in use and mPicassoCache stays null. Logging is on only
            // outside release mode.
            com.squareup.picasso.Picasso.setSingletonInstance(picasso)
            mPicassoCache = cache
        } catch (e: IllegalStateException) {
            CLog.v(TAG, "setupPicasso: already done")
        }
    }

    /**
     * An index out of range or a null entry shows the no-data placeholder and removes the click
     * listener. A valid badge is filled from marketing materials, its image loads only when
     * achieved, and a click opens BadgeDialog and posts it on the bus.
     */
    open fun fillBadge(
        index: Int,
        badges: List<Badge?>?,
        view: ImageView,
    ) {
        if (badges != null && badges.size > index && badges[index] != null) {
            val badge = badges[index]!!
            MarketingMaterialsManager.get(this).fill(badge)
            if (badge.isAchieved()) {
                val requestCreator = com.squareup.picasso.Picasso.get().load(badge.achievedUrl)
                requestCreator.tag(TAG)
                requestCreator.fit()
                requestCreator.into(view)
            }
            view.setOnClickListener {
                val fragmentManager = supportFragmentManager
                val badgeDialog =
                    BadgeDialog.newInstance(
                        badge.title,
                        badge.text,
                        badge.achievedUrl,
                        badge.summary,
                        badge.isAchieved(),
                        applicationContext,
                        model,
                        false,
                    )
                badgeDialog.show(fragmentManager, TAG)
                BusProvider.getInstance().post(badgeDialog)
            }
            return
        }
        val requestCreator = com.squareup.picasso.Picasso.get().load(R.drawable.achievement_no_data)
        requestCreator.tag(TAG)
        requestCreator.into(view)
        view.setOnClickListener(null)
    }

    /**
     * A true result opens UserConsentFragment with PrevFragment set to DASHBOARD. Since
     * mSkipConsentLockout is then set, later true results do not reopen it.
     */
    private fun checkForConsentLockout() {
        consentViewModel.hasToShowLockoutLiveData.observe(
            this,
            Observer { result: Boolean? ->
                if (result != null && result && !mSkipConsentLockout) {
                    val bundle = Bundle()
                    bundle.putString("PrevFragment", "DASHBOARD")
                    showFragment("UserConsentFragment", bundle)
                }
                // Any non-null result, true or false, ends consent lockout checks for later
                // showLockout calls and for the other observers of the same result.
                if (result != null) {
                    mSkipConsentLockout = true
                }
            },
        )
    }

    /**
     * Runs only when consent and login consent are both enabled. The skip flag is set before the
     * upload so showLockout does not also demand consent.
     */
    open fun updateReturningUserConsent(settingsId: Long?) {
        val loginUserConsent = ConfigUtils.getConsentConfigEnabled(applicationContext)
        if ((loginUserConsent.enable == true) && loginUserConsent.enableLoginConsent == true) {
            mSkipConsentLockout = true
            consentViewModel.uploadUserConsentAfterLogin(settingsId!!)
        }
    }

    /**
     * Success goes to onUserConfigFetched, which ends in startUsingApp. Failure only shows a
     * toast.
     */
    open fun fetchUserConfig() {
        DwApplication.mClientConfigManager.getProvider(ConfigType.USER_CONFIG)
            .fetchConfiguration({ user: ClientConfiguration -> this.onUserConfigFetched(user) }, { throwable: Throwable -> this.onUserConfigFetchError(throwable) })
    }

    /**
     * Mirrors shouldShowNearbyDevicesLockout but checks the onboarding config and applies only
     * before onboarding is complete.
     */
    private fun shouldShowNearbyDevicesOnboarding(): Boolean {
        if (onboardingComplete() || !Utils.deviceAndTarget12OrAbove(this)) {
            return false
        }

        if (!this.model.accountManager.isTagUser &&
            !ConfigUtils.bluetoothPermissionsConfig(this).onboardingEnabled
        ) {
            return false
        }
        val permissionGranted =
            if (!this.model.accountManager.isTagUser &&
                !resources.getBoolean(R.bool.default_request_all_bt_permissions)
            ) {
                Utils.permissionGranted(this, "android.permission.BLUETOOTH_CONNECT")
            } else {
                Utils.hasNearbyDevicesPermission(this)
            }
        return !permissionGranted
    }

    /**
     * A positive user id is set first. The restriction check then overwrites the id and device key
     * with empty strings, so the restriction always wins.
     */
    open fun addOrOverrideCrashlyticsData() {
        if ((applicationContext as DwApplication).isCrashlyticsEnabled) {
            val userId = mUserManager.userID
            val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            if (userId > 0) {
                crashlytics.setUserId(userId.toString())
            }
            if (ConfigUtils.isCrashlyticsDataRestricted(this)) {
                crashlytics.setUserId("")
                crashlytics.setCustomKey("cmt_device_id", "")
            }
        }
    }

    /**
     * The message resource takes the app name twice. The popup appearance is logged before the
     * dialog shows.
     */
    open fun showTripRecordingInfoPopup(messageRes: Int) {
        val messageHtml =
            String.format(
                getString(messageRes),
                getString(R.string.app_name),
                getString(R.string.app_name),
            )
        analyticsLogger.logCustomEvent(
            AppAnalyticsScreenDefault.TRIPLIST,
            "popup_appear",
            AppAnalyticsScreenDw.TRIP_RECORDING_INFO_POPUP,
            (null),
        )
        showDialog(getString(R.string.trip_recording_hint_title), messageHtml, true, false)
    }

    /**
     * The promo key records that the promo was clicked. Content found in marketing materials is
     * shown in the web view titled with the key; missing content is logged and returns false.
     */
    override fun showTargetView(targetViewKey: String): Boolean {
        if (targetViewKey == "TARGET_VIEW_PROMO_CODE") {
            val res = resources
            val editor = AppPrefs.get().edit()
            editor.putBoolean(PREF_PROMO_CLICKED, true)
            editor.apply()
        }
        val content =
            MarketingMaterialsManager.get(this).getTargetViewContent(targetViewKey)
        if (content != null) {
            showWebView(getWebView(content), targetViewKey)
            return true
        } else {
            CLog.e(TAG, "No target view content for key $targetViewKey")
            return false
        }
    }

    /**
     * The marketing HTML is reduced to trimmed plain text, and a missing entry gives an empty
     * message. The dialog cannot be closed by touching outside it, and both its appearance and its
     * dismissal are logged.
     */
    open fun displayPhoneDistractionTips(context: Context) {
        val title =
            context.getString(
                R.string.metric_info_title,
                context.resources.getString(
                    R.string.metric_info_phone_distraction,
                ),
            )

        val mm = getMarketingMaterial("FEEDBACK_DISTRACTION")
        val description: String
        if (mm == null) {
            CLog.w("Dashboard", "Missing description for metric type: Phone Distraction")
            description = ""
        } else {
            description = Html.fromHtml(mm.html, Html.FROM_HTML_MODE_COMPACT).toString().trim()
        }

        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(title)
        alertDialog.setMessage(description)
            .setPositiveButton(
                R.string.OK,
                object : DialogInterface.OnClickListener {
                    override fun onClick(
                        dialog: DialogInterface?,
                        which: Int,
                    ) {
                        dialog!!.dismiss()
                        mAnalyticsLogger!!.logCustomEvent(
                            AppAnalyticsScreenDefault.OVERVIEW,
                            "popup_dismiss",
                            AppAnalyticsScreenDw.PHONE_DISTRACTION_POPUP,
                            (null),
                        )
                    }
                },
            )
        val dialog = alertDialog.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        mAnalyticsLogger!!.logCustomEvent(
            AppAnalyticsScreenDefault.OVERVIEW,
            "popup_appear",
            AppAnalyticsScreenDw.PHONE_DISTRACTION_POPUP,
            (null),
        )
    }

    override fun showFragment(tag: String) {
        this.showFragment(tag, null as Bundle?)
    }

    /**
     * Tags in mDialogFragmentTags are shown as dialogs, with the bundle as their arguments. All
     * other tags go to the base class.
     */
    override fun showFragment(tag: String, bundle: Bundle?) {
        if (mDialogFragmentTags.contains(tag)) {
            val dialogFragment: FSInvitationDialogFragment? =
                when (tag) {
                    "FSInvitationDialogFragment" -> {
                        FSInvitationDialogFragment.newInstance()
                    }

                    else -> {
                        null
                    }
                }

            if (null == dialogFragment) {
                throw IllegalStateException("No dialog fragment defined for tag: $tag")
            }

            if (bundle != null) {
                dialogFragment.arguments = bundle
            }
            dialogFragment.show(supportFragmentManager, tag)
            return
        }

        super.showFragment(tag, bundle)
    }

    /**
     * Impact listening stops while paused. Unless the config shows lockouts once per launch, the
     * dismissible lockout preferences are reset on every pause.
     */
    override fun onPause() {
        super.onPause()
        if (null != impactDisposable) {
            impactDisposable!!.dispose()
        }
        if (!ConfigUtils.showLockoutsOncePerLaunch(this)) {
            DismissibleLockoutFragment.resetLockoutPreferences(this)
        }
    }

    /**
     * Disposed before super, so any subscription added afterwards is disposed immediately.
     */
    override fun onDestroy() {
        mAppCompositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * The restriction extra turns the restriction lockout preference back on. The audio alerts
     * extra opens AudioAlertsFragment after a 1000 ms delay.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra(EXTRA_BACKGROUND_RESTRICTION)) {
            Sp.get(this)
                .edit().putBoolean(PREF_SHOW_RESTRICTION_LOCKOUT, true).apply()
        } else if (intent.getBooleanExtra("showAudioAlertFragment", false)) {
            CLog.i(TAG, "HBA opt out notification is clicked. App is in foreground.")
            handler.postDelayed(
                object : Runnable {
                    override fun run() {
                        showFragment("AudioAlertsFragment")
                    }
                },
                1000L,
            )
        }
    }

    open fun setLocationPermissionRequestScreen(analyticsScreen: AppAnalyticsScreen) {
        locationPermissionRequestScreen = analyticsScreen
    }

    open fun shouldShowTermsScreen(): Boolean {
        return false
    }

    open fun getActivity(): DwApp {
        return this
    }

    open fun getToolbar(): Toolbar {
        return mToolbar
    }

    open fun getPkgName(): String {
        return packageName
    }

    /**
     * Returns "" when resources is null, and otherwise the string for the id.
     */
    open fun getStringForKey(key: Int): String {
        if (resources == null) {
            return ""
        }
        return resources.getString(key)
    }

    @Deprecated("Use DataCache.get()")
    open fun getDataCache(): DataCache {
        return DataCache.get()
    }

    /**
     * Fetches the logger from the application on first read and caches it.
     */
    override val analyticsLogger: AppAnalyticsLogger get() {
        if (mAnalyticsLogger == null) {
            mAnalyticsLogger = this.getDwApplication().appAnalyticsLogger
        }
        return mAnalyticsLogger!!
    }

    /**
     * True while the balance is above zero. Example: 1 allows one more request, and 0 allows none.
     */
    open fun shouldRequestUserActivityPermissions(): Boolean {
        return mActivityPermissionRequestBalance > 0
    }

    open fun shouldRequestLocationPermissions(): Boolean {
        return mLocationPermissionRequestBalance > 0
    }

    /**
     * Adds newEntries to the balance, so INCREMENT raises it by one and DECREMENT lowers it by
     * one.
     */
    open fun updateUserActivityPermissionRequestBalance(newEntries: Int) {
        mActivityPermissionRequestBalance += newEntries
    }

    open fun updateLocationPermissionRequestBalance(newEntries: Int) {
        mLocationPermissionRequestBalance += newEntries
    }

    open fun cleanFirstAuthenticationToggle() {
        mFirstAuthenticationToggle = false
    }

    /**
     * Checks one step and shows its screen when it is needed. Otherwise it recurses to the step
     * after it. Example for a tag user: LOCATION with location granted moves to ACTIVITY, and
     * missing activity permission opens that screen and returns true. The chain always ends at
     * COMPLETE, which returns false.
     */
    open fun showNextOnboardingScreen(onboardingStartingPoint: OnboardingStep): Boolean {
        when (onboardingStartingPoint) {
            OnboardingStep.BLUETOOTH -> {
                if (shouldShowNearbyDevicesOnboarding()) {
                    showFragment("OnboardingBluetoothPermissionFragment")
                    return true
                }
            }

            OnboardingStep.LOCATION -> {
                if (!PermissionUtils.hasFullLocationPermissions(this) &&
                    resources.getBoolean(
                        R.bool.enableLocationPermissionsScreen,
                    ) &&
                    shouldRequestLocationPermissions()
                ) {
                    showRequestPermissionsUponRegistrationFragment( /*isRegistration= */true)
                    return true
                }
            }

            OnboardingStep.ACTIVITY -> {
                if (!PermissionUtils.hasUserActivityPermissions(this) &&
                    shouldRequestUserActivityPermissions()
                ) {
                    showOnboardingActivityFragment()
                    return true
                }
            }

            OnboardingStep.NOTIFICATION -> {
                if (Utils.showNotificationPermissionScreen(this)) {
                    showFragment("OnboardingNotificationPermissionFragment")
                    return true
                }
            }

            OnboardingStep.BATTERY_OPTIMIZATION -> {
                if (isFirstAuthentication() &&
                    SamsungBatteryUtils.shouldShowBatteryOptimizationScreen(this)
                ) {
                    showBatteryOptimizationScreen(true)
                    return true
                }
            }

            OnboardingStep.COMPLETE -> {
                // Marks onboarding complete before choosing the final screen. On Android 10 the
                // battery optimization screen may come first; otherwise TabFragment opens unless
                // it is already on top.
                onboardingComplete = true
                cleanFirstAuthenticationToggle()

                val current = getCurrentFragmentTag()
                if (Utils.isAndroid10() &&
                    SamsungBatteryUtils.shouldShowBatteryOptimizationScreen(
                        this,
                    )
                ) {
                    showBatteryOptimizationScreen(false)
                } else if (current != null && !current.equals("TabFragment", ignoreCase = true)) {
                    showFragment("TabFragment")
                }
                return false
            }

            else -> {}
        }
        // shows the next screen of onboarding
        return showNextOnboardingScreen(getNextOnboardingStep(onboardingStartingPoint))
    }

    /**
     * Tag users go BLUETOOTH to LOCATION to ACTIVITY to NOTIFICATION. Non-tag users go ACTIVITY to
     * BLUETOOTH to NOTIFICATION. Both then continue to BATTERY_OPTIMIZATION and COMPLETE.
     */
    open fun getNextOnboardingStep(onboardingStartingPoint: OnboardingStep): OnboardingStep {
        return when (onboardingStartingPoint) {
            OnboardingStep.BLUETOOTH -> {
                if (model.accountManager.isTagUser) {
                    OnboardingStep.LOCATION
                } else {
                    OnboardingStep.NOTIFICATION
                }
            }
            OnboardingStep.LOCATION -> OnboardingStep.ACTIVITY
            OnboardingStep.ACTIVITY -> {
                if (!model.accountManager.isTagUser) {
                    OnboardingStep.BLUETOOTH
                } else {
                    OnboardingStep.NOTIFICATION
                }
            }
            OnboardingStep.NOTIFICATION -> OnboardingStep.BATTERY_OPTIMIZATION
            OnboardingStep.BATTERY_OPTIMIZATION -> OnboardingStep.COMPLETE
            else -> OnboardingStep.COMPLETE
        }
    }

    open fun getMarketingMaterial(key: String?): MarketingMaterial? {
        return MarketingMaterialsManager.get(this).resolve(key)
    }

    /**
     * Returns "" when no material exists for the key.
     */
    open fun getMarketingString(key: String?): String {
        val material = getMarketingMaterial(key)
        return material?.text ?: ""
    }

    /**
     * Skipped when onResume just opened a lockout or the user is not signed in.
     */
    open fun startUsingAppOnAuthScreenResume() {
        if (lockoutShownThroughActivity) {
            CLog.i(TAG, "Interrupting this method as a lockout is displayed on DwApp's onResume")
            return
        }
        if (mIsAuthenticated) {
            startUsingApp()
        }
    }

    /**
     * The observer reruns the flow for every profile posted while the activity is started.
     */
    open fun startUsingApp() {
        DataCache.get().currentProfile.observe(
            this,
            Observer { currentProfile: Profile ->
                startUsingAppWithProfile(currentProfile)
            },
        )
    }

    /**
     * Tried in order: terms, invite drivers, email, mobile number, then tabs.
     * isInviteDriversEnabled writes false to the invite preference when the feature is off.
     */
    private fun startUsingAppWithProfile(profile: Profile) {
        if (shouldShowTermsScreen()) {
            val bundle = Bundle()
            bundle.putParcelable("profile", profile)
            showFragment("RegisterTermsFragment", bundle)
            return
        }

        if (isInviteDriversEnabled()) {
            setSPAndShowInviteDriversIfRequired(true)
            return
        }

        if (shouldShowEmailCollectionStep(profile.email)) {
            showEmailCollectionFragment()
            return
        }

        if (shouldShowMobileCollectionStep(profile.mobile)) {
            showMobileCollectionFragment()
            return
        }

        showFragment("TabFragment")
    }

    /**
     * Example: Ann and Lee give "Lee Ann". Only a first name gives "Ann", only a last name gives
     * "Lee", and no profile or no names give "".
     */
    open fun getCurrentUserNameAsLastnameFirstname(): String {
        val userProfile = DataCache.get().currentProfile.value

        if (userProfile != null) {
            val firstName = userProfile.firstName
            if (firstName != null) {
                if (userProfile.lastName != null) {
                    return userProfile.lastName + " " + userProfile.firstName
                }
            }

            if (firstName != null) {
                return firstName
            }

            val lastName = userProfile.lastName
            if (lastName != null) {
                return lastName
            }
        }
        return ""
    }

    /**
     * The consent upload sets the skip flag first so the consent lockout is not shown. The cast
     * profile goes into DataCache, then the login hook runs and the full profile is fetched. The
     * bus version in Subscriber does the same without consent.
     */
    open fun onRegistrationSuccess(response: RegisterResponse<CoreProfile>) {
        CLog.v(TAG, "Dark onRegisterResponse $response")
        if (response.profile != null) {
            val userConsent = ConfigUtils.getConsentConfigEnabled(applicationContext)
            if (userConsent.enable == true) {
                mSkipConsentLockout = true
                consentViewModel.uploadNewUserConsentToServer(response.profile.shortUserId)
            }

            DataCache.get().post(AppUtils.castingProfile(response.profile))
        }
        onRegisterOrLoginSuccess()
        fetchUserProfileData()
    }

    /**
     * Uploads the returning user's consent, posts the cast profile and propagates it, then runs
     * the login hook and fetches the full profile.
     */
    open fun onAuthPinSuccess(response: AuthPinResponse<CoreProfile>) {
        CLog.v(TAG, "Dark onAuthPinResponse $response")
        val profile = response.profile
        if (profile != null) {
            updateReturningUserConsent(profile.shortUserId)

            val castingProfile = AppUtils.castingProfile(profile)
            DataCache.get().post(castingProfile)
            propagateProfileUpdates(castingProfile)
        }
        onRegisterOrLoginSuccess()
        fetchUserProfileData()
    }

    /**
     * Fetched on io with no observeOn, so saveServerTimestamp also runs on an io thread. Failures
     * are only logged.
     */
    open fun fetchServerTime() {
        val disposable =
            Single.fromCallable { fetchServerTimeHeaders("/mobile/v3/get_time") }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { responseHeaders -> this.saveServerTimestamp(responseHeaders) },
                ) { throwable -> this.logServerTimeError(throwable) }
        if (!mAppCompositeDisposable.isDisposed) {
            mAppCompositeDisposable.add(disposable)
        }
    }

    private fun saveServerTimestamp(responseHeaders: Map<*, *>) {
        responseHeaders.entries.forEach {
            // The header name must match exactly, case-sensitively. Its first value is parsed as a
            // Long and stored under SERVER_TIMESTAMP.
            if (it.key != null && (it.key as String).equals("X-Cmt-Timestamp") && (it.value as List<*>).size > 0 && (it.value as List<*>)[0] != null) {
                AppPrefs.get().edit().putLong(
                    SERVER_TIMESTAMP,
                    ((it.value as List<*>)[0] as String).toLong(),
                ).apply()
            }
        }
    }

    private fun logServerTimeError(throwable: Throwable) {
        CLog.e(TAG, "Unable to retrieve the server timestamp, so device timestamp will be considered as the current timestamp")
    }

    /**
     * A null or empty response caches an empty list.
     */
    open fun onVehicleResponse(vResponse: Vehicles?) {
        CLog.v(TAG, "onVehiclesResponse $vResponse")
        val vehicles: MutableList<Vehicle> =
            if (vResponse != null && !vResponse.vehicles.isEmpty()) {
                vResponse.vehicles
            } else {
                ArrayList()
            }
        mCachedVehicles = vehicles

        if (vehicles.isNotEmpty()) {
            // Scans from the last vehicle backwards and posts only the first tag MAC it meets,
            // when tag error status is enabled. Example: vehicles A (no tag), B (tag X), C (tag Y)
            // post Y only.
            for (i in vehicles.size - 1 downTo 0) {
                val vehicle = vehicles[i]
                if (vehicle.tagMacAddress != null && AlertCardUtils.shouldEnableTagErrorConnectionStatus(this)) {
                    DataCache.get().post(vehicle.tagMacAddress)
                    return
                }
            }
        }
    }

    /**
     * An empty back stack does nothing, and the activity stays open. A non-dismissible lockout
     * blocks back.
     */
    override fun onBackPressed() {
        val fm = supportFragmentManager
        val stackCount = fm.backStackEntryCount
        if (stackCount == 0) {
            return
        }
        val currentFragment = fm.getBackStackEntryAt(stackCount - 1).name
        val previousFragment =
            if (stackCount > 1) fm.getBackStackEntryAt(stackCount - 2).name else null
        if ("DismissibleLockoutFragment".equals(currentFragment, ignoreCase = true)) {
            val fragment =
                fm.findFragmentByTag(currentFragment)
            if (fragment is DismissibleLockoutFragment && !fragment.isDismissible()) {
                return
            }
        }

        // Back is ignored on the permission lockout, the battery screen and the notification
        // screen. InviteDriversFragment allows back only when nothing is below it or when
        // TabFragment or FamilySharingDetailsFragment is below it. Example: InviteDriversFragment
        // opened from login has another screen below, so back is ignored.
        if (currentFragment != null &&
            !"PermissionsLockout".equals(
                currentFragment,
                true,
            ) &&
            !"RequestBatteryOptimizationDisableFragment".equals(
                currentFragment,
                true,
            ) &&
            !"OnboardingNotificationPermissionFragment".equals(currentFragment, true) &&
            (
                previousFragment == null ||
                    !"InviteDriversFragment".equals(currentFragment, true) ||
                    "TabFragment".equals(previousFragment, true) ||
                    "FamilySharingDetailsFragment".equals(previousFragment, true)
                )
        ) {
            // From the more screen this pops straight away. Otherwise the last-shown time is
            // recorded and the fragment gets to handle back.
            if ("SafetyReminderFragment".equals(currentFragment, ignoreCase = true)) {
                if (safetyReminderOnBackPressed()) {
                    super.onBackPressed()
                    return
                }
            }
            // The current fragment may consume back by returning true; otherwise the default back
            // runs.
            val current = mCurrentFragment
            if (current == null || !current.onBackPressed()) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Returns true to request a plain back, and false after recording the reminder time.
     */
    open fun safetyReminderOnBackPressed(): Boolean {
        // Opened from the more screen: nothing to record
        if (SafetyReminderFragment.IS_LAUNCHED_FROM_MORE_SCREEN) {
            return true
        }

        // Otherwise remember when the reminder was last shown
        val safetyReminderController =
            SafetyReminderController.getInstance()
        safetyReminderController.setSafetyReminderLastShown(this)
        return false
    }

    /**
     * The stored version defaults to the current one, so a first run is not counted as an upgrade.
     * Example: a change from version a to version b with count 12 stores 12 as the count at last
     * upgrade.
     */
    open fun initializeAppVersionCounter() {
        val count = AppPrefs.get().getInt(APP_OPEN_COUNT, 0)

        // Update counter if there is app upgrade
        val appVersion = AppConfiguration.getConfiguration(this).getAppVersion()
        val lastRecordedAppVersion =
            AppPrefs.get().getString(LAST_APP_VERSION_PREF_KEY, appVersion)
        if (!lastRecordedAppVersion.equals(appVersion)) {
            AppPrefs.get().edit()
                .putInt(APP_OPEN_COUNT_AT_LAST_UPGRADE_PREF_KEY, count)
                .apply()
        }
        AppPrefs.get().edit()
            .putString(LAST_APP_VERSION_PREF_KEY, appVersion).apply()
    }

    /**
     * The moderate levels fall through to clearing the caches; the critical levels call gc first.
     * UI_HIDDEN only calls gc, and unknown levels only log. Example: RUNNING_LOW clears the
     * Picasso cache, flushes the layout cache and calls gc.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE,
            -> {}

            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE,
            -> System.gc()

            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                CLog.v(TAG, "onTrimMemory TRIM_MEMORY_UI_HIDDEN")
                System.gc()
                return
            }

            else -> {
                CLog.w(TAG, "onTrimMemory unknown level=$level")
                return
            }
        }
        CLog.v(TAG, "onTrimMemory $level")
        val cache = mPicassoCache
        if (cache != null) {
            // Empty the image memory cache
            synchronized(cache) {
                cache.clear()
            }
        }
        resources.flushLayoutCache()
        System.gc()
    }

    inner class Subscriber {
        @Subscribe
        fun onProfileChanged(profile: Profile) {
            // Only cached or successful profiles are posted into DataCache, but every profile is
            // propagated.
            if (profile.isCached || profile.isSuccess) {
                DataCache.get().post(profile)
            }
            propagateProfileUpdates(profile)
            // Members are refreshed only when the invite preference was stored as true.
            if (getSharedPreferences().getBoolean(PREF_SHOULD_SHOW_INVITE_DRIVERS, false)) {
                refreshPolicyMembersFromProfile()
            }
        }

        @Subscribe
        fun onVehiclesResponse(vResponse: Vehicles) {
            CLog.v(TAG, "onVehiclesResponse $vResponse")
            // A non-200 response leaves the cache as it was, and an empty list caches an empty
            // list.
            if (vResponse.httpCode == 200) {
                val vehicles = vResponse.vehicles
                if (vehicles != null && vehicles.size != 0) {
                    mCachedVehicles = vResponse.vehicles
                    return
                }
                mCachedVehicles = ArrayList()
            }
        }

        /**
         * Does the same as onRegistrationSuccess, without the consent upload.
         */
        @Subscribe
        fun onRegisterResponse(response: RegisterResponse<CoreProfile>) {
            CLog.v(TAG, "Dark onRegisterResponse $response")
            if (response.profile != null) {
                DataCache.get().post(AppUtils.castingProfile(response.profile))
            }
            onRegisterOrLoginSuccess()
            fetchUserProfileData()
        }

        @Subscribe
        fun onAuthPinResponse(authPinResponse: AuthPinResponse<CoreProfile>) {
            // Does the same as onAuthPinSuccess, without the returning-user consent upload.
            CLog.v(TAG, "Dark onAuthPinResponse $authPinResponse")
            val profile = authPinResponse.profile
            if (profile != null) {
                val castingProfile = AppUtils.castingProfile(profile)
                DataCache.get().post(castingProfile)
                propagateProfileUpdates(castingProfile)
            }
            onRegisterOrLoginSuccess()
            fetchUserProfileData()
        }

        /**
         * The forced trip fetch is enabled for every state change. Only AUTHENTICATED and
         * DEREGISTERED trigger flows; other states are ignored.
         */
        @Subscribe
        fun onAuthStateChange(authStateChange: AuthStateChange) {
            CLog.v(TAG, "onAuthStateChange $authStateChange")
            DrivesApiHandler.enableForceFetchTrips()
            when (authStateChange) {
                AuthStateChange.AUTHENTICATED -> {
                    onUserAuthenticated()
                }

                AuthStateChange.DEREGISTERED -> {
                    this@DwApp.onUserLogout()
                }

                else -> {}
            }
        }

        /**
         * Rechecks the permission lockout on each Bluetooth change. handlePermissionLockout does
         * not stack a second lockout.
         */
        @Subscribe
        fun onBluetoothStateChanged(bluetoothState: Device.BluetoothState) {
            CLog.v(TAG, "onBluetoothStateChanged $bluetoothState")
            if (shouldShowLockout()) {
                handlePermissionLockout()
            }
        }

        /**
         * Posts the update notice under UPDATE_NOTIFICATION, with a store intent for this package.
         * The two PendingIntent flags are distinct bits, so adding them gives the same value as
         * OR.
         */
        @Subscribe
        fun onNewVersionAvailable(newVersion: ComparableVersion?) {
            CLog.i(TAG, "onNewVersionAvailable $newVersion")

            val activity: DwApp = getActivity()
            val builder = androidx.core.app.NotificationCompat.Builder(
                activity,
                DwNotificationHelper.fetchNotificationChannelId(),
            )
            builder.setSmallIcon(R.drawable.noti_bar_lollipop)
            builder.setContentTitle(getString(R.string.update_title))
            builder.setContentText(
                String.format(
                    getString(
                        R.string.update_to,
                    ),
                    getString(R.string.app_name),
                    newVersion,
                ),
            )
            val appPackageName = packageName
            val notificationIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
            builder.setContentIntent(
                PendingIntent.getActivity(
                    activity,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE + PendingIntent.FLAG_UPDATE_CURRENT,
                ))
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(UPDATE_NOTIFICATION, builder.build())
        }

        private fun notifyDrivesApiTripList(
            result: MutableList<ProcessedTripSummary>,
            drivesApiHandler: DrivesApiHandler,
        ) {
            drivesApiHandler.onTripListChangedApp(result, applicationContext, application)
        }

        /**
         * Runs only when the V1 API is used. Both the handler lookup and the notification run on
         * io, and errors are only logged.
         */
        private fun notifyDrivesApi(result: MutableList<ProcessedTripSummary>) {
            if (getDwApplication().isV1ApiUsed) {
                val disposable =
                    Single.fromCallable { DrivesApiHandler.getInstance() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(
                            { drivesApiHandler ->
                                this.notifyDrivesApiTripList(
                                    result,
                                    drivesApiHandler,
                                )
                            },
                            { throwable ->
                                Log.e(TAG, " error checking cache updates " + throwable.message)
                            },
                        )
                if (!mAppCompositeDisposable.isDisposed) {
                    mAppCompositeDisposable.add(disposable)
                }
            }
        }

        @Subscribe
        fun onTripListChanged(result: TripList) {
            CLog.v(TAG, "onTripListChanged")
            // Gets a copy taken before the recording trip is removed, so the drives API still sees
            // it.
            notifyDrivesApi(ArrayList(result.trips))

            // Drop the trip that is still recording unless the list is configured to show it
            if (!resources.getBoolean(R.bool.showRecordingTripInList)) {
                removeRecordingTripFromList(result.trips)
            }
            if (enabledSummaries()) {
                getDwApplication().summaryNetworkHandler.forceRefreshProfileId(UserManager.get(this@DwApp).userID)
                getDwApplication().summaryManager.onTripListChanged(result)
                updateTripAdapterWithFilteredList()
            } else {
                mTripAdapter.clear()
                if (result.trips.size > 0) {
                    val filteredList = getDwApplication().getFilteredList(result.trips)
                    mTripAdapter.addAll(filteredList)
                }

                mTripAdapter.refresh()
                mTripAdapter.notifyDataSetChanged()
            }
            if (ConfigUtils.isDistractionContentEnabled(getActivity())) {
                getDwApplication().distractionManager.onTripListChanged(result)
            }
        }
    }

    /**
     * Started from onCreate to move the miles preference off the main thread.
     */
    inner class OnCreateRunnable : Thread() {
        override fun run() {
            handleIsMilesPreferredOnUpgrade()
        }
    }

    /**
     * RATING_* and INITIAL_LOGIN_TIMEOUT_SEC are overwritten from resources in onCreate. INCREMENT
     * and DECREMENT are the step values for the permission request balances.
     */
    companion object {
        const val TAG: String = "DwApp"
        const val APP_OPENED_DATE_WITH_COUNT: String = "APP_OPENED_DATE_WITH_COUNT"
        const val APP_OPEN_COUNT: String = "APP_OPEN_COUNT"
        const val LAST_APP_VERSION_PREF_KEY: String = "LAST_APP_VERSION_PREF_KEY"
        const val APP_OPEN_COUNT_AT_LAST_UPGRADE_PREF_KEY: String = "APP_OPEN_COUNT_AT_LAST_UPGRADE_PREF_KEY"

        const val SERVER_TIMESTAMP: String = "SERVER_TIMESTAMP"

        /**
         * Reset to false on logout.
         */
        @JvmField
        var SKIP_ENABLE_TAG_PROMPT: Boolean = false

        @JvmField
        var RATING_LOW: Float = 1f
        @JvmField
        var RATING_MEDIUM: Float = 2f
        @JvmField
        var RATING_HIGH: Float = 5f

        private val NEW_REWARDS_DATE: Date = Date(2021 - 1900, 8, 9)

        @JvmField
        var INITIAL_LOGIN_TIMEOUT_SEC: Long = 30L

        const val DECREMENT: Int = -1
        const val INCREMENT: Int = 1
        const val CLEAR: Int = -2

        const val SUPPRESS_ENABLE_TAG_PROMPT: String = "ENABLE_TAG_SKIPPED"

        const val PREF_FIRST_DRIVE_MILLIS: String = "PREF_FIRST_DRIVE_MILLIS"

        const val PREF_USER_SET_EMAIL: String = "PREF_USER_SET_EMAIL"
        const val PREF_IS_USER_FIRST_SESSION: String = "PREF_IS_USER_FIRST_SESSION"
        const val PREF_SHOULD_SHOW_FIRST_DRIVE_DIALOG: String =
            "PREF_SHOULD_SHOW_FIRST_DRIVE_DIALOG"
        const val PREF_SHOULD_SHOW_FIRST_REWARD_TO_REDEEM_DIALOG: String =
            "PREF_SHOULD_SHOW_FIRST_REWARD_TO_REDEEM_DIALOG"
        const val PREF_SHOULD_SHOW_INVITE_DRIVERS: String = "PREF_SHOULD_SHOW_INVITE_DRIVERS"
        const val PREF_PROMO_CLICKED: String = "PREF_PROMO_CLICKED"

        const val PREF_NEW_USER_ONBOARDING_COMPLETE: String = "NEW_USER_ONBOARDING_COMPLETE"

        // Should be shown once when the user sees the dashboard for the first time
        const val PREF_SHOULD_SHOW_WELCOME_DIALOG: String = "PREF_SHOULD_SHOW_WELCOME_DIALOG"
        const val PREF_USER_LOGIN_LAUNCH: String = "PREF_USER_LOGIN_LAUNCH"

        // Lockout for Samsung battery optimization
        const val PREF_SHOW_BATTERY_OPTIMIZATION_LOCKOUT: String = "PREF_SHOW_BATTERY_OPTIMIZATION_LOCKOUT"

        // Lockout for background restriction
        const val PREF_SHOW_RESTRICTION_LOCKOUT: String = "PREF_SHOW_RESTRICTION_LOCKOUT"

        const val USER_ENTERED_LOCATION: String = "USER_ENTERED_LOCATION"
        const val USER_TICKETS_SHOWN_LAST: String = "USER_TICKETS_SHOWN_LAST"
        const val USER_ELIGIBLE_FOR_COMPETITION: String = "USER_ELIGIBLE_FOR_COMPETITION"
        const val TRIP_METRICS_POPUP: String = "TRIP_METRICS_POPUP_FLOAT"

        const val EXTRA_BACKGROUND_RESTRICTION: String = "EXTRA_BACKGROUND_RESTRICTION"

        /**
         * Logs errors from the impact listener subscription in setupImpactDetection.
         */
        private fun logImpactListenerError(throwable: Throwable) {
            CLog.e(TAG, "Error occurred listening for impacts", throwable)
        }
    }
}
