package com.talvario.drivewell.common.util

import com.talvario.sdk.CLog
import com.talvario.sdk.util.GsonHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Centralised gson object.
 */
val gson: Gson = GsonHelper.builder.create()

/**
 * Converts passed string to corresponding data type. This helps generic data
 * parsing across the project.
 */
inline fun <reified T: Any?> fromJson(json: String, type: Type): T? {
    return try {
        // Any parse failure is logged with the raw input and yields null.
        gson.fromJson(json, type)
    } catch (exception: Exception) {
        CLog.e("GsonUtil", "Unable to parse string $json to type $type", exception)
        null
    }
}

/**
 * Converts passed string to corresponding data type. This helps generic data
 * parsing across the project.
 */
inline fun <reified T: Any?> String.fromJsonWithErrorHandling(): T? {
    return try {
        // The anonymous TypeToken captures the reified T, keeping generic arguments such as
        // List<Foo>.
        gson.fromJson(this,
            object: TypeToken<T>() {}.type)
    } catch (exception: Exception) {
        // Failures are not logged, and null is returned.
        null
    }
}

/**
 * Converts passed object to string.
 */
inline fun <reified T: Any?> toJsonWithErrorHandling(any: T?): String? {
    return try {
        gson.toJson(any)
    }  catch (exception: Exception) {
        CLog.e("GsonHelper","Unable to parse to string from $any", exception)
        null
    }
}
