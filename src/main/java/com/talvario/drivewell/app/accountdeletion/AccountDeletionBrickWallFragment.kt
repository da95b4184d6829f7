/*
 * Account-deletion confirmation screen whose header and description come from marketing materials,
 * with local string resources as fallback. On every resume it reads from config whether the screen
 * may be dismissed, falling back to a boolean resource. When it may not be dismissed, the action
 * bar is hidden and back presses are consumed. When it may, the flag passed to newInstance is
 * read, and a back press first pops the back stack if the user came from the deletion request
 * screen, then defers to the base class.
 */
package com.talvario.drivewell.app.accountdeletion

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.managers.models.AccountDeletionConfig
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.fromHtmlModeCompact
import com.talvario.sdk.CLog

class AccountDeletionBrickWallFragment: DwFragment() {

    /**
     * Read from the arguments only in onResume, and only when the screen is dismissible. Otherwise
     * it keeps its last value, false by default.
     */
    private var isComingFromDeletionRequestFragment: Boolean = false
    /**
     * Stays true until the first onResume replaces it with the config value.
     */
    var isBrickWallDismissible = true

    companion object {
        @JvmStatic
        fun newInstance(isComingFromDeletionRequestFragment:Boolean): DwFragment {
            val fragment = AccountDeletionBrickWallFragment()
            val args = Bundle()
            CLog.i(TAG, IS_COMING_FROM_DELETION_REQUEST_KEY + " $isComingFromDeletionRequestFragment")
            args.putBoolean(IS_COMING_FROM_DELETION_REQUEST_KEY, isComingFromDeletionRequestFragment)
            return fragment.apply {
                arguments = args
            }
        }

        const val TAG = "AccountDeletionBrickWallFragment"
        const val IS_COMING_FROM_DELETION_REQUEST_KEY = "IS_COMING_FROM_DELETION_REQUEST_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CLog.v(TAG, "init AccountDeletionBrickWallFragment")
        mLayoutResId = R.layout.fragment_account_deletion_brickwall
        mTitleResId = R.string.account_deletion
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val marketingManager = MarketingMaterialsManager.get(mActivity)

        // The header is shown as plain text.
        updateWithMarketingText(
            marketingManager,
            "ACCOUNT_DELETION_HEADER_TEXT",
            view.findViewById(R.id.account_deletion_confirmation_header),
            R.string.account_deletion_confirmation_header,
            false
        )
        // The description is parsed as HTML.
        updateWithMarketingText(
            marketingManager,
            "ACCOUNT_DELETION_DESCRIPTION",
            view.findViewById(R.id.account_deletion_confirmation_sub_header),
            R.string.account_deletion_confirmation_detailed_text,
            true
        )
    }

    override fun onPause() {
        super.onPause()
        analyticsLogger.logAnalytics(
            AppAnalyticsScreenDw
                .ACCOUNT_DELETION_CONFIRMATION_SCREEN,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(
            AppAnalyticsScreenDw
                .ACCOUNT_DELETION_CONFIRMATION_SCREEN,
            true
        )
        // Re-read on every resume, so a changed config applies the next time the screen is shown.
        isBrickWallDismissible = getBrickWallDismissibleFromConfig()

        // The early return skips reading the arguments, so the navigation flag is not refreshed on
        // this path.
        if(isBrickWallDismissible.not()){
            mActivity?.supportActionBar?.hide()
            return
        }

        // The comparison with true turns a null arguments bundle into false, and getBoolean also
        // returns false for a missing key.
        isComingFromDeletionRequestFragment = arguments?.getBoolean(IS_COMING_FROM_DELETION_REQUEST_KEY) == true
        CLog.i(TAG, " isComingFromDeletionRequestFragment " + isComingFromDeletionRequestFragment)
    }

    /**
     * Sets the text view from the marketing material for the given key, falling back to a local string resource.
     */
    private fun updateWithMarketingText(
        manager: MarketingMaterialsManager,
        materialKey: String,
        textView: TextView,
        fallbackResId: Int,
        isHtml: Boolean
    ) {
        // resolve is called once here as a null check and again below to get the content.
        if (manager.resolve(materialKey) == null) {
            CLog.v(TAG, "Using local values instead of mm for " + materialKey)
            if (isHtml) {
                val richText = requireContext().resources.getString(fallbackResId)
                // The fallback resource string is parsed as HTML, just like the marketing HTML.
                textView.text = richText.fromHtmlModeCompact()
            } else {
                textView.text = requireContext().resources.getString(fallbackResId)
            }
            return
        }

        if (isHtml) {
            // If the resolved material has no html value, the safe call sets the text to null.
            textView.text = manager.resolve(materialKey)?.html?.fromHtmlModeCompact()
        } else {
            textView.text = manager.resolve(materialKey)?.text
        }

    }

    /**
     * The config value wins. If the model or its field is null, the R.bool.isBrickWallDismissible
     * resource decides.
     */
    fun getBrickWallDismissibleFromConfig(): Boolean {
        val deletionConfigManager = ConfigUtils.modelFromConfig(
            requireContext(),
            AccountDeletionConfig::class.java,
            R.string.account_deletion_config_key
        )
        val isBrickWallDismissible = deletionConfigManager?.isBrickWallDismissible
        return isBrickWallDismissible ?: requireContext().resources.getBoolean(R.bool.isBrickWallDismissible)
    }

    private fun skipRequestDeletionFragment() {
        val fragmentM = activity?.supportFragmentManager
        val fragmentStack = fragmentM?.fragments?.size
        // Pops only when the fragment list has at least one entry and the flag is set. For
        // example, 2 fragments with the flag true pops once, while with the flag false it only
        // logs.
        if (fragmentStack != null && fragmentStack >= 1 && isComingFromDeletionRequestFragment) {
            // popBackStack is queued rather than run at once, so the pop takes effect after this
            // call returns.
            mActivity.supportFragmentManager.popBackStack()
        } else if (fragmentStack == null) {
            CLog.d(TAG,"Stack Size is null and isComingFromDeletionRequestFragment $isComingFromDeletionRequestFragment")
        } else {
            CLog.d(TAG,"Stack Size is $fragmentStack and isComingFromDeletionRequestFragment $isComingFromDeletionRequestFragment")
        }

    }

    /**
     * Returns true when the screen is not dismissible, so back is consumed and the screen stays.
     * Otherwise it pops first and then returns the base result.
     */
    override fun onBackPressed(): Boolean {
        return if (isBrickWallDismissible) {
            skipRequestDeletionFragment()
            super.onBackPressed()
        } else {
            true
        }
    }

}
