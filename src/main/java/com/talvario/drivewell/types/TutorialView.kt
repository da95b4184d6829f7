package com.talvario.drivewell.types

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * One element of a tutorial screen. Its "value" depends on the type: a content key or image URL
 * for texts, buttons and images; rows of views for the lists (a row is one view, or for image lists
 * an image and its text); an object for the page progress indicator.
 */
class TutorialView(
    @SerializedName("type")
    val viewType: TutorialViewType? = null,

    @SerializedName("value")
    val rawValue: JsonElement? = null,

    @SerializedName("action")
    val action: TutorialAction? = null,

    @SerializedName("style")
    val style: TutorialViewStyle? = null
) {
    /** The value object of a page progress indicator. */
    class TutorialValue(
        @SerializedName("progress_indicator")
        val progressIndicator: TutorialProgressIndicator? = null
    )

    /** A missing or unknown type is UNKNOWN, which shows as an empty view. */
    fun type(): TutorialViewType = viewType ?: TutorialViewType.UNKNOWN

    /** The text value, or "" when the value is absent or not text. */
    fun value(): String {
        val element = rawValue ?: return ""
        return if (element.isJsonPrimitive) element.asString else ""
    }

    fun listValue(): ArrayList<ArrayList<TutorialView>> {
        val result = ArrayList<ArrayList<TutorialView>>()
        val element = rawValue
        if (element == null || !element.isJsonArray) {
            return result
        }
        for (row in element.asJsonArray) {
            val items = ArrayList<TutorialView>()
            if (row.isJsonArray) {
                for (item in row.asJsonArray) {
                    items.add(GSON.fromJson(item, TutorialView::class.java))
                }
            } else if (row.isJsonObject) {
                items.add(GSON.fromJson(row, TutorialView::class.java))
            }
            result.add(items)
        }
        return result
    }

    val tutorialValue: TutorialValue?
        get() {
            val element = rawValue
            if (element == null || !element.isJsonObject) {
                return null
            }
            return GSON.fromJson(element, TutorialValue::class.java)
        }

    fun isTextType(): Boolean = when (type()) {
        TutorialViewType.TITLE, TutorialViewType.SUBTITLE, TutorialViewType.BODY, TutorialViewType.TEXT -> true
        else -> false
    }

    companion object {
        private val GSON: Gson = Gson().newBuilder()
            .registerTypeAdapter(TutorialView::class.java, TutorialViewDeserializer())
            .create()
    }
}
