/*
 * Registers dialog destinations that also receive decoded screen meta data, and compares back
 * navigation events with routes. dialogWithScreenMD adds one nullable string argument ahead of the
 * caller's arguments. When the dialog is composed, it reads that string, replaces single quotes,
 * and decodes it with getJson. It then passes the back-stack entry and the result, possibly null,
 * to the content lambda. routeEquals compares only factory paths.
 */
package com.talvario.drivewell.common.util

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.navArgument
import androidx.navigation.compose.dialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

import com.talvario.drivewell.common.data.model.DialogAppearedOnScreenMetaData
import com.talvario.drivewell.common.navigation.NavigationEvent
import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.sdk.CLog

import kotlinx.serialization.decodeFromString

fun NavGraphBuilder.dialogWithScreenMD(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    dialogProperties: DialogProperties = DialogProperties(),
    content: @Composable (NavBackStackEntry, DialogAppearedOnScreenMetaData?) -> Unit
) {
    // The screen meta data argument comes first, followed by the caller's arguments
    val allArgs = mutableListOf(
        navArgument("dialog_appeared_on_screen_meta_data") {
            // Nullable, so a dialog opened without meta data still matches its route and content
            // receives null.
            nullable = true
        }
    )
    allArgs.addAll(arguments)
    dialog(route, allArgs, deepLinks, dialogProperties) {
        val dialogAppearedOnScreenMetaData = it.arguments?.getString(
            "dialog_appeared_on_screen_meta_data",
        )?.let { stringVal ->
            try {
                // An empty string gives null without trying to decode.
                if (stringVal.isNotEmpty()) {
                    getJson().decodeFromString<DialogAppearedOnScreenMetaData>(
                        stringVal.replaceSingleQuotes(),
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                // A decode failure is logged and swallowed, so a malformed value gives null
                // instead of crashing the dialog.
                CLog.e("SerializationError", "Unable to decode json string: $stringVal", e)
                null
            }
        }
        content(it, dialogAppearedOnScreenMetaData)
    }
}

fun NavigationEvent.BackNavigation.routeEquals(route: Route): Boolean {
    // Only paths are compared, so two routes from the same factory with different arguments count
    // as equal. An event without a route or factory puts null on the left side.
    return this.route?.factory?.path == route.factory.path
}
