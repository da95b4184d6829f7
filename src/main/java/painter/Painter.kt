/*
 * Forms the base for drawable content. draw pushes any changed alpha and color filter into the
 * subclass, narrows the drawing area to the requested size, calls onDraw, and restores the area
 * afterwards. The fields cache the last applied values between calls.
 */
package painter

import a7.o_2
import androidx.compose.ui.graphics.t_2
import androidx.compose.ui.node.d0_2
import androidx.compose.ui.unit.LayoutDirection
import dispatch.m0_2
import m0.f_2
import n0.e_2

abstract class Painter {
    @JvmField
    var alpha: Float = 1.0f

    @JvmField
    var colorFilter: t_2? = null

    @JvmField
    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    @JvmField
    var scope: o_2? =
        null

    abstract fun onDraw(drawScope: e_2)
    abstract fun setAlpha(alpha: Float)

    abstract fun setColorFilter(colorFilter: t_2?)

    abstract fun getIntrinsicSize(): Long
    fun draw(
        owner: d0_2,
        size: Long,
        alpha: Float,
        colorFilter: t_2?
    ) {
        val drawContext = owner.a

        // The setters run only when a value has changed, and they run before the cached field is
        // updated.
        if (this.alpha != alpha) {
            setAlpha(alpha)
            this.alpha = alpha
        }
        if (this.colorFilter != colorFilter) {
            setColorFilter(colorFilter)
            this.colorFilter = colorFilter
        }
        val ld = owner.layoutDirection
        if (layoutDirection != ld) {
            layoutDirection = ld
        }
        // For example, if the current size reads 100 by 80 and size reads 60 by 50, the insets are
        // 40 and 30.
        val y = f_2.d(drawContext.c()) - f_2.d(size)
        val y1 = f_2.b(drawContext.c()) - f_2.b(size)
        // Shrink the drawing area to the given size while drawing, then restore it
        (drawContext.b.a_4 as m0_2).h(0.0f, 0.0f, y, y1)

        try {
            // Nothing is drawn at zero alpha or with an empty size, but the finally block still
            // restores the area.
            if (alpha > 0.0f && f_2.d(
                    size
                ) > 0.0f && f_2.b(
                    size
                ) > 0.0f
            ) {
                this.onDraw(drawScope = owner)
            }
        } finally {
            (drawContext.b.a_4 as m0_2).h(-0.0f, -0.0f, -y, -y1)
        }
    }
}
