/*
 * Coroutine context element that carries another context and an atomic counter starting at zero.
 * Every context operation (fold, get, minusKey, plus) is delegated to the shared helpers in
 * kotlin.coroutines.d_2. getKey returns one static key.
 */
package androidx.room;

import java.util.concurrent.atomic.AtomicInteger;

import functions.Function2;
import keys.IndexedKey;

public final class e0_2 implements kotlin.coroutines.e_2 {
    /**
     * The same key object serves every instance, and getKey returns it, so lookups by this key
     * find elements of this class.
     */
    public static final IndexedKey c = new IndexedKey(11);
    public final kotlin.coroutines.c_2 a;
    public final AtomicInteger b;

    public e0_2(kotlin.coroutines.c_2 context) {
        this.a = context;
        // Each element gets its own counter, starting from zero.
        this.b = new AtomicInteger(0);
    }

    @Override // kotlin.coroutines.e_2
    public final Object fold(Object initial, Function2 operation) {
        return kotlin.coroutines.d_2.a(this, initial, operation);
    }

    @Override // kotlin.coroutines.e_2
    public final kotlin.coroutines.e_2 get(kotlin.coroutines.f_2 key) {
        return kotlin.coroutines.d_2.b(this, key);
    }

    @Override // kotlin.coroutines.e_2
    public final kotlin.coroutines.f_2 getKey() {
        return c;
    }

    @Override // kotlin.coroutines.e_2
    public final kotlin.coroutines.g_2 minusKey(kotlin.coroutines.f_2 key) {
        return kotlin.coroutines.d_2.c(this, key);
    }

    @Override // kotlin.coroutines.e_2
    public final kotlin.coroutines.g_2 plus(kotlin.coroutines.g_2 context) {
        return kotlin.coroutines.d_2.d(this, context);
    }
}
