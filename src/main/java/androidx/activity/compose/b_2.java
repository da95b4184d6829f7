/*
 * Disposable handle whose cleanup in dispose() is chosen by an integer kind; the target is kept as
 * Object and cast per case. The kinds cover: unregistering a launcher, cancelling a list of
 * callbacks, nulling fields on lazy-layout objects, calling b() repeatedly, running a stored
 * action, tearing down a dialog's composition, and, for any kind above 7, tearing down a popup and
 * removing its view.
 */
package androidx.activity.compose;

import androidx.compose.foundation.lazy.layout.a0_2;
import androidx.compose.foundation.lazy.layout.p;
import androidx.compose.foundation.lazy.layout.w;
import androidx.compose.runtime.e0_2;
import androidx.compose.ui.platform.b1_2;
import androidx.compose.ui.platform.u2_2;
import androidx.compose.ui.window.i;
import androidx.compose.ui.window.l_2;
import androidx.compose.ui.window.n_2;
import androidx.lifecycle.k_2;

import core.VoidResult;

import java.util.concurrent.CopyOnWriteArrayList;

import launcher.RegisteredLauncher;

public final class b_2 implements e0_2 {
    public final int a;
    public final Object b;

    public b_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void dispose() {
        switch (this.a) {
            case 0: {
                RegisteredLauncher registered = ((a_2) this.b).a;
                // The VoidResult only marks whether a launcher was present. A null launcher leaves
                // result null and throws, so disposing before registration fails loudly.
                VoidResult result;
                if (registered != null) {
                    registered.unregister();
                    result = VoidResult.INSTANCE;
                } else {
                    result = null;
                }
                if (result == null) {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
                return;
            }
            case 1:
                // A CopyOnWriteArrayList iterates over a snapshot, so a callback that removes
                // itself during cancel() does not break the loop.
                for (androidx.activity.c_2 callback : (CopyOnWriteArrayList<androidx.activity.c_2>) ((h_2) this.b).b) {
                    callback.cancel();
                }
                return;
            case 2:
                ((p) this.b).d = null;
                return;
            case 3:
                ((a0_2) this.b).c = null;
                return;
            case 4: {
                w layout = (w) this.b;
                // The count is read once before the loop, so b() runs exactly that many times even
                // if the count changes meanwhile.
                int count = layout.d.i();
                for (int index = 0; index < count; index++) {
                    layout.b();
                }
                return;
            }
            case 5:
                ((androidx.compose.foundation.text.selection.w) this.b).l();
                return;
            case 6:
                ((b1_2) this.b).a.invoke();
                return;
            case 7: {
                l_2 dialog = (l_2) this.b;
                // The dialog is dismissed first. Then its composition, if one exists, is released
                // and the field is cleared, and a layout pass is requested on the emptied view.
                dialog.dismiss();
                i dialogLayout = dialog.g;
                u2_2 composition = dialogLayout.c;
                if (composition != null) {
                    composition.a();
                }
                dialogLayout.c = null;
                dialogLayout.requestLayout();
                return;
            }
            default: {
                n_2 popup = (n_2) this.b;
                u2_2 composition = popup.c;
                if (composition != null) {
                    composition.a();
                }
                popup.c = null;
                popup.requestLayout();
                // Unlike the dialog case, the popup is also removed from its window manager with
                // removeViewImmediate, which takes effect before the call returns.
                k_2.q(popup, null);
                popup.n.removeViewImmediate(popup);
                return;
            }
        }
    }
}
