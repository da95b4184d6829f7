/*
 * Builds a screen that stacks a banner container above a Compose view in one vertical
 * LinearLayout, and hosts a navigation graph with a single crash-assistance destination.
 * onCreateView must run before onViewCreated, because creating the banner container is what
 * assigns bannerListView. While the fragment is resumed, every emission of the crash-assist
 * enabled setting redraws the banner into that container.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.BaseComposeDwFragment
import com.talvario.drivewell.common.util.runInLifecycle
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph
import kotlinx.coroutines.flow.collectLatest

class CrashAssistanceComposeFragment : BaseComposeDwFragment() {

    /**
     * Assigned only inside inflateBannerListView and read by the collector in onViewCreated.
     */
    lateinit var bannerListView: ViewGroup

    override val navGraphRoute = CrashAssistanceMainNavGraph.path

    override val startDestination = CrashAssistanceScreenRoute.path

    override val composeViewIdRes = R.id.crash_assist_screen

    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    override fun NavGraphBuilder.navigation() {
        // This is the only destination registered, and it matches startDestination.
        composable(CrashAssistanceScreenRoute.path) {
            CrashAssistanceScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createContactsService()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {

        val view = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Added first so the banners sit above the Compose content; this call also assigns
            // bannerListView.
            addView(inflateBannerListView())
            addView(createComposeView(savedInstanceState))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        runInLifecycle(Lifecycle.State.RESUMED) {
            // The emitted value is ignored, so each emission calls showBanner again. collectLatest
            // cancels an unfinished earlier block when a newer value arrives.
            crashAssistSettingsService.isCrashAssistEnabled.collectLatest {
                // The banner container only exists once the view has been created
                if (::bannerListView.isInitialized) {
                    showBanner(TAG, bannerListView)
                }
            }
        }
    }

    private fun inflateBannerListView(): ViewGroup {
        val buf = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            id = R.id.ca_banner_list
        }
        // Stored before returning so the isInitialized check in onViewCreated passes.
        bannerListView = buf
        return buf
    }

    companion object {
        /**
         * Passed to showBanner as this screen's identifier.
         */
        const val TAG = "CrashAssistanceComposeFragment"

        @JvmStatic
        fun newInstance(): CrashAssistanceComposeFragment {
            return CrashAssistanceComposeFragment()
        }
    }
}
