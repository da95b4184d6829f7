/*
 * Opens a RecordingWriter for a Uri and RecordingHeader; failures to open surface as IOException.
 */
package app.sensor;

import android.net.Uri;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordingHeader;

import java.io.IOException;

public interface RecordingOpener {

    RecordingWriter openRecording(Uri uri, RecordingHeader header) throws IOException;
}
