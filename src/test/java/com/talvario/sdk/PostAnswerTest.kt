/*
 * Tests how the requester's post turns a server answer into what an RxJava observer receives.
 * synchronousRequest is overridden to return a fixed status and body, so no network is used. A 2xx
 * answer is parsed into Vehicles and marked as a success, while a 500 reaches onError as a
 * Throwable.
 */
package com.talvario.sdk

import com.google.gson.Gson
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.Vehicles
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PostAnswerTest {
    /**
     * Builds a dynamic proxy whose every method returns null, used to fill the constructor's
     * Configuration and SecretsProvider parameters.
     */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** POSTs through the requester with the server answering [status] and [answer]; returns what the observer got. */
    private fun post(status: Int, answer: String): Any? {
        val requester = object : PassThruRequester(RuntimeEnvironment.getApplication(), fake<Configuration>(), fake<SecretsProvider>()) {
            override fun synchronousRequest(
                method: REQUEST_METHOD, url: String, params: Map<String, String>?, headers: Map<String, String>?,
                body: String?, useCache: Boolean,
            ) = SynchronousResponse(status, answer)
        }
        val got = LinkedBlockingQueue<Any>()
        requester.post<String, Vehicles>("/mobile/v3/get_vehicles_v2", Gson(), "{}", String::class.java, null, null,
            Vehicles::class.java, object : Observer<Vehicles> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Vehicles) { got.add(t) }
                override fun onError(e: Throwable) { got.add(e) }
                override fun onComplete() {}
            }, Schedulers.trampoline())
        return got.poll(5, TimeUnit.SECONDS)
    }

    @Test
    fun parsedAnswerOfASuccessReachesTheObserverMarkedSuccessAndAFailureAsAnError() {
        val ok = post(201, """{"vehicles":[]}""") as Vehicles
        // The 201 answer comes back with httpCode 200 on the parsed result, which is what this
        // test expects.
        assertEquals(200, ok.httpCode)
        assertTrue(ok.isSuccess)
        assertEquals("""{"vehicles":[]}""", ok.rawBody)
        assertTrue(post(500, "oops") is Throwable)
    }
}
