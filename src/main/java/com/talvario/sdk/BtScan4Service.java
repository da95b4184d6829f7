/*
 * Android service that runs a Bluetooth LE scan loop on its own handler thread. Each cycle scans
 * for 17 seconds, stops, pauses for 3 seconds and then decides whether to scan again. runScanLoop
 * makes that decision from authentication, Bluetooth availability, configuration and the tag
 * connection state; when it declines, the service stops itself. onCreate starts the thread and
 * queues either the first scan or an immediate self-stop. Each onStartCommand pushes a ten-minute
 * self-stop deadline later, and onDestroy shuts down the thread and any active scan.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.Nullable;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BtScan4Service extends Service {
    private static final String TAG = "BtScan4Service";
    private static final int SELF_STOP = 1002;
    /**
     * Message codes for the loop: HANDLE_SCAN starts a cycle, STOP_SCAN ends the current scan
     * window, and SELF_STOP ends the service.
     */
    private static final int HANDLE_SCAN = 1000;
    private static final int STOP_SCAN = 1001;
    private ScanLoopHandler handler;
    /**
     * Guards creation and teardown of handler, which can happen from different threads.
     */
    private final Object handlerLock = new Object();

    /**
     * Each construction takes the next number, and the per-instance id appears in log lines to
     * tell instances apart.
     */
    private static int instanceCount = 0;
    private final int myInstanceId = instanceCount++;

    private Context context;
    private UserManager userManager;
    private Configuration configuration;
    private InternalConfiguration internalConfiguration;
    private TagController tagController;
    private SvrTagHandler svrTagHandler;
    private TagConnectionFlow tagConnectionFlow;
    private BtScanCallback scanCallback;
    /**
     * Guarded by this object's monitor. It is set in onCreate, cleared in onDestroy, and read by
     * runScanLoop on the handler thread.
     */
    private boolean running = false;
    private CmtBluetoothAdapter adapter;
    private static final long selfStopDelayMillis = TimeUnit.MINUTES.toMillis(10);

    public BtScan4Service() {
    }

    public static int getInstanceId(BtScan4Service obj) {
        return obj.myInstanceId;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public boolean isTagConnected() {
        // Compares the current value of the connection state flow, not a stored snapshot.
        return tagConnectionFlow.getState().getValue() == TagConnectionState.CONNECTED;
    }

    public boolean isTagConnecting() {
        return tagConnectionFlow.getState().getValue() == TagConnectionState.CONNECTING;
    }

    public class ScanLoopHandler extends Handler {
        /**
         * Counts only cycles in which a scan actually started, and is passed to runScanLoop for
         * log throttling.
         */
        int loopCount = 0;

        public ScanLoopHandler(Looper looper) {
            super(looper);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void handleMessage(Message msg) {
            CLog.v(TAG, "handleMessage " + msg.what);
            switch (msg.what) {
                case HANDLE_SCAN -> {
                    // When runScanLoop starts a scan, a STOP_SCAN follows 17 s later, and that in
                    // turn queues the next HANDLE_SCAN 3 s after it, making one cycle 20 s long.
                    boolean doScan = runScanLoop(loopCount);
                    if (doScan) {
                        ++loopCount;
                        sendEmptyMessageDelayed(STOP_SCAN, 17 * 1000);
                    } else {
                        CLog.i(TAG, "ScanLoopHandler: stopping id=" + getInstanceId(BtScan4Service.this));
                        // stopSelf only asks the system to stop the service; onDestroy later runs
                        // on the main thread and tears this thread down.
                        stopSelf();
                    }
                }
                case STOP_SCAN -> {
                    stopScan();
                    // Stopping always queues the next HANDLE_SCAN, so the loop ends only when
                    // runScanLoop declines or the service is destroyed.
                    sendEmptyMessageDelayed(HANDLE_SCAN, 3 * 1000);
                }
                case SELF_STOP -> {
                    CLog.i(TAG, "Exiting id=" + getInstanceId(BtScan4Service.this) + " due to timeout");
                    stopSelf();
                }
                default -> CLog.w(TAG, "Unexpected message type " + msg.what);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized(this) {
            running = true;
        }
        // The handler thread must exist before any of the sendEmptyMessage calls below.
        startScanThread();
        // Context is null only for instances the framework created; the injecting constructor
        // fills these fields beforehand, so they are kept.
        if (context == null) {
            context = getApplicationContext();
            userManager = UserManager.get(context);
            configuration = AppConfiguration.getConfiguration(context);
            internalConfiguration = InternalConfiguration.get();
            tagController = TagController.get(context);
            svrTagHandler = SvrTagHandler.getInstance(context);
            tagConnectionFlow = SdkComponentImpl.getInstance().getTagConnectionFlow();
        }

        adapter = getBluetoothAdapter();
        // Without an adapter or without permissions, no scan is queued and the service stops at
        // once.
        if (adapter == null) {
            CLog.w(TAG, "Cannot access Bt adapter");
            handler.sendEmptyMessage(BtScan4Service.SELF_STOP);
        } else {
            boolean hasPermissions = TagUtils.hasTagBluetoothPermissions(context);
            if (!hasPermissions) {
                CLog.w(TAG, "Missing permissions");
                handler.sendEmptyMessage(BtScan4Service.SELF_STOP);
            } else {
                handler.sendEmptyMessage(BtScan4Service.HANDLE_SCAN);
            }
        }
        CLog.i(TAG, "created id=" + myInstanceId);
    }

    @Override
    public void onDestroy() {
        stopScanThread();
        if (scanCallback != null) {
            stopScan();
        }
        synchronized(this) {
            running = false;
        }
        CLog.i(TAG, "destroyed id=" + myInstanceId);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        long delayMillis = selfStopDelayMillis;
        CLog.v(TAG, "scheduling SELF_STOP for " + delayMillis);
        // Replaces any pending self-stop, so the service ends ten minutes after the latest start
        // command unless the loop stops it sooner. Example: starts at minute 0 and minute 4 give a
        // stop at minute 14.
        handler.removeMessages(SELF_STOP);
        handler.sendEmptyMessageDelayed(SELF_STOP, delayMillis);

        String action = "";
        // START_STICKY lets the system recreate the service with a null intent, in which case the
        // action logs as an empty string.
        if (intent != null) {
            action = intent.getAction();
        }
        CLog.v(TAG, "onStartCommand " + action + " pid=" + Process.myPid());
        return START_STICKY;
    }

    public void startScanThread() {
        synchronized (handlerLock) {
            // Creates the thread only once; later calls keep the existing handler.
            if (handler == null) {
                HandlerThread handlerThread = new HandlerThread("CmtBtScan4");
                handlerThread.start();
                handler = new ScanLoopHandler(handlerThread.getLooper());
            }
        }
    }

    public void stopScanThread() {
        synchronized (handlerLock) {
            if (handler != null) {
                // Drops pending scan, stop and self-stop messages before the looper quits, so no
                // further cycle is started.
                handler.removeCallbacksAndMessages(null);
                handler.getLooper().quitSafely();
                // joining from the handler thread itself would never return
                if (!"CmtBtScan4".equals(Thread.currentThread().getName())) {
                    try {
                        handler.getLooper().getThread().join();
                    } catch (InterruptedException e) {
                        CLog.e(TAG, "stopHandler", e);
                    }
                }
                // Cleared so that a later startScanThread would create a new thread.
                handler = null;
            }
        }
    }

    public boolean runScanLoop(int loopCount) {
        boolean doScan = false;
        if (isRunning()) {
            // Every sixth cycle is logged at info level; at 20 s per cycle, that is about every
            // two minutes.
            if ((loopCount % 6) == 0) {
                CLog.i(TAG, "ScanLoopHandler id=" + getInstanceId(BtScan4Service.this) + " " + loopCount);
            } else {
                CLog.v(TAG, "ScanLoopHandler id=" + getInstanceId(BtScan4Service.this) + " " + loopCount);
            }

            DriveDetectorType driveDetectorType = configuration.getActiveDriveDetector();

            boolean isAuthed = userManager.isAuthenticated();
            // Every flag requires authentication, so a signed-out user never scans.
            boolean isBtEnabled = isAuthed && TagUtils.canBtScan(context);

            boolean isSvrEnabled = isAuthed && configuration.isSvrEnabled();
            boolean shouldConnectTag = isAuthed
                    && (driveDetectorType == DriveDetectorType.TAG
                    || driveDetectorType == DriveDetectorType.EXTERNAL_WITH_TAG);

            // Example: authenticated, Bluetooth usable, SVR off, detector TAG and tag not
            // connected gives startScan(true, false) with only the tag filter. With SVR on and the
            // tag connected, it gives startScan(false, true).
            if (isBtEnabled && (isSvrEnabled || shouldConnectTag)) {
                if (isTagConnecting()) {
                    CLog.i(TAG, "skipping scan while connecting");
                } else if (isSvrEnabled || (shouldConnectTag && !isTagConnected())) {
                    // if svr or tag enabled and not connected, then scan
                    doScan = startScan(shouldConnectTag && !isTagConnected(), isSvrEnabled);
                } else {
                    CLog.i(TAG, "terminating scan: connected");
                }
            }
        }
        return doScan;
    }

    @SuppressLint("MissingPermission")
    public boolean startScan(boolean doTagConnect, boolean doSvrConnect) {
        // In service beacon mode, the two flags are not used; the callback relies on connectable
        // company ids and tagController instead.
        if (TagUtils.isServiceBeaconEnabled(context)) {
            scanCallback = new ServiceBeaconScanCallback(
                    internalConfiguration.getConnectableTagCompanyIds(), tagController);
        } else {
            List<BtScanFilter> scanners = createScanners(doTagConnect, doSvrConnect);
            scanCallback = new BtScan4Callback(scanners);
        }
        try {
            // On either caught exception the method returns false, which makes the HANDLE_SCAN
            // handler stop the service.
            adapter.startLeScan(scanCallback);
        } catch (NullPointerException e) {
            CLog.w(TAG, "Null adapter in Bt4Scan: " + e.getMessage());
            return false;
        } catch (SecurityException e) {
            CLog.w(TAG, "Security error in Bt4Scan: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Supplies every dependency up front; onCreate sees a non-null context and does not overwrite
     * them.
     */
    public BtScan4Service(Context context, UserManager userManager,
                   Configuration conf,
                   InternalConfiguration intConf,
                   TagController tagController,
                   SvrTagHandler svrTagHandler,
                   TagConnectionFlow tagConnectionFlow) {
        this.context = context;
        this.userManager = userManager;
        this.configuration = conf;
        this.internalConfiguration = intConf;
        this.tagController = tagController;
        this.svrTagHandler = svrTagHandler;
        this.tagConnectionFlow = tagConnectionFlow;
    }

    /**
     * @param doTagConnect scan for a disconnected tag
     * @param doSvrConnect scan for svr advertisements
     * @return list of bt advertisement scanner filters
     */
    public List<BtScanFilter> createScanners(boolean doTagConnect, boolean doSvrConnect) {
        // Adds one filter per requested kind, SVR first; if both flags are false, the list is
        // empty.
        ArrayList<BtScanFilter> scanFilters = new ArrayList<>();
        if (doSvrConnect) {
            ArrayList svrUuids = new ArrayList<>();
            svrUuids.add(TagConstants.SVR_UUID_ACTIVE);
            svrUuids.add(TagConstants.SVR_UUID_PARKED);
            svrUuids.add(TagConstants.SVR_UUID_INACTIVE);
            scanFilters.add(new BtScanFilter("svr", svrTagHandler, svrUuids));
        }

        if (doTagConnect) {
            List serviceUuids = TagController.buildScanUuids(context, TAG);
            scanFilters.add(new BtScanFilter("tag", tagController, serviceUuids));
        }

        return scanFilters;
    }

    public CmtBluetoothAdapter getBluetoothAdapter() {
        return TagUtils.getCmtBluetoothAdapter(context);
    }

    public void stopCallback(BtScanCallback bt) {
        bt.stop();
    }

    @SuppressLint("MissingPermission")
    public boolean stopScan() {
        try {
            adapter.stopLeScan(scanCallback);
        } catch (NullPointerException e) {
            CLog.w(TAG, "Null adapter in Bt4Scan: " + e.getMessage());
            return false;
        } catch (SecurityException e) {
            CLog.w(TAG, "Security error in Bt4Scan: " + e.getMessage());
            return false;
        }
        // Stops the callback itself after the adapter has stopped delivering results to it.
        stopCallback(scanCallback);
        scanCallback = null;
        return true;
    }
}
