/*
 * Decorates another SocketFactory. Each of the five createSocket overloads gets a socket from the
 * delegate, passes it to configureSocket, and returns that same socket, so a subclass can adjust
 * every socket by overriding that one method.
 */
package com.talvario.mobilesdk.util.tminternal.util.network

import java.net.InetAddress
import java.net.Socket
import java.net.SocketException
import javax.net.SocketFactory

/**
 * This class is a decorator for another SocketFactory but will configure sockets after they have
 * been created.
 */
internal open class DelegatingSocketFactory(private val delegate: SocketFactory) : SocketFactory() {

	/**
	 * The default does nothing. The overloads ignore its return value, so an override must change
	 * the given socket in place. A SocketException thrown here propagates out of createSocket.
	 */
	@Throws(SocketException::class)
	open fun configureSocket(socket: Socket): Socket {
		return socket
	}

	/**
	 * The delegate returns an unconnected socket here, so configuration happens before the caller
	 * connects it.
	 */
	override fun createSocket(): Socket {
		val socket: Socket = delegate.createSocket()
		configureSocket(socket)
		return socket
	}

	/**
	 * The delegate connects the host/port overloads while creating the socket, so configureSocket
	 * sees a socket that is already connected.
	 */
	override fun createSocket(host: String, port: Int): Socket {
		val socket: Socket = delegate.createSocket(host, port)
		configureSocket(socket)
		return socket
	}

	override fun createSocket(host: String, port: Int, localAddress: InetAddress, localPort: Int): Socket {
		val socket: Socket = delegate.createSocket(host, port, localAddress, localPort)
		configureSocket(socket)
		return socket
	}

	override fun createSocket(host: InetAddress, port: Int): Socket {
		val socket: Socket = delegate.createSocket(host, port)
		configureSocket(socket)
		return socket
	}

	override fun createSocket(host: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
		val socket: Socket = delegate.createSocket(host, port, localAddress, localPort)
		configureSocket(socket)
		return socket
	}
}
