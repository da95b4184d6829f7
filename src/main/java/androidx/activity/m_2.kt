/*
 * Runs one queued unit of work per instance: run() switches on the task number given at
 * construction and casts the stored object to the type that task expects, so a wrong pairing fails
 * with a ClassCastException when run, not when built. Several tasks only forward to a static
 * helper on that type. Others do their work inline: pushing changed node text to a content capture
 * session, driving a constraint-tracked worker, flushing a string queue into preferences, polling
 * reward transactions, or loading an emoji font through the private a(). Task 0 is what n_2 posts
 * to run its pending runnable.
 */
package androidx.activity

import android.app.Activity
import android.content.SharedPreferences
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.compose.ui.platform.w1_2
import androidx.compose.ui.platform.x1
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.q0_2
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

import callbacks.DeferredValue
import capture.ContentCaptureApi
import capture.ContentCaptureIdMapper
import com.talvario.drivewell.api.database.DbAccessLayer
import com.talvario.drivewell.app.accountdeletion.AccountDeletionRequestFragment
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.bluetooth.CmtBluetoothGattMock
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerImpl
import com.google.firebase.messaging.e0_2
import components.DeferredValueImpl
import data.ConstraintsWatcher
import app.work.DatabaseHolder
import data.WorkSpecRecord
import emoji.FontLoadTask
import futures.CancelledMarker
import loader.EmojiCompatLoader
import metadata.BufferParser

import java.util.ArrayDeque

import org.dormevel.safetrip.DwApp
import org.dormevel.safetrip.api.Transactions
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.concurrent.TimedSemaphore
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableRunnable
import org.joda.time.DateTime

import app.sensor.PrefsWriteTask
import tasks.TaskRunnable
import typeface.TypefaceFactory
import workers.TrackingLog

/**
 * Runs one deferred task, chosen by [a_4], on the object [b] it was created with.
 */
class m_2(@JvmField val a_4: Int, @JvmField val b: Any?) : Runnable {

    // Builds the emoji typeface and metadata for a font load task and reports the outcome to its callback.
    private fun a() {
        // Returns before any fetch when no callback is set; like every callback access in this
        // method, the check holds task.lock.
        val task = b as FontLoadTask
        synchronized(task.lock) {
            if (task.callback == null) {
                return
            }
        }
        try {
            val font = task.fetchFont()
            val resultCode = font.resultCode
            if (resultCode == 2) {
                synchronized(task.lock) {}
            }
            // Any code but 0 aborts the load. The exception is caught below, so the callback gets
            // onFailed and the task is still released; code 2 only passes through the empty lock
            // block above before reaching this same throw.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            // The outer trace section spans typeface building and file mapping, the inner one only
            // the metadata parse. Each finally ends its own section, so the sections stay balanced
            // even when a step throws.
            val repo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                task.fontHelper!!
                val typeface = TypefaceFactory.create(task.context, arrayOf(font), 0)
                val buffer = EmojiCompatLoader.mapFile(task.context, font.uri)
                // Both the typeface and the mapped font buffer must exist; either one being null
                // ends in onFailed through the catch below.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    DatabaseHolder(typeface, BufferParser.parse(buffer))
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }
            // The callback is read again under the lock rather than reused from the first check,
            // so one cleared in the meantime is not called.
            synchronized(task.lock) {
                val callback = task.callback
                if (callback != null) {
                    callback.onLoaded(repo)
                }
            }
            // release() is called on the success path here and on the failure path in the catch.
            task.release()
        } catch (e: Throwable) {
            // Every Throwable from fetching, building or parsing lands here and is reported to
            // whichever callback is set at this moment.
            synchronized(task.lock) {
                val callback = task.callback
                if (callback != null) {
                    callback.onFailed(e)
                }
            }
            task.release()
        }
    }

    override fun run() {
        when (a_4) {
            0 -> {
                // This is the task n_2.execute posts when it is not listening for draws: it runs
                // the stored runnable once and clears it, so a later draw does not run it again.
                val executor = b as n_2
                val pending = executor.b
                if (pending != null) {
                    pending.run()
                    executor.b = null
                }
            }
            // Tasks 1, 2, 7 to 11 and 16 to 18 hand b to a static helper or method of its own
            // type, and all their work happens there.
            1 -> r_2.a(b as r_2)
            2 -> androidx.compose.material.ripple.l_2.a(b as androidx.compose.material.ripple.l_2)
            3 -> {
                // Runs only when e() is true. It first reports text changes for every node in the
                // map from c(), then refills the snapshot map n from that map, then stores a fresh
                // root snapshot in o and clears p. The refill must come after the comparison,
                // because the comparison reads the old snapshots.
                val manager = b as androidx.compose.ui.contentcapture.b_2
                val enabled = manager.e()
                val snapshots = manager.n
                val owner = manager.a
                if (enabled) {
                    owner.p(true)
                    manager.k(owner.semanticsOwner.a(), manager.o)
                    manager.j(owner.semanticsOwner.a(), manager.o)
                    val current = manager.c()
                    val keys = current.b
                    val metadata = current.a
                    // Each metadata long holds eight one-byte slot controls for one group; groups
                    // 0 through size - 2 are scanned, and with fewer than two longs none are.
                    val last = metadata.size - 2
                    if (last >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            // Skip groups whose control bytes hold no occupied slot.
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // count is 8 for every group before last and 7 for last itself: at
                                // group 0 with last 2, (0 - 2).inv() is 1, which shifts down to 0;
                                // at group == last, 0.inv() is -1, whose sign bit shifts down to
                                // 1.
                                val count = 8 - ((group - last).inv() ushr 31)
                                for (index in 0 until count) {
                                    // Only a control byte below 128 leads to a key being read;
                                    // slot shifts right by 8 after each index so the next byte
                                    // reaches the low bits.
                                    if ((slot and 0xffL) < 128L) {
                                        // Keys sit eight per group, so group 2, index 3 reads key
                                        // 19.
                                        val id = keys[(group shl 3) + index]
                                        val previous = snapshots.f(id) as w1_2?
                                        val node = current.f(id) as x1?
                                        val semanticsNode = if (node != null) node.a else null
                                        // Every id found in the map must have a node; a missing
                                        // one fails the whole pass with an exception instead of
                                        // being skipped.
                                        if (semanticsNode == null) {
                                            EmojiCompatLoader.fail("no value for specified key")
                                            throw NullPointerException()
                                        }
                                        val virtualId = semanticsNode.g
                                        val config = semanticsNode.d
                                        if (previous == null) {
                                            // New node: report its current text.
                                            for (entry in config as Iterable<Map.Entry<*, *>>) {
                                                val key = entry.key
                                                val textKey = androidx.compose.ui.semantics.o_2.u
                                                if (key == textKey) {
                                                    val list = androidx.compose.ui.semantics.j_2.c(config, textKey) as List<*>?
                                                    val text = (if (list != null)
                                                        kotlin.collections.CollectionsKt.X(list) as androidx.compose.ui.text.g_2?
                                                    else null).toString()
                                                    // With no capture session nothing is sent, but the
                                                    // scan goes on, so the snapshots are still refilled
                                                    // afterwards.
                                                    val session = manager.c
                                                    if (session != null) {
                                                        val captureSession = session.session
                                                        val autofillId = ContentCaptureApi.newAutofillId(
                                                            captureSession,
                                                            ContentCaptureIdMapper.toAutofillId(session.owner),
                                                            virtualId
                                                        )
                                                        // The virtual id is built on the session owner's
                                                        // autofill id; a null result fails the whole pass.
                                                        if (autofillId == null) {
                                                            EmojiCompatLoader.fail("Invalid content capture ID")
                                                            throw NullPointerException()
                                                        }
                                                        ContentCaptureApi.notifyViewTextChanged(captureSession, autofillId, text)
                                                    }
                                                }
                                            }
                                        } else {
                                            // Known node: report the text only when it changed.
                                            for (entry in config as Iterable<Map.Entry<*, *>>) {
                                                val key = entry.key as androidx.compose.ui.semantics.r_2
                                                val textKey = androidx.compose.ui.semantics.o_2.u
                                                if (key == textKey) {
                                                    // Old text is read from the stored snapshot's config
                                                    // a and new text from the live config, each through
                                                    // the same lookup, so the two compare like for like;
                                                    // an absent list gives null.
                                                    val oldList = androidx.compose.ui.semantics.j_2.c(previous.a, textKey) as List<*>?
                                                    val oldText = if (oldList != null)
                                                        kotlin.collections.CollectionsKt.X(oldList) as androidx.compose.ui.text.g_2?
                                                    else null
                                                    val newList = androidx.compose.ui.semantics.j_2.c(config, textKey) as List<*>?
                                                    val newText: androidx.compose.ui.text.g_2?
                                                    if (newList != null) {
                                                        newText = kotlin.collections.CollectionsKt.X(newList) as androidx.compose.ui.text.g_2?
                                                    } else {
                                                        newText = null
                                                    }
                                                    // Compared with equals, so text rebuilt but equal on
                                                    // this pass sends nothing.
                                                    if (oldText != newText) {
                                                        val text = newText.toString()
                                                        val session = manager.c
                                                        if (session != null) {
                                                            val captureSession = session.session
                                                            val autofillId = ContentCaptureApi.newAutofillId(
                                                                captureSession,
                                                                ContentCaptureIdMapper.toAutofillId(session.owner),
                                                                virtualId
                                                            )
                                                            if (autofillId == null) {
                                                                EmojiCompatLoader.fail("Invalid content capture ID")
                                                                throw NullPointerException()
                                                            }
                                                            ContentCaptureApi.notifyViewTextChanged(captureSession, autofillId, text)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                // A group that scanned fewer than 8 slots is the last one, so the
                                // loop ends here. The group == last check below handles a last
                                // group that the mask test skipped.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == last) {
                                break
                            }
                            group++
                        }
                    }
                    snapshots.a()
                    // The map is fetched again instead of reusing current; the refill walks it
                    // with the same group and slot scheme as the loop above.
                    val refreshed = manager.c()
                    val refreshedKeys = refreshed.b
                    val refreshedValues = refreshed.c
                    val refreshedMetadata = refreshed.a
                    val refreshedLast = refreshedMetadata.size - 2
                    if (refreshedLast >= 0) {
                        var group = 0
                        while (true) {
                            var slot = refreshedMetadata[group]
                            if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((group - refreshedLast).inv() ushr 31)
                                for (index in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val position = (group shl 3) + index
                                        val id = refreshedKeys[position]
                                        // Each new snapshot pairs the node with the result of c()
                                        // at that moment, and c() is fetched once per filled slot.
                                        val node = (refreshedValues[position] as x1).a
                                        val nodes = manager.c()
                                        snapshots.h(id, w1_2(node, nodes))
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == refreshedLast) {
                                break
                            }
                            group++
                        }
                    }
                    val root = owner.semanticsOwner.a()
                    val nodes = manager.c()
                    // The root snapshot is replaced only after the per-node work, and p is cleared
                    // last; when e() is false none of these fields change.
                    manager.o = w1_2(root, nodes)
                    manager.p = false
                }
            }
            4 -> {
                // E0 must be set, and it must be a hover exit (masked action 10,
                // MotionEvent.ACTION_HOVER_EXIT); any other event throws instead of being passed
                // on. K0 is reset before that check, so it is already false if the check throws.
                val view = b as androidx.compose.ui.platform.p
                view.K0 = false
                val event = view.E0!!
                if (event.actionMasked != 10) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.D(event)
            }
            5 -> {
                // Each step has its own trace section closed in a finally. J is reset only when
                // both steps return normally, since an exception skips that line.
                val layoutTask = b as androidx.compose.ui.platform.b0_2
                Trace.beginSection("measureAndLayout")
                try {
                    layoutTask.d.p(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    layoutTask.o()
                } finally {
                    Trace.endSection()
                }
                layoutTask.J = false
            }
            6 -> {
                // Pause is sent before stop. With b at 0, c is set and ON_PAUSE is sent; then,
                // with a at 0 and c set, ON_STOP follows and d is set. With b above 0 and c not
                // set earlier, nothing is sent even if a is 0.
                val counter = b as q0_2
                val registry = counter.f
                if (counter.b == 0) {
                    counter.c = true
                    registry.g(Lifecycle.Event.ON_PAUSE)
                }
                if (counter.a == 0 && counter.c) {
                    registry.g(Lifecycle.Event.ON_STOP)
                    counter.d = true
                }
            }
            7 -> CoroutineWorker.a(b as CoroutineWorker)
            8 -> DbAccessLayer.d(b as DbAccessLayer)
            9 -> AccountDeletionRequestFragment.z(b as AccountDeletionRequestFragment)
            10 -> CmtBluetoothGattMock.h(b as CmtBluetoothGattMock)
            11 -> DeviceEventsManagerImpl.i(b as DeviceEventsManagerImpl)
            12 -> {
                val prefsWriteTask = b as PrefsWriteTask
                // The whole read and write runs under the queue's monitor, so code that locks the
                // same queue cannot change it during the loop. Each entry gets the separator after
                // it, trailing one included: queue [x, y] with separator ";" stores "x;y;", and an
                // empty queue stores an empty string. commit() writes synchronously, and its
                // boolean result is ignored.
                synchronized(prefsWriteTask.queue as ArrayDeque<*>) {
                    val editor = (prefsWriteTask.preferences as SharedPreferences).edit()
                    val key = prefsWriteTask.key as String
                    val builder = StringBuilder()
                    for (line in prefsWriteTask.queue as ArrayDeque<String>) {
                        builder.append(line)
                        builder.append(prefsWriteTask.separator as String)
                    }
                    editor.putString(key, builder.toString()).commit()
                }
            }
            13 -> {
                // The warning carries the action of the intent in a; b.d(null) is then called
                // unconditionally.
                val service = b as e0_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + service.a.action + " finishing."
                )
                service.b.d(null)
            }
            14 -> {
                // Asks the input method manager to show the soft keyboard for this view with flags
                // 0; the boolean from showSoftInput is not checked.
                val view = b as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            15 -> {
                val worker = b as ConstraintTrackingWorker
                // Nothing runs once f holds a cancelled marker. Each path below completes f here,
                // except the started-work path, which attaches a TaskRunnable listener to the
                // delegate's result instead.
                if (worker.f.a !is CancelledMarker) {
                    val className = worker.inputData
                        .d("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = androidx.work.o_2.c()
                    // An absent or empty class name leaves no delegate to build, so f gets a j_2
                    // right away.
                    if (className != null && className.length != 0) {
                        worker.g = worker.workerFactory.a(worker.applicationContext, className, worker.c)
                        // The factory may return null, and f then gets j_2 as well.
                        if (worker.g == null) {
                            val tag = TrackingLog.TAG
                            val future = worker.f
                            future.i(androidx.work.j_2())
                        } else {
                            val workManager = androidx.work.impl.p.e(worker.applicationContext)
                            val specs = workManager.c.n()
                            val workId = worker.id.toString()
                            // The worker's own id must still have a stored spec; without one f
                            // gets j_2.
                            val spec = specs.find(workId)
                            if (spec == null) {
                                val future = worker.f
                                val tag = TrackingLog.TAG
                                future.i(androidx.work.j_2())
                            } else {
                                val trackers = workManager.j
                                // Constraints are tracked for the spec wrapped by c_2.t and
                                // checked against this worker's id right after.
                                val watcher = ConstraintsWatcher(trackers, worker)
                                watcher.track(com.bumptech.glide.c_2.t(spec) as Iterable<WorkSpecRecord>)
                                val currentId = worker.id.toString()
                                if (watcher.constraintsMet(currentId)) {
                                    val tag = TrackingLog.TAG
                                    try {
                                        val delegate = worker.g!!
                                        val result = delegate.startWork()
                                        // The listener runs on the background executor once the
                                        // delegate's result completes.
                                        result.addListener(TaskRunnable(15, worker, result), worker.backgroundExecutor)
                                    } catch (e: Throwable) {
                                        val errorTag = TrackingLog.TAG
                                        // A throw from starting the delegate ends here; under lock
                                        // d, a set e flag gives k_2 instead of j_2.
                                        synchronized(worker.d) {
                                            if (worker.e) {
                                                val future = worker.f
                                                future.i(androidx.work.k_2())
                                            } else {
                                                val future = worker.f
                                                future.i(androidx.work.j_2())
                                            }
                                        }
                                    }
                                } else {
                                    // Unmet constraints complete f with k_2, the same value as the
                                    // flagged failure above.
                                    val tag = TrackingLog.TAG
                                    val future = worker.f
                                    future.i(androidx.work.k_2())
                                }
                            }
                        }
                    } else {
                        logger.a(TrackingLog.TAG, "No worker to delegate to.")
                        val future = worker.f
                        future.i(androidx.work.j_2())
                    }
                }
            }
            16 -> Functions.l(b as Functions.FailableRunnable<*>)
            17 -> (b as TimedSemaphore).endOfPeriod()
            18 -> Failable.e(b as FailableRunnable<*>)
            19 -> a()
            20 -> {
                val handler = b as com.google.firebase.messaging.s_2
                val deferred = handler.e as DeferredValue
                // The handler is wrapped in d_2 task 13 and subscribed to its deferred value; what
                // runs on delivery is decided in d_2.
                val filter = org.apache.commons.io.filefilter.d_2(13, handler)
                (deferred as DeferredValueImpl).subscribe(filter)
            }
            else -> {
                // Any task number not matched above polls the rewards endpoint for up to 100
                // transactions, from seven days before now to now, both dates as yyyyMMdd, through
                // synchronousRequest.
                val app: Activity = b as DwApp
                val parser = DwApp.jsonParser
                val params = HashMap<String, String>()
                params["size"] = "100"
                val now = DateTime()
                val startDate = now.minusDays(7).toString("yyyyMMdd")
                params["startDate"] = startDate
                val endDate = now.toString("yyyyMMdd")
                params["endDate"] = endDate
                val requester = PassThruRequester.get(app)
                val method = PassThruRequester.REQUEST_METHOD.GET
                val response = requester.synchronousRequest(
                    method,
                    "/mobile/v3/get_rewards_transactions_v2/", params, null, null, false
                )
                // Success needs a response whose code equals the GET method's success code;
                // otherwise the code is logged, or null when there was no response.
                if (response != null && response.httpCode == method.successHttpResponseCode) {
                    var body = response.response
                    // A null body counts as empty, so both take the warning path below.
                    if (body == null) {
                        body = ""
                    }
                    if (body.length > 0) {
                        CLog.i(
                            "DwApp",
                            "pollTransactionHistoryApi encountered 200 http code; raw response: " + body
                        )
                        // A null parse result throws at the !! below.
                        val transactions = DwApp.jsonParser.d(Transactions::class.java, body) as Transactions?
                        val sorted = kotlin.collections.CollectionsKt.o0(
                            transactions!!.transactions,
                            androidx.viewpager.widget.b_2(8)
                        )
                        // The list is sorted with the b_2(8) comparator first, so the pick below
                        // is the first match in that order.
                        val iterator = sorted.iterator()
                        var item: Transactions.TransactionItem
                        var handled: Boolean
                        // Find the first valid reward transaction that has not been handled yet.
                        do {
                            if (!iterator.hasNext()) {
                                return
                            }
                            item = iterator.next() as Transactions.TransactionItem
                            val id = item.id
                            // An item is taken only if isValidRewardType holds and its id is not
                            // among the handled ids; when none qualifies the method returns
                            // without logging.
                            handled = kotlin.collections.m_2.y(DwApp.handledTransactionIds(), id)
                        } while (!item.isValidRewardType || handled)
                        // Only the first match is handed on, together with the whole sorted list,
                        // to run on the UI thread through b_2 task 5.
                        app.runOnUiThread(androidx.car.app.utils.b_2(app, item, sorted, 5))
                        return
                    }
                    CLog.w("DwApp", "pollTransactionHistoryApi response was empty")
                } else {
                    CLog.w(
                        "DwApp",
                        "pollTransactionHistoryApi encountered non-200 http code: " + response?.httpCode
                    )
                }
            }
        }
    }
}
