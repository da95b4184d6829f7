/*
 * Wraps another TimedFlowQuery so that each of its three flows passes through the configuration's
 * retryHandler and then a RetryLogLambda tagged with the operation's name. Each call goes straight
 * to the delegate, and no state is kept beyond the two fields, so every call builds a fresh
 * wrapped flow.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.RetryDelayCoroutine;
import com.dratetec.mobilesdk.sensorengine.internal.RetryLogLambda;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class ActivityUpdatesAdapter implements TimedFlowQuery {
   public final TimedFlowQuery delegate;
   public final SampleRateConfiguration config;

   public ActivityUpdatesAdapter(TimedFlowQuery delegate, SampleRateConfiguration config) {
      super();
      this.delegate = delegate;
      this.config = config;
   }

   @Override
   public final Flow observeSince(long time) {
      Flow updates = this.delegate.observeSince(time);
      // retryHandler is cast to RetryDelayCoroutine when the flow is built, so a handler of
      // another type fails with ClassCastException here rather than during collection.
      kotlinx.coroutines.flow.t_2 retrying = new kotlinx.coroutines.flow.t_2(updates, (RetryDelayCoroutine)this.config.retryHandler);
      // The label only names this operation; the other two methods pass different labels so that
      // their log entries can be told apart.
      return new kotlinx.coroutines.flow.r_2((Flow)retrying, new RetryLogLambda("observeActivityUpdates", (Continuation)null));
   }

   @Override
   public final Flow observeUntil(long time) {
      Flow updates = this.delegate.observeUntil(time);
      kotlinx.coroutines.flow.t_2 retrying = new kotlinx.coroutines.flow.t_2(updates, (RetryDelayCoroutine)this.config.retryHandler);
      return new kotlinx.coroutines.flow.r_2((Flow)retrying, new RetryLogLambda("observeActivityUpdatesForTuple", (Continuation)null));
   }

   @Override
   public final Flow observeByFlag(boolean flag) {
      Flow updates = this.delegate.observeByFlag(flag);
      kotlinx.coroutines.flow.t_2 retrying = new kotlinx.coroutines.flow.t_2(updates, (RetryDelayCoroutine)this.config.retryHandler);
      return new kotlinx.coroutines.flow.r_2((Flow)retrying, new RetryLogLambda("observeActivityTransitionUpdatesForTuple", (Continuation)null));
   }
}
