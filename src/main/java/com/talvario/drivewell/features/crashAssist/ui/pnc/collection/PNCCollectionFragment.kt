/*
 * Fragment that hosts a single composable destination, PNCCollectionScreen, inside the
 * CrashAssistanceMainNavGraph route, starting from PNCCollectionRoute.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.ui.shared.route.CrashAssistanceMainNavGraph
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PNCCollectionFragment : Hilt_PNCCollectionFragment() {
  override val composeViewIdRes: Int = R.id.pnc_collection

  override val navGraphRoute: String = CrashAssistanceMainNavGraph.path

  /**
   * The route string is built lazily, on first read.
   */
  override val startDestination: String by lazy { PNCCollectionRoute().pathToNavigate() }

  override fun isRootFragmentByChoice(): Boolean? = false

  override fun NavGraphBuilder.navigation() {
    // The start destination must resolve to this registered route pattern, or the graph has no
    // matching start screen.
    composable(PNCCollectionRoute.path) {
      PNCCollectionScreen()
    }
  }

  companion object {
    const val TAG: String = "PNCCollectionFragment"

    @JvmStatic
    fun newInstance(): PNCCollectionFragment = PNCCollectionFragment()
  }
}
