/*
 * Turns the result of an asynchronous Retrofit call or a geofence registration task into the
 * resumption of one suspended coroutine continuation. Retrofit uses onResponse or onFailure, and
 * the task side uses onComplete. Every path either resumes the continuation with a value or an
 * exception, or cancels it. A continuation may be resumed only once, so each instance should be
 * handed to a single callback source.
 */
package app.network

import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import tasks.CompletionListener
import tasks.GeofenceRegistration
import tasks.GeofenceRequest2

internal class ContinuationCallback<T : Any>(private val continuation: CancellableContinuation<T>) : Callback<T>, CompletionListener {
	
	override fun onResponse(call: Call<T>, response: Response<T>) {
		if (response.isSuccessful) {
			val body = response.body()
			if (body == null) {
				// The non-null assertion relies on Retrofit tagging requests made from service
				// interface methods with an Invocation. That tag supplies the service and method
				// names for the error message.
				val invocation = call.request().tag(Invocation::class.java)!!
				val service = invocation.service()
				val callMethod = invocation.method()
				val e2 = KotlinNullPointerException(
					"Response from ${service.name}.${callMethod.name} was null but response body type was declared as non-null"
				)
				continuation.resumeWith(kotlin.Result.failure(e2))
			} else {
				continuation.resumeWith(kotlin.Result.success(body))
			}
		} else {
			// Any non-2xx response fails the coroutine with an HttpException that wraps the whole
			// response.
			continuation.resumeWith(kotlin.Result.failure(HttpException(response)))
		}
	}
	
	override fun onFailure(call: Call<T>, t: Throwable) {
		continuation.resumeWith(kotlin.Result.failure(t))
	}
	
	override fun onComplete(task: GeofenceRegistration) {
		val exception = task.exception
		if (exception == null) {
			// The cast throws ClassCastException if some other GeofenceRegistration implementation
			// completes successfully.
			val geofenceRequest = task as GeofenceRequest2
			if (!geofenceRequest.canceled) {
				@Suppress("UNCHECKED_CAST")
				continuation.resumeWith(kotlin.Result.success(task.result as T))
			} else {
				// A canceled task cancels the coroutine instead of resuming it, so the awaiting
				// caller sees a CancellationException.
				continuation.cancel(null)
			}
		} else {
			continuation.resumeWith(kotlin.Result.failure(exception))
		}
	}
}
