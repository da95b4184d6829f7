/*
 * Decides whether a remotely configured tutorial should be launched, launches it, and styles the
 * text views that show its content. Tutorial keys come from a remote-config JSON string array, or
 * a bundled resource array, and pass through TutorialConfigKeysMapper. Each key names a
 * TutorialConfig JSON, and that config's contentKey resolves through MarketingMaterialsManager to
 * the tutorial content JSON. showTutorial walks the keys in order, launches the first eligible
 * tutorial through a caller-supplied launcher, and posts SHOWN or SKIPPED to tutorialState.
 * Per-tutorial "shown" flags and trigger starting points are stored in preferences keyed by
 * triggerKey, and suppressAllTutorials lets callers first ask whether another screen takes
 * precedence.
 */
package com.talvario.drivewell.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.talvario.drivewell.R
import com.talvario.drivewell.api.impact.ImpactManager
import com.talvario.drivewell.app.AppPrefs
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.app.TutorialActivity
import com.talvario.drivewell.common.data.service.TutorialConfigKeysMapper
import com.talvario.drivewell.managers.AppExperienceManager
import com.talvario.drivewell.types.MarketingMaterial
import com.talvario.drivewell.types.TutorialConfig
import com.talvario.drivewell.types.TutorialTextAlignment
import com.talvario.drivewell.types.TutorialTrigger
import com.talvario.drivewell.types.TutorialTriggerType
import com.talvario.drivewell.types.TutorialView
import com.talvario.drivewell.types.TutorialViewDeserializer
import com.talvario.drivewell.types.TutorialViewStyle
import com.talvario.drivewell.types.TutorialViewType
import com.talvario.sdk.CLog
import com.talvario.sdk.types.Callback
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.Profile
import com.talvario.sdk.util.PermissionUtils
import com.talvario.sdk.util.Sp
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso

import org.json.JSONException
import org.json.JSONObject

class TutorialUtils {
  companion object {
    private const val TAG = "TutorialUtils"
    const val TUTORIAL_REQUEST = 0
    private const val PREF_REGISTER_WITH_TUTORIAL = "pref_register_with_tutorial"
    /**
     * Prefix for the per-tutorial "shown" flag in Sp, completed by the config's triggerKey, so
     * configs that share a triggerKey also share that flag.
     */
    private const val PREF_TUTORIAL = "pref_tutorial:"
    /**
     * Prefix for the AppPrefs key that stores the app open count at which an
     * APP_OPEN_SINCE_TUTORIAL_CONFIG_COUNT trigger was first evaluated.
     */
    private const val PREF_TUTORIAL_METADATA = "pref_tutorial_metadata_"

    /**
     * Only this object posts to this backing store; outside code observes it through the read-only
     * tutorialState view.
     */
    private var innerTutorialStateLiveData: MutableLiveData<TutorialState> = MutableLiveData()
    /**
     * Declared var because initializeTutorialState swaps in a new instance. Observers attached
     * before that call keep the old instance and never see later posts, so they must read this
     * property again.
     */
    @JvmStatic
    var tutorialState: LiveData<TutorialState> = innerTutorialStateLiveData

    const val TUTORIAL_REMINDER_MESSAGE = "tutorial_reminder_message"

    @JvmStatic
    fun setRegisteredWithTutorial(context: Context) {
      // APP_OPEN_COUNT triggers in shouldShowTutorial read this flag and skip themselves while it
      // is false.
      Sp.get(context).edit().putBoolean(PREF_REGISTER_WITH_TUTORIAL, true).apply()
    }

    @JvmStatic
    fun registeredWithTutorial(context: Context): Boolean {
      return Sp.get(context).getBoolean(PREF_REGISTER_WITH_TUTORIAL, false)
    }

    @JvmStatic
    fun initializeTutorialState() {
      // A fresh LiveData discards the last posted state, so a new observer is not handed an old
      // SHOWN or SKIPPED.
      innerTutorialStateLiveData = MutableLiveData()
      tutorialState = innerTutorialStateLiveData
    }

    @JvmStatic
    fun isTutorialTag(context: Context?, tag: String, tutorialConfigKeysMapper: TutorialConfigKeysMapper): Boolean {
      return if (context != null) {
        tag in getTutorialConfigKeys(context, tutorialConfigKeysMapper)
      } else {
        false
      }
    }

    /**
     * The remote value is parsed as a JSON string array. If it is missing, empty or fails to
     * parse, the error is logged and R.array.app_tutorials is used instead. Array order matters,
     * because showTutorial launches the first eligible key.
     */
    private fun getTutorialConfigKeys(context: Context, mapper: TutorialConfigKeysMapper): Array<String> {
      var result: Array<String>

      val mobileConfigKey = context.getString(R.string.mobile_config_key_app_tutorials)
      val defaultTutorials = ""

      val serializedValue = ConfigUtils.getConfigValue(mobileConfigKey, defaultTutorials)
      if (serializedValue != null && serializedValue.isNotEmpty()) {
        result = try {
          Gson().fromJson(serializedValue, Array<String>::class.java)
        } catch (e: Exception) {
          CLog.e(TAG, "Error parsing the tutorial remote config", e)
          context.resources.getStringArray(R.array.app_tutorials)
        }
      } else {
        result = context.resources.getStringArray(R.array.app_tutorials)
      }
      // Callers match against and iterate the mapper's output, not the raw list.
      return mapper.mapKeys(result, true)
    }

    // Retrieves a list of enabled tutorial configs
    @JvmStatic
    fun getAllEnabledTutorials(context: Context?, tutorialConfigKeysMapper: TutorialConfigKeysMapper): ArrayList<TutorialConfig> {
      // Keys whose config is missing, unparsable or disabled are dropped, and key order is kept. A
      // null context gives an empty list.
      val enabledTutorials = ArrayList<TutorialConfig>()
      val keys = context?.let { getTutorialConfigKeys(it, tutorialConfigKeysMapper) }
      if (keys != null) {
        for (key in keys) {
          val config = tutorialFromKey(key)
          if (config?.enabled == true) {
            enabledTutorials.add(config)
          }
        }
      }
      return enabledTutorials
    }

    // Retrieves a tutorial config based on the key.
    @JvmStatic
    fun tutorialFromKey(key: String?): TutorialConfig? {
      if (key == null) return null

      return try {
        // The key itself names the remote-config entry that holds the TutorialConfig JSON.
        val json = ConfigUtils.getConfigValue(key, "")
        if (json.isNotEmpty()) {
          val config = Gson().fromJson(json, TutorialConfig::class.java)

          config.mobileConfigKey = key
          // triggerKey falls back to contentKey. For example, a config with contentKey "tour_a"
          // and no triggerKey tracks its shown flag and trigger metadata under "tour_a".
          if (config.triggerKey.isEmpty()) {
            config.triggerKey = config.contentKey
          }

          config
        } else {
          return null
        }
      } catch (e: Exception) {
        CLog.e(TAG, "Error parsing tutorial config json", e)
        null
      }
    }

    @JvmStatic
    fun showTutorial(app: DwApp?, showFromMore: Boolean) {
      app?.let {
        val tutorialConfigKeysMapper = it.tutorialConfigKeysMapper
        val keys = getTutorialConfigKeys(it, tutorialConfigKeysMapper);
        // The flag is written before any tutorial is checked, so it is true even when nothing
        // launches and SKIPPED is posted.
        AppPrefs.get().edit().putBoolean("HAS_SHOWN_TUTORIAL", true).apply()

        // Show the first tutorial whose trigger was satisfied.
        // If multiple were triggered, the first one wins.
        for (key in keys) {
          val tutorial = tutorialFromKey(key)
          if (tutorial != null) {
            // showFromMore bypasses the enabled, shown and trigger checks, but the content must
            // still resolve to parseable JSON; otherwise the next key is tried.
            if ((showFromMore || shouldShowTutorial(it, tutorial)) &&
              retrieveTutorial(it, tutorial.contentKey) != null) {
              val launchTutorialAction = it.tutorialLauncher
              showTutorialWithConfig(
                it,
                launchTutorialAction::launch,
                tutorial,
                showFromMore
              )
              // postValue delivers asynchronously on the main thread, after the launch call has
              // returned.
              innerTutorialStateLiveData.postValue(TutorialState.SHOWN)
              return
            }
          }
        }
      }
      // Reached when app is null or when no key qualifies.
      innerTutorialStateLiveData.postValue(TutorialState.SKIPPED)
    }

    private fun shouldShowTutorial(context: Context, config: TutorialConfig?): Boolean {
      // A null config counts as eligible. The enabled and already-shown checks run before the
      // triggers, so a tutorial marked shown is never offered again here.
      if (config == null) return true
      if (!config.enabled) return false
      if (tutorialShown(context, config)) return false

      // When config.triggers is non-null this is the config's own list, so the default trigger
      // added below is appended to that same list object.
      val triggers = config.triggers ?: ArrayList()
      if (context.resources.getBoolean(R.bool.enable_default_app_open_tutorial_trigger)) {
        // If a app open count trigger wasn't set in the remote config, set one to ensure we have a minimum
        // number of app open counts before a guided tour is shown
        var hasAppOpenTrigger = false
        if (triggers.isNotEmpty()) {
          for (trigger in triggers) {
            if (trigger.type == TutorialTriggerType.APP_OPEN_COUNT) {
              hasAppOpenTrigger = true
              break
            }
          }
        }

        if (!hasAppOpenTrigger) {
          // For example, if default_app_open_count is 3, the tutorial needs at least 3 recorded
          // app opens, and the user must also be registered with the tutorial.
          triggers.add(TutorialTrigger(TutorialTriggerType.APP_OPEN_COUNT, context.resources.getInteger(R.integer.default_app_open_count)))
        }
      }

      // Return true if there are no triggers or if one trigger was met
      var metOneOfTheTriggers = false
      // Triggers are OR-ed: meeting any one makes the tutorial eligible. Triggers with a null type
      // or a negative value are ignored, but they still make the list non-empty, so if every
      // trigger is ignored the result is false.
      for (trigger in triggers) {
        val type = trigger.type ?: continue
        val appOpenCount = AppPrefs.get().getInt("APP_OPEN_COUNT", 0)
        if (trigger.value < 0) continue

        when (type) {
          TutorialTriggerType.APP_OPEN_COUNT -> {
            // Skip this trigger unless the user registered with the tutorial
            if (!Sp.get(context).getBoolean(PREF_REGISTER_WITH_TUTORIAL, false)) continue

            if (metOneOfTheTriggers || appOpenCount >= trigger.value) {
              metOneOfTheTriggers = true
            }
          }
          TutorialTriggerType.APP_OPEN_SINCE_TUTORIAL_CONFIG_COUNT -> {
            // Remember the app open count at the first check of this tutorial config
            val key = tutorialDataPreferenceKey(config)
            // A value of -1 means no starting point has been stored yet, so the first evaluation
            // records the current count. For example, first seen at 5 opens with value 3, the
            // trigger is met once APP_OPEN_COUNT reaches 8.
            var startingPoint = AppPrefs.get().getInt(key, -1)
            if (startingPoint == -1) {
              AppPrefs.get().edit().putInt(key, appOpenCount).apply()
              startingPoint = appOpenCount
            }
            if (metOneOfTheTriggers || appOpenCount - startingPoint >= trigger.value) {
              metOneOfTheTriggers = true
            }
          }
          TutorialTriggerType.APP_OPEN_SINCE_UPGRADE_COUNT -> {
            // If the app has never been upgraded, don't pass this trigger
            val startingPoint = AppPrefs.get().getInt("APP_OPEN_COUNT_AT_LAST_UPGRADE_PREF_KEY", -1)
            if (startingPoint == -1) continue

            // For example, with an upgrade recorded at count 10 and a value of 2, the trigger is
            // met at 12 opens.
            if (metOneOfTheTriggers || appOpenCount - startingPoint >= trigger.value) {
              metOneOfTheTriggers = true
            }
          }
          else -> {
          }
        }
      }

      // The list is empty only when the config has no triggers and the default app-open trigger is
      // disabled.
      return triggers.isEmpty() || metOneOfTheTriggers
    }

    @JvmStatic
    fun showTutorialWithConfig(
      context: Context,
      launchTutorialAction: (Intent) -> Unit,
      tutorialConfig: TutorialConfig,
      showTutorialFromMore: Boolean
    ) {
      // If the content is missing or unparsable the method returns silently and nothing is
      // launched.
      val json = retrieveTutorial(context, tutorialConfig.contentKey) ?: return
      // Images listed in an "all_images" array are prefetched; content without one is launched
      // without prefetching.
      prefetchTutorialImages(context, json)

      val intent = Intent(context, TutorialActivity::class.java)
      // don't allow multiple instances of the tutorial activity
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
      // bundleOf accepts only Bundle-compatible values and throws IllegalArgumentException
      // otherwise, so TutorialConfig must be Parcelable or Serializable.
      intent.putExtras(
        bundleOf(
          "tutorial_config" to tutorialConfig,
          "tutorial_json" to json.toString(),
          "tutorial_trigger_from_more" to showTutorialFromMore
        )
      )
      // The caller decides how the intent is started; showTutorial passes the app's
      // tutorialLauncher.
      launchTutorialAction(intent)
    }

    private fun prefetchTutorialImages(context: Context, json: JSONObject) {
      val imageUrls = json.optJSONArray("all_images") ?: return
      val imageUrlArr = Array(imageUrls.length()) { imageUrls.getString(it) }
      imageUrlArr.forEach {
        // fetch() downloads each image into Picasso's cache without a target view, so later loads
        // of the same URLs can be served from the cache.
        Picasso.get().load(it).fetch()
      }
    }

    // Returns null if there was a problem parsing the JSON.
    private fun retrieveTutorial(context: Context, key: String): JSONObject? {
      // The tutorial content is the marketing material's text field; its html field is not used
      // here.
      val mm = marketingMaterial(context, key)
      if (mm != null) {
        val tutorialJson = mm.text
        if (tutorialJson != null) {
          try {
            return JSONObject(tutorialJson)
          } catch (e: JSONException) {
            CLog.e(TAG, "Unable to retrieve tutorial config json for key $key", e)
          }
        }
      }
      return null
    }

    /**
     * Once set, shouldShowTutorial rejects this config and any config sharing its triggerKey; only
     * the showFromMore path bypasses the check.
     */
    fun setTutorialShown(context: Context, tutorialConfig: TutorialConfig) {
      Sp.get(context).edit().putBoolean(tutorialShownPreferenceKey(tutorialConfig), true).apply()
    }

    fun tutorialShown(context: Context, tutorialConfig: TutorialConfig): Boolean {
      return Sp.get(context)
        .getBoolean(tutorialShownPreferenceKey(tutorialConfig), false)
    }

    private fun tutorialShownPreferenceKey(config: TutorialConfig): String {
      return PREF_TUTORIAL + "${config.triggerKey}}"
    }

    private fun tutorialDataPreferenceKey(config: TutorialConfig): String {
      return "$PREF_TUTORIAL_METADATA${config.triggerKey}"
    }

    /**
     * Registers the custom TutorialView deserializer. Calling excludeFieldsWithModifiers() with no
     * arguments clears Gson's default exclusion of static and transient fields, so those fields
     * are also processed.
     */
    fun createGson(): Gson {
      return GsonBuilder()
        .registerTypeAdapter(TutorialView::class.java, TutorialViewDeserializer())
        .excludeFieldsWithModifiers()
        .create()
    }

    private fun marketingMaterial(context: Context?, text: String): MarketingMaterial? {
      var mm: MarketingMaterial? = null
      if (context != null) {
        val mmManager = MarketingMaterialsManager.get(context)
        // A null context or an unresolved key both yield null.
        mm = mmManager.resolve(text)
      }
      return mm
    }

    @JvmStatic
    fun suppressAllTutorials(activity: DwApp, p: Profile): Boolean {
      // If the user isn't authenticated, don't play the tutorial
      if (!activity.isAuthenticated()) return true

      // If the user has an impact, don't play the tutorial
      if (ImpactManager.getInstance(activity).hasImpact()) return true

      // Don't show the tutorial if one of the following screens/dialogs will be shown
      val isTagUser = activity.getModel().accountManager.isTagUser()
      // Tag users skip the welcome-dialog check entirely.
      if (!isTagUser && activity.shouldShowWelcomeDialog()) return true

      // The first check that returns true stops the rest, so later checks, including the rewards
      // fetch and the trip load, run only when all earlier ones return false.
      if (willShowLockout(activity)) return true
      if (willShowPermissionScreen(activity)) return true
      if (willShowSafetyReminderScreen(activity)) return true
      if (willShowDriveOrRewardDialog(activity)) return true
      if (willShowFeedbackDialog(activity, p)) return true
      return willShowTagVehicles(activity)
    }

    private fun willShowTagVehicles(app: DwApp): Boolean {
      // True when the automatic tag flow should be hidden, according to the remote key or the
      // bundled boolean default.
      val disableEnableTagPrompt =
        ConfigUtils.isConfigEnabled(app,
        app.resources.getString(R.string.mobile_config_key_suppress_automatic_tag_flow),
        R.bool.shouldHideVehicleScreenDuringOnboarding
      )
      if (!disableEnableTagPrompt &&
        app.model.configuration.activeDriveDetector == DriveDetectorType.TAG &&
        !app.sharedPreferences.contains("ENABLE_TAG_SKIPPED") &&
        !DwApp.SKIP_ENABLE_TAG_PROMPT) {
        // Tag is the active drive detector and enabling the tag wasn't skipped
        if (app.getVehicles() != null) {
          val vehicleCount = app.getVehicles()!!.size
          val tagVehiclesCount = getTagCount(app)
          // && binds tighter than ||, so this returns false when every vehicle has a tag, or when
          // a fleet user has no vehicles. For example, 2 vehicles with 2 tags means no tag prompt.
          if (vehicleCount > 0 && vehicleCount == tagVehiclesCount ||
            app.model.configuration.isFleetUser && vehicleCount == 0
          ) {
            // don't get the latest trip if all vehicles are already tag vehicles
            return false
          }
          // also don't show it if the most recent trip has a non zero score
          var hasGoodScoreTrip = false
          // hasGoodScoreTrip is read right after this call returns, so only a callback invoked
          // before loadMostRecentTrip returns affects the result.
          app.model.tripManager.loadMostRecentTrip(object : Callback<ProcessedTripSummary>() {
            override fun post(it: ProcessedTripSummary) {
            hasGoodScoreTrip = it.score > 0
          } })
          if (hasGoodScoreTrip) return false
        }
        // A null vehicle list also reaches this line, so the tag prompt counts as shown.
        return true
      }
      return false
    }

    private fun getTagCount(app: DwApp): Int {
      // get a count of the tag vehicles
      var tagVehicles = 0
      if (app.getVehicles() == null) return tagVehicles
      for (vehicle in app.getVehicles()!!) {
        // Any vehicle with a non-null tag MAC address counts as a tag vehicle.
        if (vehicle.tagMacAddress != null) tagVehicles++
      }
      return tagVehicles
    }

    private fun willShowDriveOrRewardDialog(app: DwApp): Boolean {
      // check the total number of trips
      val userSummary = app.model.accountManager.userSummary
      // A missing summary counts as zero trips, so the first-drive dialog suppresses the tutorial
      // only after at least one trip.
      val totalTrips = userSummary?.tripMetrics?.totalTrips ?: 0
      if (app.shouldShowFirstDriveDialog() && totalTrips > 0) {
        return true
      }
      // check if we need to show the reward dialogs
      if (ConfigUtils.isRewardsEnabled(app)) {
        // This fetch is synchronous; a null result skips both reward dialog checks.
        val rewards = DataCache.get().getRewardsDataSync(app)
        if (rewards != null) {
          val showFirstDrive = RewardUtils.shouldShowFirstDriveRewardDialog(app, rewards)
          val showFirstReward = RewardUtils.shouldShowFirstRewardDialog(app, rewards)
          if (showFirstDrive || showFirstReward) return true
        }
      }
      return false
    }

    // Checks if the safety reminder screen will be shown
    private fun willShowSafetyReminderScreen(app: DwApp): Boolean {
      // The checks short-circuit, so the controller is consulted only when the other three
      // conditions hold.
      return app.isSafetyReminderEnabled() &&
        app.isAuthenticated() &&
        !app.isFirstAuthentication() &&
        SafetyReminderController.getInstance().shouldShowSafetyReminder(app)
    }

    private fun willShowPermissionScreen(app: DwApp): Boolean {
      // True when location permissions are missing and both the screen and the request are
      // enabled, or when activity permissions are missing and should be requested.
      val shouldShowPermissions =
        (!PermissionUtils.hasFullLocationPermissions(app) &&
          app.resources.getBoolean(R.bool.enableLocationPermissionsScreen) &&
          app.shouldRequestLocationPermissions()) ||
          (!PermissionUtils.hasUserActivityPermissions(app) && app.shouldRequestUserActivityPermissions())
      return shouldShowPermissions
    }

    private fun willShowFeedbackDialog(app: DwApp, p: Profile): Boolean {
      // The result of the AppExperienceManager check is ignored, so the feedback dialog
      // never suppresses the tutorial
      val userSummary = DataCache.get().usersummary.value
      if (userSummary != null) {
        AppExperienceManager(app).shouldShow(userSummary, p)
      }
      return false
    }

    private fun willShowLockout(app: DwApp): Boolean {
      return app.shouldShowLockout() ||
        app.shouldShowBatteryOptimizationLockout() ||
        app.shouldShowRestrictionLockout() ||
        app.shouldShowNearbyDevicesLockout() ||
        app.showDisabledBluetoothDismissibleLockout()
    }

    @JvmStatic
    fun setValue(textView: TextView, contentKey: String) {
      // Missing content becomes an empty string, so the view shows empty text rather than failing.
      val html = textFromServerContent(textView.context, contentKey)
      textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    @JvmStatic
    fun textFromServerContent(context: Context?, contentKey: String): String {
      // Tries to lookup the text based on the key string.
      var txt: String? = null
      val mm = marketingMaterial(context, contentKey)
      if (mm != null) {
        // The html field is preferred, with text as the fallback.
        txt = mm.html ?: mm.text
      }

      return txt ?: ""
    }

    fun parseColor(color: String?): Int? {
      if (color != null) {
        return try {
          // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of named colors; for example
          // "#80FF0000" is half-transparent red. Other input throws, which is logged and returns
          // null, so the view keeps its theme color.
          Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
          CLog.e(TAG, "Unable to parse color", e)
          null
        }
      }
      return null
    }

    fun style(textView: TextView, tutorialView: TutorialView) {
      // Set the default text appearance
      textView.gravity = Gravity.CENTER
      when (tutorialView.type()) {
        // The single-argument setTextAppearance(int) is available only from API 23.
        TutorialViewType.TITLE -> textView.setTextAppearance(R.style.TutorialTitleStyle)
        TutorialViewType.SUBTITLE -> textView.setTextAppearance(R.style.TutorialSubtitleStyle)
        else -> textView.setTextAppearance(R.style.TutorialTextStyle)
      }
      // Without a remote style, only the default appearance and centered gravity apply.
      val style: TutorialViewStyle = tutorialView.style ?: return

      // Apply any custom style from the remote content
      style.fontSize?.let {
        // The size is in SP, so it scales with the user's font setting; for example, 18 becomes
        // 18sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toDouble().toFloat())
      }

      // Apply advanced formatting
      parseColor(style.fontColor)?.let { textView.setTextColor(it) }
      textView.gravity = gravityFromAlignment(style.alignment)
      textView.typeface = typefaceFromWeight(textView, style.fontWeight)
    }

    private fun gravityFromAlignment(alignment: TutorialTextAlignment?): Int {
      return when (alignment) {
        TutorialTextAlignment.LEFT -> {
          Gravity.START
        }
        TutorialTextAlignment.RIGHT -> {
          Gravity.END
        }
        else -> {
          // including TutorialTextAlignment.CENTER
          Gravity.CENTER
        }
      }
    }

    /**
     * Returns a typeface with the given font weight, or the view's current typeface
     * (or the default one) if no weight is given.
     */
    private fun typefaceFromWeight(view: TextView, fontWeight: Int?): Typeface {
      if (fontWeight == null) {
        return view.typeface ?: Typeface.DEFAULT
      }
      // Typeface.create with a weight requires API 28 and accepts weights from 1 to 1000, for
      // example 700 for bold. A null base typeface uses the default family.
      return Typeface.create(view.typeface, fontWeight, false)
    }
  }

  // Wrapper enum for tutorial state notification
  enum class TutorialState {
    /**
     * Posted after a tutorial intent was handed to the launcher.
     */
    SHOWN,
    /**
     * Posted when app was null or no tutorial qualified.
     */
    SKIPPED
  }
}
