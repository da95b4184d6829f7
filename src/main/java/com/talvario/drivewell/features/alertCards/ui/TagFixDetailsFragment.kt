/*
 * Shows instructions for fixing a tag on the shared tag-error-state layout and blocks leaving by
 * back press. onCreateView fills all texts and resolves the image base location and path. onResume
 * then loads the image into infoImage as a small HTML page and wires the two buttons. The help
 * button opens the help screen; the done button shows a dialog whose OK button dismisses it and
 * opens the dashboard. Appear and disappear analytics events are logged from onResume and onPause.
 */
package com.talvario.drivewell.features.alertCards.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.databinding.FragmentTagErrorStateBinding
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.getMarketingMaterialString

/** @noinspection Unused*/
class TagFixDetailsFragment : DwFragment() {

    private var _viewBinding : FragmentTagErrorStateBinding?=null
    private val viewBinding get() = _viewBinding!!

    /**
     * Assigned in onCreateView and first read in onResume, which runs after the view exists, so
     * both lateinit values are set by then.
     */
    private lateinit var imageLocation:String
    private lateinit var imagePath:String

    init {
        mLayoutResId = R.layout.fragment_tag_error_state
        mTitleResId = R.string.fix_tag_fragment_nav_title
    }

    companion object {
        const val TAG = "TagFixDetailsFragment"
        @JvmStatic
        fun newInstance() = TagFixDetailsFragment()
    }

    override fun onBackPressed(): Boolean {
        // disable backpress feature from here for Tag fix details page
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        _viewBinding =  FragmentTagErrorStateBinding.inflate(inflater,container,false)
        viewBinding.title.text =getMarketingMaterialString(
            "LINK_TAG_TITLE", mActivity.getString(R.string.fix_tag_fragment_title),mActivity)
        viewBinding.description.text =getMarketingMaterialString(
            "LINK_TAG_DESCRIPTION", mActivity.getString(R.string.fix_tag_fragment_desc),mActivity)
        viewBinding.infoText.text =getMarketingMaterialString(
            "LINK_TAG_BOTTOM_TEXT", mActivity.getString(R.string.fix_tag_fragment_info_text),mActivity)
        viewBinding.button1.text =getMarketingMaterialString(
            "LINK_TAG_DONE_BUTTON", mActivity.getString(R.string.fix_tag_fragment_button1),mActivity)
        viewBinding.button2.text =getMarketingMaterialString(
            "LINK_TAG_HELP_BUTTON", mActivity.getString(R.string.fix_tag_fragment_button2),mActivity)

        imageLocation = mActivity.getString(R.string.activation_tag_image_location)
        imagePath = mActivity.getString(R.string.link_tag_image_url)

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onPause() {
        super.onPause()
        analyticsLogger.logCustomEvent(
            AppAnalyticsScreenDw.FIX_TAG_INSTRUCTION,
            "screen_disappear",AppAnalyticsScreenDw.FIX_TAG_INSTRUCTION, null)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logCustomEvent(
            AppAnalyticsScreenDw.FIX_TAG_INSTRUCTION,"screen_appear",AppAnalyticsScreenDw.FIX_TAG_INSTRUCTION, null)
        // Hides the up arrow so the action bar offers no way back either, matching the consumed
        // back press.
        mActivity.setDisplayHomeAsUpEnabled(false)
        mActivity.setActionBarTitle(getMarketingMaterialString(
            "LINK_TAG_NAV_TITLE", mActivity.getString(R.string.fix_tag_fragment_nav_title),mActivity))

        // A transparent background lets the layout behind show through around the image.
        viewBinding.infoImage.setBackgroundColor(Color.TRANSPARENT)

        // imageLocation is the base URL, so the img src is resolved against it; the style caps the
        // image at the view width while keeping its aspect ratio.
        viewBinding.infoImage.loadDataWithBaseURL(imageLocation,
            "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + "<html><center>" + "<img src=\"$imagePath\">" + "</html>",
            "text/html", "utf-8", "");
        // Both views are shown here; ImproveScoreFragment and TagNotFixedFragment, which share
        // this layout, leave them as inflated.
        viewBinding.infoImage.visibility = View.VISIBLE
        viewBinding.infoText.visibility = View.VISIBLE

        // Listeners are set again on every resume, and setOnClickListener replaces the previous
        // one, so a tap never fires twice.
        viewBinding.button1.setOnClickListener { onDoneButtonClick(it) }
        viewBinding.button2.setOnClickListener { onHelpButtonClick(it) }

    }

    private fun onDoneButtonClick(v: View){
        analyticsLogger.logCustomEvent(AppAnalyticsScreenDw.FIX_TAG_INSTRUCTION, "button_tap",AppAnalyticsScreenDw.FIX_TAG_SCREEN_BUTTON1, null)
        val alertDialogBuilder = AlertDialog.Builder(mActivity)
        // The text comes from getMarketingString with a key and a resource id, unlike the
        // getMarketingMaterialString calls in onCreateView.
        alertDialogBuilder.setMessage(getMarketingString("LINK_TAG_DONE_POPUP_TEXT",R.string.fix_tag_fragment_done_button_response))
        alertDialogBuilder.setPositiveButton(R.string.ok) { di, i -> onDoneDialogConfirm(di, i) }
        alertDialogBuilder.create().show()
    }

    private fun onHelpButtonClick(v: View){
        analyticsLogger.logCustomEvent(AppAnalyticsScreenDw.FIX_TAG_INSTRUCTION, "button_tap",
            AppAnalyticsScreenDw.FIX_TAG_SCREEN_BUTTON2, null
        )
        mActivity.showFragment("HelpFragment")
    }

    /**
     * Closes the dialog first, because it belongs to the activity and would otherwise stay open
     * over the dashboard.
     */
    private fun onDoneDialogConfirm(di:DialogInterface, i:Int){
        di.dismiss()
        mActivity.showFragment("DashboardFragment")
    }
}
