package com.talvario.drivewell.ui.shared.route

import com.talvario.drivewell.ui.nextsteps.NextStepsRoute
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Crash-flow routes (H): the crash id fills the path placeholder and the navigation argument. */
@RunWith(RobolectricTestRunner::class)
class CrashRouteWithCrashIdTest {

    @Test
    fun crashIdFillsThePathAndTheArgumentsBundle() {
        val route = NextStepsRoute("42")
        assertEquals("NextSteps/{CRASH_ID}", NextStepsRoute.path)
        assertEquals("NextSteps/42", route.pathToNavigate())
        assertEquals("42", route.argumentsBundle.getString("CRASH_ID"))
    }
}
