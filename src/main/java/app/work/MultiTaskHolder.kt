/*
 * Holds two untyped slots, primary and secondary, whose contents depend on the integer kind chosen
 * by the constructor, and implements many unrelated callbacks, each of which casts the slots to
 * the types its kind stores. For example, acquire builds a kind 15 holder around a file channel
 * and lock that release later frees, and the kind 21 constructor builds a lock map and object pool
 * that releaseLock works on. Only accept(client, completionSource) and toString branch on kind
 * themselves. Every other method assumes it was given a holder of the matching kind, so calling
 * one on another kind fails with a ClassCastException or uses the wrong state.
 */
package app.work

import analytics.EventReceiver
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.text.TextPaint
import android.util.Log
import androidx.work.impl.WorkDatabase_Impl
import app.sensor.RecordInsertAdapter
import bitmaps.BitmapRecycler
import calls.ClientCall
import calls.StatusCallback
import client.ServiceClient
import client.Validate
import com.talvario.drivewell.api.impact.Impact
import com.talvario.drivewell.api.impact.ImpactManager
import com.google.android.gms.internal.location.y_2
import com.google.android.gms.internal.measurement.b0_2
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.measurement.internal.zzmu
import common.DefaultEventReceiver
import common.ObjectPool
import crash.CrashReporter
import decoding.HeaderDecodedListener
import events.ClxEventReceiver
import functions.BinaryFunction
import locks.HeldLock
import measurement.Flags
import measurement.LogValue
import measurement.RetryTask
import measurement.ServiceHost
import measurement.TriggerFrontend
import okhttp3.j0_2
import options.DecodeOptions
import resource.DecodeListener
import resource.DrawableResource
import retrofit2.Call
import settings.AppSettings
import stacktrace.FallbackTrimmer
import support.Checks
import support.FailureTrackingStream
import taskutil.TaskUtils
import tasks.AsyncResult
import tasks.AsyncResultImpl
import tasks.ResultSource
import tasks.SuccessStep
import text.CursorFinder
import trimming.StackTraceTrimmer
import types.ClassRef
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.l0_2
import kotlinx.serialization.internal.s0_2
import kotlinx.serialization.internal.y0_2
import kotlinx.serialization.internal.z0_2

/**
 * Holds two values whose meaning depends on [kind]; each kind backs one of the implemented callbacks.
 */
open class MultiTaskHolder : StackTraceTrimmer, CursorFinder, DecodeListener, ClientCall, b0_2,
    java9.util.stream.i<Any?>, z0_2<Any?>, SuccessStep {

    /**
     * Fixed at construction. The two-argument accept branches on 6 versus everything else, and
     * toString branches on 10 versus everything else.
     */
    @JvmField
    val kind: Int

    /**
     * The slot type varies with kind: for example a FileChannel for kind 15, an Executor for kind
     * 19, or the held-lock map for kind 21.
     */
    @JvmField
    var primary: Any? = null

    /**
     * The partner of primary. For kind 15 it is the FileLock, for kind 19 the CrashReporter, and
     * for kind 13 the upstream pipeline.
     */
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(kind: Int, secondary: Any?, primary: Any?, reversed: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 10: the owner's simple class name heads toString, and the list collects the entries
     * that addParam appends.
     */
    constructor(owner: Any?) {
        this.kind = 10
        this.secondary = owner
        this.primary = ArrayList<Any?>()
    }

    /**
     * Kind 0 pairs the database with a RecordInsertAdapter built over that same database.
     */
    constructor(workDatabase: WorkDatabase_Impl) {
        this.kind = 0
        this.primary = workDatabase
        this.secondary = RecordInsertAdapter(workDatabase, 16)
    }

    /**
     * Kind 1: trim consults these trimmers first and falls back to the FallbackTrimmer when frames
     * remain.
     */
    constructor(trimmers: Array<StackTraceTrimmer>) {
        this.kind = 1
        this.primary = trimmers
        this.secondary = FallbackTrimmer(1)
    }

    constructor(database: androidx.room.RoomDatabase?) {
        this.kind = 3
        this.primary = database
        // The set is backed by an IdentityHashMap, so members are matched by reference and objects
        // that are equal but distinct are kept separately.
        val set: MutableSet<Any?> = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
        this.secondary = set
    }

    constructor(context: Context?) {
        this.kind = 17
        this.primary = context
        this.secondary = null
    }

    /**
     * Kind 14: the function computes serializers on a cache miss in c, and the new cache object
     * holds the results per class.
     */
    constructor(compute: BinaryFunction) {
        this.kind = 14
        this.primary = compute
        this.secondary = kotlinx.serialization.internal.r_2()
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 20 gets two counters. Kind 21 gets the safe-key-to-HeldLock map and the pool that
        // releaseLock recycles into. Every other kind passed here gets two insertion-ordered maps.
        when (kind) {
            20 -> {
                this.primary = AtomicInteger()
                this.secondary = AtomicInteger()
            }
            21 -> {
                this.primary = HashMap<Any?, Any?>()
                this.secondary = ObjectPool(23)
            }
            else -> {
                this.primary = LinkedHashMap<Any?, Any?>()
                this.secondary = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 19: onSuccess reads the reporter's controller from secondary and the executor from
     * primary.
     */
    constructor(reporter: CrashReporter?, executor: Executor?, name: String?) {
        this.kind = 19
        this.secondary = reporter
        this.primary = executor
    }

    constructor(pipeline: java9.util.stream.f_2?, sink: java9.util.stream.i<Any?>?) {
        this.kind = 13
        this.secondary = pipeline
        // A null sink throws NullPointerException here, before the holder is usable.
        Objects.requireNonNull(sink)
        this.primary = sink
    }

    companion object {
        /** Takes a file lock shared between processes; returns null when it cannot be acquired. */
        @JvmStatic
        fun acquire(context: Context): MultiTaskHolder? {
            // Declared outside the try so the catch block can undo whichever of the two steps
            // already succeeded.
            var lock: FileLock? = null
            var channel: FileChannel? = null
            try {
                // Every process of the app resolves the same path inside its files directory, so
                // all of them contend for one lock.
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // Blocks until an exclusive lock on the whole file is granted. The lock stays held
                // until release is called on the returned holder.
                lock = channel.lock()
                // The channel goes in primary and the lock in secondary, which is the layout
                // release casts back to.
                return MultiTaskHolder(15, channel, lock)
            } catch (e: Throwable) {
                // Only IOException, Error and OverlappingFileLockException are absorbed; any other
                // throwable is rethrown. The overlapping case arises when this JVM already holds
                // the lock.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                // The lock is freed before its channel is closed. Failures in either step are
                // ignored because the caller receives null anyway.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(source: ImageDecoder.Source, width: Int, height: Int, options: DecodeOptions?): DrawableResource {
            // The HeaderDecodedListener receives the requested width, height and options when the
            // image header is read.
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, HeaderDecodedListener(width, height, options))
            // A static image decodes to some other Drawable type, and it is rejected rather than
            // wrapped.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: " + drawable)
            }
            return DrawableResource(2, drawable)
        }
    }

    /**
     * Valid only on a kind 15 holder from acquire. The lock is released first and then the channel
     * is closed; an IOException from either is logged and not rethrown.
     */
    fun release() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    override fun accept(o: Any?) {
        // Kind 13 filter: o is passed downstream only when ImpactManager.a returns true for it
        // against the manager reached through the pipeline.
        if (ImpactManager.a((secondary as java9.util.stream.f_2).g.b as ImpactManager, o as Impact?)) {
            (primary as java9.util.stream.i<Any?>).accept(o)
        }
    }

    /**
     * Downstream receives -1 instead of the incoming size, because accept may drop elements and
     * the count would no longer hold.
     */
    override fun g(size: Long) {
        (primary as java9.util.stream.i<Any?>).g(-1L)
    }

    override fun end() {
        (primary as java9.util.stream.i<Any?>).end()
    }

    override fun onBoundsRead() {
        val stream = primary as com.bumptech.glide.load.resource.bitmap.a_2
        // The field is updated while holding the stream's own monitor, so other code synchronizing
        // on the stream sees a consistent value.
        synchronized(stream) {
            stream.c = stream.a.size
        }
    }

    override fun l(): Boolean {
        return (primary as java9.util.stream.i<Any?>).l()
    }

    fun addParam(value: Any?, name: String?) {
        // A null value still yields an entry, because Kotlin's toString on null gives the text
        // "null".
        val param = com.talvario.mobilesdk.drivedetector.internal.datasources.activity.c_2.h(name, "=",
            value.toString())
        (primary as ArrayList<Any?>).add(param)
    }

    /**
     * Exceptions thrown by the callback are passed to retrofit2.r_2.r and printed, never
     * propagated to the caller.
     */
    fun onFailure(e: Throwable?) {
        try {
            (primary as retrofit2.Callback<Any?>).h(secondary as Call<Any?>?, e)
        } catch (e1: Throwable) {
            retrofit2.r_2.r(e1)
            e1.printStackTrace()
        }
    }

    fun onRawResponse(rawResponse: j0_2?) {
        val call = secondary as Call<Any?>
        val response = try {
            // If converting the raw response throws, the failure callback runs instead and the
            // success callback is skipped.
            call.c(rawResponse)
        } catch (e: Throwable) {
            retrofit2.r_2.r(e)
            onFailure(e)
            return
        }
        // A throwable from the success callback is reported and printed, but is not routed to
        // onFailure.
        try {
            (primary as retrofit2.Callback<Any?>).n(call, response)
        } catch (e: Throwable) {
            retrofit2.r_2.r(e)
            e.printStackTrace()
        }
    }

    override fun trim(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Arrays of at most 1024 frames are returned unchanged. Trimming starts only at 1025
        // frames.
        if (elements.size <= 1024) {
            return elements
        }
        val trimmers = primary as Array<StackTraceTrimmer>
        var trimmed = elements
        for (i in 0 until 1) {
            val trimmer = trimmers[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = trimmer.trim(elements)
        }
        // If the trimmers left more than 1024 frames, for example 1500, the FallbackTrimmer has
        // the final say.
        if (trimmed.size > 1024) {
            return (secondary as FallbackTrimmer).trim(trimmed)
        }
        return trimmed
    }

    /**
     * secondary holds the TriggerFrontend and primary holds the trigger that failed. Retries back
     * off exponentially: starting from 1, the delay goes 1, 2, 4 and so on up to 64 seconds. Once
     * the delay has doubled past 64, the next failure resets it to 1 and schedules nothing.
     */
    fun retryTriggerRegistration(e: Throwable) {
        val frontend = secondary as TriggerFrontend
        frontend.checkOnWorker()
        frontend.registeringTrigger = false
        val host = frontend.host as ServiceHost
        // With the retry flag off, the failure is handled and logged immediately, and the trigger
        // is not queued again.
        if (!host.config.isEnabled(null, Flags.TRIGGER_RETRY)) {
            frontend.handleTriggerFailure()
            frontend.logger().error.logException(e, "registerTriggerAsync failed with throwable")
            return
        }
        // The trigger is queued again before the delay check, so it stays pending even when no
        // retry is scheduled by this call.
        frontend.pendingTriggers().add(primary as zzmu?)
        if (frontend.retryDelaySeconds > 64) {
            frontend.retryDelaySeconds = 1
            frontend.logger().warning.logPair("registerTriggerAsync failed. May try later. App ID, throwable",
                LogValue.of(host.idProvider().appId()), LogValue.of(e.toString()))
            return
        }
        frontend.logger().warning.logTriple("registerTriggerAsync failed. App ID, delay in seconds, throwable",
            LogValue.of(host.idProvider().appId()), LogValue.of(frontend.retryDelaySeconds.toString()),
            LogValue.of(e.toString()))
        val delaySeconds = frontend.retryDelaySeconds
        // The retry task is created lazily on first use and reused for later failures.
        if (frontend.retryTask == null) {
            frontend.retryTask = RetryTask(frontend, host, 0)
        }
        // Seconds are converted to milliseconds: a delay of 8 schedules 8000 ms.
        frontend.retryTask.schedule((delaySeconds * 1000).toLong())
        // Doubled only after scheduling, so a delay of 64 still runs once and then becomes 128,
        // which triggers the reset on the next failure.
        frontend.retryDelaySeconds = frontend.retryDelaySeconds shl 1
    }

    override fun checkedCursorBefore(offset: Int): Int {
        val paint: Paint = secondary as TextPaint
        val text = primary as CharSequence
        // Option 2 is Paint.CURSOR_BEFORE. The whole text is the context and runs left to right;
        // -1 means no valid position exists.
        val cursor = paint.getTextRunCursor(text, 0, text.length, false, offset, 2)
        // The result is kept only if one more step back from it also succeeds; otherwise the
        // method returns -1.
        if (cursor == -1 || (secondary as TextPaint).getTextRunCursor(text, 0, text.length, false, cursor, 2) == -1) {
            return -1
        }
        return cursor
    }

    override fun cursorBefore(offset: Int): Int {
        val paint: Paint = secondary as TextPaint
        val text = primary as CharSequence
        // Returns the previous valid cursor position before offset, or -1 when there is none.
        return paint.getTextRunCursor(text, 0, text.length, false, offset, 2)
    }

    override fun cursorAfter(offset: Int): Int {
        val paint: Paint = secondary as TextPaint
        val text = primary as CharSequence
        // Option 0 is Paint.CURSOR_AFTER, so this returns the next valid position after offset, or
        // -1.
        return paint.getTextRunCursor(text, 0, text.length, false, offset, 0)
    }

    override fun checkedCursorAfter(offset: Int): Int {
        val paint: Paint = secondary as TextPaint
        val text = primary as CharSequence
        val cursor = paint.getTextRunCursor(text, 0, text.length, false, offset, 0)
        // Mirrors checkedCursorBefore: a second step forward from the result must also succeed,
        // otherwise the method returns -1.
        if (cursor == -1 || (secondary as TextPaint).getTextRunCursor(text, 0, text.length, false, cursor, 0) == -1) {
            return -1
        }
        return cursor
    }

    override fun c(key: ClassRef, types: ArrayList<*>): Result<KSerializer<Any?>?> {
        // The cache has two levels: first keyed by the Java class, then keyed by the wrapped
        // type-argument list.
        val holder = (secondary as kotlinx.serialization.internal.r_2).get(ClassRefs.javaClassOf(key)) as s0_2<Any?>
        val current = holder.a.get()
        // If the per-class holder has no entry yet, one is created through holder.a.
        val entry = (current ?: holder.a({ y0_2<Any?>() })) as y0_2<Any?>
        val wrappedTypes = types.map { l0_2(it as types.TypeRef) }
        val serializers = entry.a as ConcurrentHashMap<Any?, Any?>
        var cached = serializers.get(wrappedTypes)
        if (cached == null) {
            // A failed lookup is cached as well, so it is not computed again.
            val computed = runCatching { (primary as BinaryFunction).invoke(key, types) as KSerializer<Any?>? }
            // When two threads compute the same key concurrently, whichever stores first wins, and
            // both threads return that stored Result.
            cached = serializers.putIfAbsent(wrappedTypes, computed)
            if (cached == null) {
                cached = computed
            }
        }
        // The Result can carry a failure, and the caller must check it before using the
        // serializer.
        return cached as Result<KSerializer<Any?>?>
    }

    override fun h(value: com.google.android.gms.internal.measurement.n_2?): com.google.firebase.messaging.s_2 {
        // The value is written into the object returned by v() rather than directly into primary.
        val copy = (primary as com.google.firebase.messaging.s_2).v()
        val name = secondary as String?
        copy.w(name, value)
        (copy.e as HashMap<Any?, Any?>).put(name, true)
        return copy
    }

    fun logEvent(code: Int, bundle: Bundle) {
        val locale = Locale.US
        bundle.toString()
        val name = bundle.getString("name")
        // A bundle without a name is dropped silently. A missing params bundle becomes an empty
        // one.
        if (name != null) {
            var params = bundle.getBundle("params")
            if (params == null) {
                params = Bundle()
            }
            // Params whose "_o" value equals "clx" go to the ClxEventReceiver in primary.
            // Everything else goes to the DefaultEventReceiver in secondary, and a null receiver
            // means the event is skipped.
            val receiver: EventReceiver? = if ("clx" == params.getString("_o")) {
                primary as ClxEventReceiver?
            } else {
                secondary as DefaultEventReceiver?
            }
            if (receiver != null) {
                receiver.onEvent(name, params)
            }
        }
    }

    fun releaseLock(safeKey: String?) {
        // Kind 21: counts down the threads interested in safeKey. For example, a count of 2 drops
        // to 1 and the entry stays; a count of 1 drops to 0 and the entry is removed and offered
        // to the pool.
        val entry = synchronized(this) {
            val found = (primary as HashMap<Any?, Any?>).get(safeKey)
            Checks.notNull(found, "Argument must not be null")
            val held = found as HeldLock
            val count = held.interestedThreads
            if (count < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + held.interestedThreads)
            }
            held.interestedThreads = count - 1
            if (held.interestedThreads == 0) {
                val removed = (primary as HashMap<Any?, Any?>).remove(safeKey) as HeldLock
                // Guards the map invariant that safeKey still maps to the same HeldLock whose
                // count was just decremented.
                if (removed != held) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: " + held
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey)
                }
                val pool = secondary as ObjectPool
                val queue = pool.queue as ArrayDeque<Any?>
                synchronized(queue) {
                    // The pool keeps at most 10 spare entries; entries beyond that are left for
                    // garbage collection.
                    if (queue.size < 10) {
                        queue.offer(removed)
                    }
                }
            }
            held
        }
        // Unlocking happens after leaving the holder's monitor, so another thread's unlock never
        // waits on this call.
        entry.lock.unlock()
    }

    override fun onDecoded(bitmap: Bitmap?, arrayPool: BitmapRecycler?) {
        val exception = (secondary as FailureTrackingStream).exception
        // If the stream recorded an exception while decoding, the bitmap is returned to the pool
        // before rethrowing, so it is not handed on.
        if (exception != null) {
            if (bitmap != null) {
                arrayPool!!.recycle(bitmap)
            }
            throw exception
        }
    }

    override fun accept(client: Any?, completionSource: Any?) {
        val source = completionSource as ResultSource?
        when (kind) {
            6 -> {
                val serviceClient: ServiceClient = client as com.google.android.gms.internal.location.v_2
                val callback = com.google.android.gms.internal.location.c_2(source)
                val request = primary as ActivityTransitionRequest?
                val pendingIntent = secondary as PendingIntent?
                Validate.notNull(pendingIntent, "PendingIntent must be specified.")
                val binder = StatusCallback(callback)
                val service: com.google.android.gms.internal.location.a_2 = serviceClient.service() as y_2
                val parcel: Parcel = service.G()
                com.google.android.gms.internal.location.i.b(parcel, request)
                com.google.android.gms.internal.location.i.b(parcel, pendingIntent)
                parcel.writeStrongBinder(binder)
                service.K(72, parcel)
            }
            else -> {
                val locationClient = client as com.google.android.gms.internal.location.r_2
                val request = primary as GeofencingRequest?
                val pendingIntent = secondary as PendingIntent?
                if (locationClient.C(com.google.android.gms.location.m_2.d)) {
                    val service: com.google.android.gms.internal.location.a_2 = locationClient.service() as y_2
                    val callback = com.google.android.gms.internal.location.o_2(null, source)
                    val parcel: Parcel = service.G()
                    com.google.android.gms.internal.location.i.b(parcel, request)
                    com.google.android.gms.internal.location.i.b(parcel, pendingIntent)
                    parcel.writeStrongBinder(callback)
                    service.K(97, parcel)
                } else {
                    val service: com.google.android.gms.internal.location.a_2 = locationClient.service() as y_2
                    val callback = com.google.android.gms.internal.location.m_2(1, source)
                    val parcel: Parcel = service.G()
                    com.google.android.gms.internal.location.i.b(parcel, request)
                    com.google.android.gms.internal.location.i.b(parcel, pendingIntent)
                    parcel.writeStrongBinder(callback)
                    service.K(57, parcel)
                }
            }
        }
    }

    override fun onSuccess(result: Any?): AsyncResultImpl {
        val settings = result as AppSettings?
        val controller = (secondary as CrashReporter).controller
        // A null settings value ends with an already completed task, so nothing is sent at crash
        // time.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return TaskUtils.completed(null)
        }
        // The returned task completes when both of the controller's tasks complete.
        return TaskUtils.allOf(Arrays.asList<AsyncResult>(
            com.google.firebase.crashlytics.internal.common.a_2.b(controller),
            controller.m.C(null, primary as Executor?)))
    }

    override fun toString(): String {
        when (kind) {
            // For an owner whose simple class name is Foo and entries "a=1" and "b=2", this yields
            // "Foo{a=1, b=2}". A null owner throws NullPointerException.
            10 -> {
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val params = primary as ArrayList<*>
                val size = params.size
                for (i in 0 until size) {
                    builder.append(params.get(i) as String?)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }
}
