/*
 * Shows the location-permission screen and picks one of three layouts from the Utils platform
 * checks: useAndroid11 first, then isAndroid10, then the older path. onViewCreated binds the
 * views, picks the analytics screen and wires the continue button so that it asks for permission
 * through Utils. Each onResume checks the permission state again. Depending on whether the
 * "IS_REGISTRATION" argument is present, it then either moves to the next onboarding step or shows
 * "TabFragment". The flags mFirstDisplayP, hasShownPermissionDialogForAndroid9 and
 * isEducationalDialogShown carry state across pause and resume, so each one-time action runs only
 * once per instance.
 */
package com.talvario.drivewell.app

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.text.HtmlCompat
import com.talvario.drivewell.R
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.OnboardingStep
import com.talvario.drivewell.util.PermissionVariantUtils
import com.talvario.drivewell.util.Utils
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.types.AppAnalyticsScreenDefault

import androidx.core.content.ContextCompat

class OnboardingLocationPermissionFragment : DwFragment() {
    /**
     * Set in onViewCreated from whether the arguments contain "IS_REGISTRATION". Only the key's
     * presence counts, not its value. When false, the screen acts as a lockout and leaves to
     * "TabFragment".
     */
    private var mIsRegistration: Boolean = false
    /**
     * Stays true until the first onPause. It limits the exit analytics event to one. On the
     * Android 10+ path it also makes the first resume only decrement the request balance instead
     * of navigating away.
     */
    var mFirstDisplayP = true

    private lateinit var mPermissionTitle: TextView
    private lateinit var mPermissionDescription : TextView
    private lateinit var mPermissionImage : ImageView
    private lateinit var mTextGroup : Group
    private lateinit var mContinueButton : Button
    private var mAppName : String? = null
    private lateinit var SCREEN : AppAnalyticsScreen
    private var isEducationalDialogShown = false
    /**
     * Set as soon as the continue button is tapped on the older path. From then on,
     * checkPermissionForAndroid9AndBelow navigates onward on resume even if the permissions were
     * not granted.
     */
    var hasShownPermissionDialogForAndroid9 = false
    /**
     * Cached once in onViewCreated so that onResume can choose between the two permission checks
     * without asking Utils again.
     */
    private var isAndroid10OrAbove = false
    /**
     * Both spans stay null until initializeSpanDecorationVariables runs. getFinalSpannedText
     * applies whatever values these hold at that moment.
     */
    private var styleSpan: StyleSpan? = null
    private var colorSpan: ForegroundColorSpan? = null

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPermissionTitle = mFragmentView.findViewById(R.id.title)
        mPermissionDescription = mFragmentView.findViewById(R.id.details)
        mPermissionImage = mFragmentView.findViewById(R.id.permission_icon)
        mTextGroup = mFragmentView.findViewById(R.id.step_group)
        mContinueButton = mFragmentView.findViewById(R.id.permission_continue)
        // useAndroid11 is tested before isAndroid10, so a device that satisfies both is logged as
        // the "using" screen. The same order is used in the when below, so the analytics screen
        // always matches the layout shown.
        SCREEN = when {
            Utils.useAndroid11() -> AppAnalyticsScreenDw.LOCATION_PERMISSION_USING
            Utils.isAndroid10() -> AppAnalyticsScreenDw.LOCATION_PERMISSION_ALWAYS
            else -> AppAnalyticsScreenDefault.LOCATION_PERMISSION
        }
        // Logs screen entry. onPause logs the matching exit with false, once.
        analyticsLogger.logAnalytics(SCREEN, true)
        isAndroid10OrAbove = Utils.isAndroid10() || Utils.useAndroid11()
        mIsRegistration = arguments != null && requireArguments().containsKey("IS_REGISTRATION")
        mPermissionTitle.typeface = Typeface.DEFAULT_BOLD
        mAppName = resources.getString(R.string.app_name)
        when {
            Utils.useAndroid11() -> {
                // Configure for One-Time Location Permission
                configureAndroid11UI()
            }
            Utils.isAndroid10() -> {
                // Configure for Location post Android 10 App Changes
                configureAndroid10UI()
            }
            else -> {
                // Configure for Android 9 or below
                configureAndroid9UI()
            }
        }
    }

    /**
     * Older path: the step group stays hidden and the continue button opens an explanatory
     * AlertDialog before the system permission request.
     */
    private fun configureAndroid9UI() {
        mTextGroup.visibility = View.GONE
        mPermissionTitle.text = resources.getString(R.string.hig_location_permission_title)
        mPermissionDescription.text = selectDetailsToDisplay()
        mContinueButton.setOnClickListener {
            // The flag is set before the dialog appears, so even dismissing the dialog without
            // tapping OK lets the next resume move on.
            hasShownPermissionDialogForAndroid9 = true
            val builder = AlertDialog.Builder(mActivity)
                .setTitle(getString(R.string.gps_permission_dialog_title))
                .setMessage(
                    String.format(
                        getString(R.string.gps_permission_dialog_description),
                        getString(R.string.app_name)
                    )
                )
                .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.cancel()
                    // The full permission request is made only from the OK button. Closing the
                    // dialog any other way requests nothing.
                    Utils.requestFullLocationPermissions(mActivity)
                    analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.REQUESTED_LOCATION_PERMISSION)
                }
                .setOnDismissListener {
                    // cancel() also triggers the dismiss listener, so "popup_dismiss" is logged
                    // after OK as well as after any other dismissal.
                    analyticsLogger.logCustomEvent(
                        AppAnalyticsScreenDefault.LOCATION_PERMISSION,
                        "popup_dismiss",
                        AppAnalyticsScreenDw.LOCATION_PERMISSION_ADDL_INFO, null
                    )
                }
            builder.show()
            analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDefault.LOCATION_PERMISSION,
                "popup_appear",
                AppAnalyticsScreenDw.LOCATION_PERMISSION_ADDL_INFO, null
            )
        }
        // The balance drops by 2 on this path each time the view is configured. The Android 10+
        // path instead drops it by 1 in checkForLocationPermission.
        mActivity.updateLocationPermissionRequestBalance(-2)
    }

    private fun configureAndroid10UI() {
        mTextGroup.visibility = View.GONE
        // Lockout variant: alert icon, lockout button text, and a close button that shows
        // "TabFragment". The boolean resource can swap the icon for the location icon.
        if(!mIsRegistration) {
            mPermissionTitle.setText(R.string.hig_location_lockout_title_android10)
            mContinueButton.setText(R.string.hig_lockout_button_title)
            mPermissionImage.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.ic_permission_alert_icon))
            if(mActivity.resources.getBoolean(R.bool.showAlternativeIconInLockoutScreen)) {
                mPermissionImage.setImageDrawable(ContextCompat.getDrawable(mActivity,R.drawable.ic_location_permission_icon))
            }
            mFragmentView.findViewById<View>(R.id.action_bar_spacing).visibility =
                View.VISIBLE
            mFragmentView.findViewById<View>(R.id.close_button).setOnClickListener {
                mActivity.showFragment("TabFragment")
            }
        } else {
            // The title is parsed as HTML with the app name as its format argument. Flag 0 is
            // HtmlCompat.FROM_HTML_MODE_LEGACY.
            mPermissionTitle.text = HtmlCompat.fromHtml(resources.getString(R.string.hig_location_onboarding_title_android10, mAppName), 0)

        }
        // Here the description is parsed as HTML; the older path sets the same kind of string as
        // plain text.
        mPermissionDescription.text = HtmlCompat.fromHtml(selectDetailsToDisplay(), 0)
        mContinueButton.setOnClickListener {
            Utils.requestFullLocationPermissions(mActivity)
            analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.REQUESTED_LOCATION_PERMISSION_ALWAYS)
        }
    }

    /**
     * The spans must be created before renderAndroid11PermissionText, which passes them to
     * getFinalSpannedText for every highlighted phrase.
     */
    private fun configureAndroid11UI() {
        initializeSpanDecorationVariables()
        mPermissionTitle.text = resources.getString(R.string.hig_location_permission_title)
        // Only this path shows the two-step instruction group; the other paths hide it.
        mTextGroup.visibility = View.VISIBLE
        renderAndroid11PermissionText()
        mContinueButton.setOnClickListener {
            Utils.requestFullLocationPermissions(mActivity)
            analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.REQUESTED_LOCATION_PERMISSION_USING)
        }
    }

    // Back presses are consumed on this screen
    override fun onBackPressed(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Layout, title and menu settings are assigned in onCreate, before onViewCreated binds
        // views from mFragmentView.
        mLayoutResId = R.layout.onboarding_permissions_fragment
        mTitleResId = R.string.menu_gps_permission
        mShowMenuManualRecord = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shows the action bar again, undoing the hide done in every onResume.
        mActivity?.supportActionBar?.show()
    }

    override fun onPause() {
        super.onPause()
        CLog.v(Companion.TAG, "onPause()")
        // mFirstDisplayP is cleared here. This affects how later resumes on the Android 10+ path
        // behave in checkForLocationPermission.
        if (mFirstDisplayP) {
            mFirstDisplayP = false
            analyticsLogger.logAnalytics(SCREEN, false)
        }
    }

    override fun onResume() {
        super.onResume()
        CLog.v(Companion.TAG, "onResume()")
        mActivity?.supportActionBar?.hide()
        // Each resume, including returning from the system permission prompt or settings, checks
        // the state again and may navigate away.
        if(!isAndroid10OrAbove) {
            checkPermissionForAndroid9AndBelow()
        } else {
            checkForLocationPermission()
        }
    }

    private fun checkPermissionForAndroid9AndBelow() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED. The screen moves on when both coarse
        // and fine location are granted, or once the explanatory dialog has been shown; otherwise
        // it stays.
        if (((ContextCompat.checkSelfPermission(
                this.mActivity,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) == 0 &&
                    ContextCompat.checkSelfPermission(
                        this.mActivity,
                        "android.permission.ACCESS_FINE_LOCATION"
                    ) == 0)) || hasShownPermissionDialogForAndroid9
        ) {
            if (mIsRegistration) {
                mActivity.showNextOnboardingScreen(mActivity.getNextOnboardingStep(
                    OnboardingStep.LOCATION))
            } else {
                // In lockout mode, "TabFragment" is not shown while the activity reports that it
                // is itself showing the lockout.
                if (!mActivity.isLockoutShownThroughActivity()) {
                    mActivity.showFragment("TabFragment")
                }
            }
        }
    }

    /**
     * First resume (mFirstDisplayP true): if the request counts as denied, decrement the balance
     * and move on; otherwise only decrement and stay. Any later resume, after an onPause, moves on
     * whether or not permission was granted.
     */
    private fun checkForLocationPermission() {
        if (Utils.permissionRequestDenied(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (mFirstDisplayP)
                mActivity.updateLocationPermissionRequestBalance(-1)

            showNextFragment()
        } else if (mFirstDisplayP) {
            mActivity.updateLocationPermissionRequestBalance(-1)
        } else {
            showNextFragment()
        }
    }

    /**
     * In registration, the educational popup is shown at most once per instance, when Utils allows
     * it. After it has been shown, the next call advances to the step after LOCATION.
     */
    private fun showNextFragment() {
        if(mIsRegistration) {
            if(!isEducationalDialogShown && Utils.shouldShowEducationalPopup(mActivity)) {
                isEducationalDialogShown = true
                showEducationalPopup()
            } else {
                mActivity.showNextOnboardingScreen(mActivity.getNextOnboardingStep(
                    OnboardingStep.LOCATION))
            }
        } else {
            if(!mActivity.isLockoutShownThroughActivity())
                mActivity.showFragment("TabFragment")
        }
    }

    /**
     * Highlights the first occurrence of superSetString within targetText, applying both spans
     * over the same range. The spannable must hold the same text as targetText so the indices line
     * up. If the phrase is absent, an error is logged and the spannable is returned unchanged.
     */
    private fun getFinalSpannedText(
        spannable: SpannableString,
        colorSpan: ForegroundColorSpan?,
        styleSpan: StyleSpan?,
        targetText: String,
        superSetString: String
    ): SpannableString {
        val start = targetText.indexOf(superSetString)
        // Example: for targetText "Tap Allow all the time" and superSetString "Allow all the
        // time", start is 4 and end is 4 + 18 = 22. When the phrase is missing, start is -1 and
        // end is unused.
        val end = start + superSetString.length
        if (start >= 0) {
            spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            CLog.e(Companion.TAG, "Word to be highlighted not in the parent string")

        }
        return spannable
    }

    private fun initializeSpanDecorationVariables() {
        // ContextCompat.getColor returns a resolved ARGB color int from the theme-independent
        // resource.
        val hexString = ContextCompat.getColor(mActivity, R.color.app_black)
        colorSpan = ForegroundColorSpan(hexString)
        styleSpan = StyleSpan(Typeface.BOLD)
    }

    private fun renderAndroid11PermissionText() {
        // Description with the "all the time" option highlighted
        val allTime = resources.getString(R.string.hig_allow_all_time)
        // The page text is formatted with the same allTime string that is highlighted next, so the
        // highlight search can find it.
        val pageDetailString = getPageDetailString(allTime)
        val pageDetailSpannable = SpannableString(pageDetailString)
        val finalPageDetailSpannable = getFinalSpannedText(
            SpannableString(pageDetailSpannable),
            colorSpan,
            styleSpan,
            pageDetailString,
            allTime
        )
        mPermissionDescription.text = finalPageDetailSpannable

        // Step 1 string with highlighted option
        val stepOneTrailer = resources.getString(R.string.hig_while_using_app)
        // The two step-one templates differ only in wording about precise location. Both take the
        // "while using" phrase as their format argument, and that phrase is then highlighted.
        val stepOneString = if(Utils.shouldDisplayPreciseLocationLanguage(mActivity)) {
            resources.getString(
                R.string.hig_location_permission_step_one_and12,
                stepOneTrailer
            )
        } else {
            resources.getString(
                R.string.hig_location_permission_step_one,
                stepOneTrailer
            )
        }
        val stepOneSpannable = SpannableString(stepOneString)
        val updatedStepOneSpannable = getFinalSpannedText(
            SpannableString(stepOneSpannable),
            colorSpan,
            styleSpan,
            stepOneString,
            stepOneTrailer
        )
        mFragmentView.findViewById<TextView>(R.id.step_one).text = updatedStepOneSpannable


        // Step 2 string with highlighted option
        val stepTwoString = resources.getString(
            R.string.hig_location_permission_step_two_api30,
            allTime
        )
        val stepTwoSpannable = SpannableString(stepTwoString)
        mFragmentView.findViewById<TextView>(R.id.step_two).text =
            getFinalSpannedText(
                SpannableString(stepTwoSpannable),
                colorSpan,
                styleSpan,
                stepTwoString,
                allTime
            )
    }

    /**
     * Maps the configured variant to a description resource for the Android 11 layout. A null
     * context or an unknown variant falls back to the default detail string.
     */
    fun selectDetailsToDisplayForAndroid11() : Int {
        val context = context
        if(context != null) {
            when (PermissionVariantUtils.getConfiguredVariant(context)) {
                "rewards" -> {
                    return R.string.hig_location_permission_rewards_detail_and11
                }
                "mileage" -> {
                    return R.string.hig_location_permission_mileage_detail_and11
                }
                "discount" -> {
                    return R.string.hig_location_permission_discount_detail_and11
                }
                else -> return R.string.hig_location_permission_detail_and11
            }
        }
        return R.string.hig_location_permission_detail_and11
    }

    /**
     * Returns "" when the context is null. On Android 10 it formats the variant's description with
     * the app name (twice for the default). Otherwise it returns the unformatted v1 detail string.
     */
    private fun selectDetailsToDisplay(): String {
        var detailsString =  ""
        val context = context
        if(context != null) {
            val isAndroid10Variant = Utils.isAndroid10()
            when (PermissionVariantUtils.getConfiguredVariant(context)) {
                "rewards" -> {
                    val resId = if (isAndroid10Variant) R.string.hig_location_permission_rewards_description
                    else R.string.hig_location_permission_detail_rewards_v1
                    detailsString =  if (isAndroid10Variant) context.getString(resId, mAppName) else context.getString(resId)
                }
                "mileage" -> {
                    val resId = if (isAndroid10Variant) R.string.hig_location_permission_mileage_description
                    else R.string.hig_location_permission_detail_mileage_v1
                    detailsString =  if (isAndroid10Variant) context.getString(resId, mAppName) else context.getString(resId)
                }
                "discount" -> {
                    val resId = if (isAndroid10Variant) R.string.hig_location_permission_discount_description
                    else R.string.hig_location_permission_detail_discounts_v1
                    detailsString =  if (isAndroid10Variant) context.getString(resId, mAppName) else context.getString(resId)
                }
                else -> {
                    val resId = if (isAndroid10Variant) R.string.hig_location_permission_description
                    else R.string.hig_location_permission_detail_v1
                    // The default Android 10 template takes the app name as both of its format
                    // arguments.
                    detailsString = if (isAndroid10Variant) context.getString(resId, mAppName, mAppName) else context.getString(resId)
                }
            }
        }
        return detailsString
    }

    /**
     * The format arguments are passed as app name first, then the allTime phrase, in that order.
     */
    fun getPageDetailString(allTime:String): String {
        val pageDetailStringKey = selectDetailsToDisplayForAndroid11()
        return resources.getString(
            pageDetailStringKey,
            mAppName,
            allTime
        )
    }

    /**
     * Unlike the screen text, this supports a fourth variant, "text_without_score". It uses
     * allow_all_time and passes the arguments as allTime first, then app name, before highlighting
     * allTime.
     */
    private fun highlightDialogContent(popupContent: TextView) {
        initializeSpanDecorationVariables()
        val allTime = resources.getString(R.string.allow_all_time)
        val appName = resources.getString(R.string.app_name)
        val context = context
        // With no attached context, the default popup text is used.
        val replacementStringKey = if(context != null) {
            when (PermissionVariantUtils.getConfiguredVariant(context)) {
                "rewards" -> {
                    R.string.educational_popup_reward_text
                }
                "mileage" -> {
                    R.string.educational_popup_mileage_text
                }
                "discount" -> {
                    R.string.educational_popup_discount_text
                }
                "text_without_score" -> {
                    R.string.educational_popup_text_without_score_text
                }
                else -> {
                    R.string.educational_popup_text
                }
            }
        } else {
            R.string.educational_popup_text
        }
        val replacementString = resources.getString(replacementStringKey, allTime, appName)
        val spannedString = SpannableString(replacementString)
        val finalSpannable = getFinalSpannedText(
            spannedString,
            colorSpan,
            styleSpan,
            replacementString,
            allTime
        )
        popupContent.text = finalSpannable
    }

    /**
     * Registers the screen with the activity and builds a popup that cannot be closed by touching
     * outside it. OK requests background permission and closes the popup, leaving the advance to
     * the next resume. "No thanks" advances at once.
     */
    private fun showEducationalPopup() {
        val screen = AppAnalyticsScreenDw.LOCATION_PERMISSION_ALWAYS
        mActivity.setLocationPermissionRequestScreen(screen)
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.location_permission_educational_dialog)
        dialog.setCanceledOnTouchOutside(false)
        val window: Window = dialog.window!!
        // The transparent window background means that only the dialog layout's own background is
        // visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val popupContent = dialog.findViewById<TextView>(R.id.popup_content)

        // Populate Text within Popup
        highlightDialogContent(popupContent)
        val okText = dialog.findViewById<TextView>(R.id.ok_text)
        val noThanksText = dialog.findViewById<TextView>(R.id.no_thanks_text)
        okText.setOnClickListener {
            analyticsLogger.logEvent(screen, AppAnalyticsScreenDw.LOCATION_SETTINGS_YES)
            Utils.requestBackgroundPermission(mActivity)
            dialog.dismiss()
        }
        noThanksText.setOnClickListener {
            analyticsLogger.logEvent(screen, AppAnalyticsScreenDw.LOCATION_SETTINGS_NO)
            mActivity.showNextOnboardingScreen(mActivity.getNextOnboardingStep(
                OnboardingStep.LOCATION))
            dialog.dismiss()
        }
        // Both buttons dismiss, so the exit event is logged once, pairing with the entry logged
        // just before show.
        dialog.setOnDismissListener {
            analyticsLogger.logAnalytics(screen, false)
        }
        analyticsLogger.logAnalytics(screen, true)
        dialog.show()
    }

    companion object {
        /**
         * The tag string differs from the class name; it is used only for the log lines.
         */
        const val TAG: String = "OnboardingPermissionsFragment"

        /**
         * newInstance sets no arguments, so an instance created this way runs in lockout mode
         * unless the caller adds "IS_REGISTRATION".
         */
        @JvmStatic
        fun newInstance(): OnboardingLocationPermissionFragment {
            val f = OnboardingLocationPermissionFragment()
            CLog.v(TAG, "OnboardingPermissionsFragment newInstance")
            return f
        }
    }
}
