/*
 * A read-only progress bar view that draws a track, a filled segment and a round thumb, with
 * optional labels under the ends or a no-data caption above the track. Each public property setter
 * calls invalidate so the next frame shows the new value. The label setters also call
 * requestLayout, because a label changes the height that onMeasure asks for. onDraw maps the
 * progress to an x position inside the padded width and derives every drawing coordinate from
 * thumbRadius and labelHeight.
 */
package com.talvario.drivewell.features.discount.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A read-only bar showing where [mProgress] lies between [mMin] and [mMax]: a track, the part of it
 * up to the progress filled, and a round thumb at the progress. Callers clamp the progress to the
 * bounds before they set it.
 */
class CmtSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var mMin: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var mMax: Float = 100f
        set(value) {
            field = value
            invalidate()
        }

    var mProgress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /** 1: a score bar with its thumb; 0: no data, the track alone with [noDataLabel] over it. */
    var mSeekerType: Int = 1
        set(value) {
            field = value
            invalidate()
        }

    /** Drawn below the start and the end of the track. */
    var minLabel: String? = null
        set(value) {
            field = value
            // Adding or removing the first label adds or drops a text line from the measured
            // height, so the view has to be measured again, not just redrawn.
            requestLayout()
            invalidate()
        }

    var maxLabel: String? = null
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var noDataLabel: String? = null
        set(value) {
            field = value
            invalidate()
        }

    private val density = context.resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val thumbRadius = 8 * density
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 12 * density
    }
    /**
     * This is zero when neither end label is set, so a bar without labels is only as tall as the
     * thumb plus padding.
     */
    private val labelHeight get() =
        if (minLabel != null || maxLabel != null) labelPaint.fontSpacing else 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // At density 2 with no labels and no padding, thumbRadius is 16 px, so the view asks for
        // 32 px; resolveSize still lets an exact parent spec win.
        val wanted = (2 * thumbRadius + labelHeight).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft + thumbRadius
        val right = width - paddingRight - thumbRadius
        // The thumb is centred in the height left above the label line, not in the whole view.
        val cy = paddingTop + (height - paddingTop - paddingBottom - labelHeight) / 2f
        val range = mMax - mMin
        // A range of zero or less gives 0 instead of dividing by it, and coerceIn keeps the thumb
        // on the track. For example, min 0, max 200 and progress 50 give 0.25; with left 16 and
        // right 216, x is 66.
        val fraction = if (range > 0f) ((mProgress - mMin) / range).coerceIn(0f, 1f) else 0f
        val x = left + (right - left) * fraction
        canvas.drawLine(left, cy, right, cy, trackPaint)
        // Only 0 takes the no-data path; any other type value draws the fill and the thumb.
        if (mSeekerType == 0) {
            noDataLabel?.let {
                // labelPaint is shared by all three texts, so each draw sets its own alignment
                // first.
                labelPaint.textAlign = Paint.Align.CENTER
                canvas.drawText(it, (left + right) / 2f, cy - thumbRadius, labelPaint)
            }
        } else {
            canvas.drawLine(left, cy, x, cy, progressPaint)
            canvas.drawCircle(x, cy, thumbRadius, thumbPaint)
        }
        // The baseline sits one text size below the bottom of the thumb.
        val labelY = cy + thumbRadius + labelPaint.textSize
        minLabel?.let {
            labelPaint.textAlign = Paint.Align.LEFT
            // The end labels align to the padding edges, while the track ends are inset by
            // thumbRadius.
            canvas.drawText(it, paddingLeft.toFloat(), labelY, labelPaint)
        }
        maxLabel?.let {
            labelPaint.textAlign = Paint.Align.RIGHT
            canvas.drawText(it, (width - paddingRight).toFloat(), labelY, labelPaint)
        }
    }
}
