/*
 * Back callback whose action on b() depends on an integer kind. The target is stored as Object and
 * cast for each case. Kind 0 invokes an AudioAlert with this callback. Kind 1 works on a d1_2
 * target. Any other kind calls l() on a navigation l_2.
 */
package androidx.activity;

import androidx.fragment.app.d1_2;

import functions.AudioAlert;

public final class b0_2 extends t_2 {
    public final int d;
    public final Object e;

    public b0_2(int kind, Object target) {
        // Passes false to the superclass, while the one-argument AudioAlert constructor passes
        // true.
        super(false);
        this.d = kind;
        this.e = target;
    }

    @Override
    public final void b() {
        switch (d) {
            case 0:
                ((AudioAlert) e).invoke(this);
                return;
            case 1:
                d1_2 fragment = (d1_2) e;
                fragment.x(true);
                if (fragment.h.a) {
                    fragment.R();
                } else {
                    fragment.g.c();
                }
                return;
            default:
                ((androidx.navigation.l_2) e).l();
                return;
        }
    }

    public b0_2(AudioAlert callback) {
        super(true);
        this.d = 0;
        this.e = callback;
    }
}
