/*
 * Runs the main dashboard screen. It builds a configurable stack of card managers, keeps the score
 * (speedo) card, warnings and alert banners in step with cached data and bus events, and runs
 * one-off launch prompts. onCreate registers the managers in mDashboardCardMap. onActivityCreated
 * binds views, adjusts and lays out the cards, and starts observing the cached user summary.
 * onResume refreshes state, checks lockouts, then runs either the tag linking check or the launch
 * item chain. Data reaches the inner Subscriber through DataCache observers and the event bus,
 * which is registered only between onResume and onPause, and all alert banners share one slot
 * whose type only rises in priority.
 */
package com.talvario.drivewell.app

import com.squareup.otto.Subscribe
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.DashScoreAdapter
import com.talvario.drivewell.adapters.DashScoreAdapterIF
import com.talvario.drivewell.adapters.GeocodeAdapter
import com.talvario.drivewell.api.impact.ImpactManager
import com.talvario.drivewell.app.configuration.ClientConfigurationManager
import com.talvario.drivewell.app.configuration.MileageConfig
import com.talvario.drivewell.cards.AchievementsCardManager
import com.talvario.drivewell.cards.CrashAssistCardManager
import com.talvario.drivewell.cards.DashboardCardManager
import com.talvario.drivewell.cards.DashboardFooterCardManager
import com.talvario.drivewell.cards.DistractionCardManager
import com.talvario.drivewell.cards.EmbeddedLearningCardManager
import com.talvario.drivewell.cards.LatestTripCardManager
import com.talvario.drivewell.cards.LeaderboardCardManager
import com.talvario.drivewell.cards.RewardsCardManager
import com.talvario.drivewell.cards.StreaksCardManager
import com.talvario.drivewell.cards.TrendsCardManager
import com.talvario.drivewell.cards.VehiclesCardManager
import com.talvario.drivewell.cards.deeplink_card.DeepLinkCardManager
import com.talvario.drivewell.cards.mileagecards.credit.MileageCreditCard
import com.talvario.drivewell.cards.mileagecards.history.MileageCreditHistoryCard
import com.talvario.drivewell.cards.mileagecards.verification.MileageVerificationCard
import com.talvario.drivewell.cards.new_reward.NewRewardsCardManager
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.util.collectOnceWithRx
import com.talvario.drivewell.common.util.collectWithRx
import com.talvario.drivewell.common.util.runInLifecycle
import com.talvario.drivewell.features.alertCards.data.AlertCardUtils
import com.talvario.drivewell.features.alertCards.data.model.local.AlertBannerType
import com.talvario.drivewell.features.alertCards.data.model.local.UserBehaviorAlertsConfig
import com.talvario.drivewell.features.alertCards.domain.AlertsCardRepo
import com.talvario.drivewell.features.alertCards.ui.AlertCardViewModel
import com.talvario.drivewell.features.challenges.ui.dashboard.ChallengeDashCard
import com.talvario.drivewell.features.crashAssist.di.qualifier.CrashAssistCardNavigator
import com.talvario.drivewell.features.crashAssist.ui.card.CrashAssistComposeCardManager
import com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow.EmergencyContactScreenFragment
import com.talvario.drivewell.features.crashAssist.ui.notificationpermission.NPInfoDialogFragment
import com.talvario.drivewell.features.crashAssist.ui.pnc.info.PNCInfoDialogFragment
import com.talvario.drivewell.features.crashAssist.ui.shared.ContactViewModel
import com.talvario.drivewell.features.discount.ui.common.DiscountUtils
import com.talvario.drivewell.features.discount.ui.dashboard.DiscountCardFragment
import com.talvario.drivewell.features.ecoscore.data.model.local.EcoScoreConfig
import com.talvario.drivewell.features.ecoscore.data.utils.EcoScoreUtils
import com.talvario.drivewell.features.ecoscore.ui.presentation.dashboard.EcoScoreDashboardCard
import com.talvario.drivewell.features.ecoscore.ui.presentation.dashboard.EcoScoreEnablingDashCard
import com.talvario.drivewell.features.ecoscore.ui.presentation.dashboard.FuelSummaryDashboardCard
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassViewModel
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingCardFragment
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse
import com.talvario.drivewell.features.trends.data.service.TrendsService
import com.talvario.drivewell.features.trends.domain.TrendsViewModel
import com.talvario.drivewell.groups.GroupNetworkManager
import com.talvario.drivewell.managers.AppExperienceManager
import com.talvario.drivewell.managers.FriendManager
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.Badge
import com.talvario.drivewell.types.DashboardCardID
import com.talvario.drivewell.types.FeedbackSource
import com.talvario.drivewell.types.MarketingMaterial
import com.talvario.drivewell.types.MarketingMaterialContentType
import com.talvario.drivewell.types.OnboardingStep
import com.talvario.drivewell.types.UserSummary
import com.talvario.drivewell.types.configuration.DashboardConfig
import com.talvario.drivewell.types.friends.FriendRequest
import com.talvario.drivewell.types.friends.FriendRequestsResponse
import com.talvario.drivewell.features.familysharing.data.model.Score
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.DataCache
import com.talvario.drivewell.util.DeepLinkConfig
import com.talvario.drivewell.util.RX
import com.talvario.drivewell.util.SafetyReminderController
import com.talvario.drivewell.util.TrendsUtils
import com.talvario.drivewell.util.TutorialUtils
import com.talvario.drivewell.util.Utils
import com.talvario.drivewell.util.WeightedRunnable
import com.talvario.drivewell.util.getMarketingMaterialString
import com.talvario.drivewell.widgets.BatteryWarningTextView
import com.talvario.drivewell.widgets.BluetoothWarningTextView
import com.talvario.drivewell.widgets.DwWebView
import com.talvario.drivewell.widgets.DwWebViewClient
import com.talvario.drivewell.widgets.GpsWarningTextView
import com.talvario.drivewell.widgets.PhysicalActivityWarningTextView
import com.talvario.drivewell.widgets.RatingDialog
import com.talvario.drivewell.widgets.SwitchWithText
import com.talvario.drivewell.widgets.TagConnectionStateTextView
import com.talvario.sdk.CLog
import com.talvario.sdk.Model
import com.talvario.sdk.OnNextObserver
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.UserManager
import com.talvario.sdk.VehicleDb
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import com.talvario.sdk.types.BatteryState
import com.talvario.sdk.types.Callback
import com.talvario.sdk.types.CompetitionMode
import com.talvario.sdk.types.Delay
import com.talvario.sdk.types.Device
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.Profile
import com.talvario.sdk.types.StandbyEndDate
import com.talvario.sdk.types.TagStateChange
import com.talvario.sdk.types.TripList
import com.talvario.sdk.types.TripMetrics
import com.talvario.sdk.types.TripState
import com.talvario.sdk.types.UserTransportationMode
import com.talvario.sdk.types.Vehicle
import com.talvario.sdk.types.Vehicles
import com.talvario.sdk.util.Sp
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.PriorityQueue
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import org.joda.time.Days
import org.joda.time.LocalDate
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Hilt-injected dashboard fragment. Subclasses can swap card managers, the score adapter, the
 * Subscriber and several dialogs through the open members.
 */
open class DashboardFragment : Hilt_DashboardFragment() {

    private var alertCardViewModel: AlertCardViewModel? = null
    /**
     * Alert type currently shown in the shared alert-banner slot. onActivityCreated sets it to
     * NONE, and setAlert dereferences it, so no alert may be raised before that.
     */
    private var alert: AlertBannerType? = null
    protected var appExperienceManager: AppExperienceManager? = null

    /**
     * Qualified navigator passed to the compose crash assist card when the crash config is
     * enabled.
     */
    @Inject
    @CrashAssistCardNavigator
    lateinit var caCardNavigator: Navigator

    /**
     * Set in onActivityCreated before configureDashboardCardManagers, which asks it whether the
     * legacy crash assist card is enabled.
     */
    private var impactManager: ImpactManager? = null
    var mBatteryWarningTextView: BatteryWarningTextView? = null
    var mBtWarningTextView: BluetoothWarningTextView? = null
    private var mCumulativeScoreToggle: SwitchWithText? = null
    /**
     * Score from the last successful current-score request. While it is non-null,
     * handleSpeedoCardSwitches makes no new request, and onResume clears it so each resume fetches
     * once.
     */
    private var mCurrentUserScore: Score? = null
    /**
     * Stays null when the speedo card is disabled. Every use sits behind mIsSpeedoCardEnabled or
     * on a path reached only from the speedo card.
     */
    protected var mDashScoreAdapter: DashScoreAdapterIF? = null
    var mDashTrialEndingTextView: TextView? = null
    protected var mDashboardContainer: LinearLayout? = null
    protected var mFleetDashScoredDistanceTitle: TextView? = null
    protected var mFleetDashSummaryTripsTitle: TextView? = null

    @JvmField
    var mGeocodeAdapter: GeocodeAdapter? = null
    var mGpsWarningTextView: GpsWarningTextView? = null
    var mInflater: LayoutInflater? = null
    private var mLowScoreBanner: TextView? = null

    /**
     * For showing messages received from a service.
     */
    protected var mMessageLayout: View? = null
    /**
     * Loaded in onActivityCreated. Its credit, verification and history flags decide which mileage
     * cards configureDashboardCardManagers registers.
     */
    private var mMileageConfig: MileageConfig? = null
    private var mPhoneDistractionBanner: TextView? = null
    var mPhysicalActivityWarningTextView: PhysicalActivityWarningTextView? = null
    var mScoreLayout: View? = null
    var mScoredDistanceContainer: ViewGroup? = null
    var mScoredTripsContainer: ViewGroup? = null
    /**
     * Created in onCreate by the overridable getSubscriber and registered on the bus in onResume,
     * unregistered in onPause. It is also called directly with user summaries from the DataCache
     * observer and from onStart.
     */
    private var mSubscriber: Subscriber? = null
    var mTagConnectionStateTextView: TagConnectionStateTextView? = null
    private var mTagErrorBanner: TextView? = null
    private var mTagUnlinkedBanner: TextView? = null
    var mTicketsLayout: LinearLayout? = null
    private var mYouFleetToggle: CompoundButton? = null
    private var tripMeterCard: LinearLayout? = null

    /**
     * Resolved lazily and cast to UserManager to read the user id for the current-score URL.
     */
    @Inject
    lateinit var userManager: dagger.Lazy<*>

    /**
     * Supplies the one-shot launch item flags and the engagement banner stream. Created in
     * onCreate.
     */
    private var viewModel: DashboardViewModel? = null

    /**
     * Keys into mDashboardDisposables. A new subscription stored under a key replaces the old
     * entry, and onPause disposes and clears all of them.
     */
    val INVITATIONS_DISPOSABLE_KEY = "invitations"
    val CURRENT_SCORE_DISPOSABLE_KEY = "current_score"
    val LEGACY_BANNER_STATE_DISPOSABLE_KEY = "legacy_banner_state"
    val TUTORIAL_DISPOSABLE_KEY = "tutorial"
    protected val SPEEDO_INDEX = 1

    /**
     * False while a current-score request is in flight. If onPause disposes the request before it
     * answers, the flag stays false, and onResume reads that as a cancelled request and asks
     * again.
     */
    private var canCallCurrentUserScoreApi = true
    /**
     * Set when the welcome dialog opens and cleared by its dismiss callback, so launch item 6 does
     * not open a second one.
     */
    private var isWelcomeDialogActive = false
    var mFriendRequestShown = false
    var mIsFleetMilesLayoutEnabled = false
    var mIsAfterRegistrationP = false
    /**
     * Read from config in onCreate, before any view work. It decides whether the score adapter
     * exists and whether the trip meter card is hidden instead.
     */
    private var mIsSpeedoCardEnabled = true
    /**
     * When set, the Bluetooth and physical-activity warnings are not refreshed, and Bluetooth
     * changes go to the activity's permission lockout instead.
     */
    private var mIsAndroid11 = false
    /**
     * Chosen in onActivityCreated: OLD when the rate-app config is on, NEW when the app experience
     * config is on, with NEW winning if both are on. onUserSummaryChanged picks the rating prompt
     * from it.
     */
    protected var ratingType: RATING_TYPE = RATING_TYPE.NONE
    private val mShouldShowFullPermissionWarnings: Boolean = true

    /**
     * keep track of whether we have shown the Location Permission popup before.
     */
    private val mHasShownLocationPermissionDialog: Boolean = false
    private val upgradeTagDialogBehavior = androidx.lifecycle.MutableLiveData<Any>()
    /**
     * Holds the VehicleDb subscription from onSubscribe until onComplete disposes it.
     */
    private var fetchVehicleDisposable: Disposable? = null
    /**
     * Pending weighted actions, polled in the order WeightedRunnable's comparator gives. The
     * initial capacity of 10 is only a sizing hint, and all access goes through the
     * mWeightedActionRunCount lock.
     */
    var mPrioritizedActionQueue = PriorityQueue(
        10, WeightedRunnable.getComparator()
    )
    /**
     * Run count per action key: -1 once queued but not yet run, then 1, 2 and so on after each
     * run. It doubles as the lock for the queue, and since JVM monitors are reentrant, an action
     * may queue or check others while its runner holds the lock.
     */
    var mWeightedActionRunCount = ConcurrentHashMap<String, Int>()
    /**
     * Five ticket digit views, ones place first. setTicketDisplay looks them up lazily, and
     * onPause resets the array to null so the next call finds them again in the current view.
     */
    var digitsViews: Array<TextView?>? = null
    /**
     * Card managers keyed by card id string. Registration and configuration fill it before
     * addVariableDashboardCards reads it, and a later put under the same key replaces the earlier
     * manager.
     */
    protected var mDashboardCardMap = HashMap<String, DashboardCardManager>()
    /**
     * Maps the DashboardCardID names used in the remote card order to the card id strings that key
     * mDashboardCardMap. Filled once by initDashboardCardIdMap.
     */
    protected var mDashboardCardIdMap = HashMap<String, String>()
    private val mDashboardDisposables = HashMap<String, Disposable>()

    /**
     * Restyles the linking-required view as an alert banner with a warning icon and the alert
     * colours. The text comes from marketing material, with the string resource as fallback, and
     * the method is called only when TAG_UNLINKED becomes the alert.
     */
    private fun addStyleToVehicleUnlinkedTagBanner(banner: TextView) {
        val text = getMarketingMaterialString("TAG_NOT_CONNECTED_BANNER", mActivity!!.resources.getString(R.string.tag_unliked_state_banner_text), mActivity!!)
        banner.text = text
        banner.setPadding(30, banner.paddingTop, banner.paddingRight, banner.paddingBottom)
        banner.setCompoundDrawablesWithIntrinsicBounds(R.drawable.banner_warning, 0, 0, 0)
        banner.compoundDrawablePadding = 35
        banner.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        banner.setBackgroundColor(mActivity!!.resources.getColor(R.color.alert_banner_color, mActivity!!.theme))
        banner.setTextColor(mActivity!!.resources.getColor(R.color.alert_banner_text_color, mActivity!!.theme))
    }

    /**
     * Takes one value from the contact view model. True opens the add-contact screen, if the
     * fragment can still do foreground work, and ends the launch chain there; false hands on to
     * the next launch item.
     */
    private fun checkForAddContactFlow(runner: RX.Runner?) {
        collectOnceWithRx(mActivity!!.contactViewModel.showAddContactFlowInDash, lifecycle) { show: Boolean ->
            if (show) {
                if (canPerformFGProcess()) {
                    mActivity!!.showFragment("AddContactToDeviceScreen")
                }
            } else runner?.run()
        }
    }

    /**
     * Opens the emergency contact screen only when the view model asks for it and the
     * SHOULD_SHOW_EMERGENCY_CONTACT_FLOW preference (default true) allows it; otherwise the chain
     * continues. When the fragment cannot do foreground work, neither the screen nor the runner is
     * started.
     */
    private fun checkForEmergencyContactFlow(runner: RX.Runner?) {
        collectOnceWithRx(mActivity!!.contactViewModel.showEmergencyFlowInDash, lifecycle) { show: Boolean ->
            if (canPerformFGProcess()) {
                if (show && Sp.get().getBoolean("SHOULD_SHOW_EMERGENCY_CONTACT_FLOW", true)) {
                    mActivity!!.showFragment(
                        "EmergencyContactScreen",
                        EmergencyContactScreenFragment.newInstance(true)
                    )
                } else {
                    runner?.run()
                }
            }
        }
    }

    /**
     * Each non-null value also toggles the eco score enabling card in the view model. True plus
     * the SHOW_VEHICLE_CLASS_FLOW_IN_DASH preference (default true) opens the vehicle class
     * screen.
     */
    private fun checkForVehicleClassScreenFlow() {
        mActivity!!.vehicleClassViewModel.shouldShowVehicleFlowInDash.observe(viewLifecycleOwner) { shouldShow ->
            if (shouldShow != null) {
                mActivity!!.vehicleClassViewModel.displayEcoScoreEnableCardFlag(shouldShow)
            }
            if (shouldShow != null && shouldShow && Sp.get().getBoolean("SHOW_VEHICLE_CLASS_FLOW_IN_DASH", true)) {
                mActivity!!.showFragment("VehicleClassFragment")
            }
        }
    }

    /**
     * Prepares the low-score banner text, with the threshold filled in, and its click to the
     * improve-score screen; visibility is left to setAlert and updateAlertBanner. Example:
     * threshold 60 with score 45 raises LOW_SCORE, while a score of 0 or 75 does not.
     */
    private fun configureLowScoreBannerAlert(
        userSummary: UserSummary, alertThreshold: Int
    ) {
        val banner: TextView =
            mFragmentView.findViewById(R.id.lowScoreStateBanner)

        // text from marketing material, else the default string
        banner.text = String.format(
            getMarketingMaterialString(
                "LOW_SCORE_BANNER",
                mActivity!!.resources.getString(R.string.low_score_banner_text), mActivity!!
            ), alertThreshold
        )
        banner.setOnClickListener {
            analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW,
                "button_tap",
                AppAnalyticsScreenDw.LOW_SCORE_BANNER,
                null
            )
            mActivity!!.showFragment("ImproveScoreFragment")
        }
        // show the banner when the score is positive and not above the threshold
        val score = userSummary.score
        if (score > 0.0f && score <= alertThreshold) {
            setAlert(AlertBannerType.LOW_SCORE)
        }
    }

    /**
     * Posts the task to the main thread after the delay. The task is dropped if the fragment can
     * no longer do foreground work by then, which also stops any launch chain waiting on it.
     */
    private fun delayAndRun(delay: Long, task: Runnable) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(
            {
                if (canPerformFGProcess()) {
                    task.run()
                }
            },
            delay
        )
    }

    /**
     * Handles vehicles from fetchVehicles. It publishes the list to DataCache (empty when absent),
     * runs the tag linking check for tag users who have not skipped it, updates the vehicle score
     * card title and passes the raw result to the activity.
     */
    private fun displayVehicleList(result: Vehicles) {
        CLog.v(Companion.TAG, "onVehiclesResponse $result")
        if (!isAdded) {
            return
        }
        val vehicleList: List<Vehicle> =
            if (result.vehicles == null || result.vehicles.isEmpty()) ArrayList() else result.vehicles
        DataCache.get().post(vehicleList)
        // Same condition as shouldPullVehicles. Once ENABLE_TAG_SKIPPED exists in preferences,
        // this check is not run from here again.
        if (mModel.configuration.activeDriveDetector == DriveDetectorType.TAG && !mActivity!!
                .sharedPreferences.contains("ENABLE_TAG_SKIPPED")
        ) {
            checkTagLinkingWarning(vehicleList)
        }

        val context: Context? = mActivity
        // update vehicle card manager
        if (context != null) {
            val vehicleScoreCardManager: DashboardCardManager? =
                mDashboardCardMap[context.getString(R.string.card_id_vehicle_score)]
            if (mDashboardCardMap.containsKey(mActivity!!.getString(R.string.card_id_vehicle_score)) &&
                vehicleScoreCardManager != null
            ) {
                val vehiclesCardManager =
                    mDashboardCardMap[mActivity!!.getString(R.string.card_id_vehicle_score)] as VehiclesCardManager?
                vehiclesCardManager!!.updateTitle(vehicleList)
            }
            mActivity!!.onVehicleResponse(result)
        }
    }

    /**
     * Clears the score card click until score history is known, then makes the click open trends
     * or show a toast. Each profile emission starts a new history fetch, filtered from the
     * profile's effective date only when config asks for it and that date has passed; an effective
     * date next week is ignored until it arrives.
     */
    private fun fetchTrendsData() {
        if (mIsSpeedoCardEnabled) {
            setScoreLayoutClickListener(null)
            DataCache.get().scoreHistory.observe(viewLifecycleOwner) { response ->
                if (context != null) {
                    setScoreLayoutClickListener(
                        TrendsUtils.isTrendsDataAvailable(response as ScoreHistoryResponse, requireContext())
                    )
                }
            }
        }
        DataCache.get().currentProfile.observe(viewLifecycleOwner) { profile ->
            val now = Date()
            // only filter by the effective date once it has been reached
            val effectiveDate = if (ConfigUtils.shouldFilterDataBasedOnEffectiveDate(mActivity) && profile.effectiveDate != null
                && now.time >= profile.effectiveDate.time
            ) profile.effectiveDate else null
            // A fresh TrendsViewModel is built for each profile emission. show91DaysTrends
            // supplies the history window flag.
            TrendsViewModel(TrendsService())
                .fetchScoreHistoryData(profile.shortUserId, effectiveDate, null, TrendsUtils.show91DaysTrends(mActivity!!))
        }
    }

    /**
     * Reads vehicles from the local VehicleDb. Each emission goes through displayVehicleList, and
     * errors are only logged; onResume uses this when the activity has no vehicle list yet.
     */
    private fun fetchVehicles() {
        VehicleDb.get(requireContext()).getVehicles(object : io.reactivex.Observer<Vehicles> {
            override fun onError(e: Throwable) {
                CLog.e(Companion.TAG, "onVehiclesResponse ${e.message}")
            }

            override fun onComplete() {
                // onComplete arrives after onSubscribe stored the disposable, so the field is set
                // here.
                fetchVehicleDisposable!!.dispose()
                fetchVehicleDisposable = null
            }

            override fun onSubscribe(d: Disposable) {
                fetchVehicleDisposable = d
            }

            override fun onNext(l: Vehicles) {
                displayVehicleList(l)
            }
        })
    }

    /**
     * Checked shows the given score through set; unchecked shows it through setCumulative, and a
     * null score then leaves the adapter as it is. The score is captured when the listener is
     * built, so a newer score needs a new listener, which handleCumulativeScoreSwitch provides.
     */
    private fun getCumulativeScoreSwitchCheckedListener(score: Score?): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                mDashScoreAdapter!!.set(score)
            } else {
                if (score != null) {
                    mDashScoreAdapter!!.setCumulative(score)
                }
            }
        }
    }

    /**
     * Both outcomes allow the request again and redraw the switches. Success caches the score here
     * and in DataCache; failure draws with a null score. The disposable is stored so onPause can
     * cancel a pending request.
     */
    private fun getCurrentUserScoreResponseObserver(userSummary: UserSummary?): io.reactivex.SingleObserver<Score> {
        return object : io.reactivex.SingleObserver<Score> {
            override fun onError(e: Throwable) {
                canCallCurrentUserScoreApi = true
                setDashSwitchesAndScoreData(userSummary, null)
                CLog.e(Companion.TAG, "onError: Cumulative score API failed: ", e)
            }

            override fun onSubscribe(d: Disposable) {
                mDashboardDisposables[CURRENT_SCORE_DISPOSABLE_KEY] = d
            }

            override fun onSuccess(score: Score) {
                canCallCurrentUserScoreApi = true
                mCurrentUserScore = score
                DataCache.get().post(score)
                setDashSwitchesAndScoreData(userSummary, score)
            }
        }
    }

    /**
     * Removing earlier observers first keeps one observer per fragment across resumes. The profile
     * vehicle fields are requested only while the view model reports the fetch as not made (false,
     * not null).
     */
    private fun getVehicleFieldsForEcoScoring() {
        mActivity!!.vehicleClassViewModel.isAppUserProfileFetchMade.removeObservers(this)
        mActivity!!.vehicleClassViewModel.isAppUserProfileFetchMade.observe(this) { fetchMade ->
            if (fetchMade != null && !fetchMade) {
                mActivity!!.vehicleClassViewModel.getAppProfileVehicleFields()
            }
        }
    }

    /**
     * Same pattern as getVehicleFieldsForEcoScoring, for the vehicle list that tag users need for
     * eco scoring.
     */
    private fun getVehiclesForEcoScoring() {
        mActivity!!.vehicleClassViewModel.isGetVehiclesFetchMade.removeObservers(this)
        mActivity!!.vehicleClassViewModel.isGetVehiclesFetchMade.observe(this) { fetchMade ->
            if (fetchMade != null && !fetchMade) {
                mActivity!!.vehicleClassViewModel.getVehicles()
            }
        }
    }

    /**
     * Checked shows the team summary in red with the miles and trips labels; unchecked shows the
     * user's own score in the main colour with the driving and non-car labels. Label changes need
     * the isFleetToggleScoredMiles resource, and the trips label is left alone in percent view.
     */
    private fun getYouFleetSwitchCheckedListener(
        userSummary: UserSummary,
        score: Score?
    ): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                mDashScoreAdapter!!.setTeam(userSummary.team)
                mYouFleetToggle!!.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.fleet_red))
                if (mActivity != null && mActivity!!.resources.getBoolean(R.bool.isFleetToggleScoredMiles)) {
                    mFleetDashScoredDistanceTitle!!.setText(R.string.dash_summary_miles)
                    if (!isPercentViewEnabled()) {
                        mFleetDashSummaryTripsTitle!!.setText(R.string.dash_summary_trips)
                    }
                }
            } else {
                mDashScoreAdapter!!.set(score)
                mYouFleetToggle!!.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity, R.color.main_color))
                if (mActivity != null && mActivity!!.resources.getBoolean(R.bool.isFleetToggleScoredMiles)) {
                    mFleetDashScoredDistanceTitle!!.setText(R.string.dash_summary_driving_trips)
                    if (!isPercentViewEnabled()) {
                        mFleetDashSummaryTripsTitle!!.setText(R.string.dash_summary_non_car_trips)
                    }
                }
            }
        }
    }

    /**
     * Draws the score for the toggle's current position, then rebinds its listener to the new
     * score so later flips show this score.
     */
    private fun handleCumulativeScoreSwitch(score: Score?) {
        // make sure we only do this when we're on the dashboard
        if (mActivity != null && view != null) {
            if (mCumulativeScoreToggle!!.isChecked()) {
                mDashScoreAdapter!!.set(score)
            } else if (score != null) {
                mDashScoreAdapter!!.setCumulative(score)
            }
            mCumulativeScoreToggle!!.setOnCheckedChangeListener(
                getCumulativeScoreSwitchCheckedListener(
                    score
                )
            )
        }
    }

    /**
     * Draws any cached current score at once, then requests the score from the group network
     * manager on an I/O thread, at most once per resume. The request needs a user id of 0 or more,
     * a networking manager in DataCache, no request in flight and no score yet. The flag is
     * cleared before subscribing, so a second user summary arriving meanwhile does not start
     * another request.
     */
    private fun handleSpeedoCardSwitches(userSummary: UserSummary?) {
        val cachedScore = DataCache.get().currentScore.value as Score?
        if (cachedScore != null) {
            setDashSwitchesAndScoreData(userSummary, cachedScore)
        }
        val userId = (userManager.get() as UserManager).userID
        if (canCallCurrentUserScoreApi && mCurrentUserScore == null && userId >= 0L) {
            val url = "/api/v1/appusers/$userId/score/current"
            val networkingManager = DataCache.get().currentNetworkingManager.value as GroupNetworkManager?
            if (networkingManager != null) {
                canCallCurrentUserScoreApi = false
                val scoreRequest = Callable {
                    networkingManager.getLinkedGroupObject<Score>(url, Score::class.java, 0L, System.currentTimeMillis()) as Score
                }
                // fetch the cumulative score off the main thread and deliver it on the main thread
                io.reactivex.Single.fromCallable(scoreRequest).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(getCurrentUserScoreResponseObserver(userSummary))
            }
        }
    }

    /**
     * Opens an in-app web screen for the marketing URL DASH_SPEEDO_CARD_INFO_LINK, with the speedo
     * info title and analytics screen.
     */
    private fun handleSpeedoInfoButton() {
        val speedoCardInfoButton: Button =
            mFragmentView.findViewById(R.id.speedoInfoButton)
        speedoCardInfoButton.setOnClickListener {
            mActivity!!.showFragment(
                "DwWebViewFragment",
                DwWebViewFragment.newInstance(
                    "DASH_SPEEDO_CARD_INFO_LINK",
                    MarketingMaterialContentType.URL,
                    R.string.dash_speedo_info_screen_title,
                    AppAnalyticsScreenDw.DASHBOARD_SPEEDO_INFO_SCREEN,
                    true,
                    null
                )
            )
        }
    }

    /**
     * Draws the team score or the personal score for the toggle's position. It then shows the
     * toggle and rebinds its listener to this summary and score.
     */
    private fun handleYouFleetSwitch(
        userSummary: UserSummary,
        score: Score?
    ) {
        // make sure we only do this when we're on the dashboard
        if (mActivity == null) {
            return
        }
        if (mYouFleetToggle!!.isChecked()) {
            mDashScoreAdapter!!.setTeam(userSummary.team)
        } else {
            mDashScoreAdapter!!.set(score)
        }
        mYouFleetToggle!!.visibility = View.VISIBLE
        mYouFleetToggle!!.setOnCheckedChangeListener(
            getYouFleetSwitchCheckedListener(
                userSummary,
                score
            )
        )
    }

    // hide the warning messages shown on top of DashboardFragment
    private fun hideWarningBanners() {
        mTagConnectionStateTextView!!.visibility = View.GONE
        mBtWarningTextView!!.visibility = View.GONE
        mGpsWarningTextView!!.visibility = View.GONE
        mBatteryWarningTextView!!.visibility = View.GONE
        mPhysicalActivityWarningTextView!!.visibility = View.GONE
    }

    /**
     * False until the fragment is attached. Otherwise the app ratings feedback sub-config decides,
     * with the dashboard resource as its default.
     */
    private val isAppExperienceDialogEnabledOnDashBoard: Boolean
        get() {
            if (!isAdded)
                return false
            val context: Context? = mActivity
            if (context == null)
                return false

            return ConfigUtils.isSubConfigEnabled(
                context.getString(R.string.mobile_config_key_app_ratings_feedback),
                mActivity!!.getString(R.string.mobile_sub_config_app_ratings_feedback_enabled),
                mActivity!!.resources.getBoolean(
                    R.bool.app_ratings_feedback_enabled_in_dashboard
                )
            )
        }

    /**
     * A client config value under the activity's key wins. Without that key in config, the
     * enableRateAppOnDashboard resource decides, and an empty key string means disabled.
     */
    private val isRateAppOnDashBoardEnabled: Boolean
        get() {
            if (!isAdded) return false

            val dwApp = mActivity
            if (dwApp == null) return false
            val key = dwApp.getStringForKey(R.string.mobile_config_key_enable_rate_dialog_dashboard)

            // check if config key exists
            if (key.isEmpty()) return false
            val defaultValue = isConfigEnabled(R.bool.enableRateAppOnDashboard)

            val configManager: ClientConfigurationManager? = DwApplication.mClientConfigManager
            return if (configManager != null && configManager.hasKey(
                    key
                )
            ) DwApplication.mClientConfigManager.getBoolean(key) else defaultValue
        }

    /**
     * True when any older-style banner on the dashboard is visible. showBanner and the legacy
     * banner subscription use it so engagement banners never appear alongside them. The optional
     * banners are looked up by id and count as hidden when the layout lacks them.
     */
    private val legacyBannerVisible: Boolean
        get() {
            val dwGyroWarning = mFragmentView.findViewById<View?>(R.id.dashGyroWarningTextView)
            val dwTagLinkingBanner = mFragmentView.findViewById<View?>(R.id.dashLinkingRequiredTextView)
            val dwOffDutyBanner = mFragmentView.findViewById<View?>(R.id.dashOffDutyTextView)
            val dwSuspendBanner = mFragmentView.findViewById<View?>(R.id.dashSuspendTextView)
            return mBtWarningTextView!!.visibility == View.VISIBLE || mGpsWarningTextView!!.visibility == View.VISIBLE || mBatteryWarningTextView!!.visibility == View.VISIBLE || mPhysicalActivityWarningTextView!!.visibility == View.VISIBLE || mDashTrialEndingTextView!!.visibility == View.VISIBLE || (dwGyroWarning != null && dwGyroWarning.visibility == View.VISIBLE) || (dwTagLinkingBanner != null && dwTagLinkingBanner.visibility == View.VISIBLE) || (dwOffDutyBanner != null && dwOffDutyBanner.visibility == View.VISIBLE) || (dwSuspendBanner != null && dwSuspendBanner.visibility == View.VISIBLE)
        }

    /**
     * Card order comes from remote config as a JSON array of DashboardCardID names; unknown names
     * are dropped and the rest are mapped to card id strings. Example: trends, an unknown name and
     * latestTrip give the trends and latest trip ids in that order. With no config value, the
     * string-array resource order is used as is.
     */
    private fun loadDashboardCardList(): Array<String> {
        initDashboardCardIdMap()
        val configList: String = ConfigUtils.getConfigValue(
            mActivity!!.getString(R.string.mobile_config_key_dashboard_card_order), ""
        )
        if (!configList.isEmpty()) {
            val visibleCardIds =
                com.google.gson.Gson().fromJson(configList, Array<String>::class.java) as Array<String>
            return visibleCardIds.filter { mDashboardCardIdMap.containsKey(it) }
                .map { mDashboardCardIdMap[it]!! }.toTypedArray()
        }
        return resources.getStringArray(R.array.dashboard_card_order)
    }

    /**
     * Forwards onViewCreated only to cards whose managers report themselves present.
     */
    private fun onDashboardCardsViewCreated(view: View, savedState: Bundle?) {
        for (cardManager in cardManagersPresent) {
            cardManager.onViewCreated(view, savedState)
        }
    }

    /**
     * First launch item: one value from the view model decides whether the PNC info dialog opens,
     * and its callback records the dialog as shown on the dashboard. Opening the dialog ends the
     * chain here; false hands on.
     */
    private fun runLaunchItem1(runner: RX.Runner?) {
        collectOnceWithRx(viewModel!!.showPNCDialog, lifecycle) { show: Boolean ->
            if (show) {
                if (canPerformFGProcess()) {
                    PNCInfoDialogFragment.newInstance(true) { viewModel!!.setPNCDialogShownOnDash() }
                        .show(parentFragmentManager, "PNCInfoDialogFragment")
                }
            } else runner?.run()
        }
    }

    /**
     * Second item: when the view model asks to start the add-contact flow, the contact view model
     * decides whether the screen opens (see checkForAddContactFlow); otherwise the chain goes on.
     */
    private fun runLaunchItem2(runner: RX.Runner?) {
        collectOnceWithRx(viewModel!!.startAddDWCAContactFlow, lifecycle) { start: Boolean ->
            if (start) {
                checkForAddContactFlow(runner)
            } else {
                runner?.run()
            }
        }
    }

    /**
     * Third item: requests the emergency contacts before checkForEmergencyContactFlow waits for
     * its one value.
     */
    private fun runLaunchItem3(runner: RX.Runner?) {
        collectOnceWithRx(viewModel!!.startEmergencyContactFlow, lifecycle) { start: Boolean ->
            if (start) {
                mActivity!!.contactViewModel.getEmergencyContacts()
                checkForEmergencyContactFlow(runner)
            } else {
                runner?.run()
            }
        }
    }

    /**
     * Fourth item: the notification permission info dialog, recorded as shown through the view
     * model callback. False continues the chain.
     */
    private fun runLaunchItem4(runner: RX.Runner?) {
        collectOnceWithRx(viewModel!!.requestNotificationPermission, lifecycle) { request: Boolean ->
            if (request) {
                if (canPerformFGProcess()) {
                    NPInfoDialogFragment.newInstance { viewModel!!.setNPDialogShownOnDash() }
                        .show(parentFragmentManager, NPInfoDialogFragment.TAG)
                }
            } else runner?.run()
        }
    }

    /**
     * Fifth item: because && binds tighter than ||, the vehicle class flow runs for eco score
     * users without tag detection, or for tag users whose vehicle check is already skipped. In
     * those cases the chain does not go on from here; otherwise it does.
     */
    private fun runLaunchItem5(runner: RX.Runner?) {
        val activeDriveDetector = mModel.configuration.activeDriveDetector
        if (mActivity!!.getDwApplication().isEcoScoreFeatureEnabled && activeDriveDetector != DriveDetectorType.TAG
            || !shouldPullVehicles() && activeDriveDetector == DriveDetectorType.TAG
        ) {
            if (canPerformFGProcess()) {
                checkForVehicleClassScreenFlow()
            }
        } else runner?.run()
    }

    /**
     * Sixth item: skipped for tag users when the welcome dialog is disabled for tag apps, when the
     * activity says it is not due, or while one is open. When the dialog is shown the chain stops,
     * and onAcknowledgeDialogDismissed later starts the tutorial directly.
     */
    private fun runLaunchItem6(runner: RX.Runner?) {
        if (mModel.accountManager.isTagUser && !resources.getBoolean(R.bool.enableWelcomeDialogForTagApp)
            || !mActivity!!.shouldShowWelcomeDialog() || isWelcomeDialogActive
        ) {
            runner?.run()
        } else if (canPerformFGProcess()) {
            showWelcomeDialog()
        }
    }

    /**
     * Last item: the tutorial. Its runner is null when it is called from the chain.
     */
    private fun runLaunchItem7(runner: RX.Runner?) {
        if (canPerformFGProcess()) {
            showTutorialIfNotSuppressed(runner)
        }
    }

    // each launch item hands over to the next one after a short delay
    private fun runLaunchItems() {
        // The view model decides whether the chain runs at all. Each step either shows its screen
        // and stops, or calls its runner, which waits 200 ms and rechecks foreground state before
        // the next step. If nothing is due, item 7 starts at least 1.2 s after item 1 (six
        // delays). A fragment result with dash_run_launch_items_result true starts the chain again
        // from item 1.
        viewModel!!.runLaunchItems(RX.Runner {
            runLaunchItem1(RX.Runner {
                delayAndRun(200L, Runnable {
                    runLaunchItem2(RX.Runner {
                        delayAndRun(200L, Runnable {
                            runLaunchItem3(RX.Runner {
                                delayAndRun(200L, Runnable {
                                    runLaunchItem4(RX.Runner {
                                        delayAndRun(200L, Runnable {
                                            runLaunchItem5(RX.Runner {
                                                delayAndRun(200L, Runnable {
                                                    runLaunchItem6(RX.Runner {
                                                        delayAndRun(200L, Runnable { runLaunchItem7(null) })
                                                    })
                                                })
                                            })
                                        })
                                    })
                                })
                            })
                        })
                    })
                })
            })
        })
    }

    /**
     * Shows engagement banners in their container each time the view model emits. Nothing is shown
     * when the fragment cannot do foreground work or a legacy banner is visible.
     */
    private fun runShowBanner() {
        runShowBanner(RX.Runner {
            if (canPerformFGProcess()) {
                showBanner(Companion.TAG, mFragmentView.findViewById(R.id.engagement_banners))
            }
        })
    }

    /**
     * Only one mode applies. The fleet team switch is used when enabled and the summary has a
     * team; otherwise the cumulative switch, when configured, which also hides the speedo label;
     * otherwise a plain score. The fleet check comes first, so a user with a team never gets the
     * cumulative switch.
     */
    private fun setDashSwitchesAndScoreData(
        userSummary: UserSummary?,
        score: Score?
    ) {
        if (mActivity!!.resources.getBoolean(R.bool.enableFleetTeamSwitch) && userSummary != null && userSummary.team != null) {
            handleYouFleetSwitch(userSummary, score)
            return
        }
        if (ConfigUtils.isCumulativeScoreSwitchEnabled(mActivity)) {
            mFragmentView.findViewById<View>(R.id.speedo_label).visibility = View.GONE
            handleCumulativeScoreSwitch(score)
            return
        }
        mDashScoreAdapter!!.set(score)
    }

    /**
     * Null clears the click; true opens trends; false shows a toast saying no trends are
     * available. Taps are logged in both cases.
     */
    private fun setScoreLayoutClickListener(isTrendsDataAvailable: Boolean?) {
        if (isTrendsDataAvailable == null) {
            mScoreLayout!!.setOnClickListener(null)
            return
        }
        mScoreLayout!!.setOnClickListener {
            analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW,
                "button_tap",
                AppAnalyticsScreenDw.SPEEDO_CARD,
                null
            )
            if (isTrendsDataAvailable) {
                mActivity!!.showFragment("TrendsFragment")
            } else {
                mActivity!!.toast(Companion.TAG, getString(R.string.dash_no_trends), 0)
            }
        }
    }

    /**
     * When the view model reports an error, the banner text is set and LOOSE_TAG is raised. A
     * false value hides the banner view but does not lower the current alert. Old observers are
     * removed first because onResume calls this on every resume.
     */
    private fun setTagErrorStateObserver() {
        mTagErrorBanner!!.setOnClickListener {
            analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW,
                "button_tap",
                AppAnalyticsScreenDw.TAG_ERROR_STATUS_BANNER,
                null
            )
            mActivity!!.showFragment("TagNotFixedFragment")
        }
        alertCardViewModel!!.isTagErrorState.removeObservers(this)
        alertCardViewModel!!.isTagErrorState.observe(this) { isErrorState ->
            if (isErrorState != null && isErrorState) {
                mTagErrorBanner!!.text = getMarketingMaterialString(
                    "TAG_STATUS_BANNER",
                    mActivity!!.resources.getString(R.string.liked_tag_error_state_banner_text),
                    mActivity!!
                )
                setAlert(AlertBannerType.LOOSE_TAG)
            } else if (isErrorState != null) {
                mTagErrorBanner!!.visibility = View.GONE
            }
        }
    }

    /**
     * Labels the two sides and shows the switch. Its listener is bound later, once a score is
     * known.
     */
    private fun setupCumulativeScoreSwitch() {
        mCumulativeScoreToggle!!.setTextLeft(mActivity!!.resources.getString(R.string.cumulative_dashboard))
        mCumulativeScoreToggle!!.setTextRight(mActivity!!.resources.getString(R.string.two_week_dashboard))
        mCumulativeScoreToggle!!.setDrawableSwitch(androidx.core.content.ContextCompat.getDrawable(mActivity, R.drawable.bg_cumulative_score_switch_thumb))
        mCumulativeScoreToggle!!.visibility = View.VISIBLE
    }

    /**
     * When config enables the deep link card, its view is inserted at the very top of the
     * container. The manager is registered so it takes part in pause and resume, and top cards
     * inserted later at index 0 push it down.
     */
    private fun setupDeepLinkCard() {
        val config = ConfigUtils.loadDeepLinkConfig(mActivity)
        if (config != null && config.enabled) {
            val deeplinkCardManager = getDeeplinkCardManager(config)
            val container = mDashboardContainer!!
            container.addView(deeplinkCardManager.onActivityCreated(this, container), 0)
            putDashboardCardManager("deepLinkCard", deeplinkCardManager)
        }
    }

    /**
     * Binds the speedo card views. The fleet distance layout shows a miles or km label and a trips
     * label unless percent view is on; otherwise the two containers stay only when
     * showNonCarTripsOnDashboard is set. With the speedo card disabled, the whole trip meter card
     * is hidden.
     */
    private fun setupSpeedoCardUI() {
        if (mIsSpeedoCardEnabled) {
            mScoreLayout = mFragmentView.findViewById(R.id.dashScoreLayout)
            if (mActivity!!.resources.getBoolean(R.bool.isSpeedoInfoButtonEnabled)) {
                handleSpeedoInfoButton()
            } else {
                mFragmentView.findViewById<Button>(R.id.speedoInfoButton).isClickable = false
            }
            mFleetDashScoredDistanceTitle = mFragmentView.findViewById(R.id.scored_distance_label)
            mFleetDashSummaryTripsTitle = mFragmentView.findViewById(R.id.scored_trips_label)
            mScoredTripsContainer = mFragmentView.findViewById(R.id.scored_trips_container)
            mScoredDistanceContainer = mFragmentView.findViewById(R.id.scored_distance_container)
            mYouFleetToggle = mFragmentView.findViewById(R.id.you_fleet_toggle)
            mCumulativeScoreToggle = mFragmentView.findViewById(R.id.cumulative_score_toggle)
            if (ConfigUtils.isCumulativeScoreSwitchEnabled(mActivity)) {
                setupCumulativeScoreSwitch()
            }
            val milesPreferred = mActivity!!.isMilesPreferred()
            mScoredDistanceContainer!!.visibility = View.VISIBLE
            mScoredTripsContainer!!.visibility = View.VISIBLE
            if (mIsFleetMilesLayoutEnabled) {
                if (!isPercentViewEnabled()) {
                    if (milesPreferred) {
                        mFleetDashScoredDistanceTitle!!.setText(R.string.dash_summary_miles)
                    } else {
                        mFleetDashScoredDistanceTitle!!.setText(R.string.dash_summary_km)
                    }
                    mFleetDashSummaryTripsTitle!!.setText(R.string.dash_summary_trips)
                }
            } else {
                if (!mActivity!!.resources.getBoolean(R.bool.showNonCarTripsOnDashboard)) {
                    mScoredDistanceContainer!!.visibility = View.GONE
                    mScoredTripsContainer!!.visibility = View.GONE
                    return
                }
                mFleetDashScoredDistanceTitle!!.setText(R.string.dash_summary_driving_trips)
                if (!isPercentViewEnabled()) {
                    mFleetDashSummaryTripsTitle!!.setText(R.string.dash_summary_non_car_trips)
                }
            }
            return
        }
        tripMeterCard = mFragmentView.findViewById(R.id.dashTripCard)
        tripMeterCard!!.visibility = View.GONE
    }

    /**
     * Score history is needed when the trends card is shown or when the speedo card links to
     * trends.
     */
    private fun shouldFetchTrendsData(): Boolean {
        return !ConfigUtils.shouldHideTrendsCard(requireContext())
                || ConfigUtils.isSpeedoCardLinkedToTrends(requireContext())
    }

    /**
     * Shows the tutorial after a short delay unless tutorials are suppressed for this profile.
     */
    private fun showTutorialIfNotSuppressed(runner: RX.Runner?) {
        // Each profile emission cancels any pending timer and, unless tutorials are suppressed,
        // schedules the tutorial 1 s later on the main thread. The timer is kept under
        // TUTORIAL_DISPOSABLE_KEY, so onPause cancels a tutorial not yet shown. The runner is
        // called only in the suppressed case.
        DataCache.get().currentProfile.observe(viewLifecycleOwner) { profile ->
            if (mDashboardDisposables.containsKey(TUTORIAL_DISPOSABLE_KEY)) {
                val disposable = mDashboardDisposables[TUTORIAL_DISPOSABLE_KEY]
                if (disposable != null && !disposable.isDisposed) {
                    disposable.dispose()
                }
            }
            if (!TutorialUtils.suppressAllTutorials(mActivity, profile)) {
                val observer = Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({ TutorialUtils.showTutorial(mActivity, false) }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
                mDashboardDisposables[TUTORIAL_DISPOSABLE_KEY] = observer
            } else {
                runner?.run()
            }
        }
    }

    /**
     * Opens the vehicles screen, marked as launched from the dashboard, unless the resource hides
     * that screen during onboarding.
     */
    private fun showVehiclesScreen() {
        if (mActivity == null || mActivity!!.resources.getBoolean(R.bool.shouldHideVehicleScreenDuringOnboarding)) {
            return
        }
        val bundle = Bundle()
        bundle.putBoolean("is_launched_from_dashboard", true)
        mActivity!!.showFragment("VehiclesFragment", bundle)
    }

    /**
     * Hides all four alert banners, then shows the one matching the current alert and logs its
     * appearance; NONE leaves them all hidden. Only setAlert calls it, after raising the priority.
     */
    private fun updateAlertBanner() {
        CLog.i(Companion.TAG, "Alert Banner Type: " + alert!!.name)
        mTagUnlinkedBanner!!.visibility = View.GONE
        mTagErrorBanner!!.visibility = View.GONE
        mLowScoreBanner!!.visibility = View.GONE
        mPhoneDistractionBanner!!.visibility = View.GONE
        when (alert) {
            AlertBannerType.TAG_UNLINKED -> {
                addStyleToVehicleUnlinkedTagBanner(mTagUnlinkedBanner!!)
                mTagUnlinkedBanner!!.visibility = View.VISIBLE
                analyticsLogger.logCustomEvent(
                    AppAnalyticsScreenDefault.OVERVIEW, "banner_appear",
                    AppAnalyticsScreenDw.TAG_UNLINKED_BANNER, null
                )
            }

            AlertBannerType.LOOSE_TAG -> {
                mTagErrorBanner!!.visibility = View.VISIBLE
                analyticsLogger.logCustomEvent(
                    AppAnalyticsScreenDefault.OVERVIEW, "banner_appear",
                    AppAnalyticsScreenDw.TAG_ERROR_STATUS_BANNER, null
                )
            }

            AlertBannerType.LOW_SCORE -> {
                mLowScoreBanner!!.visibility = View.VISIBLE
                analyticsLogger.logCustomEvent(
                    AppAnalyticsScreenDefault.OVERVIEW, "banner_appear",
                    AppAnalyticsScreenDw.LOW_SCORE_BANNER, null
                )
            }

            AlertBannerType.PHONE_DISTRACTION -> {
                mPhoneDistractionBanner!!.visibility = View.VISIBLE
                analyticsLogger.logCustomEvent(
                    AppAnalyticsScreenDefault.OVERVIEW, "banner_appear",
                    AppAnalyticsScreenDw.PHONE_DISTRACTION_BANNER, null
                )
            }

            else -> {}
        }
    }

    /**
     * Place card entries from app-specific module that should appear at the top of the card stack
     */
    open fun addCustomTopCard() {}

    /**
     * Inserts the message layout one position after the dashboard_note_card_index resource. That
     * index plus one must not exceed the container's child count at the time of the call.
     */
    open fun addDashboardNote() {
        mDashboardContainer!!.addView(
            mMessageLayout, resources.getInteger(R.integer.dashboard_note_card_index) + 1
        )
    }

    /**
     * Needs an attached activity. It adds the deep link card, registers eco score cards when that
     * feature is on, lets subclasses add top cards, then adds each enabled manager's view in the
     * configured order. Top cards go to index 0, so top cards A then B end up with B above A;
     * other cards are appended. Unknown ids and disabled managers are logged and skipped.
     */
    open fun addVariableDashboardCards(top: ViewGroup) {
        if (activity == null) {
            throw IllegalStateException("Can't call 'addVariableDashboardCards' until activity is created")
        }
        // The preference defaults to true, so the deep link card is set up unless the flag was
        // stored as false.
        if (Sp.get().getBoolean("com.talvario.drivewell.IS_CARD_CLOSED", true)) {
            setupDeepLinkCard()
        }

        val ecoScoreConfig: EcoScoreConfig? = EcoScoreUtils.loadEcoScoreConfig(requireContext())

        if (mActivity!!.getDwApplication().isEcoScoreFeatureEnabled) {
            if (ecoScoreConfig!!.emissionsSummary != null && mActivity!!.getDwApplication().isEcoScoreEmissionSummaryEnabled) {
                putDashboardCardManager(
                    getString(R.string.card_id_eco_score),
                    EcoScoreDashboardCard()
                )
            }

            if (ecoScoreConfig.fuelSummary != null && mActivity!!.getDwApplication().isEcoScoreFuelSummaryEnabled) {
                putDashboardCardManager(
                    getString(R.string.card_id_fuel_summary),
                    FuelSummaryDashboardCard()
                )
            }

            putDashboardCardManager(
                getString(R.string.card_id_eco_score_enable_card),
                EcoScoreEnablingDashCard()
            )
        }

        addCustomTopCard()

        // read back order from config, add entries
        val configCardList = loadDashboardCardList()
        for (cardID in configCardList) {
            val dashboardCardManager = mDashboardCardMap[cardID]
            if (dashboardCardManager != null) {
                if (dashboardCardManager.isEnabled
                ) {
                    val card = dashboardCardManager
                        .onActivityCreated(this, top)
                    top.addView(
                        card,
                        if (dashboardCardManager.isTopCard) 0 else top.childCount
                    )
                } else {
                    CLog.v(Companion.TAG, "Skipped loading dashboard card: $cardID")
                }
            } else {
                CLog.w(Companion.TAG, "Unregistered dashboard card key: $cardID")
            }
        }
    }

    /**
     * When config hides standby mode, sets the standby duration on the service manager to 0
     * minutes on each resume.
     */
    fun checkStandbyMode() {
        if (ConfigUtils.shouldHideStandbyMode(context)) {
            val model: Model? = mModel
            if (model != null && model.serviceManager != null) {
                mModel.serviceManager.setStandbyDurationMinutes(0)
            }
        }
    }

    /**
     * Decides whether the tag linking banner and dialog are shown for the given vehicles.
     * @param vehicleList list of vehicles
     */
    fun checkTagLinkingWarning(vehicleList: List<Vehicle>?) {
        if (!canPerformFGProcess()) {
            return
        }
        if (vehicleList == null) {
            CLog.v(
                Companion.TAG,
                "checkTagLinkingWarning: no information"
            )
            return
        }
        // A vehicle counts as linked when it has a tag MAC address.
        val isFleetUser: Boolean = mModel.configuration.isFleetUser
        val numOfVehicles = vehicleList.size
        var showTagWarning = false
        var numOfLinkedVehicles = 0
        for (vehicle in vehicleList) {
            if (vehicle.tagMacAddress != null) {
                ++numOfLinkedVehicles
            }
        }
        CLog.v(
            Companion.TAG,
            "checkTagLinkingWarning vehicleCount=$numOfVehicles tagCount=$numOfLinkedVehicles"
        )
        val showTagDialog: Boolean
        // Fleet users get the dialog when some vehicles exist but not all are linked, and the
        // onboarding vehicle screen is not hidden; the banner stays off. ENABLE_TAG_SKIPPED is
        // written, so shouldPullVehicles is false from then on.
        if (isFleetUser) {
            showTagDialog =
                numOfVehicles > 0 && numOfVehicles != numOfLinkedVehicles && !resources.getBoolean(
                    R.bool.shouldHideVehicleScreenDuringOnboarding
                )
            putSharedPreference("ENABLE_TAG_SKIPPED", true, Companion.TAG)
        } else if (!resources.getBoolean(R.bool.enableAddVehicles)) {
            // Without add-vehicles support, handleShowBannerDialog decides. For example, 2
            // vehicles with 1 linked gives the banner only; no vehicles, or none linked, gives
            // both; all linked returns null and gives neither.
            val value = handleShowBannerDialog(numOfVehicles, numOfLinkedVehicles)
            if (value != null) {
                showTagWarning = value.first ?: false
                showTagDialog = value.second ?: false
            } else {
                showTagDialog = false
            }
        } else {
            // With add-vehicles support and some vehicle unlinked, or no vehicles at all, the most
            // recent trip decides asynchronously. A score of 0 or less shows the banner and the
            // dialog; a scored trip hides them and marks the check skipped. This path returns
            // early and writes no banner preference.
            if (numOfVehicles <= 0 || numOfVehicles != numOfLinkedVehicles) {
                // the most recent trip decides whether the warning is shown
                mModel.tripManager.loadMostRecentTrip(object : Callback<ProcessedTripSummary>() {
                    override fun post(result: ProcessedTripSummary) {
                        if (result.score <= 0.0f) {
                            displayTagLinkingWarning(true, true)
                            return
                        }
                        displayTagLinkingWarning(false, false)
                        putSharedPreference("ENABLE_TAG_SKIPPED", true, Companion.TAG)
                    }
                })
                return
            }
            // All vehicles are linked, so no warning and no dialog.
            showTagDialog = false
        }

        // Save preference of this result.
        val editor: SharedPreferences.Editor = mActivity!!.sharedPreferences.edit()
        // The literal key is the same text as PREF_SHOULD_SHOW_TAG_LINK_BANNER.
        editor.putBoolean("PREF_SHOULD_SHOW_TAG_LINK_BANNER", showTagWarning)
        editor.apply()
        displayTagLinkingWarning(showTagWarning, showTagDialog)
    }

    /**
     * Determine the appropriate dash card stack based on mobile_config and
     * account properties.
     */
    fun configureDashboardCardManagers() {
        // Runs after registerDashboardCardManagers. It turns managers on or off and adds the
        // mileage and crash assist cards before addVariableDashboardCards lays them out.
        val familySharingManager = getCardManager(R.string.card_id_family_sharing)
        if (ConfigUtils.isFamilySharingEnabled(mActivity)) {
            // Family sharing is disabled when the feature is off, or when FamilyUtils says the
            // card should not show.
            if (familySharingManager != null && !FamilyUtils.shouldShowFamilyCard()) {
                CLog.i(
                    Companion.TAG,
                    "Hiding family card based on sp"
                )
                familySharingManager.setEnable(false)
            }
        } else {
            familySharingManager?.setEnable(false)
        }
        val embeddedLearningManager = getCardManager(getString(R.string.card_id_embedded_learning))
        // The embedded learning manager is created disabled. It is enabled unless the preference
        // (default true) has been stored as false.
        if (embeddedLearningManager != null
            && mActivity!!.sharedPreferences.getBoolean(
                PREF_SHOULD_SHOW_EMBEDDED_LEARNING_CARD, true
            )
        ) {
            embeddedLearningManager.setEnable(true)
        }
        if (mMileageConfig != null && mMileageConfig!!.isCreditMode) {
            mDashboardCardMap[getString(R.string.card_id_monthly_credit)] = MileageCreditCard()
        }
        if (mMileageConfig != null && mMileageConfig!!.isVerificationMode) {
            mDashboardCardMap[getString(R.string.card_id_mileage_verification)] = MileageVerificationCard()
        }
        if (mMileageConfig != null && mMileageConfig!!.enableHistory) {
            mDashboardCardMap[getString(R.string.card_id_mileage_history)] = MileageCreditHistoryCard()
        }
        // Crash assist is added last. It needs impactManager, which onActivityCreated sets first.
        val caManager = getCrashAssistCardManager()
        if (caManager != null) {
            putDashboardCardManager(getString(R.string.card_id_crash_assist), caManager)
        }
    }

    /**
     * Applies the tag linking decision and decides whether launch items may run. Showing neither
     * hides the banner and continues. Otherwise the banner is raised as TAG_UNLINKED in the alert
     * slot when that status is enabled, or shown directly, unless config suppresses it. A banner,
     * unless SKIP_ENABLE_TAG_PROMPT is set or the automatic flow is suppressed, opens the vehicles
     * screen instead of running launch items. The legacy banner state is reported in every case.
     */
    fun displayTagLinkingWarning(showBanner: Boolean, showDialog: Boolean) {
        CLog.v(Companion.TAG, "displayTagLinkingWarning showBanner=$showBanner showDialog=$showDialog")
        val banner: TextView = mFragmentView.findViewById(R.id.dashLinkingRequiredTextView)
        val suppressBanner = ConfigUtils.isConfigEnabled(
            mActivity,
            mActivity!!.resources.getString(R.string.mobile_config_key_suppress_unlinked_vehicles_banner),
            R.bool.suppressUnlikedVehicleBanner
        )
        var continueLaunchItems: Boolean
        if (!showBanner && !showDialog) {
            CLog.v(Companion.TAG, "onLinkedVehicles: not showing warning")
            banner.visibility = View.GONE
            banner.setOnClickListener(null)
            continueLaunchItems = true
        } else {
            banner.setOnClickListener { showVehiclesScreen() }
            val shouldEnableTagUnlikedStatus = AlertCardUtils.shouldEnableTagUnlikedStatus(mActivity!!)
            continueLaunchItems = false
            if (shouldEnableTagUnlikedStatus) {
                if (showBanner && !suppressBanner) {
                    setAlert(AlertBannerType.TAG_UNLINKED)
                }
            } else {
                banner.visibility = if (showBanner && !suppressBanner) View.VISIBLE else View.GONE
            }
            if (showBanner) {
                if (mActivity != null && mActivity!!.resources.getBoolean(R.bool.dashBannerMessageLeftAlign)) {
                    banner.gravity = Gravity.START
                }
            }
            if (showBanner && !DwApp.SKIP_ENABLE_TAG_PROMPT) {
                if (!ConfigUtils.isConfigEnabled(
                        mActivity,
                        mActivity!!.resources.getString(R.string.mobile_config_key_suppress_automatic_tag_flow),
                        R.bool.shouldHideVehicleScreenDuringOnboarding
                    )
                ) {
                    showVehiclesScreen()
                } else {
                    continueLaunchItems = true
                }
            } else {
                continueLaunchItems = true
            }
        }
        if (continueLaunchItems) {
            runLaunchItems()
        }
        // Eco score users also get the vehicle class check whenever launch items run from here.
        if (continueLaunchItems && mActivity!!.getDwApplication().isEcoScoreFeatureEnabled) {
            checkForVehicleClassScreenFlow()
        }
        mActivity?.onLegacyBannerStateChange(true)
    }

    /**
     * An unchanged count is drawn directly. Otherwise the new count is stored and animated from 0
     * up to it on the thread pool; with 120 shown last and 250 now, the display counts 0 to 250.
     */
    fun displayTickets(userTickets: Int, v: ViewGroup?) {
        if (userTickets == mActivity!!.sharedPreferences.getInt("USER_TICKETS_SHOWN_LAST", 0)) {
            setTicketDisplay(userTickets)
            return
        }

        // Persist tickets.
        val editor: SharedPreferences.Editor = mActivity!!.sharedPreferences.edit()
        editor.putInt("USER_TICKETS_SHOWN_LAST", userTickets)
        editor.apply()
        AnimateTicketChangeTask(0, userTickets).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR
        )
    }

    /**
     * 0 gives today and 1 gives yesterday; any other value gives the month abbreviation and day
     * that many days back, formatted in the default locale. A negative value counts forward.
     */
    fun formatDate(daysAgo: Int): CharSequence {
        CLog.v(Companion.TAG, "formatDate daysAgo=$daysAgo")
        if (daysAgo == 0) {
            return getString(R.string.today)
        }
        if (daysAgo == 1) {
            return getString(R.string.yesterday)
        }
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DATE, -daysAgo)
        val time = calendar.time
        return SimpleDateFormat("MMM d").format(time)
    }

    fun formatTime(date: Date): CharSequence {
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(date)
    }

    fun getCardManager(cardId: String): DashboardCardManager? {
        return mDashboardCardMap[cardId]
    }

    /**
     * Built fresh on each read from the managers whose isPresent is true. The pause, resume and
     * view-created callbacks go only to these.
     */
    val cardManagersPresent: ArrayList<DashboardCardManager>
        get() {
            val cardManagersPresentInDashCards: ArrayList<DashboardCardManager> = ArrayList()
            mDashboardCardMap.keys.forEach { cardId: String ->
                if (isCardPresent(
                        cardId
                    )
                ) {
                    cardManagersPresentInDashCards.add(
                        getCardManager(cardId)!!
                    )
                }
            }
            return cardManagersPresentInDashCards
        }

    fun getContainer(): LinearLayout? {
        return mDashboardContainer
    }

    /**
     * The Crash Assist card, when crash assist is enabled.
     */
    open fun getCrashAssistCardManager(): DashboardCardManager? {
        // The compose card wins when the crash config is enabled. Otherwise the legacy card
        // appears only if the impact manager enables it, and null means no crash assist card is
        // added.
        if (mActivity!!.crashConfigProvider.getConfigSynchronous().enabled == true) {
            return CrashAssistComposeCardManager(caCardNavigator)
        }
        val impactManager = this.impactManager
        if (impactManager != null && impactManager.isCrashAssistDashCardEnabled()) {
            return CrashAssistCardManager(true)
        }
        return null
    }

    /**
     * Subclasses may supply another adapter. It is created only when the speedo card is enabled.
     */
    open fun getDashScoreAdapter(): DashScoreAdapterIF {
        return DashScoreAdapter(mActivity!!, mFragmentView)
    }

    /**
     * Each read creates a new manager. registerDashboardCardManagers reads it once, when the
     * footer config is on.
     */
    open val dashboardFooterTextCardManager: DashboardCardManager
        get() = DashboardFooterCardManager()

    open fun getDeeplinkCardManager(config: DeepLinkConfig): DeepLinkCardManager {
        return DeepLinkCardManager(config)
    }

    /**
     * Returns FORCED while the static FORCE_REFRESH flag is set. onResume clears the flag right
     * after calling this.
     */
    open fun getDelay(): Delay {
        if (FORCE_REFRESH) {
            return Delay.FORCED
        }
        return Delay.OK
    }

    /**
     * Starts disabled; configureDashboardCardManagers enables it from the preference.
     */
    open val embeddedLearningCardManager: DashboardCardManager
        get() {
            val manager: DashboardCardManager = EmbeddedLearningCardManager()
            manager.setEnable(false)
            return manager
        }

    fun getMessageLayout(): View? {
        // the previous layout may no longer be attached to this fragment's view
        if (mMessageLayout == null || mFragmentView.findViewById<View?>(R.id.dash_message_webview) == null) {
            // Inflated without a parent; addDashboardNote attaches it at its fixed index in the
            // card container.
            mMessageLayout = mInflater!!.inflate(R.layout.message_layout, null)
            addDashboardNote()
            CLog.v(Companion.TAG, "Created message layout")
        }
        return mMessageLayout
    }

    /**
     * A resource chooses between the two reward card managers. Each read creates a new one.
     */
    open val rewardCardManager: DashboardCardManager
        get() = if (mActivity!!.resources.getBoolean(R.bool.useNewRewardsCardManager)) {
            NewRewardsCardManager()
        } else RewardsCardManager()

    open val streaksCardManager: DashboardCardManager
        get() = StreaksCardManager()

    /**
     * Subclasses may return a Subscriber subclass with more bus handlers. onCreate calls this
     * once.
     */
    open fun getSubscriber(): Subscriber {
        return Subscriber()
    }

    open val trendsCardManager: DashboardCardManager
        get() = TrendsCardManager()

    open val vehiclesCardManager: DashboardCardManager
        get() = VehiclesCardManager()

    /**
     * Returns whether the tag warning banner (first) and the tag dialog (second) should be shown,
     * or null if all vehicles are linked.
     */
    open fun handleShowBannerDialog(noOfVehicles: Int, noOfLinkedVehicles: Int): Pair<Boolean?, Boolean?>? {
        if (noOfVehicles > 0) {
            if (noOfLinkedVehicles > 0) {
                if (noOfVehicles == noOfLinkedVehicles) {
                    return null
                }
                // Some vehicles are linked: banner only, and the null second value means no dialog
                // in checkTagLinkingWarning.
                return Pair(true, null)
            }
            return Pair(true, true)
        }
        // No vehicles at all: banner and dialog.
        return Pair(true, true)
    }

    /**
     * True only for a key that has been queued and has run at least once. An unknown key gives
     * false instead of reaching the null assertion.
     */
    fun hasExecutedAction(key: String): Boolean {
        synchronized(mWeightedActionRunCount) {
            return hasQueuedAction(key) && mWeightedActionRunCount[key]!! > 0
        }
    }

    /**
     * True once any queued action has run. processFirstWeightedAction uses it so that it starts an
     * action on its own only once.
     */
    fun hasExecutedAnyAction(): Boolean {
        synchronized(mWeightedActionRunCount) {
            for ((_, unit) in mWeightedActionRunCount) {
                if (unit > 0) {
                    return true
                }
            }
        }
        return false
    }

    fun hasQueuedAction(key: String): Boolean {
        synchronized(mWeightedActionRunCount) {
            return mWeightedActionRunCount.containsKey(key)
        }
    }

    // maps logical card IDs to their card IDs from strings.xml
    fun initDashboardCardIdMap() {
        // Filled only once per fragment instance.
        if (!mDashboardCardIdMap.isEmpty()) {
            return
        }
        mDashboardCardIdMap[DashboardCardID.customCard.name] = getString(R.string.card_id_custom)
        mDashboardCardIdMap[DashboardCardID.latestTrip.name] = getString(R.string.card_id_latest_trip)
        mDashboardCardIdMap[DashboardCardID.group.name] = getString(R.string.card_id_family_sharing)
        mDashboardCardIdMap[DashboardCardID.trends.name] = getString(R.string.card_id_trends)
        mDashboardCardIdMap[DashboardCardID.streaks.name] = getString(R.string.card_id_streaks)
        mDashboardCardIdMap[DashboardCardID.leaderboard.name] = getString(R.string.card_id_leaderboards)
        mDashboardCardIdMap[DashboardCardID.mileageCredit.name] = getString(R.string.card_id_monthly_credit)
        mDashboardCardIdMap[DashboardCardID.mileageCreditHistory.name] =
            getString(R.string.card_id_mileage_history)
        mDashboardCardIdMap[DashboardCardID.distraction.name] = getString(R.string.card_id_distraction)
        mDashboardCardIdMap[DashboardCardID.rewardStatus.name] = getString(R.string.card_id_rewards)
        mDashboardCardIdMap[DashboardCardID.embeddedLearning.name] = getString(R.string.card_id_embedded_learning)
        mDashboardCardIdMap[DashboardCardID.achievements.name] = getString(R.string.card_id_achievements)
        mDashboardCardIdMap[DashboardCardID.discount.name] = getString(R.string.card_id_discount)
        mDashboardCardIdMap[DashboardCardID.emissionsSummary.name] = getString(R.string.card_id_eco_score)
        mDashboardCardIdMap[DashboardCardID.fuelSummary.name] = getString(R.string.card_id_fuel_summary)
        mDashboardCardIdMap[DashboardCardID.challenge.name] = getString(R.string.card_id_monthly_challenge)
        mDashboardCardIdMap[DashboardCardID.ecoScore.name] = getString(R.string.card_id_eco_score_enable_card)
    }

    /**
     * Must run after the view exists. It looks up the warning and alert banners, passes the
     * activity to the self-refreshing warnings, and creates the geocode adapter and, if enabled,
     * the score adapter.
     */
    fun initializeComponents() {
        mGeocodeAdapter = GeocodeAdapter(mActivity!!)
        if (mIsSpeedoCardEnabled) {
            mDashScoreAdapter = getDashScoreAdapter()
        }
        mTagConnectionStateTextView = mFragmentView.findViewById(R.id.dashTagConnectionStateTextView)
        mTagConnectionStateTextView!!.setActivity(mActivity)
        mBtWarningTextView = mFragmentView.findViewById(R.id.dashBluetoothWarningTextView)
        mBtWarningTextView!!.setActivity(mActivity)
        mGpsWarningTextView = mFragmentView.findViewById(R.id.dashGpsWarningTextView)
        mGpsWarningTextView!!.setActivity(mActivity)
        mPhysicalActivityWarningTextView =
            mFragmentView.findViewById(R.id.physActivityWarningTextView)
        mPhysicalActivityWarningTextView!!.setActivity(mActivity)
        mDashTrialEndingTextView = mFragmentView.findViewById(R.id.dashTrialEndingTextView)
        mBatteryWarningTextView = mFragmentView.findViewById(R.id.dashBatteryWarningTextView)
        mBatteryWarningTextView!!.setActivity(mActivity)
        mTagErrorBanner = mFragmentView.findViewById(R.id.tagErrorStateBanner)
        mTagUnlinkedBanner = mFragmentView.findViewById(R.id.dashLinkingRequiredTextView)
        mLowScoreBanner = mFragmentView.findViewById(R.id.lowScoreStateBanner)
        mPhoneDistractionBanner = mFragmentView.findViewById(R.id.phoneDistractionStateBanner)
        mTagConnectionStateTextView!!.typeface = Typeface.DEFAULT_BOLD
        if (isConfigEnabled(R.bool.dashBannerMessageLeftAlign)) {
            mBtWarningTextView!!.gravity = Gravity.START
            mBatteryWarningTextView!!.gravity = Gravity.START
            mTagConnectionStateTextView!!.gravity = Gravity.START
            mPhysicalActivityWarningTextView!!.gravity = Gravity.START
            mGpsWarningTextView!!.gravity = Gravity.START
        }
    }

    fun isCardPresent(cardIdInt: Int): Boolean {
        return isCardPresent(getString(cardIdInt))
    }

    /**
     * Subclasses return true to keep the trips label text unchanged when toggles and the layout
     * are set up.
     */
    open fun isPercentViewEnabled(): Boolean {
        return false
    }

    /**
     * Checks if the Trends option is present in the More screen menu.
     */
    open val isTrendsOptionPresentInMoreScreen: Boolean
        @SuppressLint("DiscouragedApi")
        get() {
            // Each More item id names a style. Its MoreItemAttribute value at index 2 is read as a
            // fragment name and compared with TrendsFragment.
            val moreOptionCards = loadMoreOptionCardsIdList()
            val styleIds = IntArray(moreOptionCards.size)
            for (i1 in moreOptionCards.indices) {
                styleIds[i1] = resources
                    .getIdentifier(moreOptionCards[i1], "style", context!!.packageName)
            }
            for (value in styleIds) {
                val attribute: TypedArray =
                    context!!.theme.obtainStyledAttributes(value, R.styleable.MoreItemAttribute)
                val fragmentName = attribute.getString(2)
                attribute.recycle()
                if ("TrendsFragment" == fragmentName) {
                    return true
                }
            }
            return false
        }

    /**
     * For every registered card missing from the dashboard config's item set, a card already on
     * the dashboard is hidden and any other is disabled so it is not laid out. Cards in the set
     * are left as they are.
     */
    override fun loadRuntimeConfiguration() {
        subscribeToConfig<DashboardConfig>(DashboardConfig::class.java) { config -> config as DashboardConfig
            val itemSet: HashSet<String> = config.itemSet
            for (cardId in mDashboardCardMap.keys) {
                if (!itemSet.contains(cardId)) {
                    val manager = mDashboardCardMap[cardId]!!
                    if (manager.isInDashboard) {
                        manager.hide(true)
                        continue
                    }
                    manager.setEnable(false)
                }
            }
        }
    }

    /**
     * Hook for subclasses, called for each non-null user summary.
     */
    open fun notifyChangeInUserSummary() {}

    /**
     * Runs when an acknowledgement dialog such as the welcome dialog closes, and starts the
     * tutorial without a follow-up runner.
     */
    override fun onAcknowledgeDialogDismissed() {
        showTutorialIfNotSuppressed(null)
    }

    /**
     * Sets things up in a fixed order: views first, then the alert baseline, config, card
     * managers, the gyro warning, card layout, the score card, the rating choice and runtime card
     * config. Observing the cached user summary comes after all cards exist, since the Subscriber
     * touches views and cards.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initializeComponents()
        // Baseline for setAlert, which compares priorities against the current alert.
        alert = AlertBannerType.NONE
        AlertCardUtils.loadUserBehaviorAlertsConfig(mActivity!!)
        setAchievements(null)
        appExperienceManager = AppExperienceManager(mActivity!!)
        mIsFleetMilesLayoutEnabled = resources.getBoolean(R.bool.enableFleetDashboardDistanceLayout)
        mTitle = mActivity!!.appTitle
        mMileageConfig = MileageConfig.getMileageConfig(context)

        impactManager = ImpactManager.getInstance(requireContext())

        // this builds the list of card managers.
        configureDashboardCardManagers()

        mIsAfterRegistrationP =
            mActivity!!.getFirstAuthenticationToggle()
        mIsAndroid11 = Utils.useAndroid11()

        // Show the gyro warning, if applicable.
        if (!mModel.accountManager.isTagUser) {
            showGyroWarning()
        }

        // this builds the dynamic dashboard card list from config.
        mDashboardContainer = mFragmentView.findViewById(R.id.dashboard_container)
        mInflater = mActivity!!.getSystemService("layout_inflater") as LayoutInflater
        addVariableDashboardCards(mDashboardContainer!!)

        if (mIsSpeedoCardEnabled) {
            // Draws the score card empty until a summary arrives.
            mDashScoreAdapter!!.set(null as UserSummary?)
        }
        setupSpeedoCardUI()

        // The promo rating dialog is shown once: only after a promo click and only while no promo
        // date is stored. Both preferences are updated right after it is shown.
        if (isRateAppOnDashBoardEnabled
            && mActivity!!.sharedPreferences
                .getLong(PREF_IN_APP_RATING_SHOWN_FROM_PROMO_DATE, 0L)
            == 0L && mActivity!!.sharedPreferences.getBoolean("PREF_PROMO_CLICKED", false)
        ) {
            RatingDialog.newInstance(mActivity!!).show(mActivity!!.fragmentManager, "RatingDialog")
            // persist that we've already shown the rating dialog for this promo
            putSharedPreference("PREF_PROMO_CLICKED", false, Companion.TAG)
            val editor = mActivity!!.sharedPreferences.edit()
            editor.putLong(PREF_IN_APP_RATING_SHOWN_FROM_PROMO_DATE, Calendar.getInstance().timeInMillis)
            editor.apply()
        }
        if (isRateAppOnDashBoardEnabled) {
            ratingType = RATING_TYPE.OLD
        }
        if (isAppExperienceDialogEnabledOnDashBoard) {
            ratingType = RATING_TYPE.NEW
        }

        loadRuntimeConfiguration()
        DataCache.get().usersummary.observe(viewLifecycleOwner) { userSummary ->
            mSubscriber!!.onUserSummaryChanged(userSummary)
        }

        if (shouldFetchTrendsData()) {
            fetchTrendsData()
        }
    }

    /**
     * The share menu is inflated only when the resource allows it and the fragment can do
     * foreground work; onPrepareOptionsMenu then decides whether it is visible.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        CLog.v(Companion.TAG, "onCreateOptionsMenu")
        super.onCreateOptionsMenu(menu, inflater)
        if (canPerformFGProcess() && resources.getBoolean(R.bool.enableShareMenuDashboard)) {
            inflater.inflate(R.menu.menu_share, menu)
        }
    }

    fun onDashboardCardsPaused() {
        for (cardManager in cardManagersPresent) {
            cardManager.onDashboardPaused()
        }
    }

    fun onDashboardCardsResumed() {
        for (cardManager in cardManagersPresent) {
            cardManager.onDashboardResumed()
        }
    }

    fun onFriendRequestsResponse(response: FriendRequestsResponse) {
        // Responses with an HTTP code other than 200 are ignored.
        if (response.httpCode == 200) {
            val requestsReceived: List<FriendRequest>? = response.requestsReceived
            // Shown at most once per fragment instance. The shuffle reorders the response's own
            // list before the first entry is picked. Accept and Ignore answer the invitation once
            // the friend manager is there (started: a later sign-in posts a new one).
            if (requestsReceived != null && requestsReceived.size != 0 && !mFriendRequestShown) {
                mFriendRequestShown = true
                // show one random pending request
                Collections.shuffle(response.requestsReceived)
                val request: FriendRequest = response.requestsReceived[0]
                val builder = AlertDialog.Builder(mActivity)
                builder.setTitle(R.string.dashFriendRequestTitle)
                builder.setMessage(
                    String.format(Locale.getDefault(), getString(R.string.dashFriendRequestBody), request.fromName)
                )
                builder.setPositiveButton(R.string.dashFriendRequestAccept) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    DataCache.get().friendManager.observe(mActivity!!) { manager -> manager.onStart(); manager.pushAcceptFriendInvite(mActivity, request.inviteId) }
                }
                builder.setNegativeButton(R.string.dashFriendRequestIgnore) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    DataCache.get().friendManager.observe(mActivity!!) { manager -> manager.onStart(); manager.pushIgnoreFriendInvite(request.inviteId) }
                }
                builder.show()
            }
        }
    }

    /**
     * Shares the score layout with the marketing title, URL and text. The event still goes to the
     * base class afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_share) {
            mActivity!!.share(
                mMarketing.resolve("SHARE_TITLE_SCORE").text,
                mMarketing.resolve("SHARE_URL").text,
                mMarketing.resolve("SHARE_TEXT_SCORE").text,
                mScoreLayout
            )
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The share item is shown only when sharing is enabled and SHARE_TITLE_SCORE has text, which
     * becomes the item title.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val item = menu.findItem(R.id.menu_share)
        if (item != null) {
            item.isVisible = mActivity!!.isShareEnabled
            if (mActivity!!.isShareEnabled) {
                val material: MarketingMaterial? = mMarketing.resolve("SHARE_TITLE_SCORE")
                if (material != null && material.text != null) {
                    item.title = material.text
                    return
                }
                item.isVisible = false
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 200 is the request code handled here; only the first requested permission is checked.
        if (requestCode == 200 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mGpsWarningTextView!!.refresh()
            mActivity!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        // The next weighted action is processed after every result, granted or not. A queue of
        // actions that each ask for a permission therefore moves on one action per answer.
        processNextWeightedAction()
    }

    /**
     * The listener lives on the activity's fragment manager but is tied to this view's lifecycle.
     * Other screens use it to rerun launch items or refresh engagement banners, and the card
     * managers then get their view-created callback.
     */
    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        mActivity!!.supportFragmentManager.setFragmentResultListener(
            "dash_run_launch_items",
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getBoolean("dash_run_launch_items_result")) {
                runLaunchItems()
            }
            if (bundle.getBoolean("dash_refresh_eng_banners_result")) {
                runShowBanner()
            }
        }
        onDashboardCardsViewCreated(view, savedState)
    }

    /**
     * Runs the top action only if no action has run yet. onResume calls this in its finally block,
     * so each resume can start the queue but never runs a second action on its own.
     */
    fun processFirstWeightedAction(): Boolean {
        synchronized(mWeightedActionRunCount) {
            if (hasExecutedAnyAction()) {
                return false
            }
            return processNextWeightedAction()
        }
    }

    /**
     * Runs the next action while holding the lock and returns false when the queue is empty. The
     * WeightedRunnable wrapper bumps the run count before the action body runs.
     */
    fun processNextWeightedAction(): Boolean {
        synchronized(mWeightedActionRunCount) {
            val toRun = mPrioritizedActionQueue.poll()
                ?: return false // there are no more actions to run
            toRun.run()
        }
        return true
    }

    /**
     * Fetches pending friend requests, stores them on the friend manager and then may show the
     * request dialog. Errors are only logged.
     */
    fun pullFriendRequests(manager: FriendManager) {
        PassThruRequester.get(mActivity).get(
            "/mobile/v3/get_friend_requests_received",
            FriendRequestsResponse::class.java,
            object : OnNextObserver<FriendRequestsResponse>() {
                override fun onError(e: Throwable) {
                    CLog.e(
                        Companion.TAG,
                        "Error occurred during the GET API /mobile/v3/get_friend_requests_received call ", e
                    )
                }

                override fun onNext(response: FriendRequestsResponse) {
                    manager.saveFriendRequestsReceived(response)
                    onFriendRequestsResponse(response)
                }
            },
            true
        )
    }

    /**
     * Adds a possibly disabled card to the mDashboardCardMap.
     * @param key
     * @param manager To modify behaviors of a dashboard card, subclass this.
     */
    fun putDashboardCardManager(key: String, manager: DashboardCardManager) {
        mDashboardCardMap?.put(key, manager)
    }

    /**
     * A random key means this action is never treated as a duplicate of another.
     */
    fun queueWeightedAction(priority: Float, item: Runnable) {
        val uuid: String = UUID.randomUUID().toString()
        queueWeightedAction(uuid, priority, item)
    }

    // an action queued once under a key is not queued again for the same key
    fun queueWeightedActionOnce(key: String, priority: Float, item: Runnable) {
        queueWeightedAction(key, priority, item, true)
    }

    /**
     * Called from onCreate. It registers a manager for each feature that config or resources turn
     * on. Being registered does not mean being shown: enabled flags, the card order and runtime
     * config decide later. Several cards need a context and are skipped without one.
     */
    fun registerDashboardCardManagers() {
        if (context != null && !ConfigUtils.shouldHideTrendsCard(context)) {
            mDashboardCardMap[getString(R.string.card_id_trends)] = trendsCardManager
        }
        if (context != null && !ConfigUtils.shouldHideLatestTripCard(context)) {
            mDashboardCardMap[getString(R.string.card_id_latest_trip)] = LatestTripCardManager()
        }
        if (configsManager.shouldEnableLeaderboards()) {
            mDashboardCardMap[getString(R.string.card_id_leaderboards)] = LeaderboardCardManager()
        }
        if (context != null && !ConfigUtils.shouldHideBadges(
                context
            )
        ) {
            mDashboardCardMap[getString(R.string.card_id_achievements)] = AchievementsCardManager(false)
        }
        if (context != null && !ConfigUtils.shouldHideStreaksCard(
                context
            )
        ) {
            mDashboardCardMap[getString(R.string.card_id_streaks)] = streaksCardManager
        }
        if (DwApplication.mClientConfigManager.getBoolean(
                getString(R.string.mobile_config_key_group_sharing)
            )
        ) {
            val cm = FamilySharingCardFragment()
            mDashboardCardMap[getString(R.string.card_id_family_sharing)] = cm
        }
        if (DwApplication.mClientConfigManager.getBoolean(
                getString(R.string.mobile_config_key_enable_rewards)
            )
        ) {
            mDashboardCardMap[getString(R.string.card_id_rewards)] = rewardCardManager
        }
        if (DwApplication.mClientConfigManager.getBoolean(
                getString(R.string.mobile_config_key_dashboard_bottom_text_card)
            )
        ) {
            mDashboardCardMap[getString(R.string.card_id_footer_text_card)] = dashboardFooterTextCardManager
        }
        if (context != null && ConfigUtils.isDistractionContentEnabled(context)) {
            mDashboardCardMap[getString(R.string.card_id_distraction)] = DistractionCardManager()
        }
        if (DwApplication.mClientConfigManager.getBoolean(
                getString(R.string.mobile_config_key_show_vehicles_score_card)
            )
        ) {
            mDashboardCardMap[getString(R.string.card_id_vehicle_score)] = vehiclesCardManager
        }
        if (DwApplication.mClientConfigManager.getBoolean(
                getString(R.string.mobile_config_key_enable_embedded_learning)
            )
        ) {
            putDashboardCardManager(
                getString(R.string.card_id_embedded_learning), embeddedLearningCardManager
            )
        }
        // The discount config is loaded here, before enableDiscountCard reads it.
        val discountUtils = DiscountUtils
        discountUtils.loadDiscountConfig(requireContext())
        if (discountUtils.enableDiscountCard()) {
            mDashboardCardMap[getString(R.string.card_id_discount)] = DiscountCardFragment()
        }

        if (configsManager.isChallengesFeatureEnabled())
            mDashboardCardMap[getString(R.string.card_id_monthly_challenge)] = ChallengeDashCard(this)

        // Should add EcoScoreDashboardCard only when this config value is enabled
        val config = EcoScoreUtils.loadEcoScoreConfig(requireContext())
        // Eco cards are registered only for enabled sub-configs. addVariableDashboardCards may
        // replace them under the same keys.
        if (config != null && config.enabled) {
            if (config.emissionsSummary != null && config.emissionsSummary.enabled) {
                mDashboardCardMap[getString(R.string.card_id_eco_score)] = EcoScoreDashboardCard()
            }
            if (config.fuelSummary != null && config.fuelSummary.enabled) {
                mDashboardCardMap[getString(R.string.card_id_fuel_summary)] = FuelSummaryDashboardCard()
            }
        }
    }

    fun removeDashboardCardManager(key: String) {
        mDashboardCardMap?.remove(key)
    }

    /**
     * Returns true when an onboarding screen was shown, which makes onResume stop. Finished
     * onboarding returns false. Tag users on a device and target of Android 12 or above start with
     * Bluetooth; everyone else starts with location.
     */
    fun requestPermissions(): Boolean {
        if (mActivity!!.onboardingComplete()) {
            return false
        } else if (Utils.deviceAndTarget12OrAbove(mActivity) && mModel.accountManager.isTagUser) {
            return mActivity!!.showNextOnboardingScreen(OnboardingStep.BLUETOOTH)
        }
        return mActivity!!.showNextOnboardingScreen(OnboardingStep.LOCATION)
    }

    /**
     * Hook for subclasses. The base shows nothing and returns false.
     */
    open fun setAchievements(badge: Badge?): Boolean {
        return false
    }

    /**
     * An equal priority keeps the current banner, so raising the same alert again does not redraw
     * or log it.
     */
    fun setAlert(alert: AlertBannerType) {
        // only a higher priority alert replaces the current one
        if (alert.priority > this.alert!!.priority) {
            this.alert = alert
            updateAlertBanner()
        }
    }

    /**
     * Writes the count into five digit views, ones place first. The checks zero the leading
     * places, then the loop writes each digit; 305 shows 0, 0, 3, 0, 5 from the highest place
     * down. Digits past the fifth place are not shown.
     */
    fun setTicketDisplay(tickets: Int) {
        var tickets = tickets
        if (digitsViews == null) {
            digitsViews = arrayOfNulls(5)
            digitsViews!![0] = mFragmentView.findViewById<TextView>(R.id.tickets1)
            digitsViews!![1] = mFragmentView.findViewById<TextView>(R.id.tickets10)
            digitsViews!![2] = mFragmentView.findViewById<TextView>(R.id.tickets100)
            digitsViews!![3] = mFragmentView.findViewById<TextView>(R.id.tickets1000)
            digitsViews!![4] = mFragmentView.findViewById<TextView>(R.id.tickets10000)
        }
        if (tickets < 10000) digitsViews!![4]!!.text = "0"
        if (tickets < 1000) digitsViews!![3]!!.text = "0"
        if (tickets < 100) digitsViews!![2]!!.text = "0"
        if (tickets < 10) digitsViews!![1]!!.text = "0"
        if (tickets == 0) digitsViews!![0]!!.text = "0"
        var index = 0
        do {
            val digit = tickets % 10
            if (index >= 0 && index < 5) {
                digitsViews!![index]!!.text = "" + digit
            }
            index++
            tickets /= 10
        } while (tickets > 0)
    }

    /**
     * True for tag drive detection while no ENABLE_TAG_SKIPPED key exists. The key's presence, not
     * its value, is what counts.
     */
    fun shouldPullVehicles(): Boolean {
        return (mModel.configuration.activeDriveDetector == DriveDetectorType.TAG
                && !mActivity!!.sharedPreferences
            .contains("ENABLE_TAG_SKIPPED"))
    }

    /**
     * Engagement banners are held back while any legacy banner is visible; null means no banner
     * was shown.
     */
    override fun showBanner(tag: String, group: ViewGroup): View? {
        if (legacyBannerVisible) {
            return null
        }
        return super.showBanner(tag, group)
    }

    /**
     * Shown when the device lacks a gyroscope, shouldHideGyroBanner returns true and the OK button
     * was never pressed. Tapping hides the warning and opens an explanation. OK stores
     * GYRO_WARNING_CLICKED so the warning never returns; the feedback button opens the contact
     * screen without storing it.
     */
    fun showGyroWarning() {
        val gyroWarning: TextView = mFragmentView.findViewById(R.id.dashGyroWarningTextView)
        val shouldHideGyroBanner = ConfigUtils.shouldHideGyroBanner(mActivity)
        if (!model.deviceSettingsManager.hasGyro() && shouldHideGyroBanner
            && !AppPrefs.get(mActivity).getBoolean("GYRO_WARNING_CLICKED", false)
        ) {
            gyroWarning.visibility = View.VISIBLE
            gyroWarning.text = Html.fromHtml(getString(R.string.dashGyroWarning))
            gyroWarning.setOnClickListener {
                gyroWarning.visibility = View.GONE
                val builder = AlertDialog.Builder(mActivity)
                builder.setMessage(String.format(getString(R.string.dashGyroExplanation), getString(R.string.app_name)))
                    .setTitle(R.string.dashGyroExplanationTitle)
                    .setPositiveButton(R.string.ok) { di: DialogInterface, _: Int ->
                        AppPrefs.get(mActivity).edit().putBoolean("GYRO_WARNING_CLICKED", true).apply()
                        di.dismiss()
                    }
                    .setNeutralButton(R.string.menu_feedback) { _: DialogInterface, _: Int ->
                        mActivity!!.showFragment(
                            "ContactUsByEmailFragment",
                            ContactUsByEmailFragment.newInstance(FeedbackSource.HELP)
                        )
                    }
                builder.create().show()
            }
            return
        }
        gyroWarning.visibility = View.GONE
    }

    open fun showSafetyReminderScreen() {
        mActivity!!.showFragment("SafetyReminderFragment")
    }

    /**
     * Lets each warning view recheck its own state. On the Android 11 path, the Bluetooth and
     * activity warnings stay as hideWarningBanners left them.
     */
    fun showStateBanners() {
        mTagConnectionStateTextView!!.refresh()
        mGpsWarningTextView!!.refresh()
        if (!mIsAndroid11) {
            mBtWarningTextView!!.refresh()
            mPhysicalActivityWarningTextView!!.refresh()
        }
    }

    /**
     * The dismiss callback clears the active flag, records the dialog as shown and logs the
     * dismissal. The appearance is logged at once.
     */
    open fun showWelcomeDialog() {
        isWelcomeDialogActive = true
        showPopupAcknowledgementDialog(
            getString(R.string.welcome_dialog_header),
            getString(R.string.welcome_dialog_message),
            getString(R.string.welcome_dialog_ack_button),
            {},
            {
                isWelcomeDialogActive = false
                mActivity!!.setWelcomeDialogShown()
                mActivity!!.analyticsLogger.logCustomEvent(
                    AppAnalyticsScreenDefault.OVERVIEW,
                    "popup_dismiss",
                    AppAnalyticsScreenDw.WELCOME_POPUP,
                    null
                )
            },
            true
        )
        mActivity!!.analyticsLogger.logCustomEvent(
            AppAnalyticsScreenDefault.OVERVIEW,
            "popup_appear",
            AppAnalyticsScreenDw.WELCOME_POPUP,
            null
        )
    }

    /**
     * Collects the engagement banner stream within the lifecycle and runs the runner on every
     * emission, not only the first.
     */
    private fun runShowBanner(runner: RX.Runner) {
        runInLifecycle {
            collectWithRx(viewModel!!.showEngagementBanners, lifecycle) { runner.run() }
        }
    }

    fun getCardManager(cardIdInt: Int): DashboardCardManager? {
        return getCardManager(getString(cardIdInt))
    }

    /**
     * A card counts as present only if it is registered and its manager reports isPresent.
     */
    open fun isCardPresent(cardId: String): Boolean {
        val cm: DashboardCardManager? = mDashboardCardMap[cardId]
        return cm != null && cm.isPresent
    }

    /**
     * Registers card managers and the Subscriber before the view exists. The vehicle class and
     * contact view models are activity-scoped and stored on the activity, so launch items and
     * other screens share them; the alert view model is activity-scoped too.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_dashboard
        mIsSpeedoCardEnabled = ConfigUtils.shouldEnableSpeedoCard(context)
        mSubscriber = getSubscriber()
        registerDashboardCardManagers()
        createContactsService()
        viewModel = ViewModelProvider(this)[DashboardViewModel::class.java]
        mActivity!!.vehicleClassViewModel = ViewModelProvider(mActivity!!)[VehicleClassViewModel::class.java]
        mActivity!!.contactViewModel = ViewModelProvider(mActivity!!)[ContactViewModel::class.java]
        alertCardViewModel = ViewModelProvider(mActivity!!)[AlertCardViewModel::class.java]
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Disposes all tracked subscriptions (current score, tutorial timer, legacy banner state)
     * before the sign-in check. For signed-in users it then pauses the cards, drops the digit
     * views, removes the bus subscriber and hides the warnings until the next resume.
     */
    override fun onPause() {
        super.onPause()
        for (key in mDashboardDisposables.keys) {
            val disposable = mDashboardDisposables[key]
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
        }
        mDashboardDisposables.clear()
        if (!mModel.isAuthenticated) {
            CLog.v(Companion.TAG, "not authenticated")
            return
        }
        onDashboardCardsPaused()
        digitsViews = null
        BusProvider.getInstance().unregister(mSubscriber)
        hideWarningBanners()
    }

    /**
     * The profile observer asks for a missing email first, then a missing phone number. For
     * signed-in users: eco score refresh, card resume, standby, bus registration and lockout
     * checks, any of which may end the method early. Then come the score, rewards, warnings, trial
     * banner, vehicle check or launch items, intro popup and subscriptions. The finally block runs
     * the first weighted action even after an early return.
     */
    override fun onResume() {
        DataCache.get().currentProfile.observe(this) { profile ->
            val dwApp = mActivity
            if (dwApp != null) {
                if (dwApp.shouldShowEmailCollectionStep(profile.email)) {
                    mActivity!!.showFragment("ProvideEmailFragment")
                } else if (mActivity!!.shouldShowMobileCollectionStep(profile.mobile)) {
                    mActivity!!.showFragment("ProvideMobileNumberFragment")
                }
            }
        }

        try {
            super.onResume()
            if (!mModel.isAuthenticated) {
                CLog.v(Companion.TAG, "not authenticated")
                return
            }
            if (mActivity!!.getDwApplication().isEcoScoreFeatureEnabled) {
                if (mModel.configuration.activeDriveDetector == DriveDetectorType.TAG) {
                    mActivity!!.vehicleClassViewModel.refreshLocalStoredVehicles()
                    getVehiclesForEcoScoring()
                } else {
                    mActivity!!.vehicleClassViewModel.refreshLocalAppUserEcoFields()
                    getVehicleFieldsForEcoScoring()
                }
            }

            getDelay()
            onDashboardCardsResumed()
            FORCE_REFRESH = false
            checkStandbyMode()
            hideWarningBanners()
            BusProvider.getInstance().register(mSubscriber)
            if (mActivity!!.activityOnboardingNotComplete()) {
                mActivity!!.showActivityPermissionFragment()
                return
            }
            if (mActivity!!.showLockout()) {
                return
            }
            if (mActivity!!.shouldShowNearbyDevicesLockout()) {
                val dismissible: Boolean =
                    !mModel.accountManager.isTagUser && ConfigUtils.isBluetoothConnectLockoutDismissible(mActivity)
                mActivity!!.handleDismissibleLockout(1, dismissible)
                return
            }
            if (mActivity!!.showDisabledBluetoothDismissibleLockout()) {
                val dismissible: Boolean =
                    !mModel.accountManager.isTagUser && ConfigUtils.isBluetoothConnectLockoutDismissible(mActivity)
                mActivity!!.handleDismissibleLockout(2, dismissible)
                return
            }
            if (requestPermissions()) {
                return
            }
            mActivity!!.completedPermissionFlowAfterInstallation = true
            // A false flag here means onPause cancelled a score request before it answered, so the
            // flag is reset and the score is asked for again.
            val scoreRequestCancelled = !canCallCurrentUserScoreApi
            canCallCurrentUserScoreApi = true
            mCurrentUserScore = null
            if (scoreRequestCancelled && mIsSpeedoCardEnabled) {
                handleSpeedoCardSwitches(DataCache.get().usersummary.value as UserSummary?)
            }
            if (ConfigUtils.isRewardsEnabled(mActivity)) {
                requestRewardBalance()
            }
            showStateBanners()
            if (mActivity!!.isSafetyReminderEnabled() && mActivity!!.isAuthenticated() && !mActivity!!.isFirstAuthentication() &&
                SafetyReminderController.getInstance().shouldShowSafetyReminder(mActivity)
            ) showSafetyReminderScreen()
            // If the resource is 3, then 5 days left hides the banner, 2 shows the plural text, 1
            // and 0 have their own texts, and -1 clears the back stack and opens the trial expired
            // screen.
            val daysRemaining = mActivity!!.daysRemainingInTrial
            if (daysRemaining <= resources.getInteger(R.integer.min_days_to_show_trial_expiration_banner)) {
                if (daysRemaining < 0) {
                    mActivity!!.popBackStack(true)
                    mActivity!!.showFragment("TrialExpiredFragment")
                } else {
                    if (daysRemaining == 1) {
                        mDashTrialEndingTextView!!.text =
                            getString(R.string.dashDaysRemainingInTrialSingular)
                    } else if (daysRemaining == 0) {
                        mDashTrialEndingTextView!!.text =
                            getString(R.string.dashDaysRemainingInTrialLastDay)
                    } else {
                        mDashTrialEndingTextView!!.text = String.format(
                            getString(R.string.dashDaysRemainingInTrialPlural), daysRemaining
                        )
                    }
                    mDashTrialEndingTextView!!.visibility = View.VISIBLE
                }
            } else {
                mDashTrialEndingTextView!!.visibility = View.GONE
            }

            // use vehicles already known to the activity before fetching them
            if (shouldPullVehicles()) {
                // Vehicles the activity already holds are checked at once; otherwise the local
                // database is read, and the check runs when the vehicles arrive. Without a pending
                // tag check, launch items run directly.
                val vehicleList = mActivity!!.getVehicles()
                if (vehicleList != null) {
                    checkTagLinkingWarning(vehicleList)
                    DataCache.get().post(vehicleList)
                } else {
                    fetchVehicles()
                }
            } else {
                runLaunchItems()
            }

            mModel.serviceManager.loadStandbyEndTime()

            // show the dashboard intro popup once
            if (!mActivity!!.sharedPreferences.contains(DASH_INTRO_POPUP_SHOWN)) {
                val popupText =
                    mMarketing.resolve("DASH_INTRO_POPUP")
                if (popupText != null && popupText.text != null && !popupText.text.isEmpty()) {
                    mActivity!!.showDialog(null, popupText.text, false, false)
                }
                // Recorded even when there is no popup text, so the popup is not tried again.
                putSharedPreference(DASH_INTRO_POPUP_SHOWN, true, Companion.TAG)
            }

            // Whenever the activity reports a legacy banner change while one is visible,
            // engagement banners are removed. The subscription ends in onPause.
            mDashboardDisposables[LEGACY_BANNER_STATE_DISPOSABLE_KEY] =
                mActivity!!.observableLegacyBannerState().subscribe({
                    if (legacyBannerVisible) {
                        removeBanners()
                    }
                }, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION)
            runShowBanner()
            mModel.serviceManager.loadBatteryState()
            // Each friend manager emission starts the manager, checks its state and fetches
            // pending friend requests.
            DataCache.get().friendManager.observe(this) { friendManager ->
                friendManager.onStart()
                friendManager.checkState()
                pullFriendRequests(friendManager)
            }
            FamilyUtils.loadFamilySharingConfig(requireContext())

            // Each tag MAC address from DataCache asks the alert view model for tag properties,
            // whose error state feeds the observer set just before.
            if (AlertCardUtils.shouldEnableTagErrorConnectionStatus(mActivity!!)) {
                setTagErrorStateObserver()
                DataCache.get().tagMacAddressManager.observe(this) { tagMacAddress ->
                    alertCardViewModel!!.getTagProperties(tagMacAddress)
                }
            }
        } finally {
            processFirstWeightedAction()
        }
    }

    /**
     * Each networking manager emission fetches the user summary off the main thread. Success posts
     * it to DataCache, whose observer from onActivityCreated passes it to the Subscriber. Failure
     * calls the Subscriber with null, which updates only the score card.
     */
    override fun onStart() {
        super.onStart()
        TutorialUtils.initializeTutorialState()

        DataCache.get().currentNetworkingManager.observe(viewLifecycleOwner) { networkingManager ->
            val userSummaryRequest = Callable {
                networkingManager.getLinkedGroupObject<UserSummary>(
                    "/mobile/v3/get_user_summary",
                    UserSummary::class.java,
                    0L,
                    System.currentTimeMillis()
                ) as UserSummary
            }
            val userSummarySingle = io.reactivex.Single.fromCallable(userSummaryRequest)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            userSummarySingle.subscribe(ConsumerSingleObserver<UserSummary>({ userSummary: UserSummary ->
                CLog.i(Companion.TAG, "UserSummary fetch success")
                DataCache.get().post(userSummary)
            }, { e: Throwable ->
                CLog.e(Companion.TAG, " error fetch caching UserSummary updates " + e.message)
                mSubscriber!!.onUserSummaryChanged(null)
            }))
        }
    }

    override fun onStop() {
        super.onStop()
    }

    fun queueWeightedAction(key: String, priority: Float, item: Runnable) {
        queueWeightedAction(key, priority, item, false)
    }

    /**
     * With once set, a key already queued is ignored. Without it, another runnable is added under
     * the same key and the count is not reset, so hasExecutedAction stays true after an earlier
     * run. New keys start at -1, so hasQueuedAction is true before the first run.
     */
    fun queueWeightedAction(
        key: String,
        priority: Float,
        item: Runnable,
        once: Boolean
    ) {
        synchronized(mWeightedActionRunCount) {
            if (!once || !hasQueuedAction(key)) {
                if (!hasQueuedAction(key)) {
                    mWeightedActionRunCount[key] = -1
                }
                mPrioritizedActionQueue.add(object : WeightedRunnable(priority) {
                    override fun run() {
                        synchronized(mWeightedActionRunCount) {
                            val runCount: Int = mWeightedActionRunCount[key]!!
                            // -1 (queued, never run) becomes 1 after the first run, then 2, 3 and
                            // so on.
                            val newRunCount = if (runCount == -1) 0 else runCount
                            mWeightedActionRunCount[key] = newRunCount + 1
                        }
                        item.run()
                    }
                })
            }
        }
    }

    enum class RATING_TYPE {
        OLD,  // RatingDialog
        NEW,  // AppExperienceManager popup
        NONE
    }

    /**
     * Otto bus handlers for device, tag, trip, vehicle and summary events; it is also the target
     * of DataCache user summaries. A subclass returned from getSubscriber can override the open
     * note handlers.
     */
    open inner class Subscriber {

        /**
         * Starts from resource defaults and lets the dashboard notes config override them. The JS
         * sub-key turns JavaScript on only for the value 1. The min-height sub-key is in dp, so
         * 120 at density 2.0 gives 240 px. A JSON error keeps whatever was read before it.
         */
        private fun configureWebView(view: WebView) {
            val webSettings: WebSettings = view.settings
            var jsEnabled: Boolean =
                mActivity!!.resources.getBoolean(R.bool.javaScriptEnabled)
            var minHeight =
                mActivity!!.resources.getDimensionPixelSize(R.dimen.dash_note_min_height)
            val configManager: ClientConfigurationManager? = DwApplication.mClientConfigManager
            if (configManager != null &&
                configManager.hasKey(getString(R.string.mobile_config_key_dashboard_notes_settings))
            ) {
                try {
                    val settings = JSONObject(
                        DwApplication.mClientConfigManager.getString(
                            getString(R.string.mobile_config_key_dashboard_notes_settings)
                        )
                    )
                    if (settings.has(getString(R.string.mobile_sub_config_js_enabled))) {
                        jsEnabled =
                            settings.getInt(getString(R.string.mobile_sub_config_js_enabled)) == 1
                    }
                    if (settings.has(getString(R.string.mobile_sub_config_min_height))) {
                        minHeight =
                            settings.getInt(getString(R.string.mobile_sub_config_min_height))
                        // the config value is in dp, the view takes pixels
                        val px = minHeight * resources.displayMetrics.density
                        minHeight = Math.round(px)
                    }
                } catch (e: JSONException) {
                    CLog.e(
                        Companion.TAG,
                        " Unable to extract dashboard notes settings from mobile config. Using default values",
                        e
                    )
                }
            }
            view.minimumHeight = minHeight
            webSettings.javaScriptEnabled = jsEnabled
        }

        /**
         * validate if the phone distraction alert is to be shown.
         */
        private fun validateThePhoneDistractionAlertDisplay(
            tripList: TripList, threshold: Int?
        ) {
            // The banner text and click are set every time. The alert needs at least threshold
            // trips, and that many leading trips must be driver trips with a phone motion rating
            // below 5. For example, threshold 3 with driver trips rated 4.0, 3.5 and 5.0 gives a
            // count of 2, so no alert.
            val banner: TextView =
                mFragmentView.findViewById(R.id.phoneDistractionStateBanner)
            // text from marketing material, else the default string
            banner.text = getMarketingMaterialString(
                "PHONE_DISTRACTION_BANNER",
                mActivity!!.resources.getString(R.string.phone_distraction_banner_text), mActivity!!
            )
            banner.setOnClickListener {
                analyticsLogger.logCustomEvent(
                    AppAnalyticsScreenDefault.OVERVIEW,
                    "button_tap",
                    AppAnalyticsScreenDw.PHONE_DISTRACTION_BANNER,
                    null
                )
                mActivity!!.displayPhoneDistractionTips(mActivity)
            }
            if (!tripList.trips.isEmpty() && tripList.trips.size >= threshold!!) {
                // count the latest consecutive driver trips with phone motion
                var distractedTripCount = 0
                for (trip in tripList.trips) {
                    if (!(trip.starRatingPhoneMotion < 5.0f) || mModel.tripManager.getEffectiveLabel(trip) != UserTransportationMode.DRIVER) {
                        break
                    }
                    distractedTripCount++
                }
                if (distractedTripCount >= threshold) {
                    setAlert(AlertBannerType.PHONE_DISTRACTION)
                }
            }
        }

        /**
         *  validate if the tag only trips alert is to be shown
         */
        private fun validateTheTagOnlyTripsAlertDisplay(tripList: TripList) {
            // Checks the first N trips, with N from a resource; all of them must be complete and
            // tag-only to raise TAG_UNLINKED. With N 3, two tag-only trips and one phone trip give
            // 2, so no alert. A list shorter than N leaves the count at 0.
            val tripCards = resources.getInteger(R.integer.numberOfLatestTripToTrackForTagOnlyTrips)
            var tagonlyCount = 0
            if (!tripList.trips.isEmpty() && tripList.trips.size >= tripCards) {
                for (item in tripList.trips.subList(0, tripCards)) {
                    if (item.tripState == TripState.COMPLETE && item.tagOnly) {
                        tagonlyCount += 1
                    }
                }
            }
            if (tagonlyCount == tripCards) {
                setAlert(AlertBannerType.TAG_UNLINKED)
            }
        }

        /**
         * Shows the dashboard note from the user summary, if any.
         * @param userSummary user summary
         */
        open fun handleDashboardNote(userSummary: UserSummary) {
            handleDashboardNoteOperations(userSummary)
        }

        /**
         * Shows a note only when its contents are non-empty; otherwise it hides any message layout
         * already created. The web view gets the app's client and the config settings before
         * loading, and the layout is made visible even when loading is skipped.
         */
        open fun handleDashboardNoteOperations(userSummary: UserSummary) {
            CLog.i(Companion.TAG, "Using cached version of userSummary: $userSummary")
            val dashboardNote = userSummary.dashboardNote
            if (dashboardNote != null) {
                val contents = dashboardNote.contents
                if (contents != null && !contents.isEmpty()) {
                    CLog.v(
                        Companion.TAG,
                        "onUserSummaryChanged with dashboard note: " + userSummary.dashboardNote.contents
                    )
                    mMessageLayout = getMessageLayout()
                    val webView: DwWebView = mFragmentView.findViewById(R.id.dash_message_webview)
                    webView.webViewClient = DwWebViewClient(mActivity)
                    configureWebView(webView)
                    val data = userSummary.dashboardNote.contents
                    // only load the note when safe browsing is active
                    val enabled: Boolean = webView.settings.safeBrowsingEnabled
                    if (webView.isSafeBrowsingInitialized && enabled) {
                        webView.loadDataWithBaseURL("", data, "text/html; charset=UTF-8", "UTF-8", null)
                    } else {
                        CLog.e(Companion.TAG, "Safe browsing is not enabled")
                    }
                    mMessageLayout!!.visibility = View.VISIBLE
                    return
                }
            }
            mMessageLayout?.visibility = View.GONE
        }

        @Subscribe
        fun onBatteryStateChanged(batteryState: BatteryState) {
            CLog.v(Companion.TAG, "onBatteryStateChanged $batteryState")
            mBatteryWarningTextView!!.refresh()
        }

        /**
         * On the Android 11 path, Bluetooth changes go to the activity's permission lockout
         * instead of the warning. The tag state is refreshed either way.
         */
        @Subscribe
        fun onBluetoothStateChanged(bluetoothState: Device.BluetoothState) {
            CLog.v(Companion.TAG, "onBluetoothStateChanged $bluetoothState")
            if (mIsAndroid11) {
                mActivity!!.handlePermissionLockout()
            } else {
                mBtWarningTextView!!.refresh()
            }
            mTagConnectionStateTextView!!.refresh()
        }

        @Subscribe
        fun onCompetitionModeChange(competitionMode: CompetitionMode?) {
        }

        /**
         * GPS provider changes refresh the location warning and let the account manager push an
         * initial location if it still needs one.
         */
        @Subscribe
        fun onLocationProviderChanged(gpsProviderChange: Device.GPSProviderChange) {
            CLog.v(Companion.TAG, "onLocationProviderChanged $gpsProviderChange")
            mGpsWarningTextView!!.refresh()
            mModel.accountManager.pushInitialLocationIfNecessary()
        }

        /**
         * Shows the standby end: only a time when the end falls today, otherwise a short date. A
         * null end hides the banner, and a layout without the suspend banner ignores the event.
         * The legacy banner state is reported whenever the banner exists.
         */
        @Subscribe
        fun onSuspendEndDate(standbyEndDate: StandbyEndDate) {
            val suspendBanner: TextView? =
                mFragmentView.findViewById(R.id.dashSuspendTextView)
            if (suspendBanner != null) {
                if (standbyEndDate.endDate != null) {
                    val today = LocalDate()
                    val formatter: DateFormat =
                        if (Days.daysBetween(LocalDate(standbyEndDate.endDate), today).days == 0)
                            DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                        else DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                    suspendBanner.text = String.format(
                        getString(R.string.dashSuspendBanner), formatter.format(
                            standbyEndDate.endDate
                        )
                    )
                    suspendBanner.visibility = View.VISIBLE
                    suspendBanner.setOnClickListener {
                        mActivity!!.showFragment(
                            "SettingsFragment"
                        )
                    }
                } else {
                    suspendBanner.visibility = View.GONE
                }
                mActivity?.onLegacyBannerStateChange(true)
            }
        }

        @Subscribe
        fun onTagStateChanged(tagStateChange: TagStateChange) {
            CLog.v(Companion.TAG, "onTagStateChanged $tagStateChange")
            mTagConnectionStateTextView!!.refresh()
        }

        /**
         * Requires the alerts config to be loaded in the repository. The tag-only check runs when
         * the unlinked status is enabled, and the phone distraction check runs when its alert is
         * enabled.
         */
        @Subscribe
        fun onTripListChanged(tripList: TripList) {
            val alertsConfig = AlertsCardRepo.mUserBehaviorAlertsConfig.value as UserBehaviorAlertsConfig
            if (AlertCardUtils.shouldEnableTagUnlikedStatus(mActivity!!)) {
                validateTheTagOnlyTripsAlertDisplay(tripList)
            }
            val phoneDistraction = alertsConfig.phoneDistraction
            if (phoneDistraction != null && true == phoneDistraction.enabled) {
                validateThePhoneDistractionAlertDisplay(tripList, phoneDistraction.threshold)
            }
        }

        /**
         * Ignored when the fragment cannot do foreground work. The score card is updated even for
         * null. Everything else runs only for a summary: first-drive dialogs, the subclass hook,
         * the low score alert, a rating prompt, the dashboard note and, in competition mode,
         * tickets.
         */
        @Subscribe
        fun onUserSummaryChanged(userSummary: UserSummary?) {
            CLog.v(Companion.TAG, "onUserSummaryChanged $userSummary")
            if (!canPerformFGProcess()) {
                return
            }
            if (mIsSpeedoCardEnabled) {
                handleSpeedoCardSwitches(userSummary)
            }
            if (userSummary != null) {
                checkAndShowFirstDriveDialogs(userSummary)
                notifyChangeInUserSummary()
                val alertsConfig = AlertsCardRepo.mUserBehaviorAlertsConfig.value as UserBehaviorAlertsConfig
                val userScoreAlert = alertsConfig.userScore
                if (userScoreAlert != null && true == userScoreAlert.enabled && userScoreAlert.threshold != null) {
                    configureLowScoreBannerAlert(userSummary, userScoreAlert.threshold!!)
                }

                if (userSummary.tripMetrics != null) {
                    // OLD is shown only while no badge date is stored. It needs more than 4 trips,
                    // userScoreKm above 40.24, a positive open count divisible by 4 (8 passes, 6
                    // does not) and a latest badge.
                    if (ratingType == RATING_TYPE.OLD) {
                        if (mActivity!!.sharedPreferences.getLong(
                                PREF_IN_APP_RATING_SHOWN_FROM_BADGE_DATE, 0L
                            ) == 0L
                        ) {
                            val openCount = mActivity!!.sharedPreferences.getInt("APP_OPEN_COUNT", 0)
                            val tripMetrics: TripMetrics = userSummary.tripMetrics
                            // good score, enough trips, and a badge earned
                            if (tripMetrics.totalTrips > 4 && tripMetrics.userScoreKm > 40.24 && openCount % 4 == 0 && openCount > 0 && userSummary.latestBadge != null) {
                                RatingDialog.newInstance(mActivity!!)
                                    .show(mActivity!!.fragmentManager, "RatingDialog")
                                // persist that we've already shown the rating dialog for this badge
                                val editor = mActivity!!.sharedPreferences.edit()
                                val badgeDate: Date? = userSummary.latestBadge.date
                                editor.putLong(
                                    PREF_IN_APP_RATING_SHOWN_FROM_BADGE_DATE,
                                    badgeDate?.time ?: 0L
                                )
                                editor.apply()
                            }
                        }
                    } else if (ratingType == RATING_TYPE.NEW && view != null) {
                        // NEW: the app experience manager decides once the profile has a
                        // registration date.
                        DataCache.get().currentProfile.observe(viewLifecycleOwner) { profile ->
                            if (mActivity != null && profile.registrationDate != null) {
                                appExperienceManager!!.showAppExperiencePopupBasedOnConstraints(userSummary, profile)
                            }
                        }
                    }
                } else {
                    CLog.w(Companion.TAG, "userSummary.tripMetrics is null.  Bypassing app rating dialog")
                }
                handleDashboardNote(userSummary)
                if (mModel.accountManager.isCompetition) {
                    displayTickets(userSummary.tickets, mTicketsLayout)
                }
            }
        }

        /**
         * Bus counterpart of displayVehicleList for successful responses only. It does not pass
         * the result on to the activity.
         */
        @Subscribe
        fun onVehiclesResponse(vehicles: Vehicles) {
            CLog.v(Companion.TAG, "onVehiclesResponse $vehicles")

            if (!isAdded || !vehicles.isSuccess) {
                return
            }

            val vehicleList: List<Vehicle> = if ((vehicles.vehicles == null) || vehicles.vehicles.isEmpty()
            ) ArrayList() else vehicles.vehicles
            DataCache.get().post(vehicleList)
            if (mModel.configuration.activeDriveDetector == DriveDetectorType.TAG && !mActivity!!
                    .sharedPreferences.contains("ENABLE_TAG_SKIPPED")
            ) {
                checkTagLinkingWarning(vehicleList)
            }
            val context: Context? = mActivity
            // update vehicle card manager
            if (context != null) {
                val vehicleScoreCardManager: DashboardCardManager? =
                    mDashboardCardMap[context.getString(R.string.card_id_vehicle_score)]
                if (mDashboardCardMap.containsKey(mActivity!!.getString(R.string.card_id_vehicle_score)) && vehicleScoreCardManager != null) {
                    val vehiclesCardManager =
                        mDashboardCardMap[mActivity!!.getString(R.string.card_id_vehicle_score)] as VehiclesCardManager?
                    vehiclesCardManager!!.updateTitle(vehicleList)
                }
            }
        }

        @Subscribe
        fun onWiFiStateChanged(wifiState: Device.WiFiState?) {
            CLog.v(Companion.TAG, "onWiFiStateChanged $wifiState")
        }

        /**
         * Network location provider changes get the same handling as GPS provider changes.
         */
        @Subscribe
        fun onLocationProviderChanged(netlocProviderChange: Device.NetlocProviderChange?) {
            CLog.v(Companion.TAG, "onLocationProviderChanged $netlocProviderChange")
            mGpsWarningTextView!!.refresh()
            mModel.accountManager.pushInitialLocationIfNecessary()
        }
    }

    /**
     * Counts the ticket display from start to end on a background thread, one step at a time, and
     * posts each value to the main thread. A full run takes about 5 s plus 1 s spent on the start
     * value.
     */
    inner class AnimateTicketChangeTask : AsyncTask<Void?, Int?, Void?> {
        var mStart = 0
        var mEnd = 0
        var mSleepInterval: Long = 0

        constructor(start: Int, end: Int) {
            mStart = start
            mEnd = end
            // For 0 to 250, 5000 / 250 = 20 ms per step. A change larger than 5000 gives 0 ms
            // through integer division, and equal values give 0 ms and no steps.
            mSleepInterval = if (mStart == mEnd) 0L else (5000 / abs(mStart - mEnd)).toLong()
            CLog.v(
                Companion.TAG,
                "start=" + mStart + " end=" + mEnd + " sleep interval " + mSleepInterval
            )
        }

        override fun doInBackground(vararg params: Void?): Void? {
            var start = mStart
            val forward = mEnd >= mStart
            // Each value is published before the sleep, and the end value is published once after
            // the loop.
            while (start != mEnd) {
                publishProgress(start)
                if (isCancelled) {
                    return null
                }
                var sleep = mSleepInterval

                // linger for a second at the starting value
                if (start == mStart) {
                    sleep = 1000
                }
                try {
                    Thread.sleep(sleep)
                } catch (ignored: InterruptedException) {
                }
                if (forward) {
                    start++
                } else {
                    start--
                }
            }
            publishProgress(start)
            return null
        }

        /**
         * Runs on the main thread. Once the fragment cannot do foreground work, the task is
         * cancelled and the background loop stops at its next isCancelled check.
         */
        override fun onProgressUpdate(vararg values: Int?) {
            if (!canPerformFGProcess()) {
                cancel(false)
                return
            }
            setTicketDisplay(values[0]!!)
        }
    }

    companion object {
        const val DASH_INTRO_POPUP_SHOWN: String = "DASH_INTRO_POPUP_SHOWN"

        /**
         * Static flag read by getDelay and cleared in each onResume.
         */
        @JvmField
        var FORCE_REFRESH = false
        const val IS_REGISTRATION: String = "IS_REGISTRATION"
        const val KEY_LOCATION_PERM_POPUP_DIALOG: String = "LOCATION-PERMISSION-POPUP-DIALOG"
        const val PREF_IN_APP_RATING_SHOWN_FROM_BADGE_DATE: String =
            "PREF_IN_APP_RATING_SHOWN_FROM_BADGE_DATE"
        const val PREF_IN_APP_RATING_SHOWN_FROM_PROMO_DATE: String =
            "PREF_IN_APP_RATING_SHOWN_FROM_PROMO_DATE"
        const val PREF_SHOULD_SHOW_EMBEDDED_LEARNING_CARD: String =
            "PREF_SHOULD_SHOW_EMBEDDED_LEARNING_CARD"
        const val PREF_SHOULD_SHOW_TAG_LINK_BANNER: String = "PREF_SHOULD_SHOW_TAG_LINK_BANNER"
        const val TAG: String = "DashboardFragment"

        @JvmStatic
        fun newInstance(): DashboardFragment {
            val fragment = DashboardFragment()
            CLog.v(TAG, "DashboardFragment newInstance")
            return fragment
        }
    }
}
