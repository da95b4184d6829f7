package org.dormevel.safetrip

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The compose content of the app-start tests' screens: what it shows and the taps on it. */
object ComposeScreen {

    fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun roots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The compose content the user sees: the activity's and that of the dialogs shown on it. */
    fun screen(activity: Activity): List<SemanticsNode> = roots(activity.window.decorView) +
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { roots(it.window!!.decorView) }

    /** The texts the user sees. */
    fun shown(activity: Activity): List<String> = screen(activity).flatMap(::texts)

    /** Runs the main looper with its clock (compose frames, delays) until [condition], at most 60 s. */
    fun settle(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Taps the (last drawn) control that shows [label], once [on] is shown and the control enabled. */
    fun tap(activity: Activity, label: String, on: String = label) {
        val target = { screen(activity).flatMap(::nodes).lastOrNull {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config && label in texts(it) } }
        settle { on in shown(activity) && target() != null }
        target()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
