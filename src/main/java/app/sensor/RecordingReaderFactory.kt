/*
 * Creates recording writers and readers over a ContentResolver, using Gson for serialization;
 * IOExceptions from opening propagate to the caller.
 */
package app.sensor

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordingHeader
import java.io.IOException

/**
 * Opens recordings for writing and reading through a [ContentResolver].
 */
internal class RecordingReaderFactory(
    private val contentResolver: ContentResolver,
    private val gson: Gson,
    variant: Int
) : RecordingOpener,
    UriResolver {
    @Throws(IOException::class)
    override fun openRecording(uri: Uri, recordingHeader: RecordingHeader): RecordingWriter {
        val writer = RecordingWriter2(contentResolver, gson, uri, recordingHeader)
        // The writer is flushed once before it is returned.
        writer.flush()
        return writer
    }

    override fun resolve(uri: Uri): RecordingReader {
        val reader = RecordingPlaybackReader(contentResolver, gson, uri)
        // The reader is reset and its header read before it is returned, so callers receive it
        // positioned after the header.
        reader.reset()
        reader.readHeader()
        return reader
    }
}
