package com.talvario.sdk

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Gson [Type] of the reified type [T], generic arguments included.
 */
inline fun <reified T> gsonType(): Type {
    // The anonymous subclass keeps T's generic arguments, such as List<String>, which a plain
    // class literal would erase.
    return object : TypeToken<T>() {}.type
}
