/*
 * Streams a recorded JSON file from a content URI. reset opens it, checks the header and leaves
 * the reader inside the data array. readData then pulls one entry per call until the array ends.
 * reset must run before readHeader, readData or close, because they use lateinit fields that only
 * reset sets. The expected layout is an object whose first key is header and whose second is data.
 */
package app.sensor

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.Payload
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.PayloadType
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedActivityRecognitionResultData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedDisplayStateData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedGeofencingEventData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedLocationData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedPhoneData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedSensorData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedTriggerEventData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedUnknownData
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordingHeader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.NoWhenBranchMatchedException

class RecordingPlaybackReader(
    private val resolver: ContentResolver,
    private val gson: Gson,
    private val uri: Uri
) : RecordingReader {

    private lateinit var jsonReader: JsonReader
    private lateinit var header: RecordingHeader

    override fun reset() {
        // Closes any earlier stream, so calling reset again restarts from the top without leaving
        // the old one open.
        if (this::jsonReader.isInitialized) jsonReader.close()
        val inputStream =
            requireNotNull(resolver.openInputStream(uri))
        jsonReader = JsonReader(
            InputStreamReader(
                inputStream,
                "UTF-8",
            ).buffered()
        ).apply {
            setStrictness(Strictness.LEGACY_STRICT)
        }
        jsonReader.let { reader ->
            reader.beginObject()
            // Key order matters: if header is not the first property, this throws IOException.
            val headerTag = reader.nextName()
            if (headerTag != "header") throw IOException("expected header but got $headerTag")
            header =
                gson.fromJson(reader, TypeToken.get(RecordingHeader::class.java))
            // check throws IllegalStateException for any platform other than Android and any
            // version other than 1.
            check(header.platform() == "Android") {
                "Cannot play back a file from platform: ${header.platform()}"
            }
            check(header.version() == 1) {
                "Version of playback file (${header.version()}) is not supported! The actual version is 1"
            }
            val dataTag = reader.nextName()
            if (dataTag != "data") throw IOException("expected data but got $dataTag")
            // Leaves the reader just inside the data array, where readData expects to start.
            reader.beginArray()
        }
    }

    override fun readHeader(): RecordingHeader {
        return header
    }

    override fun readData(): RecordedData? {
        // Null marks the end of the data; the closing array and object tokens are never consumed.
        if (jsonReader.peek() == JsonToken.END_ARRAY) {
            return null
        }
        // Each element is parsed whole into a JsonObject first, so the payload type can be read
        // before a model class is picked.
        val json = gson.fromJson(jsonReader, TypeToken.get(JsonObject::class.java))
        // The recordedMillis key must be present; if it is missing, get returns null and asLong
        // throws.
        val recordedMillis = json.get("recordedMillis").asLong
        val payload = json.get("payload") as JsonObject
        val payloadType =
            gson.fromJson(payload.get("type"), PayloadType::class.java)

        // The enum ordinal is looked up in PayloadTypeOrdinals to get a branch number. A null
        // payloadType gives -1, which reads as RecordedUnknownData. An ordinal not in the map
        // gives null, which reaches the else branch and throws.
        val payloadData: Payload = when (if (payloadType == null) -1 else PayloadTypeOrdinals.payloadTypeMap[payloadType.ordinal]) {
            1 -> gson.fromJson(payload, RecordedSensorData::class.java)
            2 -> gson.fromJson(payload, RecordedLocationData::class.java)
            3 -> gson.fromJson(
                payload,
                RecordedActivityRecognitionResultData::class.java
            )

            4 -> gson.fromJson(payload, RecordedTriggerEventData::class.java)
            5 -> gson.fromJson(payload, RecordedGeofencingEventData::class.java)
            6 -> gson.fromJson(payload, RecordedPhoneData::class.java)
            7 -> gson.fromJson(payload, RecordedDisplayStateData::class.java)
            8, -1 -> RecordedUnknownData
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
        return RecordedData(recordedMillis, payloadData)
    }

    override fun close() {
        // Needs reset to have run, or the lateinit jsonReader throws.
        jsonReader.close()
    }
}
