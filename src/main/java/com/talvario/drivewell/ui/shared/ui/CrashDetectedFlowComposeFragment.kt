/*
 * Hosts the crash-detected flow as a Compose navigation graph inside a fragment and ties the
 * fragment's toolbar back and close controls to actions pushed from the Compose screens. onCreate
 * reads the crash id from the arguments, and onCreateView builds a NavHost and forwards navigator
 * events to it. onViewCreated collects toolbar actions that set enableBack and enableClose, and
 * the menu and back handling read those fields. Choosing close calls endTriage on CrashFlowManager
 * before exiting navigation.
 */
package com.talvario.drivewell.ui.shared.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.talvario.drivewell.R
import com.talvario.drivewell.common.navigation.NavigationDelegate
import com.talvario.drivewell.common.util.runInLifecycle
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.data.service.ResourcesProvider
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.ui.shared.route.CrashMainNavGraph
import com.talvario.drivewell.ui.shared.route.CrashMainRoute
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CrashDetectedFlowComposeFragment :
    Hilt_CrashDetectedFlowComposeFragment(),
    MenuProvider {

    /**
     * Holds the last back value from a toolbar action and is returned by
     * showHomeAsUpForNonRootFragment.
     */
    private var enableBack = false
    /**
     * Decides both whether the close item is inflated and whether selecting it does anything. It
     * starts false, so no close item shows until an action enables it.
     */
    private var enableClose = false
    private var backStackAvailable = false

    /**
     * The base class does not pop on back presses until a toolbar action enables back.
     */
    init {
        setShouldPopBackOnBackPressed(false)
    }

    /**
     * Keeps the field, the up arrow and the base class's pop-on-back setting in step, so all three
     * agree after each action.
     */
    private fun toggleBackNavFunction(enableBack: Boolean) {
        this.enableBack = enableBack
        mActivity.setDisplayHomeAsUpEnabled(enableBack)
        setShouldPopBackOnBackPressed(enableBack)
    }

    @Inject
    lateinit var crashFlowManager: Lazy<CrashFlowManager>

    @Inject
    lateinit var uIToolbarUpdater: ComposeUIToolbarUpdater

    @Inject
    lateinit var resourcesProvider: ResourcesProvider

    private lateinit var crashId: String

    override fun isRootFragmentByChoice(): Boolean = false

    override fun onBackPressed(): Boolean {
        val result = super.onBackPressed()
        // The navigator's back is tried only when the base class did not take the press.
        if (!result) {
            if (backStackAvailable) {
                navigator.navigateBack()
            }
        }

        return true // force override the back navigation calls even if unavailable in backstack
    }

    override fun showHomeAsUpForNonRootFragment(): Boolean {
        return enableBack
    }

    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater
    ) {
        // Clearing first lets each invalidateOptionsMenu call rebuild the menu from the current
        // enableClose value instead of adding a second close item.
        menu.clear()
        if (enableClose) {
            menuInflater.inflate(R.menu.menu_close, menu)
        }
    }

    override fun onPrepareMenu(menu: Menu) = Unit

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Checking enableClose again ignores a close item that is still selected after close was
        // turned off.
        if (menuItem.itemId == R.id.item_close && enableClose) {
            // endTriage and exitNavigation run in order in a coroutine bound to the fragment
            // lifecycle, so the exit follows the triage call.
            lifecycleScope.launch {
                crashFlowManager.get().endTriage()
                navigator.exitNavigation()
            }
            return true
        }
        return false
    }

    override fun onMenuClosed(menu: Menu) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there is no crash id the fragment pops itself and crashId stays uninitialized,
        // which is why onCreateView checks it.
        val crashId = arguments?.getString("CRASH_ID")
        if (crashId != null) {
            this.crashId = crashId
        } else {
            mActivity.popBackStack(allowStateLoss = false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            id = R.id.crash_flow

            setContent {
                val navController = rememberNavController()
                // navigator
                val navigationDelegate = NavigationDelegate(mActivity!!, navController)

                // navigation host
                NavHost(
                    navController = navController,
                    startDestination = CrashMainRoute.path,
                    route = CrashMainNavGraph.path
                ) {
                    // Skips the crash destinations when onCreate found no id, which avoids reading
                    // an uninitialized lateinit.
                    if (::crashId.isInitialized) {
                        this@NavHost.crashNavigation(crashId)
                    }
                }

                // forward navigation events to the compose navigation
                LaunchedEffect(Unit) {
                    // Keyed on Unit, the effect starts once per composition and forwards each
                    // event in order until the composition leaves.
                    for (event in navigator.navigationEvents) {
                        navigationDelegate.navigate(event)
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        runInLifecycle {
            for (action in uIToolbarUpdater.actions) {
                // In each action, a null field leaves that setting unchanged, and an action may
                // set back, close, both or neither.
                with(action) {
                    enableBack?.let {
                        toggleBackNavFunction(it)
                    }

                    enableClose?.let {
                        this@CrashDetectedFlowComposeFragment.enableClose = it
                        // Makes onCreateMenu run again so the close item appears or disappears.
                        mActivity.invalidateOptionsMenu()
                    }
                }
            }
        }
        // Registered against the view lifecycle, so the provider goes away when the view is
        // destroyed.
        mActivity.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.CREATED)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the title comes back when the user returns to this fragment.
        setFragmentTitle(resourcesProvider.resolveText("CrashDetected.title", R.string.crash_detected_title))
    }

    companion object {
        const val TAG = "CrashDetectedFlowComposeFragment"

        @JvmStatic
        fun newInstance(crashId: String): CrashDetectedFlowComposeFragment {
            return CrashDetectedFlowComposeFragment().apply {
                arguments = bundleOf(
                    "CRASH_ID" to crashId
                )
            }
        }
    }
}
