/*
 * Drives a dismissible dashboard card that either opens a companion app through a deep link or
 * sends the user to a store page. On view creation and on every dashboard resume, setupCard checks
 * whether the configured package is installed, lets a subclass style the card, rebinds the click
 * target and decides visibility. A dismissal is persisted in shared preferences and overrides
 * everything else. When the app is absent, visibility follows the profile's policy holder type,
 * taken from the cached profile LiveData.
 */
package com.talvario.drivewell.cards.deeplink_card

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.cards.DashboardCardManager
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.DataCache
import com.talvario.drivewell.util.DeepLinkConfig
import com.talvario.drivewell.util.Utils
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import com.talvario.sdk.util.Sp

open class DeepLinkCardManager(private val deepLinkConfig: DeepLinkConfig): DashboardCardManager(R.layout.card_deep_link) {
    lateinit var closeButton: ImageView
    lateinit var textBody: TextView

    companion object {
        /**
         * The stored value defaults to true, and closeCard writes false, after which
         * isCardDismissed reports true across sessions.
         */
        const val IS_DEEPLINK_CARD_ENABLED = "com.talvario.drivewell.IS_CARD_CLOSED"

        /** Entry point used by the close button's click listener. */
        @JvmStatic
        fun onCloseClicked(manager: DeepLinkCardManager, view: View) {
            manager.closeCard(view)
        }
    }

    /**
     * getPackageGids throws NameNotFoundException for a package that is not installed, so reaching
     * the return means the package is present.
     */
    private fun checkDeepLinkAppInstalled(pkgName: String?): Boolean {
        try {
            val pm = mActivity.packageManager
            pm.getPackageGids(pkgName!!)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    private var isPolicyObserverAdded = false

    private fun isCardDismissed(): Boolean =
        !Sp.get().getBoolean(IS_DEEPLINK_CARD_ENABLED, true)

    // Enables the card only for primary policy holders.
    private fun checkUserPolicy() {
        // The observer is registered only once; on later calls the policy is applied at once if a
        // profile is already cached.
        if (isPolicyObserverAdded) {
            if (DataCache.get().currentProfile.value != null)
                applyUserPolicy()
            return
        }
        isPolicyObserverAdded = true
        // Bound to the activity's lifecycle, this re-applies the policy on each profile emission,
        // but only while the app is still not installed.
        DataCache.get().currentProfile.observe(mActivity) {
            if (!checkDeepLinkAppInstalled(deepLinkConfig.packageName))
                applyUserPolicy()
        }
    }

    private fun applyUserPolicy() {
        val profileJson = Utils.getProfileRawBodyAsJSONObject()
        var primaryUser = false
        // A missing key leaves the user non-primary, and the match ignores case, so "primary"
        // counts too.
        if (profileJson.has("policy_holder_type")) {
            primaryUser =
                "PRIMARY".equals(
                    profileJson.getString("policy_holder_type"),
                    ignoreCase = true
                )
        }
        setEnable(primaryUser && !isCardDismissed())
    }

    /**
     * Hook for subclasses to style by install status; the default does nothing.
     */
    open fun styleCard(isDeepLinkAppInstalled: Boolean) {
    }

    private fun navigateToCorporateApp(deeplinkConfig: DeepLinkConfig) {
        // Nothing happens unless the resolved material exists and has html, which serves as a
        // format string for the account number.
        val deeplink = MarketingMaterialsManager.get(mActivity).resolve(deeplinkConfig.queryParamsContentKeyAndroid)

        if (deeplink != null && deeplink.html != null) {
            val profile = Utils.getProfileRawBodyAsJSONObject()
            // This stays empty when the profile lacks the key, so the format string receives an
            // empty account number.
            var accountNumber = ""
            val accountNumberKey = mActivity.getString(R.string.profile_key_for_deeplink)
            if (profile.has(accountNumberKey)) {
                accountNumber = profile.getString(accountNumberKey)
            }

            val uriScheme = deeplinkConfig.uriScheme ?: ""
            val deeplinkUri = Uri.parse(uriScheme + String.format(deeplink.html.toString(), accountNumber))
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = deeplinkUri
            }
            // The intent is started only when some activity can handle it; otherwise the click
            // does nothing.
            if (intent.resolveActivity(mActivity.packageManager) != null)
                mActivity.startActivity(intent)
        }
    }

    private fun navigateToStore() {
        val queryParamsReferrer = MarketingMaterialsManager.get(mActivity).resolve("deeplink_queryparams_referrer")
        val referrer = queryParamsReferrer?.text
        val deeplinkPlayStore = MarketingMaterialsManager.get(mActivity).resolve("deeplink_playstoreurl")
        val playstoreUrlStr = deeplinkPlayStore?.url

        // Both the store URL and the referrer are required, and if either is missing an error is
        // logged and no navigation occurs.
        if (playstoreUrlStr != null) {
            if (referrer != null) {
                val playStoreUrl = Uri.parse(playstoreUrlStr)
                val playStoreUrlReferrer = playStoreUrl.buildUpon()
                    .appendQueryParameter("referrer", referrer)
                    .build()
                mActivity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = playStoreUrlReferrer
                })
            } else {
                CLog.e("DeepLinkCardManager", "referrer url is null")
            }
        } else {
            CLog.e("DeepLinkCardManager", "playstore url is null")
        }
    }

    private fun setupCard(deepLinkConfig: DeepLinkConfig) {
        deepLinkConfig.run {
            // Install status is read once per call and captured by the click listener, so each
            // resume rebinds the listener with a fresh value.
            val isDeeplinkAppInstalled = checkDeepLinkAppInstalled(packageName)
            styleCard(isDeeplinkAppInstalled)

            cardView?.setOnClickListener {
                if (isDeeplinkAppInstalled) {
                    navigateToCorporateApp(deepLinkConfig)
                    mActivity.analyticsLogger.logEvent(
                        AppAnalyticsScreenDefault.OVERVIEW,
                        AppAnalyticsScreenDw.DEEPLINK_CARD_CLICK_OPEN_CORPORATE_APP)
                } else {
                    navigateToStore()
                    mActivity.analyticsLogger.logEvent(
                        AppAnalyticsScreenDefault.OVERVIEW,
                        AppAnalyticsScreenDw.DEEPLINK_CARD_CLICK_GET_CORPORATE_APP)
                }
            }

            // A dismissal wins over everything, an installed app shows the card whatever the
            // policy, and otherwise visibility waits on the profile policy.
            if (isCardDismissed())
                setEnable(false)
            else if (isDeeplinkAppInstalled)
                setEnable(true)
            else
                checkUserPolicy()
        }
    }

    override fun createView(): View {
        val view = super.createView()

        textBody = view.findViewById(R.id.tv_deeplink)
        closeButton = view.findViewById(R.id.close_deeplink_card)
        closeButton.setOnClickListener { onCloseClicked(this, it) }

        // The card starts hidden so that it appears only once setupCard enables it.
        setEnable(false)
        setupCard(deepLinkConfig)
        return view
    }

    override fun onDashboardResumed() {
        super.onDashboardResumed()
        // Running setup again on resume picks up an app installed or removed while the dashboard
        // was away.
        setupCard(deepLinkConfig)
    }

    private fun closeCard(view: View) {
        // Hides the card at once and persists the dismissal, so later setups keep it hidden.
        setEnable(false)
        Sp.get().edit().putBoolean(IS_DEEPLINK_CARD_ENABLED, false).apply()
        mActivity.analyticsLogger.logEvent(
            AppAnalyticsScreenDefault.OVERVIEW,
            AppAnalyticsScreenDw.DEEPLINK_CARD_DISMISSED
        )
    }
}
