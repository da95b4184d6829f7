package app.sensor

import android.os.Handler
import android.os.Looper
import dispatch.JsonStringBuilder
import dispatch.ToolbarHost
import handlers.HandlerCallback
import kotlinx.serialization.json.internal.w
import menu.MenuCallback
import menu.MenuStructure
import text.DirectionAlgorithm
import v4.RecyclableResource

/**
 * Holds a delegate and a flag. Depending on the constructor used, the delegate is a metrics reporter whose calls
 * are gated by the flag, a JSON writer, a text direction algorithm, a toolbar host or a main-thread handler.
 */
class DelegateWrapper(@JvmField val delegate: Any?, @JvmField var busy: Boolean) : EventSink2, MenuCallback {
    override fun closePanel(
        menu: MenuStructure?,
        closeAll: Boolean
    ) {
        val host = delegate as ToolbarHost
        // The flag blocks re-entry, so a nested close made while this one runs returns at once.
        if (busy) {
            return
        }
        busy = true
        val menuView = host.decorToolbar.toolbar.menuView
        if (menuView != null) {
            val presenter = menuView.F
            if (presenter != null) {
                presenter.hideOverflowMenu()
                val popup = presenter.actionButtonPopup
                if (popup != null && popup.isShowing()) {
                    popup.popupWindow.dismiss()
                }
            }
        }
        // 108: feature id of the support action bar
        host.windowCallback.onPanelClosed(108, menu)
        busy = false
    }

    override fun isActive(): Boolean {
        return busy
    }

    fun defaultResult(): Boolean {
        return busy
    }

    override fun openSubMenu(menu: MenuStructure?): Boolean {
        (delegate as ToolbarHost).windowCallback.onMenuOpened(108, menu)
        return true
    }

    fun isLtrText(
        charSequence: CharSequence?,
        i: Int
    ): Boolean {
        // The caller must pass non-null text and a count from 0 to the text length; anything else
        // throws IllegalArgumentException.
        if (charSequence == null || i < 0 || charSequence.length - i < 0) {
            throw IllegalArgumentException()
        }
        // With no algorithm, the flag's value is the answer.
        delegate as DirectionAlgorithm? ?: return defaultResult()
        // 0: right-to-left found, 1: left-to-right found, 2: nothing decisive yet
        var state = 2
        var i2 = 0
        // Only the first i characters are scanned, and the scan stops at the first strong
        // direction. For "abc", 'a' is LEFT_TO_RIGHT (0), so state becomes 1 and the result is
        // false.
        while (i2 < i && state == 2) {
            state = when (Character.getDirectionality(charSequence[i2]).toInt()) {
                // 0, 14 and 15 are LEFT_TO_RIGHT and its embedding and override; 1, 2, 16 and 17
                // are the right-to-left counterparts.
                0, 14, 15 -> 1
                1, 2, 16, 17 -> 0
                else -> 2
            }
            i2++
        }
        // True means a right-to-left character came first; if no character is decisive, the flag
        // decides.
        return when (state) {
            0 -> true
            1 -> false
            else -> defaultResult()
        }
    }

    fun reset() {
        busy = false
    }

    @Synchronized
    fun runOrPost(
        resource: RecyclableResource,
        forceNextFrame: Boolean
    ) {
        // The resource is recycled inline only when no recycle is running on this object and none
        // is forced. Otherwise it goes to the handler as message 1, so recycles never nest.
        if(!busy && !forceNextFrame) {
            busy = true
            resource.recycle()
            busy = false
        } else {
            (this.delegate as Handler).obtainMessage(
                1,
                resource
            ).sendToTarget()
        }
    }

    fun onStart() {
    }

    fun onStop() {
    }

    override fun  setEnabled(
        isEnabled: Boolean
    ) {
        busy = isEnabled
    }

    override fun recordMetric(
        metricName: String
    ) {
        // Metrics are forwarded only while enabled; logEvent below is forwarded regardless of the
        // flag.
        if (busy) {
            (this.delegate as MetricsReporter).recordMetric(metricName)
        }
    }

    override fun logEvent(
        recorder: TimedStringStore
    ) {
        (this.delegate as MetricsReporter).logEvent(recorder)
    }

    override fun recordMetricValue(
        metricName: String,
        value: Long
    ) {
        if (busy) {
            (this.delegate as  MetricsReporter).recordMetricValue(
                metricName,
                value
            )
        }
    }

    fun appendByte(byteVar: Byte) {
        (delegate as JsonStringBuilder).write(byteVar.toLong().toString())
    }

    fun appendChar(charVar: Char) {
        val writer = delegate as JsonStringBuilder
        // Room for one char is reserved before writing at the current size.
        writer.ensureCapacity(writer.size, 1)
        (writer.array as CharArray)[writer.size++] = charVar
    }

    fun appendInt(intVar: Int) {
        (delegate as JsonStringBuilder).write(intVar.toLong().toString())
    }

    fun appendLong(longVar: Long) {
        (delegate as JsonStringBuilder).write(longVar.toString())
    }

    fun appendString(rawString: String) {
         (delegate as JsonStringBuilder).write(rawString)
    }

    fun appendShort(shortVar: Short) {
        (delegate as JsonStringBuilder).write(shortVar.toLong().toString())
    }

    /**
     * The whole value is copied after an opening quote first. If no char needs escaping, only the
     * closing quote is added: "ab" at size 0 gives "ab" in quotes and size 4.
     */
    fun appendJsonString(value: String) {
        val writer = delegate as JsonStringBuilder
        writer.ensureCapacity(writer.size, value.length + 2)
        val array = writer.array as CharArray
        val quoteIndex = writer.size
        val start = quoteIndex + 1
        array[quoteIndex] = '"'
        val length = value.length
        value.toCharArray(array, start, 0, length)
        val end = length + start
        for (index in start until end) {
            val ch = array[index]
            val markers = w.b
            // From the first char that needs escaping, chars already copied stay and the rest is
            // rewritten from the source string.
            if (ch.code < markers.size && markers[ch.code].toInt() != 0) {
                // An escape is needed: rewrite the rest character by character
                var position = index
                for (sourceIndex in index - start until value.length) {
                    // Room for the two-char backslash form is reserved for every char.
                    writer.ensureCapacity(position, 2)
                    val charAt = value[sourceIndex]
                    val escapeMarkers = w.b
                    val marker = if (charAt.code < escapeMarkers.size) escapeMarkers[charAt.code].toInt() else 0
                    // Marker 1 takes the replacement string from w.a; any other nonzero marker is
                    // written after a backslash.
                    if (marker == 1) {
                        val escaped = w.a[charAt.code]!!
                        writer.ensureCapacity(position, escaped.length)
                        escaped.toCharArray(writer.array as CharArray, position, 0, escaped.length)
                        position += escaped.length
                        writer.size = position
                    } else if (marker != 0) {
                        val target = writer.array as CharArray
                        target[position] = '\\'
                        target[position + 1] = marker.toChar()
                        position += 2
                        writer.size = position
                    } else {
                        (writer.array as CharArray)[position++] = charAt
                    }
                }
                // The closing quote goes after the last written position.
                writer.ensureCapacity(position, 1)
                (writer.array as CharArray)[position] = '"'
                writer.size = position + 1
                return
            }
        }
        array[end] = '"'
        writer.size = end + 1
    }

    constructor(delegate: Any?) : this(delegate, false)

    /**
     * Kind 7 builds a main-looper handler; any other kind uses the shared metrics reporter. The
     * flag starts false, so metrics stay off until setEnabled(true).
     */
    constructor(kind: Int) : this(
        when (kind) {
            7 -> Handler(
                Looper.getMainLooper(),
                HandlerCallback(1)
            )
            else -> MetricsReporter.instance
        },
        false
    )

    /**
     * This writer is built with its flag already set.
     */
    constructor(writer: JsonStringBuilder) : this(writer, true)

    /**
     * defaultIsRtl is the result returned when the text gives no strong direction.
     */
    constructor(algorithm: DirectionAlgorithm?, defaultIsRtl: Boolean) : this(algorithm as Any?, defaultIsRtl)
}
