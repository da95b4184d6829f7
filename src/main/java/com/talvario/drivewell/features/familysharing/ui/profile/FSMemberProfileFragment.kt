/*
 * Shows one family member's profile: a header with a photo or an initials badge, a score, a trip
 * count and a distance, above a ViewPager2 of tabs chosen from config. The member index and the
 * selected tab arrive as the "MEMBER_PROFILE" fragment result from the parent fragment manager.
 * onSaveInstanceState publishes both under the same key, so an instance listening on that key can
 * pick them up. On each resume the fragment reads the member from FamilySharingRepo by that index,
 * builds the tabs with onTabDataSynced and then fills the header with configUI. If the member list
 * is null or empty, it opens FamilySharingDetailsFragment instead. Tab changes log enter and leave
 * analytics per tab through logTabAnalytics.
 */
package com.talvario.drivewell.features.familysharing.ui.profile

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentFamilyProfileNewBinding
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.Utils
import com.talvario.drivewell.util.capitalizeWords
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.roundToInt

/**
 * Represents a Fragment where user can view details of family member.
 */

@AndroidEntryPoint
class FSMemberProfileFragment : Hilt_FSMemberProfileFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading viewBinding outside that
     * window throws.
     */
    private var _viewBinding: FragmentFamilyProfileNewBinding? = null
    private val viewBinding get() = _viewBinding!!
    private var mAreProfileTabsVisible: Boolean = false
    /**
     * Kept so the old mediator can be detached before the tabs are rebuilt and when the view is
     * destroyed.
     */
    private var mTabLayoutMediator: TabLayoutMediator? = null
    var mMemberProfile: MemberProfile? = null
    /**
     * Index into FamilySharingRepo.mMemberProfile, set only by the fragment result. onResume,
     * configUI and ViewPagerAdapter force-unwrap it, so it must be set and within the list bounds
     * before a resume with a non-empty list.
     */
    var mPosition: Int? = null
    /**
     * Selected tab index: restored from the fragment result, applied with setCurrentItem and
     * updated on every tab selection.
     */
    var tabPosition: Int = 0

    private val analyticsScreen: AppAnalyticsScreen = AppAnalyticsScreenDw.FAMILY_MEMBER_OVERVIEW

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_family_profile
        mTitleResId = R.string.family_member_profile_loading_fragment_title
        // The listener is bound to this fragment's lifecycle. Bundle.getInt returns 0 for a
        // missing or null value, so a saved null position comes back as member 0.
        parentFragmentManager.setFragmentResultListener(
            "MEMBER_PROFILE",
            this,
        ) { _: String, bundle: Bundle ->
            tabPosition = bundle.getInt("TAB_POSITION")
            mPosition = bundle.getInt("MEMBER_POSITION")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _viewBinding = FragmentFamilyProfileNewBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Publishes the position and tab before the state is saved. bundleOf stores a null
        // mPosition as null, which the listener reads back as 0.
        parentFragmentManager.setFragmentResult(
            "MEMBER_PROFILE",
            bundleOf(
                "MEMBER_POSITION" to mPosition,
                "TAB_POSITION" to tabPosition
            )
        )
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator is detached before the binding is dropped, so the tab layout is not left
        // linked to the old pager.
        mTabLayoutMediator?.detach()
        mTabLayoutMediator = null
        _viewBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Logs leaving the overview screen (false), paired with the true logged in onResume.
        analyticsLogger.logAnalytics(analyticsScreen, false)
    }

    override fun onResume() {
        super.onResume()

        val memberProfile = FamilySharingRepo.mMemberProfile.value
        // A null or empty member list means there is no member to show, so the else branch
        // navigates away.
        if (!memberProfile.isNullOrEmpty()) {
            // get current member profile and assign name to action bar
            mMemberProfile = FamilySharingRepo.mMemberProfile.value[mPosition!!]
            mMemberProfile?.let {
                mActivity.setActionBarTitle(
                    FamilyUtils.getFamilyMemberNameForDisplay(it)
                )
            }

            analyticsLogger.logAnalytics(analyticsScreen, true)

            // Tabs are built before the header. onTabDataSynced may return early on an empty tab
            // list, and configUI still runs afterwards.
            onTabDataSynced()

            configUI()
        } else {
            mActivity.showFragment("FamilySharingDetailsFragment")
        }
    }

    /**
     * To configure the ui screen.
     */
    private fun configUI() {
        // get data from the current family details object
        val dashboard = mMemberProfile?.score
        // roundToInt rounds ties upward, so an overall of 87.5 shows as 88. A null dashboard or a
        // null field leaves the value null, which later shows the no-score text.
        val score = dashboard?.overall?.roundToInt()
        val cumulativeScore = dashboard?.cumulativeOverall?.roundToInt()
        val cumulativeTrips = dashboard?.cumulativeTrips
        var kmScored: Number? = dashboard?.cumulativeKm
        val originalKmScored: Number? = dashboard?.km
        val weekTrips = dashboard?.trips
        val photourl = mMemberProfile?.let { FamilyUtils.getFamilyMemberPhotourl(it) }

        // A non-empty photo URL loads the image, falling back to photo_default on error. Otherwise
        // a coloured initials badge is shown in its place.
        if (!photourl.isNullOrEmpty()) {
            // show profile photo
            Picasso.get()
                .load(photourl)
                .error(R.drawable.photo_default)
                .into(viewBinding.rimgProfilePhoto)
            viewBinding.rimgProfilePhoto.visibility = View.VISIBLE
            viewBinding.txtProfileAbv.visibility = View.GONE
        } else {
            // show member abbreviation
            val backgroundColor = FamilyUtils.getIteratorColor(
                mPosition!!, mActivity
            )
            val background = GradientDrawable()
            // A corner radius of half the dimension draws the background as a circle when the view
            // has that size.
            background.cornerRadius = (mActivity.resources
                .getDimensionPixelSize(R.dimen.family_profile_largest_dimen) / 2).toFloat()
            background.setColor(backgroundColor)
            viewBinding.txtProfileAbv.background = background
            viewBinding.txtProfileAbv.visibility = View.VISIBLE
            viewBinding.txtProfileAbv.text = FamilyUtils.getMemberAbv(mMemberProfile!!)
            viewBinding.rimgProfilePhoto.visibility = View.GONE
        }
        val familySharingConfig = FamilySharingRepo.mFSConfig.value
        // showCumulativeMetrics selects the cumulative score and trips, and keeps cumulativeKm as
        // the distance. Otherwise the plain score, the week trips and km are used. A config of
        // null counts as false.
        if (familySharingConfig?.showCumulativeMetrics == true) {
            viewBinding.txtOverallScore.setText(
                if (cumulativeScore != null) cumulativeScore.toString() else mActivity.resources.getString(
                    R.string.family_management_no_score_text
                )
            )
            viewBinding.txtScoredTrips.setText(
                if (cumulativeTrips != null) cumulativeTrips.toString() else mActivity.getString(
                    R.string.family_profile_data_unavailable
                )
            )
        } else {
            viewBinding.txtOverallScore.setText(
                if (score != null) score.toString() else mActivity.resources.getString(
                    R.string.family_management_no_score_text
                )
            )
            viewBinding.txtScoredTrips.setText(
                if (weekTrips != null) weekTrips.toString() else mActivity.getString(
                    R.string.family_profile_data_unavailable
                )
            )
            // without cumulative metrics the distance shown is the non-cumulative one
            kmScored = originalKmScored
        }
        // configuring miles parameters default value "Not Available"
        var scoredTexts = mActivity.getString(R.string.family_profile_data_unavailable)
        var scoredLabel: String

        // Miles take the value of Utils.getAsRoundedMiles truncated by toInt. Kilometres are
        // rounded, so 12.5 km shows as "13". A null distance keeps the "data unavailable" text.
        when (mActivity.isMilesPreferred()) {
            true -> {
                scoredLabel = mActivity.getString(R.string.family_profile_scored_miles)
                if (kmScored != null) scoredTexts = Utils.getAsRoundedMiles(kmScored.toDouble())
                    .toInt().toString()
            }

            else -> {
                scoredLabel = mActivity.getString(R.string.family_profile_scored_km)
                if (kmScored != null) scoredTexts = kmScored.toDouble().roundToInt().toString()
            }
        }

        viewBinding.txtScoredMileLabel.text = scoredLabel
        viewBinding.txtScoredMiles.text = scoredTexts
        // The loading indicator is hidden only once the header fields are filled.
        viewBinding.prgLoading.visibility = View.GONE

        // The whole score header is hidden, including the score shown above.
        if (ConfigUtils.shouldHideNumericScore(mActivity)) {
            viewBinding.relScoreHeader.visibility = View.GONE
        }
    }

    /**
     * To set pager adapter and connect it with tab layout
     *
     */

    private fun onTabDataSynced() {
        // Stays null when the config key string is missing; it is then overridden by hideStatsAll
        // or becomes a null adapter.
        var requiredFamilyProfileTabList: List<String>?
        val tabsConfigKey =
            activity?.resources?.getString(R.string.mobile_config_key_family_member_profile_tabs)
        if (tabsConfigKey != null) {
            val tabItems = activity
                ?.resources
                ?.getStringArray(R.array.family_profile_tabs)?.toList() ?: listOf()
            // Resolves the tab names from the config key, passing the names from the
            // family_profile_tabs array as the second argument.
            requiredFamilyProfileTabList = ConfigUtils.getParsedConfigValue(
                tabsConfigKey, tabItems
            )
        } else {
            requiredFamilyProfileTabList = null
        }

        // Show only the trips tab when all stats are hidden
        if (FamilySharingRepo.mFSConfig.value?.hideStatsAll == true) {
            // hideStatsAll overrides any configured tabs with the trips tab alone.
            requiredFamilyProfileTabList =
                mutableListOf(mActivity.resources.getString(R.string.family_trips))
        }

        val tabCount = requiredFamilyProfileTabList?.size
        // An empty list returns before the pager is touched, leaving any earlier adapter in place.
        // A null list continues and sets a null adapter.
        if (tabCount != null && tabCount <= 0) {
            return
        }

        val viewPager: ViewPager2 = viewBinding.vpFamilyProfilePages
        val tabLayout = viewBinding.tblFamilyProfileTabs
        val scoreContainer = viewBinding.relScoreHeader
        // Runs on every resume, so the old mediator and listeners are removed first. Without this,
        // listeners would pile up and each tab change would be logged several times.
        mTabLayoutMediator?.detach()
        mTabLayoutMediator = null
        tabLayout.clearOnTabSelectedListeners()
        val viewPagerAdapter =
            requiredFamilyProfileTabList?.let {
                ViewPagerAdapter(
                    childFragmentManager, lifecycle,
                    it, mPosition
                )
            }
        viewPager.adapter = viewPagerAdapter
        // Restores the saved tab without animation before the mediator attaches.
        viewPager.setCurrentItem(tabPosition, false)
        // Hide tabs and score header when all stats are hidden
        if (FamilySharingRepo.mFSConfig.value?.hideStatsAll == true) {
            tabLayout.visibility = View.GONE
            scoreContainer.visibility = View.GONE
            viewPagerAdapter?.let {
                // With tabs hidden, only the pager's current item is logged once as entered.
                logTabAnalytics(it, viewPager.currentItem, true)
            }
        } else {
            // Tab titles come from the same list the adapter uses, capitalized per word, so the
            // tab order matches the pages.
            mTabLayoutMediator = TabLayoutMediator(
                tabLayout, viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    tab.setText(
                        requiredFamilyProfileTabList?.get(position)?.let { it.capitalizeWords() }
                    )
                })
            mTabLayoutMediator?.attach()

            viewPagerAdapter?.let {
                // Logs the initially selected tab, since the listener added below misses that
                // selection.
                logTabAnalytics(
                    viewPagerAdapter, tabPosition, true
                )
            }

            tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Recorded so onSaveInstanceState can publish the current tab.
                    tabPosition = tab.position
                    viewPagerAdapter?.let {
                        logTabAnalytics(
                            viewPagerAdapter, tabPosition, true
                        )
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // A null tab or position skips the leave event.
                    val unSelectedTabPosition = tab?.position
                    viewPagerAdapter?.let {
                        if (unSelectedTabPosition != null) {
                            logTabAnalytics(
                                viewPagerAdapter, unSelectedTabPosition,
                                isTabSelected = false
                            )
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
        mAreProfileTabsVisible = true
    }

    /**
     * Maps each tab name to a member page. mposition is force-unwrapped at construction, so
     * building the adapter with a null position throws.
     */
    inner class ViewPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle,
                                 val tabList: List<String>, mposition: Int?) :
        FragmentStateAdapter(
            fragmentManager, lifecycle
        ) {

        val mposition: Int = mposition!!

        override fun createFragment(position: Int): Fragment {
            val memberFragments: Fragment
            val bundleForMemberFragments = Bundle()
            bundleForMemberFragments.putInt("MEMBER_POSITION", this.mposition)
            val activityTab = tabList[position]
            // Pages are chosen by comparing display strings from resources. Each matched page
            // receives the member index under "MEMBER_POSITION".
            if (activityTab == mActivity.resources.getString(R.string.family_trips)) {
                memberFragments =
                    FSMemberTripsFragment.newInstance()
                memberFragments.setArguments(bundleForMemberFragments)
            } else if (activityTab == mActivity.resources.getString(R.string.family_trends)) {
                memberFragments =
                    FSMemberTrendsFragment.newInstance()
                memberFragments.setArguments(bundleForMemberFragments)
            } else if (activityTab == mActivity.resources.getString(R.string.family_streaks)) {
                memberFragments =
                    FSMemberStreaksFragment.newInstance()
                memberFragments.setArguments(bundleForMemberFragments)
            } else {
                // Any tab name that matches none of the strings gets a trips fragment.
                memberFragments =
                    FSMemberTripsFragment.newInstance()
            }
            return memberFragments
        }

        /**
         * One page per tab name, so the tab and page counts agree.
         */
        override fun getItemCount() = tabList.size
    }

    companion object {

        const val TAG = "FSMemberProfileFragment"

        @JvmStatic
        fun newInstance(): FSMemberProfileFragment {
            val fragment = FSMemberProfileFragment()
            CLog.v(TAG, "FSMemberProfileFragment newInstance")

            return fragment
        }
    }

    /**
     * The index i must be valid for adapter.tabList. Tab names that match no known string log
     * nothing, and isTabSelected marks entering (true) or leaving (false) the screen.
     */
    fun logTabAnalytics(adapter: ViewPagerAdapter, i: Int, isTabSelected: Boolean) {
        val tabData: String = adapter.tabList[i]
        if (tabData == mActivity.resources.getString(R.string.family_trips)) {
            analyticsLogger.logAnalytics(
                AppAnalyticsScreenDw.FAMILY_MEMBER_TRIPS,
                isTabSelected
            )
        } else if (tabData == mActivity.resources.getString(R.string.family_trends)) {
            analyticsLogger.logAnalytics(
                AppAnalyticsScreenDw.FAMILY_MEMBER_TRENDS,
                isTabSelected
            )
        } else if (tabData == mActivity.resources.getString(R.string.family_streaks)) {
            analyticsLogger.logAnalytics(
                AppAnalyticsScreenDw.FAMILY_MEMBER_STREAKS,
                isTabSelected
            )
        }
    }

    override fun onBackPressed(): Boolean {
        // Pops the activity's back stack directly and returns true to mark the back press as
        // handled.
        mActivity.supportFragmentManager.popBackStack()

        return true
    }
}
