/*
 * Holds one pending runnable and runs it on the decor view's next draw, using c to track whether
 * it is registered as a draw listener. execute() forces a redraw when it is listening, or posts
 * m_2 task 0 otherwise. Once the fully-drawn flag is set, or ten seconds pass with nothing
 * pending, it unregisters by posting run().
 */
package androidx.activity

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs the pending runnable on the next draw of the activity's decor view and removes
 * itself as draw listener once drawing is reported or the watch time ends.
 */
class n_2(@JvmField val d: q_2) : l_2, ViewTreeObserver.OnDrawListener, Runnable {
    @JvmField
    var b: Runnable? = null

    @JvmField
    var c = false

    @JvmField
    val a: Long = SystemClock.uptimeMillis() + 10000

    fun a(view: View) {
        if (!c) {
            c = true
            view.viewTreeObserver.addOnDrawListener(this)
        }
    }

    override fun execute(runnable: Runnable) {
        b = runnable
        val decorView = d.window.decorView
        if (c) {
            // invalidate() may only be called on the main thread, so other threads use
            // postInvalidate().
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
                return
            }
            decorView.postInvalidate()
            return
        }
        decorView.postOnAnimation(m_2(0, this))
    }

    override fun onDraw() {
        val runnable = b
        if (runnable != null) {
            runnable.run()
            b = null
            val fullyDrawnReporter = d.fullyDrawnReporter
            val reported = synchronized(fullyDrawnReporter.a) {
                fullyDrawnReporter.b
            }
            if (reported) {
                c = false
                // Removal is posted, because a draw listener can't be removed while onDraw is
                // being dispatched.
                d.window.decorView.post(this)
                return
            }
        } else if (SystemClock.uptimeMillis() > a) {
            c = false
            d.window.decorView.post(this)
        }
    }

    override fun run() {
        d.window.decorView.viewTreeObserver.removeOnDrawListener(this)
    }
}
