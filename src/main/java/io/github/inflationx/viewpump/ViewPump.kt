/*
 * Runs view inflation through an interceptor list that always starts with a DefaultInterceptor,
 * followed by the caller's interceptors in order. inflate calls the first interceptor with a chain
 * object built from the list, the index 1 and the request. getDefaultInstance creates one pump on
 * first use and caches it.
 */
package io.github.inflationx.viewpump

import androidx.compose.foundation.lazy.layout.e0_2
import interceptors.DefaultInterceptor

public class ViewPump(interceptors: List<Interceptor>) {
  private val interceptors = ArrayList<Interceptor>(
    listOf(DefaultInterceptor()) + interceptors
  )

  public fun inflate(request: InflateRequest): InflateResult {
    if (interceptors.size <= 0) {
      throw AssertionError("no interceptors added to the chain")
    }
    val chain = e0_2(interceptors, 1, request)
    return interceptors[0].intercept(chain)
  }

  public companion object {
    private var instance: ViewPump? = null

    public fun getDefaultInstance(): ViewPump = instance
      ?: ViewPump(ArrayList<Interceptor>().toList()).also { instance = it }
  }
}
