/*
 * Reads a recording's header and data records and supports reset. It is Closeable, so callers
 * release it when they are done.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedData;
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordingHeader;

import java.io.Closeable;

public interface RecordingReader extends Closeable {
   RecordingHeader readHeader();

   RecordedData readData();

   void reset();
}
