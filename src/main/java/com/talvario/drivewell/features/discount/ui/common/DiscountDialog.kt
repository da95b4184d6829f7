/*
 * Shows a popup with discount or risk information, fills its header and description, and logs a
 * "popup_appear" analytics event. The two newInstance factories set the screen and action that are
 * used for analytics. The four-argument factory also puts title, description and category into the
 * fragment arguments. Without those arguments, the text comes from MarketingMaterialsManager.
 * onSaveInstanceState stores only the categories of screen and action, and onCreate rebuilds them
 * before onCreateDialog reads them.
 */
package com.talvario.drivewell.features.discount.ui.common

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.util.getLayoutParamsFor
import com.talvario.drivewell.databinding.DiscountInfoDialogBinding
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.CustomAnalyticsEvent
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen

/**
 * DialogFragment showing discount information, with an optional title, description and analytics category
 */
class DiscountDialog() : DialogFragment() {

    private var _viewBinding: DiscountInfoDialogBinding? = null
    /**
     * Throws if read before onCreateDialog inflates the binding.
     */
    private val viewBinding get() = _viewBinding!!
    /**
     * Set either by the secondary constructor or by the restore in onCreate. When the system
     * recreates the fragment it uses the no-argument constructor, so only that restore sets these
     * fields.
     */
    lateinit var screen: AppAnalyticsScreen
    lateinit var action: AppAnalyticsScreen
    private var mActivity : DwApp? = null

    constructor(screen: AppAnalyticsScreen, action: AppAnalyticsScreen) : this() {
        this.screen = screen
        this.action = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nested bundle exists only after onSaveInstanceState has run. The restored values are
        // CustomAnalyticsEvent objects built from the saved category strings, not the original
        // objects.
        savedInstanceState?.getBundle(DISCOUNT_DIALOG_BUNDLE_KEY)?.apply {
            getString(DISCOUNT_DIALOG_SCREEN_KEY)
                ?.let {
                    screen = CustomAnalyticsEvent(it)
                }

            getString(DISCOUNT_DIALOG_ACTION_KEY)
                ?.let { action = CustomAnalyticsEvent(it) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        // All three are null for the one-argument factory, because it sets no arguments.
        val title = arguments?.getString("title")
        val description = arguments?.getString("description")
        val category = arguments?.getString("category")

        // The host activity must be a DwApp or null, because any other activity type makes this
        // cast throw.
        mActivity = activity as DwApp?

        val dialog = Dialog(requireContext()).apply {
            _viewBinding = DiscountInfoDialogBinding.inflate(LayoutInflater.from(this@DiscountDialog.context))
            setContentView(viewBinding.root)
            setCanceledOnTouchOutside(false)
            // The layout params come from DIALOG_WIDTH_PERCENT through getLayoutParamsFor.
            window!!.attributes = getLayoutWidth(this)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val marketingMaterialsManager = MarketingMaterialsManager.get(context)
        // This title is resolved even when a title argument overrides it.
        val dialogTitle = marketingMaterialsManager?.resolve("DISCOUNT_INFO_POPUP_TITLE")

        if(title != null){
            viewBinding.dialogHeader.text = title
        } else {
            viewBinding.dialogHeader.text = dialogTitle?.getText()
        }

        if(description != null){
            // The argument text is parsed as HTML, so its tags render as styled text, while the
            // marketing text is set as is.
            viewBinding.dialogDescription.text = Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY)
        } else {
            val dialogDescription = marketingMaterialsManager?.resolve("DISCOUNT_INFO_POPUP_DESCRIPTION")
            viewBinding.dialogDescription.text = dialogDescription?.getText()
        }

        // Log with the category when one was given, otherwise with the screen
        var logged = false
        // Example: newInstance("T", "D", s, "x") logs (RISK_INFO_POPUP, "popup_appear", "x"),
        // while newInstance(s) logs (s, "popup_appear", DISCOUNT_INFO_POPUP). If the logger is
        // missing, the fallback call below also finds no logger, so nothing is logged.
        if(category != null) {
            val analyticsLogger = mActivity?.analyticsLogger
            if (analyticsLogger != null) {
                logged = true
                analyticsLogger.logCustomEvent(
                    action,
                    "popup_appear",
                    category,
                    null
                )
            }
        }

        if(!logged){
            mActivity?.analyticsLogger?.logCustomEvent(
                screen,
                "popup_appear",
                action,
                null
            )
        }

        // Touches outside the dialog are ignored, so this button is the only way to dismiss it
        // from the layout.
        viewBinding.cancelButton.setOnClickListener {
            dismiss()
        }

        return dialog
    }

    private fun getLayoutWidth(dialog: Dialog): WindowManager.LayoutParams =
        dialog.getLayoutParamsFor(DIALOG_WIDTH_PERCENT)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Title, description and category are not saved here, because they live in the fragment
        // arguments.
        val bundle = bundleOf(
            DISCOUNT_DIALOG_SCREEN_KEY to screen.category,
            DISCOUNT_DIALOG_ACTION_KEY to action.category
        )
        outState.putBundle(DISCOUNT_DIALOG_BUNDLE_KEY, bundle)
    }

    companion object {
        const val TAG = "DiscountDialog"
        /**
         * The fraction of the width that is passed to getLayoutParamsFor.
         */
        const val DIALOG_WIDTH_PERCENT = 0.8f
        const val DISCOUNT_DIALOG_BUNDLE_KEY = "DISCOUNT_DIALOG_BUNDLE_KEY"
        const val DISCOUNT_DIALOG_SCREEN_KEY = "DISCOUNT_DIALOG_SCREEN_KEY"
        const val DISCOUNT_DIALOG_ACTION_KEY = "DISCOUNT_DIALOG_ACTION_KEY"

        /**
         * Without arguments, both texts come from marketing materials and the event is logged
         * under the given screen.
         */
        fun newInstance(screen: AppAnalyticsScreen): DiscountDialog {
            return DiscountDialog(screen, AppAnalyticsScreenDw.DISCOUNT_INFO_POPUP)
                .apply {
                    CLog.v(TAG, "DiscountDialog newInstance")
                }
        }

        fun newInstance(
            title: String,
            description: String,
            screen: AppAnalyticsScreen,
            category: String
        ): DiscountDialog {
            // This factory uses RISK_INFO_POPUP as the action, which is the value logged when a
            // category is present.
            return DiscountDialog(screen, AppAnalyticsScreenDw.RISK_INFO_POPUP).apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("description", description)
                    putString("category", category)
                }
                CLog.v(TAG, "DiscountDialog newInstance")
            }
        }
    }
}
