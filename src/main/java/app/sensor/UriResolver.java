/*
 * Maps a Uri to a RecordingReader for reading from it.
 */
package app.sensor;

import android.net.Uri;

public interface UriResolver {
    RecordingReader resolve(Uri uri);
}
