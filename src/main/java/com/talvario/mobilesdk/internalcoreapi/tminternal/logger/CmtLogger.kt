package com.talvario.mobilesdk.internalcoreapi.tminternal.logger

/**
 * A logger that receives the SDK's logging messages.
 */
interface CmtLogger {
  /**
   * Emits a message at level debug.
   *
   * @param component The component emitting the message.
   * @param message The message to emit.
   * @param data Optional additional data to emit.
   * @param cause Optional cause exception.
   */
  fun d(component: String, message: String, data: Map<String, String> = emptyMap(),  cause: Throwable? = null)

  /**
   * Emits a message at level error.
   *
   * @param component The component emitting the message.
   * @param message The message to emit.
   * @param data Optional additional data to emit.
   * @param cause Optional cause exception.
   */
  fun e(component: String, message: String, data: Map<String, String> = emptyMap(),  cause: Throwable? = null)

  /**
   * Emits a message at level info.
   *
   * @param component The component emitting the message.
   * @param message The message to emit.
   * @param data Optional additional data to emit.
   * @param cause Optional cause exception.
   */
  fun i(component: String, message: String, data: Map<String, String> = emptyMap(),  cause: Throwable? = null)

  /**
   * Emits a message at level warning.
   *
   * @param component The component emitting the message.
   * @param message The message to emit.
   * @param data Optional additional data to emit.
   * @param cause Optional cause exception.
   */
  fun w(component: String, message: String, data: Map<String, String> = emptyMap(),  cause: Throwable? = null)

  /**
   * Emits a message at level "what a terrible failure".
   *
   * @param component The component emitting the message.
   * @param message The message to emit.
   * @param data Optional additional data to emit.
   * @param cause Optional cause exception.
   */
  fun wtf(component: String, message: String, data: Map<String, String> = emptyMap(),  cause: Throwable? = null)
}
