/*
 * Several unrelated roles share this class, each set up by its own constructor and served by its
 * own methods. They are a disk-cache editor (a, b), per-index active counts turned into change
 * codes (c), a messaging auto-init setting read from preferences or manifest metadata (d, e, f), a
 * marked key-value map whose writes queue a task (g), typed setting factories (h, i, j) and a
 * lazily read preference string (k, l). The untyped fields b, c, d and the flag a are cast to
 * whatever the constructor stored, so a method may only be called on an instance built by the
 * constructor matching its casts.
 */
package androidx.room;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import app.sensor.SensorFlowProvider;
import app.work.DatabaseHolder;

import callbacks.CallbackSource;
import dagger.internal.Preconditions;
import disk.DiskCache;
import disk.DiskCacheEntry;
import events.EventDispatcher;
import com.google.firebase.FirebaseApp;
import handlers.IndexedHandler;
import listeners.IndexedListener;
import metadata.KeyValueMap;
import prefs.PreferenceSource;
import runnables.IndexedRunnable;
import settings.UserSettings;
import subscriptions.Subscriber;

import com.google.android.gms.internal.measurement.j4_2;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class j_2 {
    public final Object b;
    public Object c;
    public final Object d;
    /**
     * Role-specific flag: loaded state, pending changes, a configuration option or an open status,
     * depending on the constructor.
     */
    public boolean a;

    public j_2(PreferenceSource source, String key) {
        this.d = source;
        Preconditions.f(key);
        this.b = key;
    }

    public final void a() throws IOException {
        // Hands this editor back to the owning cache's completeEdit with false as the final flag.
        DiskCache.completeEdit((DiskCache) this.d, this, false);
    }

    public final File b() {
        File file;
        Object obj = this.d;
        // The cache lock keeps the editor check, the dirty flag and the directory creation
        // consistent with other edits on the same cache.
        synchronized ((DiskCache) obj) {
            DiskCacheEntry entry = (DiskCacheEntry) this.b;
            // Only the entry's current editor may get a file; a replaced editor fails with
            // IllegalStateException.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            // The flag array exists only for entries that were not readable when this editor was
            // built, and index 0 is flagged as written.
            if (!entry.readable) {
                ((boolean[]) this.c)[0] = true;
            }
            file = entry.dirtyFiles[0];
            ((DiskCache) obj).directory.mkdirs();
        }
        return file;
    }

    // Returns per-index changes since the last call (1 = became active, 2 = became inactive, 0 = unchanged),
    // or null when nothing was marked as changed.
    public final int[] c() {
        synchronized (this) {
            // Change codes are computed only after a caller has set a, and the call clears it
            // again.
            if (this.a) {
                long[] counts = (long[]) this.b;
                boolean[] states = (boolean[]) this.c;
                int[] changes = (int[]) this.d;
                int i = 0;
                for (long count : counts) {
                    // Example: counts {2, 0} with previous states {false, true} give changes {1,
                    // 2}, and the states become {true, false}.
                    boolean active = count > 0L;
                    if (active != states[i]) {
                        changes[i] = active ? 1 : 2;
                    } else {
                        changes[i] = 0;
                    }
                    states[i] = active;
                    i++;
                }
                this.a = false;
                // A copy is returned so the shared changes array can be reused by the next call.
                return (int[]) changes.clone();
            }
        }
        return null;
    }

    public final synchronized void d() {
        // The setting is loaded once, and a stays true afterwards.
        if (this.a) {
            return;
        }
        this.c = f();
        // With no stored or manifest setting, an IndexedHandler is subscribed to the dispatcher in
        // b on the dispatcher's own executor.
        if (this.c == null) {
            IndexedHandler handler = new IndexedHandler(29);
            EventDispatcher dispatcher = (EventDispatcher) this.b;
            dispatcher.subscribe(dispatcher.executor, handler);
        }
        this.a = true;
    }

    public final synchronized boolean e() {
        d();
        // An explicit setting wins; otherwise the result comes from the app's h().
        Boolean bool = (Boolean) this.c;
        if (bool != null) {
            return bool.booleanValue();
        }
        return ((FirebaseMessaging) this.d).a.h();
    }

    public final Boolean f() {
        FirebaseApp app = ((FirebaseMessaging) this.d).a;
        app.a();
        Context context = app.a;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        // Preferences are checked first: if they hold auto_init=false, FALSE is returned without
        // reading the manifest.
        if (sharedPreferences.contains("auto_init")) {
            return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flag 128 is PackageManager.GET_META_DATA, needed for metaData to be filled; an
                // unknown package or missing key falls through to null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (applicationInfo != null) {
                    Bundle bundle = applicationInfo.metaData;
                    if (bundle != null && bundle.containsKey("firebase_messaging_auto_init_enabled")) {
                        return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return null;
    }

    // Records the key and value; at most one pending write task is queued at a time.
    public final boolean g(String key, String value) {
        synchronized (this) {
            // When put returns false, the method returns false without marking the map or queuing
            // a task.
            if (!((KeyValueMap) ((AtomicMarkableReference) this.b).getReference()).put(key, value)) {
                return false;
            }
            AtomicMarkableReference reference = (AtomicMarkableReference) this.b;
            // The mark flags the map as changed while keeping the same map object.
            reference.set((KeyValueMap) reference.getReference(), true);
        }
        IndexedRunnable task = new IndexedRunnable(4, this);
        AtomicReference pending = (AtomicReference) this.c;
        // If the CAS fails because a task is already pending, the loop ends and that task is
        // relied on; it retries only if the slot was emptied in between.
        do {
            if (pending.compareAndSet(null, task)) {
                ((DatabaseHolder) ((SensorFlowProvider) this.d).sensorFlowSet).execute(task);
                return true;
            }
        } while (pending.get() == null);
        return true;
    }

    /**
     * Builds a j4_2 bound to this instance and key; the last argument selects the value type to
     * match the default (1 long, 2 string, 0 boolean, in h, i and j).
     */
    public final j4_2 h(long defaultIfNotSet, String key) {
        Object obj = j4_2.g;
        return new j4_2(this, key, Long.valueOf(defaultIfNotSet), 1);
    }

    public final j4_2 i(String key, String defaultIfNotSet) {
        Object obj = j4_2.g;
        return new j4_2(this, key, defaultIfNotSet, 2);
    }

    public final j4_2 j(String key, boolean defaultIfNotSet) {
        Object obj = j4_2.g;
        return new j4_2(this, key, Boolean.valueOf(defaultIfNotSet), 0);
    }

    public final String k() {
        // The preference is read once; later calls return the cached value, including null when
        // the key is absent.
        if (!this.a) {
            this.a = true;
            this.c = ((PreferenceSource) this.d).getPreferences().getString((String) this.b, null);
        }
        return (String) this.c;
    }

    public final void l(String value) {
        Object key = this.d;
        // apply writes asynchronously while c is updated at once, so k returns the new value
        // without rereading.
        SharedPreferences.Editor edit = ((PreferenceSource) key).getPreferences().edit();
        edit.putString((String) this.b, value);
        edit.apply();
        this.c = value;
    }

    public j_2(Uri uri, String debugMessage, String lastAnalyticsMessageId, boolean lastAnalyticsOpenStatus, boolean isExpiredVariant) {
        this.b = uri;
        this.c = debugMessage;
        this.d = lastAnalyticsMessageId;
        this.a = lastAnalyticsOpenStatus;
    }

    public j_2(CallbackSource callbackManager, UserSettings userSettings) {
        // The listener is bound to this instance, so its callbacks can reach the stored callback
        // source and settings.
        this.d = new IndexedListener(1, this);
        this.c = callbackManager;
        this.b = userSettings;
    }

    public j_2(SensorFlowProvider scheduledExecutorService, boolean isRefactorEnabled) {
        this.d = scheduledExecutorService;
        this.c = new AtomicReference(null);
        this.a = isRefactorEnabled;
        // The capacity is 8192 when the flag is set and 1024 otherwise; the reference starts
        // unmarked.
        KeyValueMap keys = new KeyValueMap(this.a ? 8192 : 1024);
        this.b = new AtomicMarkableReference(keys, false);
    }

    public j_2(int i) {
        // All three arrays share length i, one slot per index used by c().
        this.b = new long[i];
        this.c = new boolean[i];
        this.d = new int[i];
    }

    public j_2(FirebaseMessaging firebaseMessaging, Subscriber subscriber) {
        this.d = firebaseMessaging;
        this.b = subscriber;
    }

    public j_2(DiskCache editor, DiskCacheEntry entry) {
        this.d = editor;
        this.b = entry;
        // A readable entry needs no written-flags, so c stays null; otherwise there is one flag
        // per cache value.
        this.c = entry.readable ? null : new boolean[editor.valueCount];
    }
}
