/*
 * Closeable sink that takes RecordedData items one at a time; flush may throw IOException.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedData;

import java.io.Closeable;
import java.io.IOException;

public interface RecordingWriter extends Closeable {
    void write(RecordedData data);

    void flush() throws IOException;
}
