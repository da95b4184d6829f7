/*
 * Wraps BitmapFactory stream decoding and compresses a bitmap back into bytes.
 */
package com.talvario.mobilesdk.util.tminternal.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect

import java.io.ByteArrayOutputStream
import java.io.InputStream

internal class BitmapDecoder {
    fun decode(
        stream: InputStream?,
        rect: Rect? = null,
        options: BitmapFactory.Options? = null
    ): Bitmap? {
        // Returns null when the stream is null or cannot be decoded.
        return BitmapFactory.decodeStream(stream, rect, options)
    }

    fun encode(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().let {
            // PNG keeps transparency and JPEG drops it; quality 100 is ignored for PNG.
            bitmap.compress(
                if (bitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
                100,
                it
            )
            it.toByteArray()
        }
}
