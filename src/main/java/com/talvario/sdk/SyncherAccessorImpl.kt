package com.talvario.sdk

import android.content.Context

/**
 * Provides the interaction with [Syncher].
 * The [Syncher] will be lazily accessed upon first usage.
 */
internal class SyncherAccessorImpl(
  private val context: Context
) : SyncherAccessor {
  /**
   * Syncher[context] is not called until the first post.
   */
  private val syncher: Syncher by lazy { Syncher[context] }

  /**
   * The result is discarded. Posting only starts the request and does not wait for it.
   */
  override fun postDeviceSettings() = syncher.sendDeviceSettings(object : SyncCallback {
    override fun finished(hasUnrecoverableFailures: Boolean) {
    }
  })
}
