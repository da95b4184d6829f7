/*
 * Collects static helpers for views, text layout, shapes, parsing and byte encoding in a companion
 * object, and defines an abstract base whose instances supply a translation-Y animation property
 * and a completable subscribe path. The subscribe overload taking callbacks builds a
 * CallbackCompletableObserver and hands it to subscribe(observer), which runs the subclass's
 * subscribeActual and reroutes its failures. The only shared state is the cachedContext and
 * cachedInstantApp pair, which isInstantApp reads and refreshes together as a one-entry cache. The
 * other helpers keep no state and use only their arguments and the views or drawables passed in.
 */
package compat.view

import actions.CompleteAction
import actions.ErrorConsumer
import android.content.Context
import android.util.Property
import android.view.View
import android.widget.TextView
import androidx.compose.ui.n_2
import androidx.compose.ui.node.j_2
import androidx.leanback.transition.e_2
import checks.NullChecks
import corner.CornerShape
import durations.DurationParser
import errors.ErrorHelper
import events.Callbacks
import io.reactivex.internal.observers.CallbackCompletableObserver
import layout.ConstraintBits
import math.MathUtils
import plugins.ErrorHooks
import reactive.CompletableListener
import reactive.CompletableProvider
import reactive.TaskScheduler
import shape.CutCorner
import shape.ElevatedShapeDrawable
import shape.RoundedCorner
import text.Strings
import time.DurationValue
import viewcompat.ElevationCompat
import viewcompat.ViewCompatHelper
import viewcompat.ViewListener

public abstract class LayoutUtils : e_2, ViewListener, Callbacks, CompletableProvider {

    public companion object {
        /**
         * Application context whose instant-app answer sits in cachedInstantApp; isInstantApp
         * reuses that answer only when a later call's application context is this same object.
         */
        @JvmField
        public var cachedContext: Context? = null

        /**
         * Cached answer for cachedContext; null means no answer is held, and isInstantApp sets it
         * back to null before each fresh query.
         */
        @JvmField
        public var cachedInstantApp: Boolean? = null

        /** Walks the child chain of [node] for the first node whose kind set matches [mask]. */
        @JvmStatic
        public fun firstChildOfKind(node: j_2, mask: Int): n_2? {
            // The search returns null at once unless the starting node's d field shares a bit with
            // mask. It then follows f links and returns null at the first node whose c has bit 2
            // set, even if that node also matches. Otherwise it returns the first node whose c
            // shares a bit with mask.
            var child = (node as n_2).a_4.f
            if (child != null && (child.d and mask) != 0) {
                while (child != null) {
                    val kindSet = child.c
                    if ((kindSet and 2) != 0) {
                        return null
                    }
                    if ((kindSet and mask) != 0) {
                        return child
                    }
                    child = child.f
                }
                return null
            }
            return null
        }

        @JvmStatic
        public fun createCorner(family: Int): CornerShape {
            // Family 1 gives a CutCorner; 0 and every other value, including negatives, fall back
            // to RoundedCorner.
            if (family != 0) {
                if (family != 1) {
                    return RoundedCorner()
                }
                return CutCorner()
            }
            return RoundedCorner()
        }

        /** Whether [current] equals [other], or is [other] wrapped in a single pair of parentheses. */
        @JvmStatic
        public fun matchesUnwrapped(current: String, other: String?): Boolean {
            if (current == other) {
                return true
            }
            if (current.length != 0) {
                // Only a string that starts with '(' and first returns to depth zero at its last
                // character qualifies, so "(a)(b)" fails at position 2 and "((a)" ends at depth 1.
                var depth = 0
                for (position in current.indices) {
                    val ch = current[position]
                    if (position == 0 && ch != '(') {
                        return false
                    }
                    if (ch == '(') {
                        depth++
                    } else if (ch == ')') {
                        depth--
                        if (depth == 0 && position != current.length - 1) {
                            return false
                        }
                    }
                }
                if (depth == 0) {
                    // Only one layer is removed and the inner text is trimmed, so "( x )" matches
                    // "x" while "((x))" matches "(x)".
                    val inner = current.substring(1, current.length - 1)
                    return inner.trim() == other
                }
                return false
            }
            return false
        }

        @JvmStatic
        public fun finalConstraints(
            maxIntrinsicWidth: Float,
            overflow: Int,
            constraints: Long,
            softWrap: Boolean,
        ): Long {
            val unbounded = Int.MAX_VALUE
            var maxWidth: Int
            // Because && binds tighter than ||, width stays unbounded when the text neither
            // soft-wraps nor has overflow 2, or when the incoming constraints have no bounded
            // width.
            if (!softWrap && overflow != 2 || !ConstraintBits.hasBoundedWidth(constraints)) {
                maxWidth = Int.MAX_VALUE
            } else {
                maxWidth = ConstraintBits.getMaxWidth(constraints)
            }
            // When min and max width are equal the width is fixed and the intrinsic width is
            // ignored. Otherwise the value e_2.n derives from maxIntrinsicWidth is clamped into
            // min..maxWidth, so with min 0 and max 300 a derived 420 becomes 300.
            if (ConstraintBits.getMinWidth(constraints) != maxWidth) {
                maxWidth = MathUtils.coerceIn(
                    androidx.compose.foundation.text.e_2.n(maxIntrinsicWidth),
                    ConstraintBits.getMinWidth(constraints),
                    maxWidth,
                )
            }
            val maxHeight = ConstraintBits.getMaxHeight(constraints)
            // Math.min(0, 262142) is always 0, so the resulting minimum width is 0.
            val minWidth = Math.min(0, 262142)
            val width: Int
            // A bounded width is capped at 262142 and an unbounded one stays Int.MAX_VALUE;
            // heightLimit is then computed from that width, or from 0 when the width is unbounded.
            if (maxWidth == Int.MAX_VALUE) {
                width = Int.MAX_VALUE
            } else {
                width = Math.min(maxWidth, 262142)
            }
            val heightLimit = com.bumptech.glide.d_2.f(if (width == Int.MAX_VALUE) minWidth else width)
            // An unbounded maxHeight keeps the height unbounded; otherwise the height is the
            // smaller of heightLimit and maxHeight, and the minimum height passed on is never
            // above 0.
            val height = if (maxHeight != Int.MAX_VALUE) Math.min(heightLimit, maxHeight) else unbounded
            return com.bumptech.glide.d_2.a(minWidth, width, Math.min(heightLimit, 0), height)
        }

        @JvmStatic
        @Synchronized
        public fun isInstantApp(context: Context): Boolean {
            // The cache is keyed by the identity of the application context, so calls passing
            // different contexts of one app share one answer.
            val applicationContext = context.applicationContext
            val cached = cachedContext
            if (cached != null) {
                val result = cachedInstantApp
                if (result != null && cached === applicationContext) {
                    return result
                }
            }
            // Cleared first so that, if the package manager query throws, no stale answer is left
            // for cachedContext and the next call queries again.
            cachedInstantApp = null
            val result = applicationContext.packageManager.isInstantApp
            cachedInstantApp = result
            cachedContext = applicationContext
            return result
        }

        @JvmStatic
        public fun <T> sequenceIterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
            // Wraps Kotlin's iterator builder. The block runs lazily and resumes only up to its
            // next yield each time the iterator is advanced.
            return iterator(block)
        }

        @JvmStatic
        public fun parseIsoString(value: String): Long {
            try {
                return DurationParser.parseIsoDuration(value)
            } catch (e: IllegalArgumentException) {
                // The rethrown exception names the rejected input and keeps the parser's exception
                // as its cause.
                throw IllegalArgumentException(Strings.concat("Invalid ISO duration string format: '", value, "'."), e)
            }
        }

        @JvmStatic
        public fun parseIsoStringOrNull(value: String): DurationValue? {
            try {
                val duration = DurationParser.parseIsoDuration(value)
                return DurationValue(duration)
            } catch (e: IllegalArgumentException) {
                return null
            }
        }

        @JvmStatic
        public fun setLineHeight(view: TextView, lineHeight: Int) {
            android.support.v4.media.session.b_2.f(lineHeight)
            // getFontMetricsInt(null) returns the font's natural line spacing, and the gap to the
            // wanted height is added as extra spacing. For example, lineHeight 24 with spacing 19
            // adds 5, and a smaller lineHeight adds a negative amount. If the two already match,
            // the view's earlier spacing is left as it is.
            val fontHeight = view.paint.getFontMetricsInt(null)
            if (lineHeight != fontHeight) {
                view.setLineSpacing((lineHeight - fontHeight).toFloat(), 1.0f)
            }
        }

        /** Sums the elevation of all parent views and passes it to [drawable]. */
        @JvmStatic
        public fun setParentAbsoluteElevation(view: View, drawable: ElevatedShapeDrawable) {
            val overlayProvider = drawable.state.overlayProvider
            // Nothing is computed unless the drawable's state has an enabled overlay provider.
            if (overlayProvider != null && overlayProvider.enabled) {
                var parent = view.parent
                var elevation = 0.0f
                // The climb stops at the first parent that is not a View, so only View ancestors
                // contribute elevation.
                while (parent is View) {
                    ViewCompatHelper.animatorMap
                    elevation += ElevationCompat.getElevation(parent)
                    parent = parent.parent
                }
                val state = drawable.state
                // updateElevation runs only when the sum has changed, compared exactly as floats.
                if (state.parentElevation != elevation) {
                    state.parentElevation = elevation
                    drawable.updateElevation()
                }
            }
        }

        @JvmStatic
        public fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        public fun booleanToByte(value: Boolean?): Byte {
            if (value != null) {
                if (!value) {
                    return 0
                }
                return 1
            }
            return -1
        }

        @JvmStatic
        public fun byteToBoolean(value: Byte): Boolean? {
            // Any byte other than 0 or 1 decodes to null, so the three values written by
            // booleanToByte round-trip.
            if (value.toInt() != 0) {
                if (value.toInt() != 1) {
                    return null
                }
                return true
            }
            return false
        }
    }

    override fun onStart() {}

    /**
     * Reads the same value that the property returned by f(), View.TRANSLATION_Y, targets.
     */
    override fun c(view: View): Float = view.translationY

    /** Spliterator.SIZED | Spliterator.SUBSIZED. */
    public open fun characteristics(): Int = 16448

    override fun onEnd() {}

    public open fun estimateSize(): Long = 0L

    override fun f(): Property<*, *> = View.TRANSLATION_Y

    public open fun subscribe(onComplete: CompleteAction, onError: ErrorConsumer): CallbackCompletableObserver {
        // onError is checked before onComplete, so when both are null the message names onError.
        // The observer is returned so that the caller keeps a handle on the subscription.
        NullChecks.requireNonNull(onError, "onError is null")
        NullChecks.requireNonNull(onComplete, "onComplete is null")
        val observer = CallbackCompletableObserver(onComplete, onError)
        subscribe(observer)
        return observer
    }

    override fun subscribe(observer: CompletableListener) {
        // NullPointerException passes through unchanged, and throwIfFatal rethrows errors it
        // treats as fatal. Any other failure is reported to ErrorHooks.onError and rethrown as a
        // NullPointerException carrying it as cause, so non-fatal failures leave this method only
        // as NullPointerException.
        try {
            subscribeActual(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            ErrorHelper.throwIfFatal(e)
            ErrorHooks.onError(e)
            val wrapped = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            wrapped.initCause(e)
            throw wrapped
        }
    }

    public open fun runOn(scheduler: TaskScheduler): io.reactivex.internal.operators.completable.b_2 {
        // Rejects a null scheduler before building the wrapper around this instance.
        NullChecks.requireNonNull(scheduler, "scheduler is null")
        return io.reactivex.internal.operators.completable.b_2(this, scheduler, 3)
    }

    /**
     * Subclasses do the actual work here; in this class it is reached only through
     * subscribe(observer), which handles whatever it throws.
     */
    public abstract fun subscribeActual(observer: CompletableListener)
}
