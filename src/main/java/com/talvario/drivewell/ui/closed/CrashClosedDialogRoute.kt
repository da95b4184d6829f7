/*
 * Defines the navigation route to the crash-closed dialog, which carries optional screen metadata.
 * The companion supplies a path template that contains a placeholder. pathToNavigate swaps that
 * placeholder for the metadata as JSON, and argumentsBundle puts the same metadata in a Bundle
 * under the placeholder's name without braces.
 */
package com.talvario.drivewell.ui.closed

import android.os.Bundle
import com.talvario.drivewell.common.data.model.DialogAppearedOnScreenMetaData
import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.common.util.getJson
import com.talvario.sdk.CLog
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable

@Serializable
data class CrashClosedDialogRoute(
    val screenMetaData: DialogAppearedOnScreenMetaData? = null,
) : Route(Companion) {
    companion object : Factory<CrashClosedDialogRoute>() {
        override val path: String =
            "CrashClosedDialog/$SCREEN_META_DATA_NAV_ARG_ID"
        /**
         * Because this is a const, it is inlined, so path can use it even though it is declared
         * below. pathToNavigate also replaces this exact token.
         */
        private const val SCREEN_META_DATA_NAV_ARG_ID = "{dialog_appeared_on_screen_meta_data}"
    }

    override val argumentsBundle: Bundle get() {
        return super.argumentsBundle.apply {
            putSerializable("dialog_appeared_on_screen_meta_data", screenMetaData)
        }
    }

    override fun pathToNavigate(): String {
        // Falls back to an empty argument when the metadata cannot be encoded.
        val encodedMetaData = try {
            // The nullable serializer lets a missing value encode as the JSON text null, so a null
            // screenMetaData yields "CrashClosedDialog/null" instead of throwing.
            getJson().encodeToString(DialogAppearedOnScreenMetaData.serializer().nullable, screenMetaData)
        } catch (e: Exception) {
            CLog.e("SerializationError", "Unable to encode data to json string: $screenMetaData", e)
            null
        }
        return super.pathToNavigate().replace(
            SCREEN_META_DATA_NAV_ARG_ID, encodedMetaData.orEmpty()
        )
    }
}
