/*
 * Checks how the started app's crash-assist mapper turns a list of tab-menu entries into the rows
 * of the crash-assist more screen. The test reads the Hilt-generated application component and
 * gets a fresh mapper from its provider. It feeds six tab entries and checks, in order, each row's
 * type, its title and the fragment tag of each navigation tile. The app environment is prepared
 * through AppTestEnv before the class's tests run.
 */
package com.talvario.drivewell.features.crashAssist

import org.robolectric.RuntimeEnvironment
import app.dormevel.AppComponent
import com.talvario.drivewell.common.navigation.FragmentRoute
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig.TabMenu
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistMoreItem.Type.HEADER
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistMoreItem.Type.NAV_TILE
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck

/**
 * The crash-assistance screen's list of tiles, as the started app's component (MainApplication's
 * AppComponent) maps the configured tab menu: a header row whenever the section
 * changes, one tile per known tab with its title and the fragment it opens, unknown tabs left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class CrashAssistMoreItemsTest {

    companion object {
        /**
         * Runs once per class, before any test method and so before the test application is set up
         * for it.
         */
        @JvmStatic @BeforeClass fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Test
    fun tabMenuBecomesSectionedTilesWithTheirScreens() = runBlocking {
        // The Robolectric application is cast to Hilt's component holder to reach the app-wide
        // component; the cast fails if the configured application is not such a holder.
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

        // Six entries go in but addToContacts yields no row, so five tiles come out; a header is
        // placed before a tile only where its section differs from the previous tile's.
        val items = component.crashAssistMoreItemsMapperProvider.get().getCrashAssistMoreItems(
            listOf(
                TabMenu.crashAssistRequirements, TabMenu.emergencyContacts, TabMenu.addToContacts,
                TabMenu.crashSceneTips, TabMenu.requestTow, TabMenu.phoneNumberCollection,
            )
        )

        // Eight rows result: the phone-number tile gets a second setup header because the
        // after-crash section comes between it and the first setup tiles.
        assertEquals(
            listOf(HEADER, NAV_TILE, NAV_TILE, HEADER, NAV_TILE, NAV_TILE, HEADER, NAV_TILE),
            items.map { it.type }
        )
        assertEquals(
            listOf(
                "Set up Crash Assist", "Crash Assist requirements", "Emergency contacts",
                "After a crash", "Crash scene tips", "Request a tow",
                "Set up Crash Assist", "Mobile number",
            ),
            items.map { it.title }
        )
        // Headers are filtered out before the cast, since only tiles are checked for a route, and
        // each tile's route is expected to be a FragmentRoute.
        assertEquals(
            listOf(
                "CrashAssistRequirementsComposeFragment", "EmergencyContactScreen",
                "CrashAssistTipsComposeFragment", "CrashAssistTowComposeFragment", "PNCCollectionFragment",
            ),
            items.filter { it.type == NAV_TILE }.map { (it.route as FragmentRoute).fragmentTag }
        )
    }
}
