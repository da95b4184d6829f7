/*
 * Builds one identify or alias message and hands it, with the callback d, to the b method of the
 * analytics object e. The constructor used fixes which one. Identify puts the user id into the
 * cached traits, stores them through h and sends an insertion-ordered copy of them. Alias reads
 * the traits back from h and sends their user id, or their anonymous id when that is empty, as the
 * payload.
 */
package com.segment.analytics;

import db.EventMessage;

import app.work.Logger2;

import util.Utils2;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;

public final class a_2 implements Runnable {
  /** Selects the work done by {@link #run()}: 0 sends the traits, 1 sends the previous id. */
  public final int a;
  public final d_2 e;

  public final String c;
  public final Date b;
  public final t_2 d;

  /**
   * The two constructors differ only in the order of the id and date parameters, and that order
   * alone picks mode 0 here.
   */
  public a_2(
      final d_2 analytics,
      final String userId,
      final Date timestamp,
      final t_2 callback) {
    this.a = 0;
    this.e = analytics;
    this.c = userId;
    this.b = timestamp;
    this.d = callback;
  }

  public a_2(
      final d_2 analytics,
      final Date timestamp,
      final String userId,
      final t_2 callback) {
    this.a = 1;
    this.e = analytics;
    this.b = timestamp;
    this.c = userId;
    this.d = callback;
  }

  @Override
  public final void run() {
    switch (a) {
      case 0:
        {
          final d_2 analytics = this.e;
          final androidx.compose.runtime.a_2 traitsCache = analytics.g;
          final i0_2 traits = (i0_2) traitsCache.e();
          // A null or empty id leaves the traits' user id as it was, yet the traits are still
          // stored and sent.
          if (!Utils2.isNullOrEmpty(this.c)) {
            traits.i(this.c);
          }
          traitsCache.p(traits);
          analytics.h.m(traits);
          final EventMessage identifyMessage = new EventMessage(1);
          identifyMessage.timestamp = b;
          final j0_2 currentTraits = traitsCache.e();
          Utils2.assertNotNull(currentTraits, "traits");
          identifyMessage.payload = Collections.unmodifiableMap(new LinkedHashMap<>(currentTraits));
          analytics.b(identifyMessage, d);
          break;
        }
      default:
        {
          final EventMessage aliasMessage = new EventMessage(0);
          Logger2 logger2 = Utils2.logger;
          aliasMessage.timestamp = b;
          String userId = this.c;
          Utils2.assertNotNullOrEmpty(userId, "userId");
          aliasMessage.userId = userId;
          final j0_2 currentTraits = (i0_2) e.h.d(i0_2.class, "traits");
          String previousId = currentTraits.c("userId");
          // With no stored user id, the anonymous id becomes the previous id.
          if (Utils2.isNullOrEmpty(previousId)) {
            previousId = currentTraits.c("anonymousId");
          }
          Utils2.assertNotNullOrEmpty(previousId, "previousId");
          aliasMessage.payload = previousId;
          e.b(aliasMessage, d);
          break;
        }
    }
  }
}
