/*
 * Shows the tag-not-fixed status screen on the shared tag-error-state layout. onCreateView fills
 * its title, description and two buttons through getMarketingMaterialString, each with a key and a
 * resource string. onResume logs the appear event, sets the action bar title and wires the
 * buttons: button1 opens the tag fix instructions and button2 the help screen, each logging a tap
 * first. onPause logs the disappear event.
 */
package com.talvario.drivewell.features.alertCards.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.databinding.FragmentTagErrorStateBinding
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.getMarketingMaterialString

class TagNotFixedFragment : DwFragment() {
    /**
     * Non-null only from onCreateView to onDestroyView; the getter throws outside that window, so
     * the button wiring stays in onResume, after the view exists.
     */
    private var _viewBinding : FragmentTagErrorStateBinding?=null
    private val viewBinding get() = _viewBinding!!

    /**
     * Layout and title ids are set at construction, before any lifecycle method runs.
     */
    init {
        mLayoutResId = R.layout.fragment_tag_error_state
        mTitleResId = R.string.tag_error_fragment_nav_title
    }

    companion object {
        const val TAG = "TagNotFixedFragment"
        @JvmStatic
        fun newInstance() = TagNotFixedFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        _viewBinding =  FragmentTagErrorStateBinding.inflate(inflater,container,false)
        viewBinding.title.text = getMarketingMaterialString("TAG_NOT_FIXED_TITLE", mActivity.getString(R.string.tag_error_fragment_title),mActivity)
        viewBinding.description.text = getMarketingMaterialString("TAG_NOT_FIXED_DESCRIPTION",
            mActivity.getString(R.string.tag_error_fragment_desc),mActivity)
        viewBinding.button1.text =getMarketingMaterialString("TAG_NOT_FIXED_TOP_BUTTON_TEXT",
            mActivity.getString(R.string.tag_error_fragment_button1),mActivity)
        viewBinding.button2.text = getMarketingMaterialString("TAG_NOT_FIXED_BOTTOM_BUTTON_TEXT",
            mActivity.getString(R.string.tag_error_fragment_button2),mActivity)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onPause() {
        super.onPause()
        analyticsLogger.logCustomEvent(
            AppAnalyticsScreenDw.TAG_STATUS_SCREEN,
            "screen_disappear",AppAnalyticsScreenDw.TAG_STATUS_SCREEN, null)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logCustomEvent(
            AppAnalyticsScreenDw.TAG_STATUS_SCREEN,"screen_appear",AppAnalyticsScreenDw.TAG_STATUS_SCREEN, null)
        mActivity.setActionBarTitle(getMarketingMaterialString(
            "TAG_NOT_FIXED_NAV_TITLE", mActivity.getString(R.string.tag_error_fragment_nav_title),mActivity))
        // Listeners are reassigned on every resume; setOnClickListener replaces the previous one.
        viewBinding.button2.setOnClickListener { onHelpButtonClick(it) }
        viewBinding.button1.setOnClickListener { onFixButtonClick(it) }
    }

    private fun onHelpButtonClick(v: View){
        analyticsLogger.logCustomEvent(AppAnalyticsScreenDw.TAG_STATUS_SCREEN, "button_tap",
            AppAnalyticsScreenDw.TAG_STATUS_SCREEN_BUTTON2, null
        )
        mActivity.showFragment("HelpFragment")
    }

    /**
     * Logs the tap before navigating, under the same screen name used for the appear and disappear
     * events.
     */
    private fun onFixButtonClick(v: View){
        analyticsLogger.logCustomEvent(AppAnalyticsScreenDw.TAG_STATUS_SCREEN, "button_tap",
            AppAnalyticsScreenDw.TAG_STATUS_SCREEN_BUTTON1, null
        )
        // Navigates by TagFixDetailsFragment.TAG, so renaming that constant changes the name
        // passed to showFragment.
        mActivity.showFragment(TagFixDetailsFragment.TAG)
    }
}
