/*
 * Implements ServiceProvider on top of the Huawei Mobile Services location APIs: geofences, fused
 * location updates, activity identification and activity conversions. Each request or removal
 * registers an HmsOnCompleteListener on the returned Task. await() then blocks the calling thread
 * until the Task completes or 10 seconds pass, and rethrows a Task failure. Updates are delivered
 * through broadcast PendingIntents aimed at com.talvario.sdk.cmsx.HmsReceiver in the app's own
 * package, with one action per kind of update. Add and remove calls rebuild the same intent, with
 * the same request code, component and action, so a removal matches the PendingIntent the request
 * registered.
 */
package com.talvario.sdk.cms;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.talvario.sdk.cms.types.CmtWaitException;
import com.talvario.sdk.cms.types.LatLngFence;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.location.ActivityConversionInfo;
import com.huawei.hms.location.ActivityConversionRequest;
import com.huawei.hms.location.ActivityIdentification;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceRequest;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


public class HmsProvider implements ServiceProvider
{
    /**
     * Used both to look up the HMS services and to build the PendingIntents.
     */
    private final Context context;

    public HmsProvider(Context context)
    {
        this.context = context;
    }

    /**
     * The cast to E is erased at runtime, so any Throwable, checked or not, leaves without being
     * declared. The method always throws; its return type only lets callers write throw
     * sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneakyThrow(Throwable t) throws E
    {
        throw (E) t;
    }

    /**
     * One-shot bridge from a callback Task to a blocking call. onComplete stores the result or the
     * exception under lock, then counts down the latch, and await waits on that latch. With the
     * second constructor a latch can be shared: with a count of N, each listener counts down once,
     * and any await returns only after all N have completed.
     */
    public static class HmsOnCompleteListener<T> implements OnCompleteListener<T>
    {

        private final CountDownLatch latch;

        /**
         * Guards result and ex, which onComplete writes on the Task's callback thread and await
         * reads on the caller's thread.
         */
        final Object lock = new Object();

        final String name;

        /**
         * Stored untyped and cast back to T in getResult. For Void tasks it stays null.
         */
        private Object result;

        private Exception ex = null;

        public HmsOnCompleteListener(String name)
        {
            this.name = name;
            this.latch = new CountDownLatch(1);
        }

        public HmsOnCompleteListener(String name, CountDownLatch latch)
        {
            this.name = name;
            this.latch = latch;
        }

        // What lombok's @SneakyThrows generated: checked exceptions leave unchecked (the build
        // runs no annotation processor).
        public T await()
        {
            try {
            long startTime = SystemClock.elapsedRealtime();
            // Waits at most 10 seconds. A timeout, or a measured delay above 10000 ms, throws
            // CmtWaitException with the name and the delay. Delays above 2000 ms are only logged:
            // a completion after 3500 ms logs "createGeofence delay=3500" and then returns the
            // result.
            boolean completed = latch.await(10, TimeUnit.SECONDS);
            long delay = SystemClock.elapsedRealtime() - startTime;
            if (!completed || delay > 10000) {
                throw new CmtWaitException(name, delay);
            } else if (delay > 2000) {
                Log.w("HmsProvider", name + " delay=" + delay);
            }
            synchronized (lock)
            {
                // A failure recorded by onComplete is rethrown as the same exception object.
                if(ex!=null)throw ex;
            }
            return getResult();
            } catch (Throwable t) {
                // Everything, including CmtWaitException, InterruptedException and the Task's own
                // exception, is rethrown unchanged without being wrapped.
                throw HmsProvider.<RuntimeException>sneakyThrow(t);
            }
        }

        public Exception getEx()
        {
            synchronized (lock)
            {
                return ex;
            }
        }

        public T getResult()
        {
            synchronized (lock)
            {
                return (T) result;
            }
        }

        @Override
        public void onComplete(Task<T> task)
        {
            if (task.isSuccessful())
            {
                synchronized (lock)
                {
                    // The result is stored before countDown, so await cannot read it before it is
                    // set.
                    result = task.getResult();
                }
            } else
            {

                Exception ex = task.getException();
                synchronized (lock)
                {
                    this.ex = ex;
                }
            }
            // Runs on both success and failure; otherwise await would time out after a failed
            // Task.
            latch.countDown();
        }

        /**
         * Neither this nor setResult counts down the latch, so await still waits for onComplete or
         * an external countDown.
         */
        public void setEx(Exception ex)
        {
            synchronized (lock)
            {
                this.ex = ex;
            }
        }

        public void setResult(T result)
        {
            synchronized (lock)
            {
                this.result = result;
            }
        }
    }

    /**
     * Shared by createGeofence and removeGeofences, so a removal matches the registered fences.
     */
    private PendingIntent geofencePendingIntent()
    {
        return buildPendingIntent("com.talvario.cmsx.action.ACTION_GEOFENCE", PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent userActivityPendingIntent()
    {
        return buildPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY", PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void createGeofence(LatLngFence fence, int conversions)
    {
        // Builds one circular fence of radius 125 m around fence.lat and fence.lon, keyed by
        // fence.name. The conversions mask both goes on the fence and chooses the initial
        // conversion below: conversions 1 or 3 give an initial conversion of 1, and only 2 gives
        // 2.
        GeofenceRequest.Builder builder = new GeofenceRequest.Builder();

        Geofence.Builder fenceBuilder = new Geofence.Builder().setUniqueId(fence.name).setValidContinueTime(-1);
        fenceBuilder.setRoundArea(fence.lat, fence.lon, 125.0F);
        fenceBuilder.setConversions(conversions);

        // Five minutes is 300000 ms, which fits easily in an int.
        fenceBuilder.setNotificationInterval((int) TimeUnit.MINUTES.toMillis(5));

        Geofence geofence = fenceBuilder.build();
        List geofenceList = new ArrayList();
        geofenceList.add(geofence);
        builder.createGeofenceList(geofenceList);

        // initial conversion: exit (2) when only exit was requested, else enter (1)
        if (conversions != 2)
        {
            builder.setInitConversions(1);
        } else
        {
            builder.setInitConversions(2);
        }
        GeofenceRequest request = builder.build();

        HmsOnCompleteListener<Void> onCompleteListener = new HmsOnCompleteListener<Void>("createGeofence");
        LocationServices
                .getGeofenceService(context)
                .createGeofenceList(request, geofencePendingIntent())
                .addOnCompleteListener(onCompleteListener);
        // Blocks until HMS accepts or rejects the list. A rejection is thrown to the caller.
        onCompleteListener.await();
    }

    @Override
    public Location getLastLocation()
    {
        HmsOnCompleteListener<Location> onCompleteListener = new HmsOnCompleteListener<Location>("getLastLocation");
        LocationServices.getFusedLocationProviderClient(context)
                .getLastLocation()
                .addOnCompleteListener(onCompleteListener);
        // Returns whatever Location the Task produced, or throws if it failed or took too long.
        return onCompleteListener.await();
    }

    @Override
    public String getStatus()
    {
        // Turns the availability code into its error string. Any exception while asking HMS yields
        // the fixed unavailable string instead.
        try
        {
            HuaweiApiAvailability hap = HuaweiApiAvailability.getInstance();
            int status = hap.isHuaweiMobileServicesAvailable(context);
            return hap.getErrorString(status);
        } catch (Exception e)
        {
            return "HUAWEI_MOBILE_SERVICES_UNAVAILABLE";
        }
    }

    @Override
    public int getVersionCode()
    {
        // A fixed constant, not read from the device.
        return 61100302;
    }

    @Override
    public void removeGeofences()
    {
        HmsOnCompleteListener<Void> onCompleteListener = new HmsOnCompleteListener<Void>("removeGeofences");
        LocationServices
                .getGeofenceService(context)
                .deleteGeofenceList(geofencePendingIntent())
                .addOnCompleteListener(onCompleteListener);
        onCompleteListener.await();
    }

    @Override
    public void removeLocationUpdates()
    {
        // Rebuilt with the same action and flags as requestLocationUpdates, so it matches the
        // registered PendingIntent.
        PendingIntent intent = buildPendingIntent("com.talvario.cmsx.action.ACTION_LOCATION", PendingIntent.FLAG_UPDATE_CURRENT);
        HmsOnCompleteListener<Void> onCompleteListener = new HmsOnCompleteListener<Void>("removeLocationUpdates");
        LocationServices
                .getFusedLocationProviderClient(context)
                .removeLocationUpdates(intent)
                .addOnCompleteListener(onCompleteListener);
        onCompleteListener.await();
    }

    @Override
    public void removeUserActivity()
    {
        HmsOnCompleteListener<Void> onCompleteListener = new HmsOnCompleteListener<Void>("removeUserActivity");
        ActivityIdentification
                .getService(context)
                .deleteActivityIdentificationUpdates(userActivityPendingIntent())
                .addOnCompleteListener(onCompleteListener);
        onCompleteListener.await();
    }

    @Override
    public void removeUserActivityTransitions()
    {
        PendingIntent intent = buildPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        HmsOnCompleteListener<Void> onCompleteListener = new HmsOnCompleteListener<Void>("removeUserActivityTransitions");
        ActivityIdentification.getService(context).deleteActivityConversionUpdates(intent)
                .addOnCompleteListener(onCompleteListener);
        onCompleteListener.await();
    }

    @Override
    public void requestLocationUpdates(long periodMs, long minimumIntervalMs, float minimumDisplacementM, long expireDurationMs)
    {
        PendingIntent pendingIntent = buildPendingIntent("com.talvario.cmsx.action.ACTION_LOCATION", PendingIntent.FLAG_UPDATE_CURRENT);

        HmsOnCompleteListener<Void> onCompleteListener = new HmsOnCompleteListener<Void>("requestLocationUpdates");

        // Uses balanced-power priority: periodMs sets the normal interval, minimumIntervalMs the
        // fastest interval, and minimumDisplacementM the smallest movement that triggers an
        // update.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setFastestInterval(minimumIntervalMs)
                .setSmallestDisplacement(minimumDisplacementM)
                .setInterval(periodMs);
        // Zero or a negative value leaves the request without an expiration.
        if (expireDurationMs > 0)
        {
            locationRequest.setExpirationDuration(expireDurationMs);
        }
        LocationServices.getFusedLocationProviderClient(context)
                .requestLocationUpdates(locationRequest,
                        pendingIntent)
                .addOnCompleteListener(onCompleteListener);
        onCompleteListener.await();
    }

    @Override
    public void requestUserActivity(long intervalMs)
    {
        HmsOnCompleteListener<Void> onCompleteListener = new HmsOnCompleteListener<Void>("requestUserActivity");
        ActivityIdentification
                .getService(context)
                .createActivityIdentificationUpdates(intervalMs, userActivityPendingIntent())
                .addOnCompleteListener(onCompleteListener);
        onCompleteListener.await();
    }

    @Override
    public void requestUserActivityTransitions(boolean extendedModes)
    {
        // Uses the same action as removeUserActivityTransitions and
        // requestUserActivityTransitionsStillness, so all three act on one PendingIntent.
        PendingIntent transitionPendingIntent = buildPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        ActivityConversionRequest request = new ActivityConversionRequest();
        // Two entries, or four when extendedModes is set.
        List types = buildActivityConversions(extendedModes);
        request.setActivityConversions(types);
        HmsOnCompleteListener<Void> onCompleteListener = new HmsOnCompleteListener<Void>("requestUserActivityTransitions");
        ActivityIdentification.getService(context).createActivityConversionUpdates(request, transitionPendingIntent)
                .addOnCompleteListener(onCompleteListener);
        onCompleteListener.await();
    }

    @Override
    public void requestUserActivityTransitionsStillness()
    {
        // Builds the same PendingIntent as requestUserActivityTransitions, so stillness enter and
        // exit events arrive under the same transition action.
        PendingIntent transitionPendingIntent = buildPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
        ActivityConversionRequest request = new ActivityConversionRequest();

        // activity 103: still; conversion 0: enter, 1: exit
        List<ActivityConversionInfo> activityConversionInfos = new ArrayList<ActivityConversionInfo>();
        activityConversionInfos.add(new ActivityConversionInfo(
                103,
                0
        ));
        activityConversionInfos.add(new ActivityConversionInfo(
                103,
                1
        ));

        request.setActivityConversions(activityConversionInfos);
        HmsOnCompleteListener<Void> onCompleteListener = new HmsOnCompleteListener<Void>("requestUserActivityTransitionsStillness");
        ActivityIdentification.getService(context).createActivityConversionUpdates(request, transitionPendingIntent)
                .addOnCompleteListener(onCompleteListener);
        onCompleteListener.await();
    }

    private List buildActivityConversions(boolean extendedModes)
    {
        // activity 100: vehicle, 101: bike; conversion 0: enter, 1: exit
        List<ActivityConversionInfo> activityConversionInfos = new ArrayList<ActivityConversionInfo>();
        activityConversionInfos.add(new ActivityConversionInfo(
                100,
                0
        ));
        activityConversionInfos.add(new ActivityConversionInfo(
                100,
                1
        ));
        // Bike enter and exit are added only in extended mode. Vehicle enter and exit are always
        // requested.
        if (extendedModes)
        {
            activityConversionInfos.add(new ActivityConversionInfo(
                    101,
                    0
            ));
            activityConversionInfos.add(new ActivityConversionInfo(
                    101,
                    1
            ));
        }
        return activityConversionInfos;
    }

    private PendingIntent buildPendingIntent(String action, int new_flags)
    {
        int flags = new_flags;
        // From API 31 a PendingIntent must declare its mutability. Making it mutable lets the
        // location service add its result extras when it sends the intent.
        if (Build.VERSION.SDK_INT >= 31)
        {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        // Every intent uses request code 0, so the different registrations are told apart only by
        // their action.
        return PendingIntent.getBroadcast(context, 0, buildIntent(action), flags);
    }

    private Intent buildIntent(String action)
    {
        String pkg = context.getPackageName();
        // An explicit component in the app's own package, so the broadcast is delivered only to
        // that receiver class.
        final ComponentName componentName = new ComponentName(pkg, "com.talvario.sdk.cmsx.HmsReceiver");

        Intent intent = new Intent().setComponent(componentName);
        intent.setAction(action);
        return intent;
    }
}
