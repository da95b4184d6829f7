package com.talvario.drivewell.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

/**
 * A class used to work with images.
 */
object ImageUtils {

    /**
     * addContactProfilePhoto reads this name from filesDir.
     */
    const val CA_CONTACT_PROFILE_PHOTO: String = "ca_contact_profile_photo.png"

    /**
     * Decodes a drawable resource and compresses it as JPEG.
     *
     * @param context
     * @return the compressed image as a byte array
     */
    fun getImageByteArrayFromDrawable(context: Context, drawableId: Int): ByteArray {
        val bitmap: Bitmap = BitmapFactory.decodeResource(context.resources, drawableId)
        val stream = ByteArrayOutputStream()
        // Quality 50 on JPEG's 0–100 scale trades detail for size, and JPEG drops any
        // transparency.
        val quality = 50
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        return stream.toByteArray()
    }
}
