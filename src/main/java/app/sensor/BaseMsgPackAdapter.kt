package app.sensor

import android.content.Context
import com.dratetec.mobilesdk.sensorengine.internal.RetryDelayCoroutine
import java.io.IOException
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

/**
 * target holds whatever the chosen constructor received or built. Each member casts it to the type
 * it needs, so a member that expects another type throws ClassCastException.
 */
abstract class BaseMsgPackAdapter(val target: Any?) : JsonWriter, y7.h1, z4.r_2 {

    constructor(variant: Int) : this(
        when (variant) {
            // Variant 3 builds the buffer pool that recycle uses. Any other variant builds a
            // RetryDelayCoroutine with 5000 ms, which is 5 seconds.
            3 -> ArrayDeque<w4.j_2>(20)
            else -> RetryDelayCoroutine(TimeUnit.SECONDS.toMillis(5L), null)
        }
    )

    constructor(service: y7.z0_2) : this(service.also { d7.x_2.j(it) })

    override fun writeField(value: com.google.gson.h_2, name: String?) {
        target as xd.c_2
        // The name is written only for a non-empty name. Array elements pass null, so they get no
        // key.
        if (name != null && name.isNotEmpty()) {
            target.q(name)
        }

        if (value is com.google.gson.JsonObject) {
            @Suppress("UNCHECKED_CAST") var map = value.g().a
            val size = map.size
            if (size < 0) {
                throw IllegalArgumentException("map size must be >= 0")
            }
            // Map header: fixmap, map16 or map32
            if (size < 16) {
                target.z((size or 0x80).toByte())
            } else if (size < 65536) {
                // toShort keeps the low 16 bits. For example, 40000 becomes -25536, and both have
                // the bit pattern 0x9C40.
                target.Y(0xde.toByte(), size.toShort())
            } else {
                target.L(0xdf.toByte(), size)
            }
            // Each entry is written as its key and then its value, by recursion on the three known
            // value kinds.
            val e = map.entries.iterator()
            while (e.hasNext()) {
                val entry = e.next()
                if (entry.value is com.google.gson.k_2) {
                    this.writeField(
                        (entry.value as com.google.gson.k_2).h(),
                        entry.key as String
                    )
                } else if (entry.value is com.google.gson.JsonObject) {
                    this.writeField(
                        (entry.value as com.google.gson.JsonObject).g(),
                        entry.key as String
                    )
                } else if (entry.value is com.google.gson.e_2) {
                    this.writeField(
                        (entry.value as com.google.gson.e_2).f(),
                        entry.key as String
                    )
                } else {
                    // A value of any other kind is logged with its key and text, and no exception
                    // is thrown.
                    val parameters = hashMapOf<String, Any?>(
                        Pair(
                            "serialization_value",
                            (entry.value as com.google.gson.h_2).toString()
                        )
                    )
                    parameters["serialization_key"] = entry.key
                    SharedLogger.e(
                        javaClass.simpleName,
                        "Compression failure",
                        parameters,
                        null
                    )
                }
            }
        } else if (value is com.google.gson.e_2) {
            @Suppress("UNCHECKED_CAST") var arr = value.f().a
            val size = arr.size
            if (size < 0) {
                throw IllegalArgumentException("array size must be >= 0")
            }
            // Array header: fixarray, array16 or array32
            if (size < 16) {
                target.z((size or 0x90).toByte())
            } else if (size < 65536) {
                target.Y(0xdc.toByte(), size.toShort())
            } else {
                target.L(0xdd.toByte(), size)
            }
            // Elements are written in list order with no key.
            for (o in arr) {
                this.writeField(o, null)
            }
        } else if (value is com.google.gson.k_2) {
            var p = value.h()
            if (p.a is String) {
                this.writeString(target, p.o())
            } else if (p.a is Number) {
                writeNumber(target, name, p)
            } else if (p.a is Boolean) {
                // In MessagePack, 0xc3 is true and 0xc2 is false.
                if (p.a()) target.z(0xc3.toByte()) else target.z(0xc2.toByte())
            } else {
                // A primitive that is not a string, number or boolean is logged, not thrown.
                val parameters = hashMapOf<String, Any?>(Pair("serialization_value", p.toString()))
                if (name != null) {
                    parameters["serialization_key"] = name
                }
                SharedLogger.e(javaClass.simpleName, "Compression failure", parameters, null)

            }
        } else {
            var parameters = hashMapOf<String, Any?>(Pair("serialization_value", value.toString()))
            if (name != null) {
                parameters["serialization_key"] = name
            }
            SharedLogger.e(javaClass.simpleName, "Compression failure", parameters, null)

        }
    }

    override fun b(): w4.h_2 = (target as y7.z0_2).f

    override fun c(): y7.e0_2 =
        (target as y7.z0_2).i.apply { y7.z0_2.h(this) }

    override fun d(): h7.a_2 = (target as y7.z0_2).n

    override fun f(): y7.u0_2 =
        (target as y7.z0_2).j.apply { y7.z0_2.h(this) }

    open fun writeString(serializerSession: xd.c_2, string: String) {
        serializerSession.q(string)
    }

    @Throws(IOException::class)
    open fun writeNumber(serializerSession: xd.c_2, name: String?, p: com.google.gson.k_2) {
        // The Long parse comes first so whole numbers stay exact. "42" is written as 42, while
        // "1.5" and "1e3" fail toLong and are written as 1.5 and 1000.0.
        val str = p.o()
        try {
            serializerSession.o(str.toLong())
            return

        } catch (numberFormatLong: NumberFormatException) {
            try {
                // If the text parses as neither, nothing is written and the error is swallowed.
                serializerSession.i(str.toDouble())
            } catch (e: NumberFormatException) {
            }
        }
    }

    fun recycle(buffer: w4.j_2?) {
        target as ArrayDeque<w4.j_2>
        // The pool holds at most 20 buffers. Once it is full, returned buffers are not kept.
        if (target.size < 20) target.offer(buffer)
    }

    fun checkedComponent(): y7.l0_2 =
        (target as y7.z0_2).h.apply { y7.z0_2.e(this) }

    override fun k(name: z4.w): z4.q_2 = z4.c_2(2, target as z4.z_2)

    fun checkedService(): y7.b3_2 =
        (target as y7.z0_2).l.apply { y7.z0_2.e(this) }

    fun flush() {
        (target as y7.z0_2).j.apply { y7.z0_2.h(this) }.m()
    }

    override fun zza(): Context = (target as y7.z0_2).a
}
