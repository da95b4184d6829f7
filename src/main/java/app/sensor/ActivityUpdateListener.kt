/*
 * Bridges a Play Services task's cancel and failure callbacks to a coroutine channel. Each
 * callback logs under the GoogleActivityWrapper tag and then closes the channel, which ends the
 * producer feeding it. The kind value only chooses which message is logged; both kinds close the
 * channel the same way.
 */
package app.sensor

import java.util.concurrent.CancellationException

/**
 * At runtime channel must be a ProducerScope, because both callbacks cast it before closing; any
 * other SendChannel throws ClassCastException.
 */
internal class ActivityUpdateListener(
    private val channel: kotlinx.coroutines.channels.SendChannel<*>,
    private val kind: Int
) : com.google.android.gms.tasks.OnCanceledListener, com.google.android.gms.tasks.OnFailureListener {

    /**
     * The channel is closed with a new CancellationException as its cause, not with an error.
     */
    override fun onCanceled() {
        when (kind) {
            0 -> {
                SharedLogger.d("GoogleActivityWrapper", "Requesting activity updates cancelled")
                (channel as kotlinx.coroutines.channels.ProducerScope<*>).close(CancellationException("Requesting activity updates cancelled"))
            }
            else -> {
                SharedLogger.d("GoogleActivityWrapper", "Requesting activity transition updates cancelled")
                (channel as kotlinx.coroutines.channels.ProducerScope<*>).close(CancellationException("Requesting activity transition updates cancelled"))
            }
        }
    }

    /**
     * The task's own exception becomes the close cause, so downstream collection fails with that
     * same error.
     */
    override fun onFailure(error: Exception) {
        when (kind) {
            1 -> {
                SharedLogger.e("GoogleActivityWrapper", "Requesting activity updates failed", throwable = error)
                (channel as kotlinx.coroutines.channels.ProducerScope<*>).close(error)
            }
            else -> {
                SharedLogger.e("GoogleActivityWrapper", "Requesting activity transition updates failed", throwable = error)
                (channel as kotlinx.coroutines.channels.ProducerScope<*>).close(error)
            }
        }
    }
}
