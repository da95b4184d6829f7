/*
 * Otto Bus that moves any post made off the main thread onto the main looper before dispatch.
 */
package com.talvario.sdk.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

public class ThreadedBus extends Bus {
   private final Handler handler = new Handler(Looper.getMainLooper());

   // Events are always delivered on the main thread.
   @Override
   public void post(final Object event) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
         super.post(event);
      } else {
         // The queued runnable calls post again; that call now runs on the main thread and reaches
         // super.post.
         this.handler.post(new Runnable() {
            @Override
            public void run() {
               ThreadedBus.this.post(event);
            }
         });
      }

   }
}
