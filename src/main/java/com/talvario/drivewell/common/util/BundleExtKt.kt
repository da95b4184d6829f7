/*
 * Reads Parcelable and Serializable values from a Bundle, using the class-typed getter when
 * VersionUtils.isAtLeastTiramisu() holds and the older untyped getter otherwise.
 */
package com.talvario.drivewell.common.util

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import kotlin.reflect.KClass

inline fun <reified T: Parcelable> Bundle.getParcelableSafe(key: String, clazz: Class<T>): T? {
    return if (VersionUtils.isAtLeastTiramisu()) {
        this.getParcelable(key, clazz)
    } else {
        this.getParcelable<T>(key)
    }
}

inline fun<reified T : Serializable> Bundle.getSerializableSafe(
    key: String,
    clazz: KClass<T>
): T? {
    // Any exception, such as a failed cast of a stored value of another type, makes the result
    // null instead of propagating.
    return try {
        if (VersionUtils.isAtLeastTiramisu()) {
            this.getSerializable(key, clazz.java) as T?
        } else {
            this.getSerializable(key) as T
        }
    } catch (e: Exception) {
        null
    }
}
