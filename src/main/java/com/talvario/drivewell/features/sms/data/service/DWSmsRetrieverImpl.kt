/*
 * Wraps the SMS Retriever API. Starting retrieval first tears down any active receiver, then
 * registers a fresh SmsBroadcastReceiver with this object as its listener once the client reports
 * success. Received texts are sent into a channel that consumers read through smsMessage.
 * Retrieval stops on an explicit stop or when the application lifecycle reaches ON_DESTROY. A
 * non-null broadcastReceiver means a receiver is registered.
 */
package com.talvario.drivewell.features.sms.data.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

import androidx.lifecycle.Lifecycle

import com.talvario.drivewell.common.di.qualifier.ApplicationLifecycle
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.eventsAsFlowFiltered
import com.talvario.drivewell.common.util.registerReceiverWithExport
import com.talvario.drivewell.features.sms.di.qualifier.SMSScope
import com.talvario.sdk.CLog
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

class DWSmsRetrieverImpl(
    private val context: Context,
    private val smsRetrieverClient: SmsRetrieverClient,
    @SMSScope private val scope: CoroutineScope,
    @ApplicationLifecycle
    private val lifecycle: Lifecycle,
    private val dispatcherProvider: DispatcherProvider
) : DWSmsRetriever, SmsListener {

    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * This is a rendezvous channel by default, so each send waits until a consumer takes the
     * message; messages that are sent but never delivered are only logged.
     */
    private val _smsMessage = Channel<String?>(onUndeliveredElement = {
        CLog.e(TAG, "Unable to deliver the message due to $it")
    })
    override val smsMessage: ReceiveChannel<String?> = _smsMessage

    init {
        stopRetrievingSmsOnAppQuit()
    }

    private fun startSmsBroadCastReceiver() {
        broadcastReceiver = SmsBroadcastReceiver().also {
            it.registerListener(this)
        }
        IntentFilter().apply {
            addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        }.also {
            context.registerReceiverWithExport(
                broadcastReceiver,
                it,
                SmsRetriever.SEND_PERMISSION,
                exported = true
            )
        }
    }

    private fun stopRetrievingSmsIfActive() {
        if (broadcastReceiver != null) {
            stopRetrievingSms()
        }
    }

    /**
     * Watches for ON_DESTROY of the application lifecycle on the main dispatcher for as long as
     * the SMS scope lives.
     */
    private fun stopRetrievingSmsOnAppQuit() = scope.launch {
        lifecycle.eventsAsFlowFiltered(
            dispatcherProvider.main,
            Lifecycle.Event.ON_DESTROY
        ).collect {
            stopRetrievingSms()
        }
    }

    private fun stopSmsBroadCastReceiver() {
        try {
            broadcastReceiver?.let {
                // The field is cleared before unregistering, so even if unregisterReceiver throws
                // IllegalArgumentException the object reads as stopped and a second stop does
                // nothing.
                broadcastReceiver = null
                context.unregisterReceiver(it)
            }
        } catch (e: IllegalArgumentException) {
            CLog.e(TAG, "Unable to unregister the broadcast receiver: ", e)
        }
    }

    override fun onSmsReceived(message: String?) {
        // Because send suspends until someone receives, it runs in a coroutine instead of blocking
        // the broadcast callback.
        scope.launch {
            _smsMessage.send(message)
        }
    }

    override fun onSmsReceiveError(errorMessage: String?) {
        CLog.e(TAG, "Unable to receive SMS message due to $errorMessage")
    }

    override fun startRetrievingSms() {
        // Keeps at most one receiver registered; otherwise a second start would overwrite the
        // field and leave the old receiver registered with no reference to it.
        stopRetrievingSmsIfActive()
        smsRetrieverClient.startSmsRetriever()
            .addOnSuccessListener {
                startSmsBroadCastReceiver()
            }.addOnFailureListener {
                CLog.e(TAG, "Unable to start SmsRetriever: ", it)
            }
    }

    override fun stopRetrievingSms() {
        stopSmsBroadCastReceiver()
    }


    companion object {
        private const val TAG = "DWSmsRetriever"
    }
}
