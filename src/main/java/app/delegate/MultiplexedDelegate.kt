/*
 * Routes callbacks from many unrelated interfaces to one wrapped object, with the integer kind
 * choosing between behaviours where one interface method serves more than one use. Each method
 * casts target to the type it expects, so a delegate must only receive calls that match the target
 * it was built with. The HTTP connection getters log failures through MobileCore and return
 * fallback values instead of throwing. The Retrofit and Rx callbacks complete or resume whatever
 * waits on them, and fetchDocument downloads and decodes an HTML page. The session methods keep
 * session ids, flags and last-activity times in the measurement preferences.
 */
package app.delegate

import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2

import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.MarketingMaterialContentType
import com.talvario.drivewell.types.RewardBalance
import com.talvario.sdk.CLog
import com.talvario.sdk.UserManagerHelper
import com.talvario.sdk.types.AuthPinResponse

import accessibility.ViewCommand

import analytics.EventLogger

import app.dormevel.PlaceholderRewardsCardManager

import boundary.FragmentUtils

import components.Component

import concurrent.TaskScheduler

import connector.DefaultEventConnector
import connector.EventConnector

import dispatch.FullyDrawnReporter

import io.reactivex.disposables.Disposable

import dom.Document
import dom.Node
import dom.XmlDeclaration

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import httphelper.CharsetUtil
import httphelper.HttpRequest
import httphelper.HttpResponse
import httphelper.Validate

import io.github.inflationx.viewpump.FallbackViewCreator

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownServiceException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.concurrent.Callable

import kotlinx.coroutines.CancellableContinuation

import loading.ContextBoundLoader

import measurement.CrashSettingsUpdater
import measurement.EventListener
import measurement.MeasurementPreferences
import measurement.SessionManager

import modelloading.ActivityComponent
import modelloading.ConfirmationState
import modelloading.LoaderDefaults
import modelloading.LoaderRegistry
import modelloading.ModelLoader
import modelloading.MultiplexedLoader
import modelloading.ResourceLoader

import network.ResponseConnection

import okhttp3.internal.connection.l_2

import org.dormevel.safetrip.DwApp
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.joda.time.DateTime
import org.jsoup.Connection
import org.jsoup.select.Elements

import pools.ButtonClickListener

import profiling.DiagnosticsCallback

import io.reactivex.Observer

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

import selector.QueryParser

import support.EditTextHelper
import support.ElementCollector
import support.PageAccessibilityProvider

import tasks.Task
import tasks.TaskContinuation

import webview.ProviderFactory

import webviews.WebViewFragmentArgs

/**
 * Delegate shared by several callbacks; [kind] selects the behaviour where one method serves
 * several uses, and [target] is the wrapped object the calls are forwarded to.
 */
@Suppress("UNCHECKED_CAST")
open class MultiplexedDelegate(@JvmField val kind: Int, @JvmField var target: Any?) :
    ViewCommand,
    ProviderFactory,
    DiagnosticsCallback,
    ResponseConnection,
    FallbackViewCreator,
    Observer,
    Callback<Any?>,
    TaskContinuation,
    EventLogger,
    Function,
    EventListener,
    Component,
    ActivityComponent {

    /**
     * Starts with a null target; the Boolean only separates this overload from constructor(kind:
     * Int). Because every forwarding method casts target, target must be assigned before any of
     * them runs.
     */
    constructor(kind: Int, unused: Boolean) : this(kind, null)
    /**
     * Fixes kind at 21, with a ContextBoundLoader around the context as target.
     */
    constructor(context: Context) : this(21, ContextBoundLoader(context, 1))
    /**
     * Fixes kind at 16, with an EditTextHelper around the field as target.
     */
    constructor(text: EditText) : this(16, EditTextHelper(text))

    /**
     * Picks the target from kind: 7 wraps the shared TaskScheduler, and 28 gets a
     * ConfirmationState that build later hands to a MultiplexedLoader. Any other kind gets an
     * empty ArrayDeque, which release uses as its pool.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            7 -> l_2(TaskScheduler.INSTANCE)
            28 -> ConfirmationState(7)
            else -> ArrayDeque<Any?>(0)
        },
    )

    private fun noop() {}

    /**
     * Logs an event through the wrapped measurement service. An empty or null appId cannot be
     * routed, so the event is dropped; its name goes to the error log only when the service's l
     * holder exists. Otherwise a FullyDrawnReporter carrying this delegate, the three arguments
     * and the constant 7 is posted through the object returned by f(), so the logging happens in
     * that posted task rather than inside this call.
     */
    override fun onEvent(appId: String?, eventName: String?, params: Bundle?) {
        val service = target as com.google.android.gms.measurement.internal.b_2
        if (TextUtils.isEmpty(appId)) {
            val measurement = service.l
            if (measurement != null) {
                val logger = measurement.logger
                CrashSettingsUpdater.checkComponent(logger)
                logger.errorLog.logValue(eventName, "AppId not known when logging event")
            }
            // Returning here means no task is posted for an event without an app id.
            return
        }
        service.f().post(FullyDrawnReporter(this, appId, eventName, params, 7))
    }

    /**
     * Adapts a two-argument BiFunction to the one-argument Function interface, e.g. the array [a,
     * b] becomes target.apply(a, b). Any other length, including an empty array, throws
     * IllegalArgumentException before target is touched.
     */
    override fun apply(o: Any): Any {
        val objects = o as Array<Any?>
        if (objects.size != 2) {
            throw IllegalArgumentException("Array of size 2 expected but got " + objects.size)
        }
        return (target as BiFunction).apply(objects.get(0), objects.get(1))
    }

    /**
     * Passes the header name straight through. Unlike the response code, message and stream
     * getters, it catches no exceptions.
     */
    override fun getHeaderField(str: String?): String? {
        return (target as HttpURLConnection).getHeaderField(str)
    }

    /**
     * Moves one page back, e.g. from current item 3 it asks for item 2 with smooth scrolling. The
     * index comes from the view argument, but the move is applied to the provider's pager, and
     * only when that pager's B flag is set. True is returned whether or not a move happened.
     */
    override fun perform(view: View): Boolean {
        val viewPager2 = view as ViewPager2
        val provider = target as PageAccessibilityProvider
        val currentItem = viewPager2.currentItem - 1
        val pager = provider.viewPager as ViewPager2
        if (pager.B) {
            pager.c(currentItem, true)
        }
        return true
    }

    /**
     * Closes the body stream, then disconnects. getInputStream already logs and returns null on
     * failure, so a missing stream just skips the close. A failed close is logged as a warning and
     * disconnect still runs.
     */
    override fun close() {
        val inputStream = getInputStream()
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: Exception) {
                MobileCore.log(
                    LoggingMode.WARNING,
                    "a",
                    java.lang.String.format(
                        "Could not close the input stream. (%s)",
                        *arrayOf<Any>(
                            e,
                        ),
                    ),
                )
            } catch (e: Error) {
                // Errors such as OutOfMemoryError are caught and logged the same way as
                // exceptions.
                MobileCore.log(
                    LoggingMode.WARNING,
                    "a",
                    java.lang.String.format(
                        "Could not close the input stream. (%s)",
                        *arrayOf<Any>(
                            e,
                        ),
                    ),
                )
            }
        }
        (target as HttpURLConnection).disconnect()
    }

    /**
     * Maps a profile installer result code to its constant name for logging, then stores the code
     * on the receiver. For codes 6, 7 and 8, obj is cast to a nullable Throwable, so it must be
     * one or null. Codes outside the table, such as 9, get an empty name but are still stored.
     */
    override fun onResultReceived(num: Int, obj: Any?) {
        val resultName: String =
            when (num) {
                1 -> "RESULT_INSTALL_SUCCESS"
                2 -> "RESULT_ALREADY_INSTALLED"
                3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                4 -> "RESULT_NOT_WRITABLE"
                5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                7 -> "RESULT_IO_EXCEPTION"
                8 -> "RESULT_PARSE_EXCEPTION"
                10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                else -> ""
            }
        if (num == 6 || num == 7 || num == 8) {
            Log.e("ProfileInstaller", resultName, obj as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(num)
    }

    /**
     * Forwards the names of the features the wrapped WebView provider factory supports.
     */
    override fun getSupportedFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * Ignores the finished task and runs the wrapped Callable, returning its result as the
     * continuation's value. An exception from call propagates to the caller.
     */
    override fun then(task: Task): Any? {
        return (target as Callable<*>).call()
    }

    /**
     * Returns the HTTP status, or -1 when reading it fails, so callers must treat -1 as no status
     * rather than as a code.
     */
    override fun getResponseCode(): Int {
        try {
            return (target as HttpURLConnection).responseCode
        } catch (e: Exception) {
            MobileCore.log(
                LoggingMode.WARNING,
                "a",
                java.lang.String.format(
                    "Could not get response code. (%s)",
                    *arrayOf<Any>(
                        e,
                    ),
                ),
            )
            return -1
        } catch (e: Error) {
            MobileCore.log(
                LoggingMode.WARNING,
                "a",
                java.lang.String.format(
                    "Could not get response code. (%s)",
                    *arrayOf<Any>(
                        e,
                    ),
                ),
            )
            return -1
        }
    }

    /**
     * Returns the body stream, or null when it cannot be opened. UnknownServiceException is caught
     * first so that a protocol without input gets its own warning text; any other exception or
     * Error gets the generic one. HttpURLConnection throws here for error statuses, so such
     * responses yield null as well.
     */
    override fun getInputStream(): InputStream? {
        try {
            return (target as HttpURLConnection).inputStream
        } catch (e: UnknownServiceException) {
            MobileCore.log(
                LoggingMode.WARNING,
                "a",
                java.lang.String.format(
                    "Could not get the input stream, protocol does not support input. (%s)",
                    *arrayOf<Any>(
                        e,
                    ),
                ),
            )
            return null
        } catch (e: Exception) {
            MobileCore.log(
                LoggingMode.WARNING,
                "a",
                java.lang.String.format(
                    "Could not get the input stream. (%s)",
                    *arrayOf<Any>(
                        e,
                    ),
                ),
            )
            return null
        } catch (e: Error) {
            MobileCore.log(
                LoggingMode.WARNING,
                "a",
                java.lang.String.format(
                    "Could not get the input stream. (%s)",
                    *arrayOf<Any>(
                        e,
                    ),
                ),
            )
            return null
        }
    }

    /**
     * Wraps the factory's statics handler in a dynamic proxy implementing
     * StaticsBoundaryInterface, so every call on the returned object goes through that
     * InvocationHandler. The proxy is defined in the class loader that loaded FragmentUtils. A
     * null handler yields null instead of a proxy.
     */
    override fun getStatics(): StaticsBoundaryInterface? {
        val staticsTranslationWrapper: InvocationHandler? =
            (target as WebViewProviderFactoryBoundaryInterface).statics
        if (staticsTranslationWrapper == null) {
            return null
        }
        return FragmentUtils::class.java.classLoader.let { classLoader ->
            StaticsBoundaryInterface::class.java.cast(
                Proxy.newProxyInstance(
                    classLoader,
                    arrayOf<Class<*>>(
                        StaticsBoundaryInterface::class.java,
                    ),
                    staticsTranslationWrapper,
                ),
            )
        }
    }

    /**
     * Fails whatever waits on the call. Kind 14 completes the target exceptionally. Any other kind
     * resumes the coroutine continuation with the error, which is then thrown at its suspension
     * point.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (kind) {
            14 -> {
                (target as retrofit2.h_2<Any?>).completeExceptionally(t)
            }
            else -> {
                (target as CancellableContinuation<Any?>).resumeWith(Result.failure(t))
            }
        }
    }

    /**
     * Returns the HTTP reason phrase, or null when it cannot be read; exceptions and Errors are
     * logged as warnings first. The connection itself can also return null when no phrase was
     * sent.
     */
    override fun getResponseMessage(): String? {
        try {
            return (target as HttpURLConnection).responseMessage
        } catch (e: Exception) {
            MobileCore.log(
                LoggingMode.WARNING,
                "a",
                java.lang.String.format(
                    "Could not get the response message. (%s)",
                    *arrayOf<Any>(
                        e,
                    ),
                ),
            )
            return null
        } catch (e: Error) {
            MobileCore.log(
                LoggingMode.WARNING,
                "a",
                java.lang.String.format(
                    "Could not get the response message. (%s)",
                    *arrayOf<Any>(
                        e,
                    ),
                ),
            )
            return null
        }
    }

    /**
     * Logs every bundle as the _ae event under origin clx. Because of the double cast, the target
     * must be the DefaultEventConnector implementation, not just any EventConnector.
     */
    override fun logEvent(bundle: Bundle?) {
        (target as EventConnector as DefaultEventConnector).logEvent("clx", "_ae", bundle)
    }

    /**
     * Kind 28 pairs with the constructor that supplies a ConfirmationState and yields a
     * MultiplexedLoader tagged 1 around it. Every other kind assumes a Resources target and yields
     * a ResourceLoader with the shared LoaderDefaults.
     */
    override fun build(registry: LoaderRegistry?): ModelLoader? {
        when (kind) {
            28 -> {
                return MultiplexedLoader(1, target as ConfirmationState)
            }
            else -> {
                return ResourceLoader(target as Resources, LoaderDefaults.INSTANCE)
            }
        }
    }

    /**
     * Runs the wrapped request as a GET, then decodes its bytes into a parsed document. The
     * charset comes from a byte order mark if present, else from the response's charset. Failing
     * both, it comes from the page's own meta tag or XML declaration after a first UTF-8 decode.
     * The chosen name is written back to response.charset and the buffer is rewound, so the body
     * can be read again.
     */
    @Throws(IOException::class)
    fun fetchDocument(): Document {
        val request = target as HttpRequest
        val method = Connection.Method.GET
        Validate.notNull(method, "Method must not be null")
        request.method = method
        var doc: Document? = null
        val response = HttpResponse.execute(request, null)
        // A response that was not executed has no body to parse, so this fails before touching its
        // data.
        if (!response.executed) {
            throw IllegalArgumentException("Request must be executed (with .execute(), .get(), or .post() before parsing response")
        }

        val byteData: ByteBuffer = response.byteData
        var charsetName: String? = response.charset
        // The response URL in string form becomes the base for relative links in the parsed
        // document.
        val baseUri = (response.url as URL).toExternalForm()
        val parser = response.request.parser

        (byteData as Buffer).mark()
        // Peeks at up to four leading bytes. With fewer than four remaining, the array is left as
        // zeros, which match none of the marks below, so short bodies keep the header charset.
        val firstbyte = ByteArray(4)
        var read = byteData.remaining()
        if (read >= firstbyte.size) {
            // get advances the position, so the rewind returns it to the start before decoding.
            byteData.get(firstbyte)
            (byteData as Buffer).rewind()
        }

        // The UTF-32 marks are tested first because the little-endian UTF-32 mark FF FE 00 00
        // begins with the UTF-16 little-endian mark FF FE; tested the other way round, it would be
        // taken for UTF-16. A mark overrides any charset the header gave.
        if (firstbyte.get(0)
                .equals(0x00.toByte()) &&
            firstbyte.get(1)
                .equals(0x00.toByte()) &&
            firstbyte.get(2)
                .equals(0xFE.toByte()) &&
            firstbyte.get(3)
                .equals(0xFF.toByte()) ||
            firstbyte.get(0)
                .equals(0xFF.toByte()) &&
            firstbyte.get(1)
                .equals(0xFE.toByte()) &&
            firstbyte.get(2)
                .equals(0x00.toByte()) &&
            firstbyte.get(3)
                .equals(0x00.toByte())
        ) {
            charsetName = "UTF-32" // BOM
        } else if (firstbyte.get(0).equals(0xFE.toByte()) && firstbyte.get(1)
                .equals(0xFF.toByte()) || firstbyte.get(0).equals(0xFF.toByte()) && firstbyte.get(1)
                .equals(0xFE.toByte())
        ) {
            charsetName = "UTF-16" // BOM
        } else if (firstbyte.get(0)
                .equals(0xEF.toByte()) &&
            firstbyte.get(1)
                .equals(0xBB.toByte()) &&
            firstbyte.get(2)
                .equals(0xBF.toByte())
        ) {
            // Only the UTF-8 mark is skipped by hand; Java's UTF-16 and UTF-32 decoders read their
            // own mark to choose the byte order.
            charsetName = "UTF-8" // BOM
            (byteData as Buffer).position(3) // skip byte order mark
        }

        // resolve charset
        var docData: String
        // With no charset known, the bytes are decoded as UTF-8 and parsed once to look for a
        // declared charset. If the page declares UTF-8 or nothing usable, this first parse is kept
        // as the result.
        if (charsetName == null) { // determine from head, maybe
            docData = Charset.forName("UTF-8").decode(byteData).toString()

            val candidate = parser.parseInput(docData, baseUri)

            var foundCharset: String?

            Validate.notEmpty("meta[http-equiv=content-type], meta[charset]")
            // Only the first matching meta tag counts. An http-equiv tag supplies the charset
            // through its content value.
            val elements: Elements = ElementCollector.collect(
                QueryParser.parse("meta[http-equiv=content-type], meta[charset]"),
                candidate,
            )
            val meta: Node? = if (elements.isEmpty()) null else elements.get(0)
            if (meta != null) {
                foundCharset = if (meta.hasAttr("http-equiv")) {
                    CharsetUtil.getCharsetFromContentType(meta.attr("content"))
                } else {
                    null
                }
                // A tag with both attributes falls back to its charset attribute only when the
                // content value yields no charset.
                if (foundCharset == null && meta.hasAttr("charset")) {
                    foundCharset = meta.attr("charset")
                }
            } else {
                foundCharset = null
            }

            // look for <?xml encoding='ISO-8859-1'?>
            if (foundCharset == null && candidate.childNodes.size > 0 && candidate.firstChild() is XmlDeclaration) {
                val xmlDecl = candidate.firstChild() as XmlDeclaration
                if (xmlDecl.name == "xml") {
                    foundCharset = xmlDecl.attr("encoding")
                }
            }
            val validCharset = CharsetUtil.validateCharset(foundCharset)
            // Only a valid charset other than UTF-8 forces a second decode. Surrounding spaces,
            // control characters and all quotes are stripped from the name first, e.g.
            // "'ISO-8859-1' " becomes ISO-8859-1. The buffer is rewound because the first decode
            // consumed it.
            if (validCharset != null && validCharset != "UTF-8") { // need to re-decode
                charsetName = validCharset.trim { it <= ' ' }.replace("[\"']".toRegex(), "")
                (byteData as Buffer).rewind()
                docData = Charset.forName(charsetName).decode(byteData).toString()
            } else {
                // Keeping the UTF-8 parse means the block below does not parse the same text
                // again.
                doc = candidate
            }
        } else { // specified by content type header (or decoded by sniff)
            // A charset from the header or a byte order mark is used as given; an empty name is
            // rejected by Validate before decoding.
            Validate.notEmptyWithMessage(
                charsetName,
                "Must set charset arg to character set of file to parse. Set to null to attempt to detect from HTML",
            )
            docData = Charset.forName(charsetName).decode(byteData).toString()
        }

        // Every path that did not keep the first parse parses the decoded text now and records the
        // charset actually used, so the output encoding matches the input.
        if (doc == null) {
            doc = parser.parseInput(docData, baseUri)
            doc.outputSettings.charset = Charset.forName(charsetName)
        }

        (response.byteData as Buffer).rewind()

        // The rewind just above leaves the body readable from the start again. The response then
        // reports the same charset the document uses.
        response.charset = doc!!.outputSettings.charset.name()

        return doc
    }

    /**
     * Kind 14 completes the target with the whole Response, whatever its status. Other kinds
     * resume the coroutine: a 2xx response resumes it with the body, which may be null, and any
     * other status with an HttpException wrapping the response.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            14 -> {
                (target as retrofit2.h_2<Any?>).complete(response)
            }
            else -> {
                val continuation = target as CancellableContinuation<Any?>
                if (response.raw().isSuccessful) {
                    continuation.resumeWith(
                        Result.success(response.body()),
                    )
                } else {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
        }
    }

    /** Clears [item] and returns it to the pool. */
    @Synchronized
    fun release(item: ButtonClickListener) {
        // Nulling both fields before pooling drops the references the listener held. The method is
        // synchronized because ArrayDeque itself is not thread-safe.
        item.first = null
        item.second = null
        (target as ArrayDeque<Any?>).offer(item)
    }

    /**
     * Only kind 12 reacts to completion, by asking the app to fetch the user profile; other kinds
     * ignore it.
     */
    override fun onComplete() {
        when (kind) {
            12 -> {
                (target as DwApp).fetchUserProfileData()
            }
            else -> {
            }
        }
    }

    /**
     * Forwards parent, tag name, context and attributes unchanged to the wrapped
     * LayoutInflater.Factory2 and returns its view.
     */
    override fun onCreateView(
        view: View?,
        name: String, ctx: Context,
        attrSet: AttributeSet?,
    ): View? {
        return (target as LayoutInflater.Factory2).onCreateView(view, name, ctx, attrSet)
    }

    /**
     * For kind 12, every error raises the app's failure count, so the fourth failure and each
     * later one also deauthorize the user and show the logout web view. Other kinds log the error
     * with its stack trace and show the rewards placeholder text.
     */
    override fun onError(throwable: Throwable) {
        when (kind) {
            12 -> {
                CLog.i("DwApp", throwable.message)
                val dwapp = (target as DwApp)
                dwapp.authFailureCount++

                // After more than three failed attempts the user is logged out.
                if (dwapp.authFailureCount > 3) {
                    CLog.i("DwApp", "Login Unsuccessfull Count: ${dwapp.authFailureCount}")
                    dwapp.mUserManager.deauthorize(dwapp.mDeauthorizeObserver)
                    dwapp.showFragment(
                        "AarpDwWebViewFragment",
                        WebViewFragmentArgs.create(
                            MarketingMaterialContentType.LOCAL,
                            0,
                            AppAnalyticsScreenDw.CMT_LOGOUT_WEBVIEW,
                            "https://secure.example/applications/user/logout/logout",
                        ),
                    )
                }

                // This runs after the logout branch too, so for kind 12 the dashboard is requested
                // last in every case.
                dwapp.showFragment("DashboardFragment")
            }
            else -> {
                CLog.e("RewardsCardManager", throwable.message, throwable)
                (target as PlaceholderRewardsCardManager).showRewardsPlaceholderText()
            }
        }
    }

    /**
     * Kind 12 treats the item as an auth PIN response: it stores the session and profile, saves
     * the success time in milliseconds, then shows the dashboard. Other kinds pass the
     * RewardBalance to the rewards card manager.
     */
    override fun onNext(obj: Any) {
        when (kind) {
            12 -> {
                val authPinResponse = obj as AuthPinResponse
                UserManagerHelper.setSessionAndProfile(authPinResponse)

                (target as DwApp).getSharedPreferences()
                    .edit().also { editor ->
                        editor.putLong(
                            "AUTH_CALL_SUCCESS_DATETIME_IN_MILLIS",
                            DateTime.now().millis,
                        )
                        // apply writes the preference asynchronously, so showing the dashboard
                        // does not wait for the disk write.
                        editor.apply()
                    }
                (target as DwApp).showFragment("DashboardFragment")
            }
            else -> {
                val rewardsBalance = obj as RewardBalance
                (target as PlaceholderRewardsCardManager).onRewardsBalance(rewardsBalance)
            }
        }
    }

    /**
     * Kind 12 keeps nothing. For the rewards card manager, dispose runs before setSubscription
     * stores the new disposable, so the old subscription is handled before its reference is
     * overwritten.
     */
    override fun onSubscribe(disposable: Disposable) {
        when (kind) {
            12 -> { // blank
            }
            else -> {
                val rewardsCardManager = target as PlaceholderRewardsCardManager
                rewardsCardManager.dispose()
                PlaceholderRewardsCardManager.setSubscription(rewardsCardManager, disposable)
            }
        }
    }

    /**
     * Starts a new session only when the stored session has timed out and the process is in the
     * foreground (importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND). The new-session
     * flag is set on any timeout. A background process therefore leaves the flag for updateSession
     * to act on at the next activity.
     */
    fun checkForegroundSession() {
        val manager = target as SessionManager
        manager.checkThread()
        val prefs: MeasurementPreferences = manager.preferences()
        val breakProgressUpdater = manager.host as CrashSettingsUpdater
        if (prefs.isSessionTimedOut(System.currentTimeMillis())) {
            manager.preferences().startNewSession.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == 100) {
                manager.logger().verboseLog.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Records activity at time. After a timeout, the flag is set and the host's session state is
     * reset. The activity time is stored before the flag is checked. A pending flag from this call
     * or from checkForegroundSession starts a session stamped with this time.
     */
    fun updateSession(time: Long) {
        val manager = target as SessionManager
        manager.checkThread()
        manager.ensureInitialized()
        if (manager.preferences().isSessionTimedOut(time)) {
            manager.preferences().startNewSession.set(true)
            (manager.host as CrashSettingsUpdater).sessionState().reset()
        }
        manager.preferences().lastActivityTime.set(time)
        if (manager.preferences().startNewSession.get()) {
            startSession(time)
        }
    }

    /**
     * True only when the host has no app id and its logger accepts level 3. With an app id set,
     * the logger is not consulted at all.
     */
    fun isDebugLoggingWithoutAppId(): Boolean {
        val toClubOnlySingleUse = target as CrashSettingsUpdater
        val toClubEligible = toClubOnlySingleUse.appId

        if (TextUtils.isEmpty(toClubEligible)) {
            val logger = toClubOnlySingleUse.logger

            CrashSettingsUpdater.checkComponent(logger)

            if (logger.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    /**
     * Does nothing while the host is disabled. Otherwise the session id is the time in whole
     * seconds, e.g. 90500 ms gives 90. That id is set as the _sid user property, stored in
     * preferences and sent with the _s event. Clearing the flag stops updateSession from starting
     * another session until the next timeout.
     */
    fun startSession(time: Long) {
        val manager = target as SessionManager
        manager.checkThread()
        val breakProgressUpdater = manager.host as CrashSettingsUpdater
        if (breakProgressUpdater.isEnabled()) {
            manager.preferences().lastActivityTime.set(time)
            // The logged value is elapsed realtime since boot, not the time argument that the
            // stored values use.
            val start3Seconds = SystemClock.elapsedRealtime()
            manager.logger().verboseLog.logValue(start3Seconds, "Session started, time")
            val seconds = time / 1000
            val secondsValue = seconds
            manager.events().setUserProperty(time, secondsValue, "auto", "_sid")
            manager.preferences().sessionId.set(seconds)
            manager.preferences().startNewSession.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", seconds)
            manager.events().logEventAt(time, bundle, "auto", "_s")

            // A stored referrer is sent as _ffr in a _ssr event at each session start; an empty or
            // null referrer sends nothing.
            val pref = manager.preferences().referrer
            val referrer = pref.get()
            if (!TextUtils.isEmpty(referrer)) {
                val bundle2 = Bundle()
                bundle2.putString("_ffr", referrer)
                manager.events().logEventAt(time, bundle2, "auto", "_ssr")
            }
        }
    }
}
