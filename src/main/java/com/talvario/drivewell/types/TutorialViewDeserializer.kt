package com.talvario.drivewell.types

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

/**
 * Reads a tutorial view leniently: a view that is not an object, or whose type, action or style
 * can't be read, still becomes a view (an unknown type shows as an empty view), so one bad
 * element doesn't lose the whole screen.
 */
class TutorialViewDeserializer : JsonDeserializer<TutorialView> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext): TutorialView {
        if (json == null || !json.isJsonObject) {
            return TutorialView()
        }
        val obj = json.asJsonObject
        val type: TutorialViewType? = read(obj.get("type"), TutorialViewType::class.java, context)
        val action: TutorialAction? = read(obj.get("action"), TutorialAction::class.java, context)
        val style: TutorialViewStyle? = read(obj.get("style"), TutorialViewStyle::class.java, context)
        return TutorialView(type, obj.get("value"), action, style)
    }

    private fun <T> read(element: JsonElement?, type: Class<T>, context: JsonDeserializationContext): T? {
        if (element == null || element.isJsonNull) {
            return null
        }
        return try {
            context.deserialize<T>(element, type)
        } catch (e: JsonParseException) {
            null
        } catch (e: IllegalStateException) {
            null
        }
    }
}
