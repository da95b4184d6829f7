/*
 * Wraps kotlinx.serialization JSON encoding and decoding so that failures are logged through CLog,
 * passed to an optional errorBlock, and turned into null or a caller-supplied fallback instead of
 * being thrown. Every helper reads the same configured Json instance through getJson(). The
 * decoders skip empty input without logging.
 */
package com.talvario.drivewell.common.util

import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.sdk.CLog
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Unknown keys in server responses are skipped and lenient parsing accepts non-strict JSON, so
 * extra or loosely formatted fields don't fail decoding.
 */
// Its JVM getter gets its own name: getJson() below is the public accessor Java callers use.
@get:JvmName("jsonInstance")
internal val json = Json {
    ignoreUnknownKeys = true
    isLenient = true
}

@OptIn(ExperimentalSerializationApi::class)
inline fun <reified T> encodeWithErrorHandling(
    data: T,
    errorBlock: (Exception) -> Unit = { }
): String? {
    try {
        // If encoding throws, the exception is logged, handed to errorBlock and not rethrown, so
        // callers must handle a null result.
        return getJson().encodeToString(data)
    } catch (ex: Exception) {
        CLog.e("SerializationError", "Unable to encode data to json string: $data", ex)
        errorBlock(ex)
        return null
    }
}

/**
 * The runtime class of this KClass's Java class object.
 */
val KClass<*>.javaClass
    get() = this.java.javaClass

@OptIn(ExperimentalSerializationApi::class)
private val sample1 = "{}".decodeWithErrorHandling<ServerErrorResponse.ApiV1>()

@OptIn(ExperimentalSerializationApi::class)
private val sample2 = "{}".decodeWithErrorHandling(
    serializer<ServerErrorResponse.ApiV1>(typeOf<ServerErrorResponse.ApiV1>())
)

fun getJson() = json
/**
 * Builds a serializer for a runtime KType and returns null when none can be made. Because the cast
 * is unchecked, a wrong T only fails later, where the serializer is used.
 */
fun <T> serializer(type: KType): KSerializer<T>? = try {
    @Suppress("UNCHECKED_CAST")
    kotlinx.serialization.serializer(type) as KSerializer<T>
} catch (ex: Exception) {
    CLog.e("SerializationError", "Unable to create serializer for type: $type")
    null
}

@OptIn(ExperimentalSerializationApi::class)
inline fun <reified T> String.decodeWithErrorHandling(inputObject: T, errorBlock: (Exception) -> Unit = { }): T {
    try {
        // An empty receiver returns inputObject directly, with no log and no errorBlock call.
        if (isNotEmpty()) {
            return getJson().decodeFromString(replaceSingleQuotes())
        }
    } catch (ex: Exception) {
        CLog.e("SerializationError", "Unable to decode json string: $this", ex)
        errorBlock(ex)
    }
    return inputObject
}

@OptIn(ExperimentalSerializationApi::class)
inline fun <reified T> encodeWithErrorHandling(data: T, defaultValue: String, errorBlock: (Exception) -> Unit = { }): String {
    try {
        return getJson().encodeToString(data)
    } catch (ex: Exception) {
        CLog.e("SerializationError", "Unable to encode data to json string: $data", ex)
        errorBlock(ex)
    }
    // This is reached only when encoding threw, so defaultValue stands in for the failed result.
    return defaultValue
}

@OptIn(ExperimentalSerializationApi::class)
inline fun <reified T> String.decodeWithErrorHandling(
    errorBlock: (Exception) -> Unit = { }
): T? {
    try {
        if (isNotEmpty()) {
            return getJson().decodeFromString(replaceSingleQuotes())
        }
    } catch (ex: Exception) {
        CLog.e("SerializationError", "Unable to decode json string: $this", ex)
        errorBlock(ex)
    }
    // Null covers both an empty receiver and a failed decode, but only a failed decode is logged.
    return null
}

@OptIn(ExperimentalSerializationApi::class)
inline fun <reified T> String.decodeWithErrorHandling(
    deserializer: DeserializationStrategy<T>? = null,
    errorBlock: (Exception) -> Unit = { }
): T? {
    try {
        if (isNotEmpty()) {
            // Try the given deserializer first, then fall back to the reified type's serializer
            if (deserializer != null) {
                // The deserializer reads the raw string, not the replaceSingleQuotes() result. A
                // null result falls through to the reified type's decoder, but an exception skips
                // that fallback and goes to the catch.
                getJson().decodeFromString(deserializer, this)?.let { return it }
            }
            return getJson().decodeFromString(replaceSingleQuotes())
        }
    } catch (ex: Exception) {
        CLog.e("SerializationError", "Unable to decode json string: $this", ex)
        errorBlock(ex)
    }
    return null
}
