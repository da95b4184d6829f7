package com.talvario.mobilesdk.util.tminternal.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonUnquotedLiteral

/**
 * A serializer for marking a [String] as raw JSON.
 *
 * When encoding, use this as a way of escaping encoding on the stringified JSON string.
 *
 * When decoding, use this as a way of converting the raw JSON input of a string property into a String instead of decoding it.
 */
object RawJsonStringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RawJsonString", PrimitiveKind.STRING)
    /**
     * With JSON encoders, value is written unquoted, exactly as given, so it must already be valid
     * JSON: {"a":1} stays an object, not "{\"a\":1}". Other formats write a plain string.
     */
    override fun serialize(encoder: Encoder, value: String) = when (encoder) {
        is JsonEncoder -> encoder.encodeJsonElement(JsonUnquotedLiteral(value))
        else -> encoder.encodeString(value)
    }

    /**
     * JSON input of any kind is turned back into text: an object {"a": 1} yields {"a":1}, and a
     * JSON string "x" keeps its quotes.
     */
    override fun deserialize(decoder: Decoder) = when (decoder) {
        is JsonDecoder -> decoder.decodeJsonElement().toString()
        else -> decoder.decodeString()
    }
}
