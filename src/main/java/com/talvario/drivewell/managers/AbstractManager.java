package com.talvario.drivewell.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.BusNotRegisteredException;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.NotMainThreadException;
import com.talvario.sdk.util.Sp;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Base for SDK-backed managers. It tracks bus registration and stores JSON in SharedPreferences.
 */
public abstract class AbstractManager {
    private static final String TAG = "AbstractManager";

    final Model mModel;
    final Context mContext;
    /**
     * Lets onStart and onStop be called repeatedly without registering or unregistering twice.
     */
    boolean mIsBusRegistered = false;

    /**
     * Initializes the AbstractManager.  Should only be called from the Constructor of
     * the child Class.
     *
     * @param model the model providing the context and Gson instance
     */
    public AbstractManager(Model model) {
        mModel = model;
        // Keeps the application context, which outlives any single activity passed in through the
        // model.
        mContext = model.getContext().getApplicationContext();
    }

    /**
     * Checks that the bus has been registered for this manager
     *
     * @throws BusNotRegisteredException will be thrown if the bus has not been registered for this
     * manager
     */
    public void checkBusRegistered() {
        if (!mIsBusRegistered) {
            CLog.w(TAG, "checkBusRegistered");
            throw new BusNotRegisteredException();
        }
    }

    /**
     * Checks that the current thread is the "main thread" and will throw NotMainThreadException if not
     * true.
     *
     * @throws NotMainThreadException will be thrown if the current thread is not the main thread
     */
    public void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            CLog.w(TAG, "checkMainThread");
            throw new NotMainThreadException();
        }
    }

    /**
     * Checks that the thread is the main thread and that the bus has been registered
     *
     * @throws NotMainThreadException thrown if the current thread is not the main thread
     * @throws BusNotRegisteredException thrown if the bus has not been registered
     */
    public void checkState() {
        checkMainThread();
        checkBusRegistered();
    }

    public Model getModel() {
        return mModel;
    }

    public <T> T loadFromJson(String TAG, String k, Type o) {
        // Reads from the shared Sp preferences instance.
        return loadFromJson(TAG, Sp.get(), k, o);
    }

    public void onStart() {
        if (!mIsBusRegistered) {
            CLog.v(TAG, "registering bus");
            // Registers this object, so subclass @Subscribe methods start receiving events.
            BusProvider.getInstance().register(this);
            mIsBusRegistered = true;
        }
    }

    public void onStop() {
        if (mIsBusRegistered) {
            CLog.v(TAG, "unregistering bus");
            BusProvider.getInstance().unregister(this);
            mIsBusRegistered = false;
        }
    }

    /**
     * Uses the UI thread handler to call the {@link Callback#post(Object)} method
     *
     * @param cb a {@link Callback} that takes an argument of type T
     * @param event contents to be forwarded to the {@link Callback}
     * @param <T> the type of the event
     */
    public <T> void postToUiThread(final Callback<T> cb, final T event) {
        if (cb == null) {
            return;
        }
        // On the main thread the callback runs synchronously before this method returns. Otherwise
        // it is queued on the main handler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cb.post(event);
        } else {
           getModel().getMainHandler().post(new Runnable() {
               @Override
               public void run() {
                   cb.post(event);
               }
           });
        }
    }

    /**
     * helper function when saving JSON data to SharedPreferences.
     * See also loadFromJson().
     * Saves to Sp in normal storage.
     *
     *
     * @param TAG tag to be prepended to logging
     * @param k key to access json
     * @param v json object
     * @param typ typename
     */
    public void saveToJson(String TAG, String k, Object v, Type typ) {
        SharedPreferences.Editor spe = Sp.get().edit();
        saveToJson(TAG, spe, k, v, typ);
        // apply writes to disk in the background. Readers of the same SharedPreferences see the
        // value right away.
        spe.apply();
        CLog.v(TAG, "put " + "k=" + k);
    }

    /**
     * helper function when loading JSON data from SharedPreferences.
     * See also saveToJson().
     *
     * @param TAG tag to be prepended to logging
     * @param sp SharedPreferences to be read from
     * @param k key to access json
     * @param typ typename
     */
    public <T> T loadFromJson(String TAG,  SharedPreferences sp, String k, Type typ) {
        String json = sp.getString(k, null);
        // A missing key returns null without logging an error.
        if (json == null) {
            CLog.v(TAG, "loadFromJson: no value");
            return null;
        }
        Gson gson = mModel.getGson();
        try {
            T v = gson.fromJson(json, typ);
            CLog.v(TAG, "loadFromJson " + k);
            return v;
        } catch (JsonSyntaxException e) {
            CLog.e(TAG, "Could not parse " + k);
            // The unparseable value is removed, so later loads return null at once instead of
            // failing again. Callers get null, as for a missing key.
            SharedPreferences.Editor edit = sp.edit();
            edit.remove(k);
            edit.apply();
            CLog.v(TAG, "loadFromJson: json error");
            return null;
        }
    }

    /**
     * helper function that writes JSON data into a SharedPreferences editor.
     * @param TAG    TAG (header) of log
     * @param edit   edit context
     * @param k      key (name of data field)
     * @param v      typed field
     * @param typ    type of the field
     */
    public void saveToJson(String TAG, SharedPreferences.Editor edit, String k, Object v, Type typ) {
        // Only stages the value on the editor. The caller must apply or commit it.
        String json = mModel.getGson().toJson(v, typ);
        edit.putString(k, json);
        CLog.v(TAG, "put " + "k=" + k);
    }

}
