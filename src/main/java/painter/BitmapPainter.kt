/*
 * Draws a whole bitmap stretched to the current draw area, using the opacity and color filter that
 * Painter.draw pushes in through setAlpha and setColorFilter. The source size comes from the
 * bitmap at construction, is checked in init and is copied to dstSize, which gives the intrinsic
 * size. Equality and hashing use only the image, srcSize and filterQuality.
 */
package painter

import androidx.compose.ui.graphics.c0_2
import androidx.compose.ui.graphics.f_2
import androidx.compose.ui.graphics.t_2
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import f1.h_2
import f1.j_2
import ld.l_2
import n0.e_2

class BitmapPainter(
    @JvmField
    val image: c0_2
) : Painter() {

    /**
     * Fixed at zero, so the whole bitmap is used; equals, hashCode and toString use a literal 0L
     * in its place.
     */
    private val srcOffset: Long = 0L
    @JvmField
    val srcSize: Long = l_2.a((image as f_2).a.width, (image as f_2).a.height)
    @JvmField
    val filterQuality: Int = 1

    @JvmField
    var filterOverride: t_2? = null
    @JvmField
    val dstSize: Long

    @JvmField
    var opacity: Float = 1.0f

    init {
        // Offset and size must be non-negative and lie within the bitmap
        val width = (srcSize shr 32).toInt()
        // Width sits in the upper 32 bits and height in the lower 32 bits, so a value of (640 shl
        // 32) or 480 reads as 640 by 480.
        val height = (srcSize and 0xffffffffL).toInt()
        // Throws IllegalArgumentException when any check fails, which stops construction.
        require(
            (srcOffset shr 32).toInt() >= 0 && (srcOffset and 0xffffffffL).toInt() >= 0 &&
                width >= 0 && height >= 0 &&
                width <= (image as f_2).a.width && height <= (image as f_2).a.height
        )
        dstSize = srcSize
    }

    override fun setAlpha(alpha: Float) {
        opacity = alpha
    }

    override fun setColorFilter(colorFilter: t_2?) {
        filterOverride = colorFilter
    }

    override fun getIntrinsicSize(): Long = l_2.s(dstSize)

    override fun onDraw(drawScope: e_2) {
        // Rounds both parts of the scope's size to whole pixels and packs them as the destination
        // size, so the bitmap is stretched to fill it.
        val imageSize = l_2
            .a(
                Math
                    .round(
                        m0.f_2.d(drawScope.c())
                    ),
                Math.round(
                    m0.f_2.b(drawScope.c())
                )
            )
        // The last argument is the bit mask of parameters left at their defaults
        e_2.d0(
            drawScope,
            image,
            srcSize,
            imageSize,
            opacity,
            filterOverride,
            filterQuality,
            328
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BitmapPainter) return false

        val otherImage = other.image
        return this.image.equals(otherImage) && h_2.a(
            0L,
            0L
        ) && j_2.a(this.srcSize, other.srcSize) && this.filterQuality == other.filterQuality
    }

    override fun hashCode(): Int {
        // Chains the image hash, the zero offset and srcSize with multiplier 31, then adds
        // filterQuality.
        val srcOffsetHash = a_2.h(0L, image.hashCode() * 31, 31)
        val srcSizeHash = a_2.h(srcSize, srcOffsetHash, 31)
        return filterQuality.hashCode() + srcSizeHash
    }

    override fun toString() =
        "BitmapPainter(image=$image, srcOffset=${
            h_2.d(
                0L
            )
        }, srcSize=${
            j_2.b(
                srcSize
            )
        }, " +
                "filterQuality=${
                    when (filterQuality) {
                        0 -> "None"
                        1 -> "Low"
                        2 -> "Medium"
                        3 -> "High"
                        else -> "Unknown"
                    }
                })"
}
