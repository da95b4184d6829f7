/*
 * Gathers many unrelated single-method callbacks into one class. Each instance holds an integer
 * kind and one target object, and most interface methods cast target to the type they expect and
 * forward to it. Where several callbacks share a method, as with the retrofit callbacks, the Rx
 * observer methods and onCreateView, a when on kind picks the branch. An instance must therefore
 * be built with the kind that matches its target, or the cast throws ClassCastException. The
 * secondary constructors and fromSingleChar fix the kind for their targets.
 */
package dispatch

import accessibility.ViewCommand
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Point
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.WorkDatabase
import callbacks.TaggedCallback
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.talvario.drivewell.app.MoreFragment
import com.talvario.drivewell.cards.SelectDrivingPlanFragment
import com.talvario.drivewell.types.RewardBalance
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.TextJoiner
import com.talvario.sdk.CLog
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.measurement.internal.zzim
import com.google.android.material.behavior.SwipeDismissBehavior
import common.Checks
import component.BaseComponent
import coordinator.ChildLayoutParams
import crashreport.TaskUtil
import crashreport.UncaughtEventCallable
import diskcache.DiskCacheSource
import io.reactivex.disposables.Disposable
import dynamic.DeferredDelegateHelper
import dynamic.LifecycleDelegateHandle
import dynamic.PendingOperation
import dynamic.WrappedValue
import dagger.internal.Preconditions
import functions.Mapper
import io.github.inflationx.viewpump.FallbackViewCreator
import loader.AssetFetcherSource
import loader.AssetUriModelLoader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.UriModelLoader
import mapsapi.ProjectionProxy
import measurement.CrashSettingsUpdater
import measurement.LoggingComponent
import measurement.MeasurementCallback
import measurement.MeasurementListener
import measurement.StatusCodes
import measurement.TriggerRegistrar
import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.PresenterCallback
import menu.ShownMenuInfo
import menu.SubMenuModel
import menuview.ItemHoverListener
import menuview.OverflowMenuPresenter
import more.AppMoreFragment
import network.HttpRequestSpec
import network.RequestSender
import network.ResponseCallback
import org.dormevel.safetrip.DwApp
import parcel.ParcelHelper
import dagger.internal.InstanceFactory
import recycling.ObjectPool
import retrofit2.HttpException
import runnables.DelayedHoverRunnable
import rx.SingleResultObserver
import rx.StreamObserver
import tasks.TaskHandle
import text.TextViewWrapper
import validation.ObjectChecks
import viewcompat.ApplyInsetsListener
import viewcompat.MenuContributor
import viewcompat.WindowInsetsHolder
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Shared implementation of many small callbacks. [kind] selects the behaviour where
 * several callbacks share a method, and [target] holds the wrapped object.
 */
class TaggedDelegate(@JvmField val kind: Int, @JvmField val target: Any?) :
    InstanceFactory, SingleResultObserver, ItemHoverListener, PresenterCallback, MenuCallback, RequestSender,
    ApplyInsetsListener, FallbackViewCreator, StreamObserver, retrofit2.Callback, ViewCommand,
    MeasurementCallback, MeasurementListener, LoaderFactory, AssetFetcherSource {

    /**
     * Fixes kind 2 for a WorkDatabase target; no method here branches on 2, so only the
     * single-purpose methods that cast target apply.
     */
    constructor(workDatabase: WorkDatabase) : this(2, workDatabase)

    /**
     * Kind 3 wraps a downstream observer: onSubscribe and onError forward to it, and onSuccess
     * sorts the value before passing it on. The mapper argument is not stored.
     */
    constructor(observer: SingleResultObserver, mapper: Mapper) : this(3, observer)

    /**
     * The target type follows from kind: 23 gets an empty deque, and every other value gets a
     * thread pool for submitRequest.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            // Any kind other than 23 falls through to a pool with no core threads, at most 32
            // threads and a 60 second idle timeout. Its SynchronousQueue holds no tasks, so a 33rd
            // concurrent submission is rejected instead of queued.
            23 -> ArrayDeque<Any>()
            else -> ThreadPoolExecutor(0, 32, 60L, TimeUnit.SECONDS, SynchronousQueue())
        }
    )

    /**
     * Kind 18 holds a wrapper around the TextView instead of the view itself.
     */
    constructor(view: TextView) : this(18, TextViewWrapper(view))

    private fun clearPending() {}

    private fun markIdle() {}

    /**
     * Reports an error event through the registrar's logEvent, but only for callers that pass no
     * source.
     */
    override fun reportError(source: String?, detail: String?, bundle: Bundle?) {
        val registrar = target as TriggerRegistrar
        val updater = registrar.owner as CrashSettingsUpdater?
        if (!TextUtils.isEmpty(source)) {
            Objects.requireNonNull(updater)
            throw IllegalStateException("Unexpected call on client side")
        }
        Objects.requireNonNull(updater!!.clock)
        // Only a null or empty source reaches here. The bundle is logged as "_err" with origin
        // "auto", both flags true, and a wall-clock timestamp.
        registrar.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * For a submenu, the whole menu tree from its root is closed first. The presenter's callback,
     * if set, is then told about the original menu.
     */
    override fun onMenuModeChanged(menu: MenuModel, allClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        (target as OverflowMenuPresenter).callback?.onMenuModeChanged(menu, allClosing)
    }

    /**
     * Returns false and leaves the view alone when the behaviour refuses to dismiss it. Otherwise
     * the view is hidden and the listener is notified.
     */
    override fun swipeDismiss(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            // 1 is the right-to-left layout direction
            val isRtl = view.layoutDirection == 1
            val direction = behavior.swipeDirection
            // Move the view fully off screen on the side it is dismissed to.
            view.offsetLeftAndRight(if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width)
            view.alpha = 0.0f
            behavior.listener?.onDismiss(view)
            return true
        }
        return false
    }

    /**
     * Builds a new instance on every call from the holder's disk cache source and object pool
     * fields.
     */
    override fun create(): Any {
        val holder = target as androidx.compose.foundation.lazy.layout.e0_2
        return com.bumptech.glide.load.engine.b_2(holder.c as DiskCacheSource, holder.d as ObjectPool)
    }

    /**
     * Does its work only when the insets differ from the last ones stored, so repeated identical
     * dispatches skip the relayout. The insets are returned unchanged in every case.
     */
    override fun onApplyInsets(view: View?, insets: WindowInsetsHolder): WindowInsetsHolder {
        val impl = insets.impl
        val layout = target as CoordinatorLayout
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            // Any top system inset turns on the status bar background. setWillNotDraw is true only
            // when there is neither a status bar nor a background, so the layout's own drawing is
            // skipped.
            val drawStatusBar = insets.systemWindowInsetTop() > 0
            layout.mDrawStatusBarBackground = drawStatusBar
            layout.setWillNotDraw(!drawStatusBar && layout.background == null)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    if (child.fitsSystemWindows && (child.layoutParams as ChildLayoutParams).behavior != null && impl.isConsumed()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Returns false without delegating when the opened menu is the presenter's own root menu.
     */
    override fun onSubMenuOpened(menu: MenuModel): Boolean {
        val presenter = target as OverflowMenuPresenter
        if (menu === presenter.menu) {
            return false
        }
        // Any other menu must be a SubMenuModel with a non-null item, or this throws. The result
        // then comes from the presenter's callback, or false if there is none.
        Objects.requireNonNull((menu as SubMenuModel).item)
        val callback = presenter.callback
        if (callback != null) {
            return callback.onSubMenuOpened(menu)
        }
        return false
    }

    override fun f(): Type = target as Type

    /**
     * A rejected submission, such as one past the pool's 32 busy threads, or any other exception
     * raised here is logged as a warning with the URL. The callback then gets onResult(null), so
     * the caller is answered once even on failure.
     */
    override fun submitRequest(request: HttpRequestSpec, callback: ResponseCallback) {
        try {
            (target as ThreadPoolExecutor).submit(io.reactivex.internal.operators.maybe.e_2(this, request, callback))
        } catch (e: Exception) {
            MobileCore.log(
                LoggingMode.WARNING, "r0",
                TextJoiner.join("Failed to send request for (", request.url, ") [", e.localizedMessage ?: e.message, "]")
            )
            callback.onResult(null)
        }
    }

    /**
     * Kind 15 completes the future exceptionally; every other kind resumes its continuation with a
     * failed Result carrying the same throwable.
     */
    override fun h(call: retrofit2.Call, t: Throwable) {
        when (kind) {
            15 -> (target as retrofit2.h_2).completeExceptionally(t)
            else -> (target as kotlinx.coroutines.k_2).resumeWith(Result.failure(t))
        }
    }

    /**
     * Removes only callbacks posted with this menu as token, which is the token
     * postDelayedSelection uses.
     */
    override fun cancelPending(menu: MenuModel, item: MenuItem) {
        (target as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * Menu providers get onPrepareMenu only while no overflow presenter exists or its overflow is
     * hidden. The builder callback, if set, is always called afterwards.
     */
    override fun prepareMenu(menu: MenuModel) {
        val toolbar = target as Toolbar
        val presenter = toolbar.mMenuView.mPresenter
        if (presenter == null || !presenter.isOverflowShowing()) {
            @Suppress("UNCHECKED_CAST")
            val providers = toolbar.mMenuHostHelper.mMenuProviders as CopyOnWriteArrayList<MenuContributor>
            // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or removed
            // during preparation do not affect this pass.
            for (provider in providers) {
                provider.onPrepareMenu(menu)
            }
        }
        toolbar.mMenuBuilderCallback?.prepareMenu(menu)
    }

    /**
     * Passes this instance as the loader's fetcher source, so openAssetFetcher below supplies its
     * fetchers.
     */
    override fun createFetcher(registry: LoaderRegistry): UriModelLoader =
        AssetUriModelLoader(0, target as AssetManager, this)

    override fun onMenuItemClick(menu: MenuModel, item: MenuItem): Boolean = false

    override fun onLogEvent(name: String?, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (target as com.google.android.gms.measurement.internal.b_2).u(name, status, error, body, headers)
    }

    /**
     * With kind 15, the future completes normally with response.b when response.a.i() is true, and
     * otherwise fails with an HttpException wrapping the response. Every other kind resumes with
     * the whole response as a success, whatever its status.
     */
    override fun n(call: retrofit2.Call, response: retrofit2.Response) {
        when (kind) {
            15 -> {
                val future: CompletableFuture<Any?> = target as retrofit2.h_2
                if (response.a.i()) {
                    future.complete(response.b)
                } else {
                    future.completeExceptionally(HttpException(response))
                }
            }
            else -> (target as kotlinx.coroutines.k_2).resumeWith(Result.success(response))
        }
    }

    /**
     * Creates a new fetcher for the given asset path on every call, with a fixed third argument of
     * 0.
     */
    override fun openAssetFetcher(assets: AssetManager, path: String): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.k_2(assets, path, 0)

    override fun onComplete() {}

    /**
     * Kind 11 tries the known package prefixes itself; every other kind defers to the wrapped
     * LayoutInflater.Factory.
     */
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        when (kind) {
            11 -> {
                val inflater = target as io.github.inflationx.viewpump.internal.a_2
                var view: View? = null
                @Suppress("UNCHECKED_CAST")
                val prefixes = io.github.inflationx.viewpump.internal.a_2.e as Set<String>
                // Try each known widget package prefix until one yields a view.
                for (prefix in prefixes) {
                    // A missing class or a null result moves on to the next prefix. The first
                    // non-null view stops the loop, so the set's iteration order decides which
                    // prefix wins when several match.
                    try {
                        view = inflater.createView(name, prefix, attrs)
                        if (view == null) {
                            continue
                        }
                    } catch (e: ClassNotFoundException) {
                        continue
                    }
                    break
                }
                // If no prefix produced a view, the inflater's fallback creates one from the bare
                // name.
                return view ?: io.github.inflationx.viewpump.internal.a_2.b(inflater, name, attrs)
            }
            else -> return (target as LayoutInflater.Factory).onCreateView(name, context, attrs)
        }
    }

    /**
     * Kind 3 passes the error downstream, and kind 13 hides the rewards entry and rebuilds the
     * list. Every other kind only logs the error.
     */
    override fun onError(e: Throwable) {
        when (kind) {
            3 -> (target as SingleResultObserver).onError(e)
            13 -> {
                val fragment: MoreFragment = target as AppMoreFragment
                fragment.disableMoreItemTag("RewardsFragment")
                fragment.addItems()
            }
            else -> CLog.e("DwApp", e.message, e)
        }
    }

    /**
     * Only kind 13 reacts: the rewards entry is shown when the balance field is non-null and
     * hidden otherwise. The items are rebuilt in both cases.
     */
    override fun onNext(value: Any?) {
        if (kind == 13) {
            val balance = value as RewardBalance
            val fragment: MoreFragment = target as AppMoreFragment
            if (balance.balance != null) {
                fragment.allowMoreItemTag("RewardsFragment")
            } else {
                fragment.disableMoreItemTag("RewardsFragment")
            }
            fragment.addItems()
        }
    }

    /**
     * The subscription goes to the downstream observer for kind 3, to the fragment's disposables
     * for kind 13, and to the application object's disposables otherwise. A null disposables
     * container drops it silently.
     */
    override fun onSubscribe(d: Disposable) {
        when (kind) {
            3 -> (target as SingleResultObserver).onSubscribe(d)
            13 -> (target as AppMoreFragment).disposables?.add(d)
            else -> (target as DwApp).disposables?.add(d)
        }
    }

    /**
     * Sorts the plans and hands the result to the wrapped observer. A null result from sorting is
     * treated as an error, like an exception.
     */
    override fun onSuccess(value: Any?) {
        val list: List<*>?
        try {
            list = SelectDrivingPlanFragment.sortDrivingPlans(value as List<*>?)
            ObjectChecks.requireNonNull(list, "The mapper function returned a null value.")
        } catch (e: Throwable) {
            // Errors that throwIfFatal does not rethrow go to onError, which branches on kind; the
            // wrapped observer then never sees onSuccess for this value.
            Preconditions.throwIfFatal(e)
            onError(e)
            return
        }
        (target as SingleResultObserver).onSuccess(list)
    }

    override fun postDelayedSelection(menu: MenuModel, item: MenuEntry) {
        val popup = target as CascadingPopup
        val handler = popup.hoverHandler
        // A null token clears every pending hover callback on the handler, not just those for this
        // menu.
        handler.removeCallbacksAndMessages(null)
        val shownMenus = popup.shownMenus
        val size = shownMenus.size
        var index = 0
        // Linear search for the menu among the shown menus by identity. When it is absent, the
        // index becomes -1 and nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (shownMenus[index] as ShownMenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The entry after the matching one is the next deeper menu, or null when the match is
        // last. Example: with shown menus [A, B, C], B gives C and C gives null.
        index++
        val next = if (index < shownMenus.size) shownMenus[index] as ShownMenuInfo else null
        // Posted 200 ms ahead on the uptime clock with the menu as token, so cancelPending(menu)
        // or the next call here can withdraw it.
        handler.postAtTime(DelayedHoverRunnable(this, next, item, menu, 1), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Returns the future at once, after handing the call a kind-14 callback bound to that future.
     */
    override fun q(call: retrofit2.Call): Any {
        val future = retrofit2.h_2(call)
        call.d(TaggedCallback(14, future))
        return future
    }

    /**
     * Sends the point as a wrapped binder with transaction code 1 and reads back a LatLng.
     * RemoteException is rethrown unchecked as RuntimeRemoteException.
     */
    fun fromScreenLocation(point: Point?): LatLng {
        try {
            val proxy: com.google.android.gms.internal.location.a_2 = target as ProjectionProxy
            val wrapped = WrappedValue(point)
            val data = proxy.G()
            ParcelHelper.writeBinder(data, wrapped)
            val reply = proxy.F(1, data)
            val latLng = ParcelHelper.readParcelable(reply, LatLng.CREATOR) as LatLng
            reply.recycle()
            return latLng
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * The delegate is assigned before the queue drains, so it is already in place while each
     * queued operation runs, in insertion order.
     */
    fun resetCallbacks(delegate: LifecycleDelegateHandle) {
        val helper = target as DeferredDelegateHelper
        helper.delegate = delegate
        // Run the operations queued while no delegate was available.
        val iterator = (helper.pendingOperations as LinkedList<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as PendingOperation).execute()
        }
        (helper.pendingOperations as LinkedList<*>).clear()
        // Clearing the queue and the saved state afterwards means no operation runs twice on a
        // later reset.
        helper.savedState = null
    }

    fun handleUncaughtException(
        settings: com.google.firebase.crashlytics.internal.settings.a_2,
        thread: Thread,
        error: Throwable
    ) {
        val controller = target as com.google.firebase.crashlytics.internal.common.a_2
        // Synchronizing on the controller serialises concurrent uncaught exceptions, so each waits
        // for the previous report task to finish.
        synchronized(controller) {
            Objects.toString(error)
            thread.name
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp is taken before submitting, so the event records when the crash was
            // handled, not when the task ran.
            val task: TaskHandle = controller.e.g(UncaughtEventCallable(controller, currentTimeMillis, error, thread, settings))
            // Both timeouts and other failures are only logged, never rethrown, so the caller
            // always returns normally.
            try {
                TaskUtil.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * A null LatLng is rejected before any cross-process call. The request uses transaction code 2
     * and unwraps the returned binder as a Point.
     */
    fun toScreenLocation(latLng: LatLng?): Point {
        Checks.checkNotNull(latLng)
        try {
            val proxy: com.google.android.gms.internal.location.a_2 = target as ProjectionProxy
            val data = proxy.G()
            ParcelHelper.writeParcelable(data, latLng)
            val reply = proxy.F(2, data)
            val wrapped = WrappedValue.asInterface(reply.readStrongBinder())
            reply.recycle()
            return WrappedValue.unwrap(wrapped) as Point
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Picks a logger channel from the level and the two monitoring flags, then logs the message
     * with up to three arguments.
     */
    fun logMessage(level: zzs, message: String?, args: List<*>, monitoredOnly: Boolean, monitored: Boolean) {
        val component: BaseComponent = target as LoggingComponent
        val channel: okhttp3.internal.connection.b_2 = when (level) {
            zzs.DEBUG -> component.logger().debug
            // For ERROR and WARN, monitoredOnly wins over monitored. Example: ERROR with
            // monitoredOnly=true and monitored=false gives errorMonitoredOnly, not
            // errorNotMonitored.
            zzs.ERROR -> if (monitoredOnly) {
                component.logger().errorMonitoredOnly
            } else if (!monitored) {
                component.logger().errorNotMonitored
            } else {
                component.logger().error
            }
            zzs.WARN -> if (monitoredOnly) {
                component.logger().warningMonitoredOnly
            } else if (!monitored) {
                component.logger().warningNotMonitored
            } else {
                component.logger().warning
            }
            zzs.VERBOSE -> component.logger().verbose
            else -> component.logger().info
        }
        // Pick the overload matching the number of format arguments.
        when (args.size) {
            1 -> channel.b(args[0], message)
            2 -> channel.d(message, args[0], args[1])
            3 -> channel.e(message, args[0], args[1], args[2])
            else -> channel.c(message)
        }
    }

    companion object {
        /**
         * Example: "E" maps through StatusCodes.fromChar('E'), while null, "" and "AB" all give
         * UNINITIALIZED. The result always has kind 25.
         */
        @JvmStatic
        fun fromSingleChar(value: String?): TaggedDelegate {
            // Only a single-character code maps to a status; anything else is uninitialized.
            val status = if (!TextUtils.isEmpty(value) && value!!.length <= 1) {
                StatusCodes.fromChar(value[0])
            } else {
                zzim.UNINITIALIZED
            }
            return TaggedDelegate(25, status)
        }
    }
}
