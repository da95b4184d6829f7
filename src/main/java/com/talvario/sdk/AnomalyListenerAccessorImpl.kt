/*
 * Forwards start and stop to an AnomalyListener that is fetched from a provider on first use and
 * then reused. The Context constructor builds that provider from AnomalyListener.get.
 */
package com.talvario.sdk

import android.content.Context

internal class AnomalyListenerAccessorImpl(
	anomalyListener: javax.inject.Provider<AnomalyListener>
): AnomalyListenerAccessor {

	/**
	 * Kotlin's lazy is synchronized by default, so anomalyListener.get() runs at most once, even
	 * across threads.
	 */
	private val anomalyListenerLazy = lazy { anomalyListener.get() }

	constructor(context: Context) : this(javax.inject.Provider<AnomalyListener> { AnomalyListener.get(context) })

	override fun start() = this.resolveAnomalyListener().start()

	override fun stop() = this.resolveAnomalyListener().stop()

	private fun resolveAnomalyListener(): AnomalyListener = this.anomalyListenerLazy.value
}
