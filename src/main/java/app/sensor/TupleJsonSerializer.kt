package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple
import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import java.io.StringWriter

/**
 * The tuple serializer of the R8-merged DrivingAdapter (its two-Gson constructor), as its own class.
 */
internal class TupleJsonSerializer(val first: Gson, val second: Gson) : TupleSerializer {

    /**
     * Needs the two-Gson constructor: first includes nulls, second leaves them out.
     */
    override fun serialize(tuple: Tuple): String {
        // Some tuples are serialized with nulls included, the others without
        val gson = (if (tuple is SerializeNullsTuple) first else second) as Gson
        val writer = StringWriter()
        gson.toJson(gson.toJsonTree(tuple), JsonWriter(writer))
        return writer.toString()
    }
}

/** A tuple written with its null fields (TupleJsonSerializer). */
internal interface SerializeNullsTuple : Tuple
