/*
 * Models a link to a drive, read from JSON by Gson, and holds a queue of fetched drive results
 * whose head readers consult. getDrive and driveAvailable peek at the head. onDriveAvailable
 * answers at once from the head when no fetch is in progress. Otherwise it waits on a background
 * thread for a result, delivers it on the Android main thread and puts it back. An error stored in
 * a result surfaces as an exception from getDrive and as onError for observers.
 */
package com.talvario.drivewell.types.groups;

import io.reactivex.schedulers.Schedulers;

import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.groups.GroupNetworkManager;
import com.talvario.drivewell.groups.Result;
import com.talvario.drivewell.groups.SharingDrivesDisabledException;
import com.talvario.drivewell.types.ResultSegment;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.LinkedBlockingQueue;

import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import com.google.gson.annotations.SerializedName;

public class DriveLink implements SerializableToJSON {
    public static final String TAG = "DriveLink";

    public static class Link {
        @SerializedName("detail")
        public String detail;
        @SerializedName("self")
        public String self;
        @Override
        public String toString() {
            return "{ detail = '" + detail + "', self = '" + self + "'}";
        }
    }

    /**
     * Transient, so Gson skips both managers when reading or writing JSON.
     */
    public transient GroupNetworkManager networkManager;
    public transient GroupManager groupManager;
    boolean mInProcessP = false;
    /**
     * Results of the drive fetch; the head is read by peek and must stay in the queue for later
     * readers.
     */
    transient LinkedBlockingQueue<Result<Drive>> mDriveData = new LinkedBlockingQueue<>();
    /**
     * Lets only one waiter at a time take the head, so a second waiter blocks until the first has
     * put it back and then sees the same result.
     */
    Object mTakeSynch = new Object();

    /**
     * Left null here and filled from JSON by Gson, which sets final fields by reflection; links
     * comes from the "_links" key.
     */
    public final String id = null;
    @SerializedName("_links")
    public final Link links = null;

    public boolean driveAvailable() {
        // The size check comes first, so peek's result is never dereferenced on an empty queue;
        // true only for a present result with no error.
        return mDriveData.size() > 0 && mDriveData.peek().getError() == null;
    }

    public Drive getDrive() {
        // Returns null when nothing has arrived. An error result is rethrown: a
        // SharingDrivesDisabledException as itself so callers can catch that type, and any other
        // error wrapped in RuntimeException.
        Result<Drive> menu = mDriveData.peek();
        if (menu == null) return null;
        Throwable err = menu.getError();
        if (err == null) {
            return menu.getResult();
        } else if (err instanceof SharingDrivesDisabledException) {
            throw (SharingDrivesDisabledException) err;
        } else {
            throw new RuntimeException(err);
        }
    }

    public String getLinkedDriveUrl() {
        // Prefers the detail link over self; returns null when links is absent or both are null.
        if (links != null && links.detail != null) {
            return links.detail;
        }
        if (links != null && links.self != null) {
            return links.self;
        }
        return null;
    }

    public boolean retrievingDriveData() {
        // Reads the in-progress flag under the queue's monitor.
        synchronized(mDriveData) {
            return mInProcessP;
        }
    }


    public void onDriveAvailable(final Observer posterObserver) {
        Result<Drive> head = mDriveData.peek();
        // Fast path: with no fetch in progress and a result at the head, answer synchronously on
        // the caller's thread and skip the background wait.
        if (!mInProcessP && head != null) {
            if (head.getError() == null) {
                posterObserver.onNext(head.getResult());
                posterObserver.onComplete();
            } else {
                posterObserver.onError(head.getError());
            }
            return;
        }

        // Waits for the drive result, emits it and puts it back for later callers.
        ObservableOnSubscribe o1 = emitter -> {
            try {
                synchronized(mTakeSynch) {
                    Result<Drive> r = mDriveData.take();
                    if (r.getError() == null) {
                        emitter.onNext(r.getResult());
                        emitter.onComplete();
                    } else {
                        emitter.onError(r.getError());
                    }
                    // Without this put the queue would stay empty and every later peek would
                    // return null.
                    mDriveData.put(r);
                }
            } catch(InterruptedException ie) {
                // interrupted while waiting: nothing is emitted
            }
        };

        // subscribeOn runs the blocking take on a computation thread; observeOn delivers onNext,
        // onComplete and onError on the Android main thread.
        io.reactivex.Observable.create(o1)
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.computation())
          .subscribe(posterObserver);
    }


    @Override
    public Type getSerializableType() {
        return SERIALIZABLE_TYPE;
    }


    /**
     * The anonymous TypeToken subclass captures DriveLink as a reflect Type for Gson.
     */
    public static Type SERIALIZABLE_TYPE = 
                    new TypeToken<DriveLink>() {}.getType();


    @Override
    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;
    }


    /**
     * Keeps the type argument of ResultSegment<DriveLink> at runtime, which a plain class literal
     * would lose to erasure.
     */
    public static Type RESULTSEGMENT_TYPE = 
                    new TypeToken<ResultSegment<DriveLink>>() {}.getType();

    @Override public String toJSONString() {
        // Uses the runtime class so a subclass's fields are included; transient fields are left
        // out.
        return GsonHelper.getGson().toJson(this, this.getClass());
    }

    @Override public String toString() {
        return String.format("{id = '%s', _links = %s}",id, links);
    }

}
