/*
 * Turns a Tuple into its String form.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.Tuple;

public interface TupleSerializer {
    String serialize(Tuple tuple);
}
