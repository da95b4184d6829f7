/*
 * Base for managers that share a Model, track their own event-bus registration, enforce
 * main-thread and bus preconditions, store values as Gson JSON in SharedPreferences and deliver
 * callback results on the main thread. The registered flag makes registerBus and unregisterBus
 * idempotent, and checkBusRegistered fails until registerBus has run.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.BusNotRegisteredException;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.NotMainThreadException;
import com.talvario.sdk.util.Sp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public abstract class AbstractManager {

    final Model model;
    final Context context;

    /**
     * True only between a registerBus call and the next unregisterBus call on this instance.
     */
    boolean registered = false;

    public AbstractManager(Model model) {
        this.model = model;
        // Stores the application context rather than the one the Model holds.
        this.context = model.getContext().getApplicationContext();
    }

    public void checkBusRegistered() {
        if (!registered) {
            CLog.w("AbstractManager", "checkBusRegistered");
            throw new BusNotRegisteredException();
        }
    }

    public void checkMainThread() {
        final boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (!isMainThread) {
            CLog.w("AbstractManager", "checkMainThread");
            throw new NotMainThreadException();
        }
    }

    /**
     * The thread is checked first, so off the main thread NotMainThreadException is thrown even if
     * the bus is also unregistered.
     */
    public void checkMainThreadAndBus() {
        checkMainThread();
        checkBusRegistered();
    }

    public void registerBus() {
        if (!registered) {
            CLog.v("AbstractManager", "registering bus");
            BusProvider.getInstance().register(this);
            registered = true;
        }
    }

    public void unregisterBus() {
        if (registered) {
            CLog.v("AbstractManager", "unregistering bus");
            BusProvider.getInstance().unregister(this);
            registered = false;
        }
    }

    public Model getModel() {
        return model;
    }

    public <T> T loadFromJson(String tag, String k, Type type) {
        return loadFromJson(tag, Sp.get(), k, type);
    }

    public void saveToJson(String tag, String k, Object value, Type type) {
        SharedPreferences.Editor editor = Sp.get().edit();
        saveToJson(tag, editor, k, value, type);
        // apply writes to disk asynchronously, though later reads through the same preferences
        // already see the new value.
        editor.apply();
        CLog.v(tag, "put k="+k);
    }

    public <T> T loadFromJson(String tag, SharedPreferences prefs, String k, Type type) {
        String json = prefs.getString(k, null);
        T t = null;
        // A missing key returns null with no default substituted.
        if (json == null) {
            CLog.v(tag, "loadFromJson: no value");
        } else {
            Gson g = model.getGson();
            try {
                t = g.fromJson(json, type);
                CLog.v(tag, "loadFromJson "+k);
            } catch (JsonSyntaxException ex) {
                // unparseable stored value is dropped
                CLog.e(tag, "Could not parse "+k);
                // Removing the bad entry makes the next load take the no-value path, so the parse
                // error is logged only once.
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(k);
                editor.apply();
                CLog.v(tag, "loadFromJson: json error");
            }
        }

        return t;
    }

    public void postToCallback(final Callback callback, final Object o) {
        if (callback == null) return;

        // On the main thread the callback runs before this method returns; otherwise it is queued
        // on the model's main handler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.post(o);
        } else {
            getModel().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.post(o);
                }
            });
        }
    }

    /**
     * Only stages the string in the editor, so the caller must apply or commit it, as the
     * single-key overload does.
     */
    public void saveToJson(String tag, SharedPreferences.Editor editor, String k, Object value, Type type) {
        String json = model.getGson().toJson(value, type);
        editor.putString(k, json);
        CLog.v(tag, "put k="+k);
    }
}
