/*
 * Holds the SDK-wide phone-recording, tag-recording and sending flags as RxJava BehaviorSubjects
 * and derives whether any recording is on and whether impact detection should run. Each setter
 * pushes its flag and then recomputes the derived values. The impact-detection step asks
 * ImpactCoordinator to start or end detection with reason Impact and sets the foreground-service
 * requirement. The recording setters expect to run on the looper thread of the registered
 * ImpactAlertManager's active processor. Received phone-only and tag impacts are republished to
 * subscribers and start that manager's processor when one is registered.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.coordinate.ImpactCoordinator;
import com.talvario.sdk.internal.coordinate.ImpactDetectionReason;
import com.talvario.sdk.internal.fgs.requirement.ImpactProcessingInProgressFgsRequirement;
import com.talvario.sdk.internal.impact.ImpactType;
import com.talvario.sdk.internal.types.PhoneImpactData;
import com.talvario.sdk.internal.types.TagTripAndImpactData;
import com.talvario.sdk.util.ConcurrentUtils;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.Observer;

/**
 * Manages the shared state indicating that we should be detecting impacts
 * We should detect impacts if we are either:
 *      <list>
 *          <li>recording phone drives</li>
 *          <li>recording tag drives</li>
 *          <li>sending impact data</li>
 *      </list>
 */
class ImpactManagerObservable {
    private static final String TAG = "ImpactManagerObservable";

    /**
     * The five boolean subjects are seeded false in the constructor, so getValue has a value to
     * unbox in the update methods.
     */
    private final BehaviorSubject<Boolean> phoneRecordingSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> tagRecordingSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> sendingSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> recordingSubject = BehaviorSubject.create();
    private final BehaviorSubject<Boolean> impactActiveSubject = BehaviorSubject.create();
    /**
     * The two impact subjects have no seed. A new subscriber gets the latest impact, if any, and
     * then each later one.
     */
    private final BehaviorSubject<PhoneImpactData> phoneOnlyImpactSubject = BehaviorSubject.create();
    private final BehaviorSubject<TagTripAndImpactData> tagImpactSubject = BehaviorSubject.create();
    private final ImpactProcessingInProgressFgsRequirement impactFgsRequirement;
    /**
     * Calls SdkComponentImpl.getInstance(), so that component must exist before the first
     * getInstance call here.
     */
    public ImpactManagerObservable() {
        this.impactFgsRequirement = SdkComponentImpl.getInstance().getImpactProcessingInProgressFgsRequirement();
        phoneRecordingSubject.onNext(false);
        tagRecordingSubject.onNext(false);
        sendingSubject.onNext(false);
        recordingSubject.onNext(false);
        impactActiveSubject.onNext(false);
        impactFgsRequirement.setRequired(false);
    }

    private static ImpactManagerObservable instance = null;
    /**
     * Lazily creates the single instance, synchronized so concurrent first calls share one object.
     */
    public synchronized static ImpactManagerObservable getInstance() {
        if (instance == null) {
            instance = new ImpactManagerObservable();
        }
        return instance;
    }

    /**
     * Set by setManager and cleared by clearManager. While it is null, impacts are only published.
     */
    private ImpactAlertManager impactManager;

    // if we're recording, we're impact active. If not, but we're sending data, we're still active
    private void updateImpactDetection() {
        // Example: phone false, tag false and sending true give true, so detection is requested
        // and the foreground-service requirement is set.
        boolean isRecordingOrSending = phoneRecordingSubject.getValue()
                || tagRecordingSubject.getValue()
                || sendingSubject.getValue();
        impactActiveSubject.onNext(isRecordingOrSending);

        ImpactCoordinator impactCoordinator = SdkComponentImpl.getInstance().getImpactCoordinator();
        if (isRecordingOrSending) {
            impactCoordinator.requestImpactDetection(ImpactDetectionReason.Impact);
        } else {
            impactCoordinator.endImpactRequest(ImpactDetectionReason.Impact);
        }
        impactFgsRequirement.setRequired(isRecordingOrSending);
    }

    private void updateRecordingSubject() {
        recordingSubject.onNext(
                phoneRecordingSubject.getValue()
                        || tagRecordingSubject.getValue()
        );
    }

    /**
     * Subscribers receive the tag-recording flag, the current value first, on the ConcurrentUtils
     * scheduler.
     */
    public void subscribeToImpacts(Observer subscriber) {
        tagRecordingSubject.observeOn(ConcurrentUtils.getScheduler()).subscribe(subscriber);
    }

    public void setSendingState(boolean on) {
        CLogUtils.logVerbose("setSendingState ", TAG, on);

        sendingSubject.onNext(on);
        updateImpactDetection();
    }

    public boolean isImpactDetectionActive() {
        return impactActiveSubject.getValue();
    }

    /**
     * A thread mismatch throws before the setter changes any subject. A missing manager or
     * processor raises a NullPointerException, which is only logged, so the setter goes on.
     */
    private void checkThread() {
        try {
            long tid = Thread.currentThread().getId();
            long managerTid = impactManager.getActiveProcessor().getLooper().getThread().getId();
            if (managerTid != tid) {
                throw new IllegalStateException("setState called from tid=" + tid + " instead of tid=" + managerTid);
            }
        } catch(NullPointerException e) {
            CLog.e(TAG, "setState called without known ImpactManager", e);
        }
    }

    public void setTagRecordingState(boolean on) {
        CLogUtils.logVerbose("setTagRecordingState ", TAG, on);

        checkThread();
        tagRecordingSubject.onNext(on);

        updateRecordingSubject();
        updateImpactDetection();
    }

    public void setPhoneRecordingState(boolean on) {
        CLogUtils.logVerbose("setPhoneRecordingState ", TAG, on);

        checkThread();

        phoneRecordingSubject.onNext(on);

        updateRecordingSubject();
        updateImpactDetection();
    }


    /**
     * Stops the manager's processor before dropping the reference.
     */
    public synchronized void clearManager() {
        if (null != impactManager) {
            CLog.v(TAG, "clearing manager");
            impactManager.stopProcessor();
            impactManager = null;
        }
    }

    public void subscribeToPhoneOnlyImpacts(Observer subscriber) {
        CLog.v(TAG, "subscribeToPhoneOnlyImpacts " + subscriber);
        phoneOnlyImpactSubject.observeOn(ConcurrentUtils.getScheduler()).subscribe(subscriber);
    }

    public void subscribeToTagImpacts(Observer subscriber) {
        CLog.v(TAG, "subscribeToTagImpacts " + subscriber);
        tagImpactSubject.observeOn(ConcurrentUtils.getScheduler()).subscribe(subscriber);
    }

    public synchronized void setManager(ImpactAlertManager manager) {
        CLog.v(TAG, "setting manager");
        this.impactManager = manager;
    }

    public void onReceivePhoneOnlyImpact(PhoneImpactData impactData) {
        CLog.v(TAG, "onReceivePhoneOnlyImpact " + impactData);
        phoneOnlyImpactSubject.onNext(impactData);

        notifyManager(ImpactType.PHONE_ONLY);
    }

    public void onReceiveTagImpact(TagTripAndImpactData tagTripAndImpactData) {
        CLog.v(TAG, "onReceiveTagImpact " + tagTripAndImpactData);
        tagImpactSubject.onNext(tagTripAndImpactData);

        notifyManager(ImpactType.TAG);
    }

    /**
     * The field is read once into a local, so a concurrent clearManager can't null it between the
     * check and the call.
     */
    private void notifyManager(ImpactType type) {
        // if there's no manager, do nothing
        ImpactAlertManager manager = impactManager;
        if (null != manager) {
            manager.startProcessor(type);
        }
    }
}
