/*
 * Holds the four values of a platform BackEvent as final public fields: the touch position, the
 * gesture progress and the swipe edge. The constructor reads each value once from the event and
 * stores it. toString returns them in a fixed key=value form.
 */
package androidx.activity;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        // All four values are read into locals before any field is assigned, so each final field
        // is written exactly once, after every read has finished.
        a_2 api = a_2.a;
        float eventTouchX = api.d(backEvent);
        float eventTouchY = api.e(backEvent);
        float eventProgress = api.b(backEvent);
        int eventSwipeEdge = api.c(backEvent);
        this.touchX = eventTouchX;
        this.touchY = eventTouchY;
        this.progress = eventProgress;
        this.swipeEdge = eventSwipeEdge;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        // The last field and the closing brace go to a helper together with the builder, and the
        // helper's result is returned.
        return androidx.privacysandbox.ads.adservices.java.internal.a_2.p(sb, this.swipeEdge, '}');
    }
}
