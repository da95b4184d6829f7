package com.talvario.mobilesdk.util.tminternal.util.network

import android.net.TrafficStats
import java.net.Socket
import java.net.SocketException
import javax.net.SocketFactory

/**
 * This class is a SocketFactory that tags network streams with an ID.
 */
internal class TaggingSocketFactory @JvmOverloads constructor(delegate: SocketFactory = SocketFactory.getDefault()) : DelegatingSocketFactory(delegate) {
	/**
	 * The thread tag is set first because tagSocket attributes the socket to the calling thread's
	 * current tag; the thread tag stays set after this returns.
	 */
	@Throws(SocketException::class)
	override fun configureSocket(socket: Socket): Socket {
		TrafficStats.setThreadStatsTag(CMT_TAG)
		TrafficStats.tagSocket(socket)
		return socket
	}

	companion object {
		// The value of the tag.
		const val CMT_TAG = 11122887
	}
}
