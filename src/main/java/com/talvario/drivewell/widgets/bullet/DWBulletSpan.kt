/*
 * Draws a filled round bullet in a paragraph's leading margin and reserves indent for it; the
 * layout reads getLeadingMargin for the width and calls drawLeadingMargin for each line.
 */
package com.talvario.drivewell.widgets.bullet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.BulletSpan
import com.talvario.drivewell.util.dip

class DWBulletSpan(
    context: Context, radius: Int = DEFAULT_BULLET_RADIUS,
    leftMargin: Int = DEFAULT_BULLET_LEFT_MARGIN,
    gapWidth: Int = leftMargin * 2) : BulletSpan() {

    private val mBulletRadius: Int = dip(radius, context)
    private val mBulletLeftMargin: Int = dip(leftMargin, context)
    private val mGapWidth: Int = dip(gapWidth, context)

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int,
        top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int,
        first: Boolean, layout: Layout?) {
        // Matching the span start to the line start limits the bullet to the paragraph's first
        // line.
        if ((text as Spanned).getSpanStart(this) == start) {
            // The paint is shared with text drawing, so its style is saved here and restored after
            // the circle.
            val style = paint.style
            paint.style = Paint.Style.FILL

            // With dir 1, the centre sits the left margin plus one radius past x; with the
            // defaults before dip, that is x + 10 + 3.
            canvas.drawCircle( (x + mBulletLeftMargin + dir * mBulletRadius).toFloat(),
                (top + bottom) / 2.0f, mBulletRadius.toFloat(), paint )

            paint.style = style
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // Bullet diameter plus gap; the defaults before dip give 2 * 3 + 10 * 2 = 26.
        return (2 * mBulletRadius + mGapWidth)
    }

    companion object {
        private const val DEFAULT_BULLET_RADIUS = 3
        private const val DEFAULT_BULLET_LEFT_MARGIN = 10

        @JvmStatic
        fun getDefaultInstance(context: Context) = DWBulletSpan(context)
    }
}
