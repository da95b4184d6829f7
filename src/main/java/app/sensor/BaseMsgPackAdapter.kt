/*
 * Serializes a Gson JSON tree into MessagePack by walking it recursively and writing to the
 * MessagePacker held in target. writeField is the one recursive entry point: an object writes a
 * map header and then one key and value per entry, an array writes an array header and then its
 * elements without keys, and a primitive goes to writeString, writeNumber or packBoolean.
 * Subclasses can override writeString and writeNumber to change how leaves are encoded. target is
 * a MessagePacker for writeField but a RetryDelayCoroutine for retryPolicy, and each use casts it,
 * so the other use throws ClassCastException.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.RetryDelayCoroutine
import java.io.IOException
import java.util.concurrent.TimeUnit
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.msgpack.core.MessagePacker
import kotlinx.coroutines.flow.FlowCollector

abstract class BaseMsgPackAdapter(val target: Any?) : JsonFieldWriter {

    /**
     * The retryWhen predicate of a target built from a variant: each retry waits its backoff
     * (RetryDelayCoroutine) first.
     */
    val retryPolicy: suspend FlowCollector<*>.(Throwable, Long) -> Boolean
        get() = { _, attempt -> (target as RetryDelayCoroutine)(attempt) }

    /**
     * An instance built here holds a RetryDelayCoroutine, so only retryPolicy works on it;
     * writeField would fail its cast.
     */
    constructor(variant: Int) : this(
        when (variant) {
            // Every variant builds a RetryDelayCoroutine with 5000 ms, which is 5 seconds.
            else -> RetryDelayCoroutine(TimeUnit.SECONDS.toMillis(5L))
        }
    )

    override fun writeField(value: JsonElement, name: String?) {
        // After this cast, target is smart-cast to MessagePacker for the rest of the method. Any
        // other target throws ClassCastException here, before a byte is written.
        target as MessagePacker
        // The name is written whenever it is not null. Array elements pass null, so they get no
        // key.
        if (name != null) {
            target.packString(name)
        }

        if (value is JsonObject) {
            // Entries come out in the object's insertion order, so keys are written in the order
            // they were added. The header count must equal the number of key and value pairs
            // written below, and each branch writes exactly one pair.
            @Suppress("UNCHECKED_CAST") var map = value.getAsJsonObject().asMap()
            val size = map.size
            if (size < 0) {
                throw IllegalArgumentException("map size must be >= 0")
            }
            // Map header: fixmap, map16 or map32
            target.packMapHeader(size)
            val e = map.entries.iterator()
            while (e.hasNext()) {
                val entry = e.next()
                // Each recursive call gets the entry key as its name, so the callee writes the key
                // just before the value.
                if (entry.value is JsonPrimitive) {
                    this.writeField(
                        (entry.value as JsonPrimitive).getAsJsonPrimitive(),
                        entry.key as String
                    )
                } else if (entry.value is JsonObject) {
                    this.writeField(
                        (entry.value as JsonObject).getAsJsonObject(),
                        entry.key as String
                    )
                } else if (entry.value is JsonArray) {
                    this.writeField(
                        (entry.value as JsonArray).getAsJsonArray(),
                        entry.key as String
                    )
                } else {
                    // A value of any other kind (a JSON null) is logged with its key and text and
                    // written as nil under its key; no exception is thrown.
                    val parameters = hashMapOf<String, Any?>(
                        Pair(
                            "serialization_value",
                            (entry.value as JsonElement).toString()
                        )
                    )
                    parameters["serialization_key"] = entry.key
                    SharedLogger.error(
                        javaClass.simpleName,
                        "Compression failure",
                        parameters,
                        null
                    )
                    // No recursive call writes the key on this path, so it is packed here to keep
                    // the pairs matching the header count.
                    target.packString(entry.key as String)
                    target.packNil()
                }
            }
        } else if (value is JsonArray) {
            @Suppress("UNCHECKED_CAST") var arr = value.getAsJsonArray().asList()
            val size = arr.size
            if (size < 0) {
                throw IllegalArgumentException("array size must be >= 0")
            }
            // Array header: fixarray, array16 or array32
            target.packArrayHeader(size)
            // Elements pass a null name, so each writes only its value. A JSON null element
            // reaches the last branch and becomes nil, which keeps the count.
            for (o in arr) {
                this.writeField(o, null)
            }
        } else if (value is JsonPrimitive) {
            var p = value.getAsJsonPrimitive()
            // String-typed primitives are checked first, and Gson reports them as not numbers, so
            // "42" stays a MessagePack string and is not packed as 42.
            if (p.isString) {
                this.writeString(target, p.asString)
            } else if (p.isNumber) {
                // The name is handed on for overriding subclasses; the base writeNumber does not
                // use it.
                writeNumber(target, name, p)
            } else if (p.isBoolean) {
                target.packBoolean(p.asBoolean)
            } else {
                val parameters = hashMapOf<String, Any?>(Pair("serialization_value", p.toString()))
                if (name != null) {
                    parameters["serialization_key"] = name
                }
                SharedLogger.error(javaClass.simpleName, "Compression failure", parameters, null)

            }
        } else {
            // This catches a JsonNull at the top level or inside an array. Inside an object, nulls
            // take the per-entry branch above instead.
            var parameters = hashMapOf<String, Any?>(Pair("serialization_value", value.toString()))
            if (name != null) {
                parameters["serialization_key"] = name
            }
            SharedLogger.error(javaClass.simpleName, "Compression failure", parameters, null)
            target.packNil()

        }
    }

    /**
     * The default packs the text unchanged as a MessagePack string.
     */
    @Throws(IOException::class)
    open fun writeString(serializerSession: MessagePacker, string: String) {
        serializerSession.packString(string)
    }

    @Throws(IOException::class)
    open fun writeNumber(serializerSession: MessagePacker, name: String?, p: JsonPrimitive) {
        // A number primitive's text is parsed as a Long first, then as a Double. For example, "12"
        // packs as long 12, "1.5" and "1e3" fail toLong and pack as 1.5 and 1000.0, and
        // "9223372036854775808" exceeds Long, so it packs as a double.
        val str = p.asString
        try {
            serializerSession.packLong(str.toLong())
            return

        } catch (numberFormatLong: NumberFormatException) {
            try {
                serializerSession.packDouble(str.toDouble())
            } catch (e: NumberFormatException) {
            }
        }
    }
}
