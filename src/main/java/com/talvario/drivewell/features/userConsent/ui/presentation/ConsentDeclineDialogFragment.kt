/*
 * Shows a full-width modal, anchored to the bottom of the screen, that explains the effect of
 * declining a consent, using texts drawn from marketing materials. The owner creates it with
 * newInstance and must register an IConsentDeclineDialog through setIConsentDeclineDialog to learn
 * which button was pressed. Both buttons then dismiss the dialog. Analytics logs the modal when it
 * starts and again when it is confirmed. The event is tagged as the settings screen for an
 * authenticated user and as the welcome screen otherwise.
 */
package com.talvario.drivewell.features.userConsent.ui.presentation

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.databinding.FragmentUserConsentDeclineDialogBinding
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.CLog

class ConsentDeclineDialogFragment: DialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView. The binding getter
     * throws if it is read outside that span.
     */
    private var _binding: FragmentUserConsentDeclineDialogBinding? = null
    private val binding: FragmentUserConsentDeclineDialogBinding
        get() = _binding!!
    private var iConsentDeclineDialog: IConsentDeclineDialog? = null
    private lateinit var marketingMaterialsManager: MarketingMaterialsManager
    private var mActivity: DwApp? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        marketingMaterialsManager = MarketingMaterialsManager.get(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserConsentDeclineDialogBinding.inflate(inflater, container, false)
        dialog?.window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        dialog?.window?.setBackgroundDrawableResource(R.drawable.user_consent_decline_dialog_bg)
        dialog?.setCanceledOnTouchOutside(false)
        // The host activity must be a DwApp or absent, because the cast fails for any other
        // activity type. It supplies the analytics logger and the authentication state.
        mActivity = activity as DwApp?
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Width fills the screen, height wraps the content, and the background behind the dialog
        // is dimmed to half.
        dialog?.window?.attributes = dialog?.window?.attributes?.apply {
            this.width = width
            this.height = height
            this.dimAmount = 0.5f
        }
        mActivity?.analyticsLogger?.logEvent(
            if (mActivity?.isAuthenticated() == true)
                AppAnalyticsScreenDw.CMT_CONSENT_SETTINGS
            else
                AppAnalyticsScreenDw.CMT_CONSENT_WELCOME,
            AppAnalyticsScreenDw.CMT_CONSENT_DECLINE_MODAL
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            userConsentDeclineTitleLabel.text = getMarketingString("Consent.popup.title", 0)
            doneButton.text = getMarketingString("Consent.popup.button.title", 0)
            val desc = marketingMaterialsManager.resolveText("Consent.popup.description.android")
            // The resolved description is used as a format pattern with the app name as its only
            // argument. A placeholder such as %s in the marketing text therefore becomes the app
            // name.
            val updatedDesc = String.format(desc, getString(R.string.app_name))
            userConsentDeclineDesc.text = updatedDesc

            // Closing only notifies onUserClosedDialog. The done button below logs the confirmed
            // event and calls onUserAware. If no listener is set, both buttons just dismiss.
            userConsentDeclineCloseBtn.setOnClickListener{
                iConsentDeclineDialog?.onUserClosedDialog()
                dismissDialog()
            }
            doneButton.setOnClickListener{
                mActivity?.analyticsLogger?.logEvent(
                    if (mActivity?.isAuthenticated() == true)
                        AppAnalyticsScreenDw.CMT_CONSENT_SETTINGS
                    else
                        AppAnalyticsScreenDw.CMT_CONSENT_WELCOME,
                    AppAnalyticsScreenDw.CMT_CONSENT_DECLINE_MODAL_CONFIRMED
                )
                iConsentDeclineDialog?.onUserAware()
                dismissDialog()
            }
        }
    }

    fun setIConsentDeclineDialog(iConsentDeclineDialog: IConsentDeclineDialog){
        this.iConsentDeclineDialog = iConsentDeclineDialog
    }
    private fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * Falls back to the string resource when the key has no text, or to an empty string when
     * defaultVal is 0. Both callers here pass 0.
     */
    private fun getMarketingString(key: String, defaultVal:Int): String {
        return marketingMaterialsManager.resolve(key)?.text ?: if (defaultVal != 0) getString(defaultVal) else ""
    }

    interface IConsentDeclineDialog{
        fun onUserAware()
        fun onUserClosedDialog()
    }

    companion object {
        const val TAG = "ConsentDeclineDialogFragment"
        @JvmStatic
        fun newInstance(): ConsentDeclineDialogFragment  {
            CLog.v(TAG, "ConsentDeclineDialogFragment newInstance")
            return ConsentDeclineDialogFragment()
        }
    }
}
