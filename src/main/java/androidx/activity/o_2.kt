/*
 * Carries an activity-result step or a callback delivery to run later: run() switches on a and
 * passes the request code c with the objects b and d. Task 0 delivers a stored result, and task 1
 * turns a failed intent-sender launch into a result intent. Task 2 forwards to SelfAuthenticator,
 * and any other value hands c and d to a dispatcher's receiver.
 */
package androidx.activity

import android.content.Intent
import android.content.IntentSender

import com.talvario.sdk.SelfAuthenticator
import com.talvario.sdk.types.SelfAuthCallback

import dispatch.ValueDispatcher

import java.io.Serializable

import registry.CallbackEntry
import registry.ResultCallback
import results.ResultHolder

/**
 * Runs one deferred task, chosen by [a], with the request code [c] on the objects [b] and [d].
 */
class o_2(
    @JvmField val c: Int,
    @JvmField val a: Int,
    @JvmField val b: Any?,
    @JvmField val d: Any?
) : Runnable {

    /**
     * Fixes the task to 2 and reorders the arguments for the primary constructor.
     */
    constructor(b: SelfAuthenticator, d: SelfAuthCallback, c: Int) : this(c, 2, b, d)

    override fun run() {
        when (a) {
            0 -> {
                val registry: androidx.activity.result.a_2 = b as p
                val value = (d as ResultHolder).value as Serializable?
                val key = registry.a[c] as String?
                if (key != null) {
                    val entry = registry.e[key] as CallbackEntry?
                    // Without a callback the result is kept until one is registered.
                    if ((if (entry != null) entry.callback else null) == null) {
                        registry.g.remove(key)
                        registry.f.put(key, value)
                    } else {
                        val callback = entry!!.callback as ResultCallback<Any?>
                        // The result is delivered only when the key is removed from d, so each key
                        // is delivered at most once.
                        if (registry.d.remove(key)) {
                            callback.onActivityResult(value)
                        }
                    }
                }
            }
            1 -> {
                val registry: androidx.activity.result.a_2 = b as p
                val exception = d as IntentSender.SendIntentException
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // The exception travels as an extra, so whatever handles code c can read it back.
                registry.a(c, 0, intent)
            }
            2 -> SelfAuthenticator.b(b as SelfAuthenticator, d as SelfAuthCallback, c)
            else -> {
                val dispatcher = b as ValueDispatcher
                dispatcher.receiver.deliver(c, d)
            }
        }
    }
}
