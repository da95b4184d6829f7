/*
 * Bundles many unrelated small callbacks into one class, so a single object can be handed to
 * RxJava, task, listener, database and Apache Commons IO/Lang functional APIs. Each instance holds
 * a kind and two untyped operands, all fixed at construction. Methods that offer several
 * behaviours switch on kind, while the rest ignore it and only cast first and second. The creator
 * must pair kind and operand types with the interface the object will be called through, because a
 * mismatch only appears at call time as a ClassCastException or as the wrong branch.
 */
package app.sensor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Geocoder;

import com.talvario.drivewell.api.InviteDriversApiHelper;
import com.talvario.drivewell.drivingPlans.DrivingPlanManager;
import com.talvario.drivewell.types.drivingPlans.DrivingPlan;
import com.talvario.drivewell.util.LocationUtils;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.FirebaseCommonRegistrar;
import com.dratetec.mobilesdk.sensorengine.internal.TransientError;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.time.chrono.ChronoZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlin.Pair;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.AgeFileFilter;
import org.apache.commons.io.filefilter.EmptyFileFilter;
import org.apache.commons.io.filefilter.HiddenFileFilter;
import org.apache.commons.io.filefilter.SizeFileFilter;
import org.apache.commons.io.function.IOBiConsumer;
import org.apache.commons.io.function.IOBooleanSupplier;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOQuadFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriConsumer;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBooleanSupplier;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.function.FailableIntFunction;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.function.TriConsumer;
import org.apache.commons.lang3.function.TriFunction;

public final class DelegatingCallback implements tasks.CompletionListener, reactive.EmitterSource, tasks.FailureListener, tasks.TaskContinuation, callbacks.ValueConsumer, listeners.EventListener, IOBooleanSupplier, IOSupplier, IOBiConsumer, IOQuadFunction, IOTriConsumer, IOTriFunction, FailableIntFunction, FailableBooleanSupplier, Functions.FailableSupplier, Functions.FailableRunnable, TriConsumer, TriFunction, guard.GuardedTask, eventstore.DatabaseFunction, registry.ComponentFactory {
    // Selects which of the bundled callbacks this instance performs.
    public final int kind;
    /**
     * Primary operand, whose runtime type depends on kind and on the method called. For example,
     * it is an EventUploader for execute() and a LocalEventStore for apply(Object).
     */
    public final Object first;
    /**
     * Secondary operand, cast the same way. For execute(), kind 26 expects an Iterable handed to
     * toIdList, and other kinds expect a HashMap of name to Integer count.
     */
    public final Object second;

    public DelegatingCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        // Only kinds 1 and 2 have their own branches; every other kind, 0 included, falls to
        // geocoding and needs a Geocoder and a LatLng. Each helper gets the emitter directly.
        switch (this.kind) {
            case 1:
                InviteDriversApiHelper.runUpdateUserProfilesMobileField((InviteDriversApiHelper) this.first, (Map) this.second, emitter);
                return;
            case 2:
                DrivingPlanManager.subscribePlan((DrivingPlanManager) this.first, (DrivingPlan) this.second, emitter);
                return;
            default:
                LocationUtils.geocodeLocation((Geocoder) this.first, (LatLng) this.second, emitter);
                return;
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Kind is ignored here: both operands must be IOBiConsumer instances, and the two
        // arguments are passed through unchanged.
        IOBiConsumer.i((IOBiConsumer) this.first, (IOBiConsumer) this.second, obj, obj2);
    }

    @Override
    public final Object apply(int i) {
        // Kind is ignored here: first must be a FailableFunction and second an Object array,
        // passed with the index to the helper.
        return ArrayUtils.i((FailableFunction) this.first, (Object[]) this.second, i);
    }

    @Override
    public final Object then(tasks.PendingTask task) {
        com.google.firebase.messaging.i messagingState = (com.google.firebase.messaging.i) this.first;
        String key = (String) this.second;
        // Locking on the state object serialises this removal with any other code that
        // synchronizes on it. The incoming task is returned unchanged as the result.
        synchronized (messagingState) {
            ((androidx.collection.f_2) messagingState.b).remove(key);
            return task;
        }
    }

    @Override
    public final Object get() {
        // Kinds 9 to 12 pair a file filter with a Path, and 14 and 15 pair an IOFunction with a
        // supplier. Kind 13 and every other value fall to the default branch, which needs a
        // Functions.FailableFunction as first.
        switch (this.kind) {
            case 9:
                return AgeFileFilter.a((AgeFileFilter) this.first, (Path) this.second);
            case 10:
                return EmptyFileFilter.a((EmptyFileFilter) this.first, (Path) this.second);
            case 11:
                return HiddenFileFilter.a((HiddenFileFilter) this.first, (Path) this.second);
            case 12:
                return SizeFileFilter.a((SizeFileFilter) this.first, (Path) this.second);
            case 14:
                return IOFunction.p((IOFunction) this.first, (IOSupplier) this.second);
            case 15:
                return IOFunction.n((IOFunction) this.first, (Supplier) this.second);
            default:
                return Functions.c((Functions.FailableFunction) this.first, this.second);
        }
    }

    @Override
    public final boolean getAsBoolean() {
        // Only kinds 8 and 20 have their own branches; any other value treats first as a
        // FailablePredicate and second as its argument.
        switch (this.kind) {
            case 8:
                return FileUtils.t((File) this.first, (ChronoZonedDateTime) this.second);
            case 20:
                return Functions.k((Functions.FailablePredicate) this.first, this.second);
            default:
                return Failable.q((FailablePredicate) this.first, this.second);
        }
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 26:
                EventUploader uploader = (EventUploader) this.first;
                Iterable iterable = (Iterable) this.second;
                eventstore.LocalEventStore eventStore = (eventstore.LocalEventStore) ((eventstore.EventRepository) uploader.eventStore);
                // An empty iterable returns before any SQL is built, so the database is touched
                // only when there is at least one id.
                if (iterable.iterator().hasNext()) {
                    // All ids go into a single IN list, so one DELETE statement removes the whole
                    // batch.
                    eventStore.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + eventstore.LocalEventStore.toIdList(iterable)).execute();
                    return null;
                }
                return null;
            default:
                EventUploader metricsUploader = (EventUploader) this.first;
                // Each map entry becomes one dropped-event record, with the String key as the name
                // and the Integer value as the count, and every record is tagged INVALID_PAYLOD.
                // For example, a map of "a" to 3 and "b" to 1 writes two records.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                    ((eventstore.LocalEventStore) ((eventstore.HealthMetricsStore) metricsUploader.metricsStore)).recordDroppedEvent(((Integer) entry.getValue()).intValue(), LogEventDropped$Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public final Object create(components.ComponentContainer container) {
        String key = (String) this.first;
        com.google.firebase.messaging.o_2 extractor = (com.google.firebase.messaging.o_2) this.second;
        // The Context is fetched from the container each time create runs.
        Context context = (Context) container.get(Context.class);
        String value;
        // The switch value picks what is read: 13 is the target SDK, 14 the minimum SDK, 15 a
        // device form factor, and any other value the installer package.
        switch (extractor.a) {
            case 13:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                // A null ApplicationInfo yields an empty string instead of failing; a
                // targetSdkVersion of 34 becomes "34".
                value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                break;
            case 14:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                value = applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
                break;
            case 15:
                // Features are tested in the order television, watch, automotive, embedded, and
                // the first present one wins. A device reporting both television and watch gets
                // "tv", and a device with none of them gets "".
                value = context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
                break;
            default:
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                // A null installer name gives an empty string; otherwise the name goes through the
                // registrar helper.
                value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                break;
        }
        // The key from first labels whichever value the branch computed.
        return new versions.VersionEntry(key, value);
    }

    /**
     * The completed task is never inspected; on success or failure alike, the held Intent is
     * handed to first.
     */
    @Override
    public final void onComplete(tasks.PendingTask task) {
        ((com.google.firebase.messaging.g_2) this.first).a((Intent) this.second);
    }

    @Override
    public final void onFailure(Exception exc) {
        tasks.PendingTask task = (tasks.PendingTask) this.first;
        kotlinx.coroutines.channels.SendChannel channel = (kotlinx.coroutines.channels.SendChannel) this.second;
        Map map = kotlin.collections.b0_2.K(new Pair("reason", "addOnFailureListener"));
        // The log tag is the runtime simple class name of the task held in first, not of this
        // class.
        String simpleName = task.getClass().getSimpleName();
        SharedLogger.INSTANCE.logger.e(simpleName, "Failed to plant geofence", map, exc);
        // After logging, a new TransientError is passed together with the channel to the helper,
        // so each failure creates its own error object.
        kotlinx.coroutines.c0_2.j(channel, new TransientError());
    }

    @Override
    public final void run() {
        // Kind is ignored here: first must be a Functions.FailableConsumer and second the value it
        // receives.
        Functions.g((Functions.FailableConsumer) this.first, this.second);
    }

    @Override
    public void onEvent(listeners.ListenerEvent event) {
        listeners.EventListener firstListener = (listeners.EventListener) this.first;
        listeners.EventListener secondListener = (listeners.EventListener) this.second;
        // Fan-out runs in a fixed order: first sees the event before second, and if first throws,
        // second never runs.
        firstListener.onEvent(event);
        secondListener.onEvent(event);
    }

    @Override
    public final void accept(Object obj, Object obj2, Object obj3) throws IOException {
        // Kind 17 uses the IO variant, whose IOException can pass through; every other kind uses
        // the TriConsumer helper.
        switch (this.kind) {
            case 17:
                IOTriConsumer.q((IOTriConsumer) this.first, (IOTriConsumer) this.second, obj, obj2, obj3);
                return;
            default:
                TriConsumer.c((TriConsumer) this.first, (TriConsumer) this.second, obj, obj2, obj3);
                return;
        }
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3) throws IOException {
        // Kind 18 needs an IOTriFunction with an IOFunction; every other kind needs a TriFunction
        // with a java.util.function.Function.
        switch (this.kind) {
            case 18:
                return IOTriFunction.e((IOTriFunction) this.first, (IOFunction) this.second, obj, obj2, obj3);
            default:
                return TriFunction.h((TriFunction) this.first, (Function) this.second, obj, obj2, obj3);
        }
    }

    @Override
    public void accept(Object obj) {
        callbacks.ValueConsumer firstConsumer = (callbacks.ValueConsumer) this.first;
        // second must be a ForwardingConsumer specifically, not just any ValueConsumer, or the
        // cast fails.
        ForwardingConsumer secondConsumer = (ForwardingConsumer) this.second;
        // As with onEvent, first receives the value before second, and an exception from first
        // skips second.
        firstConsumer.accept(obj);
        secondConsumer.accept(obj);
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) throws IOException {
        return IOQuadFunction.d((IOQuadFunction) this.first, (IOFunction) this.second, obj, obj2, obj3, obj4);
    }

    // Loads a batch of events, tops it up from the other priorities, then attaches their stored metadata.
    @Override
    public Object apply(Object obj) {
        eventstore.LocalEventStore eventStore = (eventstore.LocalEventStore) this.first;
        transport.TransportTarget target = (transport.TransportTarget) this.second;
        // obj is the caller's open SQLiteDatabase; this method queries it but neither opens nor
        // closes it.
        SQLiteDatabase database = (SQLiteDatabase) obj;
        int maxBatchSize = eventStore.config.maxBatchSize;
        ArrayList events = eventStore.loadEvents(database, target, maxBatchSize);
        // Suppose maxBatchSize is 10 and the target's own priority returns 6 events, leaving room
        // for 4. The other priorities are then asked in enum order for at most the remaining
        // count, and the target's priority is skipped.
        for (Priority priority : Priority.values()) {
            if (priority != target.priority) {
                int remaining = maxBatchSize - events.size();
                // The check runs before each extra query, so once the batch is full no further
                // priorities are queried.
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(database, target.withPriority(priority), remaining));
            }
        }
        HashMap map = new HashMap();
        // This builds a literal id list; for example, ids 3, 7 and 9 give "event_id IN (3,7,9)",
        // with no comma after the last id.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((eventstore.StoredEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Rows are grouped by event id into one set per event, so a single event can carry
                // several name/value pairs.
                Set metadata = (Set) map.get(Long.valueOf(eventId));
                if (metadata == null) {
                    metadata = new HashSet();
                    map.put(Long.valueOf(eventId), metadata);
                }
                metadata.add(new eventstore.MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        // ListIterator.set replaces events in place, so batch order is kept, and events without
        // metadata rows stay unchanged.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            eventstore.StoredEvent storedEvent = (eventstore.StoredEvent) listIterator.next();
            long id = storedEvent.id;
            if (map.containsKey(Long.valueOf(id))) {
                components.ComponentContainer builder = storedEvent.event.toBuilder();
                for (eventstore.MetadataEntry entry : (Set<eventstore.MetadataEntry>) map.get(Long.valueOf(id))) {
                    builder.putMetadata(entry.name, entry.value);
                }
                // The replacement reuses the id and context but wraps the rebuilt event that now
                // carries every metadata pair.
                listIterator.set(new eventstore.StoredEvent(id, storedEvent.context, builder.build()));
            }
        }
        return events;
    }
}
