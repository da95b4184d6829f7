/*
 * Adapts one untyped target object to many unrelated interfaces. Each member that uses target
 * casts it to the type it needs, so whatever set target decides which members work, and a
 * mismatched call fails with ClassCastException. The constructors fill target with a
 * SharedPreferences store, the result of ContentInfoBuilders.create, or, by feature code, a
 * container, counter, main-looper handler, accessibility bridge or reflective SensorEvent
 * constructor. Connection callbacks work on a CompositeConnection under its lock, and the
 * byte-reading members work on an InputStream.
 */
package app.sensor

import accessibility.NodeInfo
import accessibility.NodeProviderBridge
import android.content.ClipData
import android.content.Context
import android.content.SharedPreferences
import android.hardware.SensorEvent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.View
import cache.BoundedCache
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.appbar.AppBarLayout
import com.dratetec.mobilesdk.sensorengine.internal.StateTag
import com.dratetec.mobilesdk.sensorengine.internal.playback.model.RecordedSensorData
import compat.ContentInfoBuilders
import connection.CompositeConnection
import connection.ConnectionListener
import consumer.ValueConsumer
import contentinfo.PlatformContentInfo
import filesystem.ContextDirs
import image.HeaderReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Consumer
import java.util.regex.Pattern
import pointer.PointerEventBatch
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoExtras
import viewcompat.ContentInfoWrapper
import viewcompat.InsetsListener
import viewcompat.ViewCompatHelper
import viewcompat.WindowInsetsWrapper
import viewstate.ViewStateBundle

/**
 * Open so subclasses can replace the accessibility hooks below, which by default report no node,
 * no focus and no handled action, and add no extra data.
 */
open class TargetWrapper() : SensorEventAllocator, StateFactory, SensorDataConverter, androidx.compose.animation.core.m_2,
    androidx.recyclerview.widget.t1_2, HeaderReader, ConnectionListener, ValueConsumer, ContentInfoBuilder, InsetsListener {

    @JvmField
    var target: Any? = null

    constructor(target: Any?) : this() {
        this.target = target
    }

    /**
     * Keeps the preferences file named com.google.android.gms.appid in target. It treats a missing
     * marker file in the directory from ContextDirs.getNoBackupFilesDir, found while the
     * preferences already hold entries, as a restore, and clears them. Only the call whose
     * createNewFile returns true does the check, and an IOException leaves the preferences
     * untouched. A null context throws at the first line.
     */
    constructor(context: Context?) : this() {
        target = context!!.getSharedPreferences("com.google.android.gms.appid", 0)
        val dir = ContextDirs.getNoBackupFilesDir(context)
        val file = File(dir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    var b: Boolean

                    synchronized(this@TargetWrapper) {
                        b = (target as SharedPreferences)
                            .getAll().isEmpty()
                    }

                    if (!b) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        // commit writes synchronously, so the cleared store is on disk before the
                        // constructor returns; the emptiness check above and this clear are
                        // separate locked sections.
                        synchronized(this@TargetWrapper) {
                            (target as SharedPreferences)
                                .edit()
                                .clear()
                                .commit()
                        }
                    }
                }
            } catch (e: IOException) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    e.message
                }
            }
        }
    }

    constructor(androidClipDataContent: ClipData?, source: Int) : this() {
        target = ContentInfoBuilders.create(androidClipDataContent, source)
    }

    /**
     * Feature codes choose the target: 9 gives a SparseArray with capacity 10, 10 a d_2 over 16
     * null f_2 slots, 11 a BoundedCache of 6, 12 an AtomicInteger at 0, 15 an asynchronous Handler
     * on the main looper, 17 a set holding its elements weakly, and 26 a NodeProviderBridge back
     * to this wrapper. Any other code, 0 and 13 included, stores the SensorEvent constructor that
     * createSensorEvent needs.
     */
    constructor(feature: Int) : this() {
        when (feature) {
            9 -> target = SparseArray<Any>(10)
            10 -> target = androidx.compose.runtime.collection.d_2(arrayOfNulls<androidx.compose.ui.input.pointer.f_2>(16))
            11 -> target = BoundedCache(6)
            12 -> target = AtomicInteger(0)
            15 -> target = Handler.createAsync(Looper.getMainLooper())
            17 -> target = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
            26 -> target = NodeProviderBridge(this@TargetWrapper)
            else -> {
                // SensorEvent has no public constructor, so the (int) one is opened up via reflection
                val declaredConstructor = SensorEvent::class.java.getDeclaredConstructor(Int::class.java)
                declaredConstructor.isAccessible = true
                target = declaredConstructor
            }
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult?) {
        val p1 = target as CompositeConnection
        p1.lock.lock()
        try {
            p1.firstResult = connectionResult
            CompositeConnection.checkResults(p1)
        } finally {
            p1.lock.unlock()
        }
    }

    /**
     * Works only after a feature code outside the listed ones; valueSize is passed as the
     * constructor's single int argument.
     */
    override fun createSensorEvent(valueSize: Int): SensorEvent {
        val constructor = target.let { it as Constructor<*> }
        val sensorEvent = constructor.newInstance(valueSize)
        return sensorEvent as SensorEvent
    }

    /**
     * Needs target to be a platform ContentInfo.Builder; the built ContentInfo is wrapped first as
     * PlatformContentInfo, then as ContentInfoWrapper.
     */
    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(PlatformContentInfo((target as ContentInfo.Builder).build()))
    }

    override fun setLinkUri(uri: Uri?) {
        ContentInfoBuilders.setLinkUri(target as ContentInfo.Builder, uri)
    }

    /**
     * The index is ignored: every call returns target itself, cast to w.
     */
    override fun get(index: Int): androidx.compose.animation.core.w {
        return target as androidx.compose.animation.core.w
    }

    override fun setFlags(flags: Int) {
        ContentInfoBuilders.setFlags(target as ContentInfo.Builder, flags)
    }

    /**
     * If the connection is not yet suspended and secondResult exists with b() true, it is marked
     * suspended and only the callbacks are told; the early return still runs the finally and
     * unlocks. Otherwise, including a repeat suspension, suspended is cleared and handleSuspension
     * takes over.
     */
    override fun onConnectionSuspended(cause: Int) {
        val p = target as CompositeConnection
        val lock = p.lock
        lock.lock()
        try {
            if (!p.suspended) {
                val result = p.secondResult
                if (result != null && result.b()) {
                    p.suspended = true
                    p.callbacks.onConnectionSuspended(cause)
                    return
                }
            }
            p.suspended = false
            CompositeConnection.handleSuspension(p, cause)
        } finally {
            lock.unlock()
        }
    }

    /**
     * The first bundle is kept as the hint object itself, later bundles are merged into it with
     * putAll so their keys overwrite, and a null bundle changes nothing; then the result is set
     * and checked as for a failure.
     */
    override fun onConnected(bundle: Bundle?) {
        val p = target as CompositeConnection
        p.lock.lock()
        try {
            val e = p.connectionHint
            if (e == null) {
                p.connectionHint = bundle
            } else if (bundle != null) {
                e.putAll(bundle)
            }
            p.firstResult = ConnectionResult.e
            CompositeConnection.checkResults(p)
        } finally {
            p.lock.unlock()
        }
    }

    /**
     * Does not use target, so it works on any instance; toList copies the values, so later changes
     * to the event do not reach the record.
     */
    override fun toRecordedData(se: SensorEvent): RecordedSensorData {
        val timestamp = se.timestamp;
        val type = se.sensor.type;

        val yDataX: List<Float> = se.values.toList()

        val currentAccuracy = se.accuracy;

        return RecordedSensorData(timestamp, type, currentAccuracy, yDataX)
    }

    /**
     * Elements of any Number type are narrowed to Float, so values [1, 2.5] become 1f and 2.5f; a
     * non-numeric element throws ClassCastException.
     */
    override fun toSensorEvent(r: RecordedSensorData): SensorEvent {
        val creator = target as SensorEventCreator
        val timestamp = r.timestamp

        val collection: Collection<*> = r.values
        val floats = FloatArray(collection.size)
        val iterator = collection.iterator()
        var i = 0
        while (iterator.hasNext()) {
            val next = iterator.next()
            val floatValue = (next as Number).toFloat()
            floats[i] = floatValue
            i = i + 1
        }

        return creator.create(timestamp, floats, r.sensorType, r.accuracy);
    }

    open fun dispatchPointerEvent(
        changes: androidx.collection.n_2,
        parentCoordinates: androidx.compose.ui.layout.m_2,
        pointerEvent: PointerEventBatch,
        isInBounds: Boolean
    ): Boolean {
        val d = target as androidx.compose.runtime.collection.d_2
        var dispatchedToAPointerInputModifier = false
        for (i in 0 until d.c) {
            val wrapper = (d.a[i] as androidx.compose.ui.input.pointer.f_2)
            // The call comes before the ||, so every wrapper is dispatched even after one has
            // returned true; the result is true if any of them did.
            if (wrapper.p(changes, parentCoordinates, pointerEvent, isInBounds)
                || dispatchedToAPointerInputModifier
            ) {
                dispatchedToAPointerInputModifier = true
            }
        }
        return dispatchedToAPointerInputModifier
    }

    open fun removeInactivePointers(pointerEvent: PointerEventBatch) {
        val d = target as androidx.compose.runtime.collection.d_2
        for (i in d.c - 1 downTo 0) {
            val wrapper = d.a[i] as androidx.compose.ui.input.pointer.f_2
            if (wrapper.c.b == 0) {
                d.p(i)
            }
        }
    }

    open fun cleanUpPointers() {
        val d = target as androidx.compose.runtime.collection.d_2
        var i = 0
        // i advances only when a wrapper is kept, so after d.p(i) the same index is read again;
        // wrappers with b.m false get x() before d.p(i), and the rest get w().
        while (i < d.c) {
            val wrapper = d.a[i] as androidx.compose.ui.input.pointer.f_2
            if (!wrapper.b.m) {
                wrapper.x()
                d.p(i);
            } else {
                ++i
                wrapper.w()
            }
        }
    }

    /**
     * InputStream.read gives 0 to 255, or -1 at the end; returning a Short keeps 255 positive.
     */
    override fun getUInt8(): Short {
        val n = (target as InputStream).read()
        if (n == -1) {
            throw EndOfFileException()
        }
        return n.toShort()
    }

    /**
     * Reads until len bytes are in s or the stream ends: with len 10 and four bytes left it
     * returns 4, with none left it throws EndOfFileException, and with len 0 it returns 0 without
     * reading.
     */
    override fun read(len: Int, s: ByteArray?): Int {
        var n = 0
        var nr = 0
        while (n < len) {
            nr = (target as InputStream).read(s, n, len - n)
            if (nr == -1) {
                break
            }
            n += nr
        }
        if (n == 0 && nr == -1) {
            throw EndOfFileException()
        }
        return n
    }

    override fun accept(value: Any?) {
        (target as Consumer<Any?>).accept(value)
    }

    override fun onApplyWindowInsets(
        v: View?,
        insets: WindowInsetsWrapper?
    ): WindowInsetsWrapper? {
        // Keeps the insets only while the layout fits system windows, otherwise null; on a change
        // from g it stores them, enables drawing only if B is set and topInset is positive, and
        // requests layout. The insets are returned unchanged.
        val appBarLayout = target as AppBarLayout
        val viewMap = ViewCompatHelper.viewMap
        val lastInsets = if (appBarLayout.fitsSystemWindows) insets else null
        if (appBarLayout.g != lastInsets) {
            appBarLayout.g = lastInsets
            appBarLayout.setWillNotDraw(!(appBarLayout.B != null && appBarLayout.topInset > 0))
            appBarLayout.requestLayout()
        }
        return insets
    }

    open fun addExtraData(virtualViewId: Int, info: NodeInfo?, extraDataKey: String?, arguments: Bundle?) {

    }

    /**
     * Each call builds a new PAUSED state: new buffered, sampled and fused inputs join the two
     * shared inputs, the set is reduced by applySensorAvailabilityFilter against target as
     * SensorCapabilities, and seven fixed rules are attached.
     */
    override fun findSession(params: StateParams): ConfiguredState {
        val bufferedInput = BufferedSensorInput()
        val sampledInput = SampledSensorInput()
        val fusedInput = FusedSensorInput()
        val sensorInputs = applySensorAvailabilityFilter(
            setOf<SensorInput>(PrimarySensorInput, AuxiliarySensorInput, bufferedInput, sampledInput, fusedInput),
            target as SensorCapabilities)
        val threshold = ThresholdRule(0.0, false, false, 3839)
        val timeout = TimeoutRule()
        val count = CountRule(0, 6, false)
        val rules = setOf<StateRule>(
            PauseRule, threshold, timeout, WakeRule, StopRule,
            ResumeRule,
            count
        );
        return ConfiguredState("PAUSED",
            sensorInputs,
            rules,
            params, false, false,
            false, StateTag.DEFAULT)
    }

    /**
     * A negative request skips nothing. InputStream.skip may return 0 before the end, so one read
     * tells a stall from the end, and a byte read counts as one skipped. Asking 100 of a 30-byte
     * stream skips 30, then skip gives 0, read gives -1, and 30 is returned.
     */
    override fun skip(p0: Long): Long {
        val input = target as InputStream
        if (p0 < 0L) {
            return 0L
        }
        var toSkip = p0
        while (toSkip > 0L) {
            var skipped = input.skip(toSkip)
            if (skipped <= 0L) {
                if (input.read() == -1) {
                    break
                }
                skipped = 1L
            }
            toSkip -= skipped
        }
        return p0 - toSkip
    }

    open fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    open fun findFocus(focus: Int): NodeInfo? {
        return null
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoExtras.setExtras(target as ContentInfo.Builder, bundle)
    }

    /**
     * Big-endian: Kotlin evaluates the left operand first, so bytes 0x12 then 0x34 give 0x1234
     * (4660); an end on either byte throws.
     */
    override fun getUInt16(): Int {
        return (getUInt8().toInt() shl 8) or getUInt8().toInt()

    }

    open fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Lookup and insertion each lock on target, but compiling runs outside the lock, so concurrent
     * misses for one regex may each compile and store an equal pattern.
     */
    open fun getCachedPattern(regex: String?): Pattern {
        var pattern: Pattern?
        synchronized(target as com.google.i18n.phonenumbers.d_2) {
            pattern = (target as com.google.i18n.phonenumbers.d_2).a.get(regex) as Pattern?
        }
        return if (pattern == null) {
            val compiled = Pattern.compile(regex)
            synchronized(target as com.google.i18n.phonenumbers.d_2) {
                (target as com.google.i18n.phonenumbers.d_2).a.put(regex, compiled)
            }
            compiled
        } else {
            pattern!!
        }
    }

    /**
     * Nothing happens when the position is -1. Policy 2 or 3 captures the item view's hierarchy
     * state into a new SparseArray and hands it to childStates.c under the position string. Policy
     * 1 calls childStates.d with that key when registry.d, read under a lock on registry.c, is
     * non-zero. Other policies do nothing.
     */
    open fun saveItemState(holder: androidx.recyclerview.widget.c2_2) {
        val a = target as androidx.leanback.widget.e_2
        val gridView: androidx.leanback.widget.n_2 = a.a
        val position = holder.getAdapterPosition()
        if (position != -1) {
            val viewItemStateManager: ViewStateBundle = gridView.K
            val itemView: View = holder.itemView
            val m = viewItemStateManager.savePolicy
            if (m != 1) {
                if ((m == 2 || m == 3) && viewItemStateManager.childStates as androidx.collection.p? != null) {
                    val key = position.toString()
                    val svs = SparseArray<Parcelable>()
                    itemView.saveHierarchyState(svs)
                    (viewItemStateManager.childStates as androidx.collection.p).c(key, svs)
                }
            } else {
                val registry = viewItemStateManager.childStates as androidx.collection.p?
                if (registry != null) {
                    val size = synchronized(registry.c) { registry.d }
                    if (size != 0) {
                        (viewItemStateManager.childStates as androidx.collection.p).d(position.toString())
                    }
                }
            }
        }
        // a.e must be another TargetWrapper, so the holder is passed down the chain until a link
        // has no e.
        val e = a.e
        if (e != null) {
            (e as TargetWrapper).saveItemState(holder)
        }
    }
}
