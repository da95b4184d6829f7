/*
 * Shows an account-deletion screen whose texts come from marketing materials, falling back to
 * string resources, and asks for confirmation in a dialog. On confirmation it posts a support
 * email to a server endpoint, built from the user's email and profile fields. On each start it
 * fetches the profile into a field map that the email metadata reads later, so those fields are
 * only filled if the profile arrived before the user confirmed. A 200 reply stores a preference
 * flag and opens the brick wall fragment, any other code shows an error dialog, and a request
 * error shows a mapped error message.
 */
package com.talvario.drivewell.app.accountdeletion

import android.app.AlertDialog
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.talvario.drivewell.R
import com.talvario.drivewell.app.AppPrefs
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.managers.models.AccountDeletionData
import com.talvario.drivewell.managers.models.AccountDeletionMetaData
import com.talvario.drivewell.managers.models.AccountDeletionRequest
import com.talvario.drivewell.managers.models.AccountDeletionResponse
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.ErrorCodeToErrorMessage
import com.talvario.drivewell.util.FrontendUtilities
import com.talvario.drivewell.util.fromHtmlModeCompact
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.UserManager
import com.talvario.sdk.types.Profile
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class AccountDeletionRequestFragment : DwFragment() {

    /**
     * Set in onViewCreated; while null, every marketing lookup falls back to the string resource
     * or yields no formatted value.
     */
    private var marketingMaterialManager: MarketingMaterialsManager? = null
    /**
     * Kept so onPause and onComplete can dispose the profile subscription.
     */
    private var profileDisposable: Disposable? = null
    /**
     * Set in onCreate and fetched again in getMetaData if it is null at send time.
     */
    var userManager: UserManager? = null
    /**
     * Written only by processProfileChanges and read by getMetDataMessage. Entries are never
     * removed, so a value from an earlier profile stays when a later profile lacks that field.
     */
    private val mProfileDataMap = LinkedHashMap<String, String>()

    companion object {
        const val TAG = "AccountDeletionRequestFragment"
        // Path passed to PassThruRequester.post for the deletion request.
        private const val EMAIL_ENDPOINT = "/mobile/v3/email_support"

        @JvmStatic
        fun newInstance(): DwFragment {
            return AccountDeletionRequestFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        marketingMaterialManager = MarketingMaterialsManager.get(mActivity)
        // Only this description uses the HTML variant, so it can carry links; each tapped URL is
        // handed to gotoExternalUrl.
        val rootView = view.findViewById<TextView>(R.id.requestAccountDeletionDetailTextView)
        rootView.text = getMarketingTextHtmlString(
            "REQUEST_ACCOUNT_DELETION_DESCRIPTION",
            R.string.account_deletion_screen_detailed_text,
            true
        ).fromHtmlModeCompact()

        FrontendUtilities.configureOnClickForUrls(rootView, io.reactivex.functions.Consumer<String> { url: String ->
            FrontendUtilities.gotoExternalUrl(
                mActivity,
                url
            )
        })

        val requestButton = view.findViewById<Button>(R.id.requestAccountDeletionButton)
        requestButton.text = getMarketingTextHtmlString(
            "REQUEST_ACCOUNT_DELETION_BUTTON_TEXT",
            R.string.account_deletion_text,
            false
        )

        // Both Yes and Cancel titles are non-null here, so the dialog takes the two-button,
        // non-cancelable branch where Yes sends the request.
        requestButton.setOnClickListener {
            analyticsLogger.logEvent(
                AppAnalyticsScreenDw.ACCOUNT_DELETION_SCREEN,
                AppAnalyticsScreenDw.ACCOUNT_DELETION_REQUEST_BUTTON
            )

            showAccountDeletionAlert(
                title = getMarketingTextHtmlString(
                    "REQUEST_ACCOUNT_DELETION_POPUP_TITLE",
                    R.string.account_deletion_popup_title_text,
                    false
                ),
                message = getMarketingTextHtmlString(
                    "REQUEST_ACCOUNT_DELETION_POPUP_DESCRIPTION",
                    R.string.account_deletion_popup_subtitle_text,
                    false
                ),
                positiveButtonTitle = getMarketingTextHtmlString(
                    "YesString",
                    R.string.yes,
                    false
                ),
                negativeButtonTitle = getMarketingTextHtmlString(
                    "NoString",
                    R.string.cancel,
                    false
                ),
                neutralButtonTitle = null
            )
        }
    }

    /**
     * Sets the layout and title resource IDs on the base fragment and gets the UserManager before
     * the view is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CLog.v(TAG, "init $TAG")
        mLayoutResId = R.layout.fragment_account_deletion
        mTitleResId = R.string.account_deletion_text
        userManager = UserManager.get(mActivity)
    }

    /**
     * Picks the html or text variant of the resolved material by useHtml. It falls back to the
     * resource string when the manager is null, the identifier does not resolve, or the chosen
     * variant is null. For example, useHtml false on a material with only html set returns the
     * resource string.
     */
    private fun getMarketingTextHtmlString(
        identifier: String,
        @StringRes defaultResId: Int,
        useHtml: Boolean
    ): String {
        var htmlString: String?
        marketingMaterialManager?.resolve(identifier)?.let { marketingMaterial ->
            htmlString = if (useHtml) {
                marketingMaterial.html
            } else {
                marketingMaterial.text
            }
            if (htmlString != null) {
                return htmlString!!
            }
        }
        return requireContext().getString(defaultResId)
    }

    private fun getFormattedStringValueForProperty(
        identifier: String,
        parameter: String?
    ): String? {
        var value: String? = null
        marketingMaterialManager?.resolve(identifier)?.let {
            val formatString = it.text
            if (formatString != null && !(parameter.isNullOrEmpty())) {
                try {
                    value = String.format(formatString, parameter)
                } catch (exception: Exception) {
                    CLog.e(TAG, "Unable to parse the property for $identifier", exception)
                }
            }
        }
        return value
    }

    /**
     * Email comes from the argument, and the other fields come from the profile map. Any field
     * without a format or value stays null, and the result is the metadata's toString, appended to
     * the message body.
     */
    private fun getMetDataMessage(profileData: String?): String {
        val accountDeletionMetadata = AccountDeletionMetaData()
        accountDeletionMetadata.email = (
            getFormattedStringValueForProperty(
                "REQUEST_ACCOUNT_DELETION_EMAIL_FORMAT",
                profileData
            )
        )
        accountDeletionMetadata.mobileNum = (
            getFormattedStringValueForProperty(
                "REQUEST_ACCOUNT_DELETION_MOBILENUMBER_FORMAT",
                mProfileDataMap["MOBILE_NUM"]
            )
        )
        accountDeletionMetadata.accountId = (
            getFormattedStringValueForProperty(
                "REQUEST_ACCOUNT_DELETION_ACCOUNT_ID_FORMAT",
                mProfileDataMap["ACCOUNT_ID"]
            )
        )
        accountDeletionMetadata.username = (
            getFormattedStringValueForProperty(
                "REQUEST_ACCOUNT_DELETION_USERNAME_FORMAT",
                mProfileDataMap["USERNAME"]
            )
        )
        accountDeletionMetadata.customerKey = (
            getFormattedStringValueForProperty(
                "REQUEST_ACCOUNT_DELETION_CUSTOMER_KEY_FORMAT",
                mProfileDataMap["CUSTOMER_KEY"]
            )
        )
        accountDeletionMetadata.name = (
            getFormattedStringValueForProperty(
                "REQUEST_ACCOUNT_DELETION_FULLNAME_FORMAT",
                mProfileDataMap["FULL_NAME_KEY"]
            )
        )

        // Unlike the other fields, shortUserId stays unset when no format resolves and becomes an
        // empty string when formatting throws. getMetaData fills userManager before this runs.
        marketingMaterialManager?.resolve("REQUEST_ACCOUNT_DELETION_SHORT_USER_ID_FORMAT")
            ?.text?.let {
                accountDeletionMetadata.shortUserId = (
                    try {
                        String.format(it, userManager!!.userID)
                    } catch (e: Exception) {
                        ""
                    }
                )
            }
        return accountDeletionMetadata.toString()
    }

    /**
     * A null email becomes an empty string in the data object, while the metadata still receives
     * the null, which leaves its email field null.
     */
    private fun getMetaData(userEmail: String?): AccountDeletionData {
        if (userManager == null) {
            userManager = UserManager.get(requireContext())
        }
        val messageBody = getMarketingTextHtmlString(
            "REQUEST_ACCOUNT_DELETION_MESSAGE_BODY",
            R.string.account_deletion_email_body_text,
            false
        ) + getMetDataMessage(userEmail)

        CLog.i(TAG, "Updated params for account deletion from profile")
        val request = AccountDeletionRequest()
        return AccountDeletionData(userEmail ?: "", messageBody, request)
    }

    /**
     * The Gson JSON of the AccountDeletionData is the POST body, and the reply arrives in the
     * observer below as an AccountDeletionResponse.
     */
    private fun sendRequestToServer() {
        val gson = Gson()
        val postData: String = gson.toJson(
            getMetaData(userManager?.userEmail)
        )
        PassThruRequester.get(mActivity).post(
            EMAIL_ENDPOINT,
            postData, String::class.java,
            AccountDeletionResponse::class.java,
            object : Observer<AccountDeletionResponse> {
                override fun onSubscribe(d: Disposable) {
                    CLog.i(TAG, "Subscribed to $TAG")
                }

                override fun onNext(emailSupportResponse: AccountDeletionResponse) {

                    val response = emailSupportResponse
                    val httpResponseCode = response.httpCode
                    // Only exactly 200 counts as success; every other code in a delivered response
                    // goes to the error popup.
                    if (httpResponseCode == 200) {
                        CLog.i(TAG, "Successfully received response $TAG onNext $response")
                        // Save this boolean value in Preferences and display Brick wall fragment.
                        val preferenceEditor = AppPrefs.get().edit()
                        preferenceEditor.putBoolean("REQUESTED_ACCOUNT_DELETION_KEY", true)
                            .apply()
                        mActivity.showFragment(
                            "AccountDeletionBrickWallFragment",
                            AccountDeletionBrickWallFragment.newInstance(true)
                        )
                    } else {
                        CLog.e(TAG, "Issue with response $TAG onNext httpCode $httpResponseCode and $response")
                        // Routes through handleError so the dialog is built on the main thread.
                        handleError()
                    }
                }

                override fun onComplete() {

                    CLog.i(TAG, "Request to delete observer completed in $TAG")
                }

                // Transport or request failures land here instead of onNext and show a message
                // mapped through the app server error code array.
                override fun onError(e: Throwable) {

                    CLog.e(TAG, "Error when trying to delete account. Request failed. ", e)
                    ErrorCodeToErrorMessage.showErrorInDialog(
                        requireActivity(),
                        e,
                        TAG,
                        R.array.appserver_error_code_strings,
                        R.string.ok, R.string.sorry,
                        R.string.network_error_body
                    )
                }
            }
        )
    }

    /**
     * The Completable runs showErrorPopup on the Android main thread; its subscription is not
     * kept, so it is not disposed with the fragment.
     */
    private fun handleError() {
        // Show the error popup on the main thread.
        Completable.fromAction {
            showErrorPopup()
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Passing null positive and negative titles forces the single neutral OK button branch.
     */
    private fun showErrorPopup() {
        val errorTitle = getMarketingTextHtmlString(
            "REQUEST_ACCOUNT_DELETION_ERROR_TEXT",
            R.string.error_backup_deletion_string,
            false
        )
        val okButtonTitle = getMarketingTextHtmlString(
            "OKString",
            R.string.ok,
            false
        )
        showAccountDeletionAlert(
            title = errorTitle,
            message = null,
            positiveButtonTitle = null,
            negativeButtonTitle = null,
            neutralButtonTitle = okButtonTitle
        )
    }

    /**
     * Positive and negative buttons appear only when both titles are non-null, and then the dialog
     * cannot be cancelled. Otherwise only a neutral button is added when its title is non-null.
     * Every dialog shown, including the error popup, logs a popup_appear event.
     */
    private fun showAccountDeletionAlert(
        title: String,
        message: String?,
        positiveButtonTitle: String?,
        negativeButtonTitle: String?,
        neutralButtonTitle: String?
    ) {
        val alertBuilder = AlertDialog.Builder(requireActivity())
        alertBuilder.setCustomTitle(alertCustomTitleDialog(title))
        if (message != null) {
            alertBuilder.setMessage(message)
        }
        if (positiveButtonTitle != null && negativeButtonTitle != null) {
            // Dismisses before sending, so the request starts after the dialog is gone and its
            // result is shown separately.
            alertBuilder.setPositiveButton(positiveButtonTitle) { dialogInterface, _ ->
                run {
                    analyticsLogger.logEvent(
                        AppAnalyticsScreenDw.ACCOUNT_DELETION_SCREEN,
                        AppAnalyticsScreenDw.ACCOUNT_DELETION_REQUEST_POPUP_ACKNOWLEDGE
                    )
                    dialogInterface.dismiss()
                    sendRequestToServer()
                }
            }
            alertBuilder.setNegativeButton(negativeButtonTitle) { dialogInterface, _ ->
                run {
                    analyticsLogger.logEvent(
                        AppAnalyticsScreenDw.ACCOUNT_DELETION_SCREEN,
                        AppAnalyticsScreenDw.ACCOUNT_DELETION_REQUEST_POPUP_CANCEL
                    )
                    dialogInterface.dismiss()
                }
            }
            alertBuilder.setCancelable(false)
        } else if (neutralButtonTitle != null) {
            alertBuilder.setNeutralButton(neutralButtonTitle) { dialogInterface, _ ->
                run {
                    dialogInterface.dismiss()
                }
            }
        }
        // The created dialog is discarded; show() creates and shows its own.
        alertBuilder.create()
        alertBuilder.show()
        mActivity.analyticsLogger.logCustomEvent(
            AppAnalyticsScreenDw.ACCOUNT_DELETION_SCREEN,
            "popup_appear",
            AppAnalyticsScreenDw.ACCOUNT_DELETION_CONFIRMATION_POPUP,
            null
        )
    }

    /**
     * Builds the dialog title view at 20 sp, then lets autosize fit it between 10 and 18 sp in 2
     * sp steps. The padding values are raw pixels.
     */
    private fun alertCustomTitleDialog(title: String): TextView {
        val appCompatTextView = TextView(mActivity)
        appCompatTextView.text = title
        appCompatTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f)
        appCompatTextView.setTextColor(
            ContextCompat.getColor(
                mActivity,
                R.color.app_black
            )
        )
        appCompatTextView.setPadding(90, 65, 65, 0)
        appCompatTextView.setAutoSizeTextTypeUniformWithConfiguration(10, 18, 2, TypedValue.COMPLEX_UNIT_SP)
        return appCompatTextView
    }

    /**
     * Stops any profile fetch still running; onStart starts a new one.
     */
    override fun onPause() {
        super.onPause()
        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.ACCOUNT_DELETION_SCREEN, false)
        // Disposing the subscription if needed.
        if (profileDisposable != null) {
            profileDisposable?.dispose()
            profileDisposable = null
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.ACCOUNT_DELETION_SCREEN, true)
    }

    /**
     * Fetches the profile on every start, so each return to the screen refreshes the field map.
     */
    override fun onStart() {
        super.onStart()
        fetchProfile()
    }

    private fun fetchProfile() {
        // Errors are only logged and leave the map as it was, so the request still goes out with
        // whatever fields it already holds.
        val profileObserver = object : Observer<Profile> {
            override fun onSubscribe(d: Disposable) {
                profileDisposable = d
            }

            override fun onNext(profile: Profile) {
                processProfileChanges(profile)
            }

            override fun onComplete() {
                profileDisposable?.dispose()
                profileDisposable = null
            }

            override fun onError(e: Throwable) {
                CLog.e(TAG, "GetProfileResponse $e")
            }
        }
        UserManager.get(requireContext()).getProfile<Profile>(Profile::class.java, profileObserver)
    }

    /**
     * Copies only non-null fields. The full name joins first and last names with a space, or uses
     * whichever is present, so "Ana" with no last name gives "Ana", and no first name with "Lee"
     * gives "Lee".
     */
    private fun processProfileChanges(t: Profile?) {
        t?.let { profile ->
            CLog.i(TAG, "Received profile data for account deletion")
            profile.accountId?.let {
                mProfileDataMap["ACCOUNT_ID"] = it
            }
            profile.customerKey?.let {
                mProfileDataMap["CUSTOMER_KEY"] = it
            }
            profile.username?.let {
                mProfileDataMap["USERNAME"] = it
            }
            profile.mobile?.let {
                mProfileDataMap["MOBILE_NUM"] = it
            }
            profile.firstName?.let {
                mProfileDataMap["FULL_NAME_KEY"] = it
            }
            profile.lastName?.let { lastName ->
                if (profile.firstName != null) {
                    mProfileDataMap["FULL_NAME_KEY"] = "${profile.firstName} $lastName"
                } else {
                    mProfileDataMap["FULL_NAME_KEY"] = lastName
                }
            }
        }
    }
}
