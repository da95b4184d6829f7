package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.google.gson.reflect.TypeToken

/**
 * Type converters of the event and activity DAOs: columns that hold a structured value (event
 * values, activity predictions) store it as JSON text written and read with the shared Gson of
 * [LazyProvider].
 */
class DataConverters {

    /** The JSON text stored for [value]. */
    fun toJson(value: Any?): String = LazyProvider.lazyDefault.value.toJson(value)

    /** The predictions list stored as JSON text in the ActivityData predictions column. */
    internal fun predictionsListFromString(value: String): List<ActivityRecognitionData.Predictions> =
        LazyProvider.lazyDefault.value.fromJson(value, object : TypeToken<List<ActivityRecognitionData.Predictions>>() {}.type)
}
