/*
 * Registers a broadcast receiver and an activity-transition request that both report into a
 * producer channel, and keeps them in place until that channel closes, when
 * UnregisterLocationUpdatesAction gets the same owner and receiver. The request and its two
 * ActivityUpdateListener callbacks go through the owner's client and pending intent.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.ActivityTransitionReceiver
import app.sensor.ActivityUpdateListener
import app.sensor.ReceiverContext
import c8.i
import com.google.android.gms.internal.location.d_2
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import compat.registerReceiver
import d7.x_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ActivityTransitionRegistrar(
  private val owner : ReceiverContext,
  private val enabled : Boolean)
{
  /**
   * Suspends in awaitClose, so it returns only after the channel is closed or cancelled.
   */
  suspend fun register(
    channel : ProducerScope<*>) : Unit
  {
    val receiver = ActivityTransitionReceiver(channel)
    registerReceiver(
      owner.context,
      receiver,
      ReceiverContext.BROADCAST_INTENT_FILTER,
      owner.provider.get(),
      4
    )

    // Activity types 0 and 1 (the second only when enabled), each with enter (0) and exit (1) transitions.
    val activityTypes : List<Int> =
        if(enabled) {
          listOf(0, 1)
        } else {
          listOf(0)
        }
    val transitionTypes : List<Int> = listOf(0, 1)
    // With enabled true the loops add four transitions (0/0, 0/1, 1/0, 1/1); with enabled false
    // only two (0/0, 0/1).
    val transitions = ArrayList<ActivityTransition>()
    for (activityType in activityTypes) {
      for (transitionType in transitionTypes) {
        ActivityTransition.a(transitionType)
        x_2.l("Activity type not set.", activityType != -1)
        x_2.l("Activity transition type not set.", transitionType != -1)
        transitions.add(ActivityTransition(activityType, transitionType))
      }
    }
    val request = ActivityTransitionRequest(transitions, null, null, null)
    val pendingIntent = owner.pendingIntent
    // The owner's client must be a d_2, or this cast throws ClassCastException.
    val task = (owner.client as d_2).f(request, pendingIntent)
    task.a(i.a,
      (ActivityUpdateListener(
          channel,
          2)))
    task.l(
      (
        ActivityUpdateListener(
          channel,
          3)))

    channel.awaitClose(
      (
        UnregisterLocationUpdatesAction(owner, receiver)))
  }
}
