/*
 * Shows a score-improvement screen on the shared tag-error-state layout. onCreateView fills the
 * title, the description and one button through getMarketingMaterialString, passing each call a
 * key and a resource string, and hides the other button. onResume and onPause log screen appear
 * and disappear events. onResume also sets the action bar title and wires the button, which opens
 * the tips pager.
 */
package com.talvario.drivewell.features.alertCards.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.databinding.FragmentTagErrorStateBinding
import com.talvario.drivewell.features.alertCards.data.model.local.UserBehaviorAlertsConfig
import com.talvario.drivewell.features.alertCards.domain.AlertsCardRepo
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.fromHtmlModeCompact
import com.talvario.drivewell.util.getMarketingMaterialString

/** @noinspection Unused*/
class ImproveScoreFragment : DwFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; reading viewBinding outside
     * that span throws a NullPointerException.
     */
    private var _viewBinding : FragmentTagErrorStateBinding?=null
    private val viewBinding get() = _viewBinding!!

    /**
     * Set in the initializer, so the layout and title ids are in place before any lifecycle method
     * runs.
     */
    init {
        mLayoutResId = R.layout.fragment_tag_error_state
        mTitleResId = R.string.improve_score_fragment_nav_title
    }

    companion object {
        const val TAG = "ImproveScoreFragment"
        @JvmStatic
        fun newInstance() = ImproveScoreFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        _viewBinding =  FragmentTagErrorStateBinding.inflate(inflater,container,false)
        // The value is read once per view creation, so a later change to the config does not
        // update the description until the view is rebuilt.
        val userBehaviorConfig: UserBehaviorAlertsConfig? = AlertsCardRepo.mUserBehaviorAlertsConfig.value
        viewBinding.title.text =getMarketingMaterialString(
            "IMPROVE_SCORE_TITLE", mActivity.getString(R.string.improve_score_fragment_title),mActivity)
        // The threshold fills two format placeholders, so a threshold of 80 puts 80 in both; when
        // the config or its userScore is null, both arguments are null. The formatted string is
        // then parsed as HTML.
        viewBinding.description.text =
            (getMarketingMaterialString("IMPROVE_SCORE_DESCRIPTION", mActivity.getString(R.string.improve_score_fragment_desc),mActivity)
                .format(userBehaviorConfig?.userScore?.threshold,
                    userBehaviorConfig?.userScore?.threshold)).fromHtmlModeCompact()
        viewBinding.button2.text =getMarketingMaterialString("IMPROVE_SCORE_TOP_BUTTON_TEXT", mActivity.getString(R.string.improve_score_fragment_button1),mActivity)
        // Only button2 is used on this screen.
        viewBinding.button1.visibility = View.GONE
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onPause() {
        super.onPause()
        analyticsLogger.logCustomEvent(
            AppAnalyticsScreenDw.IMPROVE_SCORE,
            "screen_disappear",AppAnalyticsScreenDw.IMPROVE_SCORE, null)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logCustomEvent(
            AppAnalyticsScreenDw.IMPROVE_SCORE,
            "screen_appear",AppAnalyticsScreenDw.IMPROVE_SCORE, null)
        mActivity.setActionBarTitle(
            getMarketingMaterialString(
                "IMPROVE_SCORE_NAV_TITLE", mActivity.getString(R.string.improve_score_fragment_nav_title),mActivity))
        viewBinding.button2.setOnClickListener { onDetailsButtonClick(it) }
    }

    private fun onDetailsButtonClick(v: View){
        analyticsLogger.logCustomEvent(AppAnalyticsScreenDw.IMPROVE_SCORE,
            "button_tap",AppAnalyticsScreenDw.IMPROVE_SCORE_DETAILS_BUTTON, null
        )
        mActivity.showFragment("TipsViewPagerFragment")
    }

}
