/*
 * Supplies a Bundle for saved state, with the source chosen by kind. Kind 0 delegates to q_2.c,
 * and kind 2 and above delegate to v0_2.a. Kind 1 builds the bundle itself from the map returned
 * by an h_2's a(), storing each entry as a parcelable array list under its key.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.v0_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import savedstate.BundleProvider;

public final class f_2 implements BundleProvider {
    public final int a;
    public final Object b;

    public f_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Bundle a() {
        int kind = this.a;
        Object target = this.b;
        switch (kind) {
            case 0:
                return q_2.c((q_2) target);
            case 1:
                Map values = ((androidx.compose.runtime.saveable.h_2) target).a();
                Bundle bundle = new Bundle();
                // The map is cast to LinkedHashMap, so entries are written in its insertion order.
                // A map of any other type throws ClassCastException.
                for (Object item : ((LinkedHashMap) values).entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    List list = (List) entry.getValue();
                    // putParcelableArrayList needs an ArrayList, so other List types are copied
                    // and an ArrayList is passed as is. For example, an immutable three-item list
                    // becomes a new three-item ArrayList.
                    ArrayList arrayList = list instanceof ArrayList ? (ArrayList) list : new ArrayList(list);
                    bundle.putParcelableArrayList((String) entry.getKey(), arrayList);
                }
                return bundle;
            default:
                return v0_2.a((v0_2) target);
        }
    }
}
