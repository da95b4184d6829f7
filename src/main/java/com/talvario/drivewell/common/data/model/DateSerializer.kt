/*
 * Serializes nullable Date values as strings using the ISO 8601 conversions from DateTimeUtils.
 */
package com.talvario.drivewell.common.data.model

import com.talvario.drivewell.util.DateTimeUtils
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date?> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        this::class.simpleName ?: "DateSerializer",
        PrimitiveKind.STRING
    )

    /**
     * A null date writes nothing, and so does a date whose formatted string comes back null from
     * DateTimeUtils.
     */
    override fun serialize(encoder: Encoder, value: Date?) {
        value?.let {
            with(DateTimeUtils) { it.toISO8601String() }?.let { it1 -> encoder.encodeString(it1) }
        }
    }

    /**
     * Parses the decoded string with toISO8601 and then converts the result to a Date. If the
     * parse result is null, the method returns null.
     */
    override fun deserialize(decoder: Decoder): Date? {
        return with(DateTimeUtils) { decoder.decodeString().toISO8601() }?.toDate()
    }
}
