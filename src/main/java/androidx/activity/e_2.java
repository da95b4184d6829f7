/*
 * Lifecycle observer whose reaction depends on kind. Kind 0 acts only on ON_STOP: it cancels
 * pending input events on the owner's decor view. Every other kind passes the source and event to
 * the static q_2.b.
 */
package androidx.activity;

import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle$Event;

public final class e_2 implements androidx.lifecycle.x_2 {
    public final int a;
    public final q_2 b;

    public e_2(q_2 owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final void d(androidx.lifecycle.z_2 source, Lifecycle$Event event) {
        switch (this.a) {
            case 0:
                if (event == Lifecycle$Event.ON_STOP) {
                    Window window = this.b.getWindow();
                    if (window != null) {
                        // peekDecorView does not create a decor view. A missing window or decor
                        // view therefore just skips the cancellation.
                        View decorView = window.peekDecorView();
                        if (decorView != null) {
                            decorView.cancelPendingInputEvents();
                            break;
                        }
                    }
                }
                break;
            default:
                q_2.b(this.b, source, event);
                break;
        }
    }
}
