package com.talvario.drivewell.ui.shared.ui

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApplication
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.dormevel.safetrip.AppTestEnv
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.dormevel.safetrip.TestMainApplication
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Responding to a detected crash (U53): the main activity shows the crash flow the Application
 * supplies, the app's fragment injector fills it, and its navigation opens on the crash
 * confirmation screen, whose view model comes from the app's view model factories.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class)
class CrashDetectedFlowTest {

    companion object {
        @JvmStatic @BeforeClass fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    @Test
    fun theMainActivityOpensTheCrashFlowOnTheConfirmationScreen() {
        val app = RuntimeEnvironment.getApplication() as DwApplication
        AppTestEnv.returningInstall(app)
        val main = AppTestEnv.openMainActivity()

        val tag = app.crashDetectedFlowComposeFragmentTag
        main.showFragment(tag, app.getCrashDetectedFlowComposeFragment("c1"))
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS) }

        val fragment = main.supportFragmentManager.findFragmentByTag(tag) as CrashDetectedFlowComposeFragment
        assertNotNull(fragment.resourcesProvider)
        val view = fragment.requireView() as ComposeView
        assertEquals(R.id.crash_flow, view.id)
        val shown = texts((view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        // The confirmation screen: the prompt and its yes / no answers.
        assertTrue(shown.toString(), shown.containsAll(listOf(app.getString(R.string.yes), app.getString(R.string.no))))
    }
}
