/*
 * Samples screen and keyguard state, call state, audio route and volume, and dock state on each
 * poll, and hands a tuple to the TupleWriter only when a sample differs from the last one written
 * for that kind. Each kind keeps its own last-value field, so the first poll after construction
 * writes all of them. The do-not-disturb monitor is polled and reset together with these samples.
 * Audio is sampled only while the configured audio logging level is above zero.
 */
package com.talvario.sdk;

import android.Manifest;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.talvario.sdk.internal.distraction.DoNotDisturbMonitor;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.tuple.AudioTuple;
import com.talvario.sdk.tuple.DockedStateTuple;
import com.talvario.sdk.tuple.TelephoneTuple;
import com.talvario.sdk.tuple.UITuple;

import androidx.core.content.ContextCompat;

/**
 * Polls screen, call, audio and dock state and records each change as a tuple.
 */
class DistractionMonitor {
    private static final String TAG = "DistractionMonitor";

    private final TelephonyManager telephonyManager;
    private final TupleWriter tupleWriter;
    private final BluetoothAdapter bluetoothAdapter;
    private final AudioManager audioManager;
    private final KeyguardManager keyguardManager;
    private final ScreenStateMonitor screenStateReader;
    private final DoNotDisturbMonitor doNotDisturbMonitor;
    private final CoreEnv env;

    /**
     * Last values written, one per kind. Each new sample is compared against its field to suppress
     * duplicates. A null field means nothing has been written yet, so the next sample of that kind
     * is written.
     */
    private UITuple.UIEvent lastUiEvent = null;
    private AudioTuple lastAudioTuple = null;
    private TelephoneTuple.TelephoneEvent lastTelephoneEvent = null;
    private DockedStateTuple lastDockedState = null;

    /**
     * Gets the telephony, audio and keyguard services from the env context. Takes the
     * do-not-disturb monitor from SdkComponentImpl.getInstance(), so that component must exist
     * before this constructor runs.
     */
    public DistractionMonitor(CoreEnv env, BluetoothAdapter bluetoothAdapter, TupleWriter tupleWriter) {
        this(
                env,
                bluetoothAdapter,
                tupleWriter,
                (TelephonyManager) env.getContext().getSystemService(Context.TELEPHONY_SERVICE),
                (AudioManager) env.getContext().getSystemService(Context.AUDIO_SERVICE),
                (KeyguardManager) env.getContext().getSystemService(Context.KEYGUARD_SERVICE),
                new ScreenStateMonitor(env.getContext()),
                SdkComponentImpl.getInstance().getDoNotDisturbMonitor());

    }

    /**
     * Receives every collaborator directly. bluetoothAdapter may be null, because recordAudioState
     * checks it before use.
     */
    public DistractionMonitor(CoreEnv env,
                              BluetoothAdapter bluetoothAdapter,
                              TupleWriter tupleWriter,
                              TelephonyManager telephonyManager,
                              AudioManager audioManager,
                              KeyguardManager keyguardManager,
                              ScreenStateMonitor screenStateReader,
                              DoNotDisturbMonitor doNotDisturbMonitor) {
        this.env = env;
        this.telephonyManager = telephonyManager;
        this.audioManager = audioManager;
        this.keyguardManager = keyguardManager;
        this.screenStateReader = screenStateReader;
        this.bluetoothAdapter = bluetoothAdapter;
        this.tupleWriter = tupleWriter;
        this.doNotDisturbMonitor = doNotDisturbMonitor;
    }

    private void recordDockedState() {
        // registering a null receiver only returns the current sticky dock intent
        IntentFilter filter = new IntentFilter(Intent.ACTION_DOCK_EVENT);
        Intent dock = env.getContext().registerReceiver(null, filter);
        // With no sticky dock intent the state counts as undocked. A sticky intent that lacks the
        // extra gives -1 instead.
        int dockState = Intent.EXTRA_DOCK_STATE_UNDOCKED;
        if (dock != null) {
            dockState = dock.getIntExtra(Intent.EXTRA_DOCK_STATE, -1);
        }
        // Only a car dock sets isDocked. Any other dock state leaves it false.
        boolean isDocked = dockState == Intent.EXTRA_DOCK_STATE_CAR;

        // The flag is true for every state except undocked, which includes other dock types and
        // the -1 fallback. For example, no intent gives (false, false), a car dock gives (true,
        // true), and any other dock state gives (true, false).
        boolean checkDndPermission = dockState != Intent.EXTRA_DOCK_STATE_UNDOCKED;
        DockedStateTuple currentDockedState = new DockedStateTuple(checkDndPermission, isDocked);
        // Under the equals contract a null lastDockedState never matches, so the first dock sample
        // is written.
        if (!currentDockedState.equals(lastDockedState)) {
            tupleWriter.record(currentDockedState);
            CLog.v(TAG, "dockedState " + currentDockedState);
            lastDockedState = currentDockedState;
        }
    }

    /**
     * Always true below API 31, and always true when the app targets an SDK below S. Otherwise the
     * result of ContextCompat.checkSelfPermission for READ_PHONE_STATE must equal PERMISSION_GRANTED.
     */
    public boolean canReadPhoneState() {
        // The checks short-circuit left to right, so below API 31 the permission is never queried.
        return Build.VERSION.SDK_INT < 31 /* Build.VERSION_CODES.S */ ||
                (ContextCompat.checkSelfPermission(env.getContext(), Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED) || env.getContext().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S;
    }

    /**
     * Clears the screen, telephone and audio last values so the next poll writes them again, and
     * resets the do-not-disturb monitor. lastDockedState is kept, so an unchanged dock state is
     * not written again.
     */
    public void reset() {
        lastUiEvent = null;
        lastTelephoneEvent = null;
        lastAudioTuple = null;
        doNotDisturbMonitor.reset();
    }

    /**
     * Samples run in this order: screen, telephone, audio when enabled, dock, then the
     * do-not-disturb monitor's own poll.
     */
    public void poll() {
        recordScreenState();
        recordTelephoneState();
        // At a level of zero or below, audio is not sampled at all and lastAudioTuple keeps its
        // earlier value.
        if (env.getInternalConfiguration().getAudioStateLoggingLevel() > 0) {
            recordAudioState();
        }
        recordDockedState();
        doNotDisturbMonitor.poll();
    }

    public void recordAudioState() {
        boolean isHeadsetOn = audioManager.isWiredHeadsetOn();
        boolean isSpeakerOn = audioManager.isSpeakerphoneOn();
        boolean isA2dpOn = audioManager.isBluetoothA2dpOn();
        boolean isBtHeadsetOn = false;
        if (bluetoothAdapter != null) {
            // Any headset profile state other than DISCONNECTED counts as on, so a connecting
            // headset also counts.
            isBtHeadsetOn = bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) != BluetoothHeadset.STATE_DISCONNECTED;
        }
        int voiceCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        boolean isMusicActive = audioManager.isMusicActive();
        // When music is not active, the volume stored in the tuple is the voice-call stream
        // volume.
        int musicVolume = voiceCallVolume;
        if (isMusicActive) {
            musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // The first matching source wins, in this order: wired headset, speakerphone, A2DP,
        // Bluetooth headset, then DEFAULT. For example, with a wired headset and A2DP both on, the
        // route is HEADPHONES.
        AudioTuple.AudioRoute route = AudioTuple.AudioRoute.DEFAULT;
        if (isHeadsetOn) {
            route = AudioTuple.AudioRoute.HEADPHONES;
        } else if (isSpeakerOn) {
            route = AudioTuple.AudioRoute.SPEAKERPHONE;
        } else if (isA2dpOn) {
            route = AudioTuple.AudioRoute.BLUETOOTHA_2DP;
        } else if (isBtHeadsetOn) {
            route = AudioTuple.AudioRoute.BLUETOOTH_HEADSET;
        }
        // The raw AudioManager mode integer is mapped through AudioMode.Companion.fromInt.
        AudioTuple.AudioMode audioMode = AudioTuple.AudioMode.Companion.fromInt(audioManager.getMode());
        AudioTuple current = new AudioTuple(route, musicVolume, isMusicActive, audioMode);
        // The last value is stored before writing, and only a changed tuple is logged and written.
        if (!current.equals(lastAudioTuple)) {
            lastAudioTuple = current;
            CLog.v(TAG, "audio_state " + current);
            tupleWriter.record(current);
        }
    }

    public void recordScreenState() {
        boolean isKeyguardLocked = keyguardManager.isKeyguardLocked();
        boolean isScreenOn = screenStateReader.isScreenOn();
        // Screen on or off is combined with keyguard locked or unlocked to pick one of four
        // events.
        UITuple.UIEvent newUiEvent;
        if (isScreenOn) {
            if (isKeyguardLocked) {
                newUiEvent = UITuple.UIEvent.SCREEN_ON_LOCKED;
            } else {
                newUiEvent = UITuple.UIEvent.SCREEN_ON_UNLOCKED;
            }
        } else {
            if (isKeyguardLocked) {
                newUiEvent = UITuple.UIEvent.SCREEN_OFF_LOCKED;
            } else {
                newUiEvent = UITuple.UIEvent.SCREEN_OFF_UNLOCKED;
            }
        }

        // Compares enum identity. The first call writes because lastUiEvent starts as null.
        if (lastUiEvent != newUiEvent) {  // screen state has been toggled
            CLog.v(TAG, "recordScreenChange locked=" + isKeyguardLocked + " screenOn=" + isScreenOn);
            tupleWriter.record(new UITuple(newUiEvent));
            CLog.v(TAG, "ui " + newUiEvent);
            lastUiEvent = newUiEvent;
        }
    }

    public void recordTelephoneState() {
        // The event stays UNAVAILABLE when the phone state can't be read. The switch has no
        // default, so it also stays UNAVAILABLE for any call state other than the three handled.
        TelephoneTuple.TelephoneEvent currentEvent = TelephoneTuple.TelephoneEvent.CALL_STATE_UNAVAILABLE;
        if (canReadPhoneState()) {
            int callState = telephonyManager.getCallState();
            switch (callState) {
                case TelephonyManager.CALL_STATE_IDLE: {
                    currentEvent = TelephoneTuple.TelephoneEvent.CALL_STATE_IDLE;
                    break;
                }
                case TelephonyManager.CALL_STATE_RINGING: {
                    currentEvent = TelephoneTuple.TelephoneEvent.CALL_STATE_RINGING;
                    break;
                }
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    currentEvent = TelephoneTuple.TelephoneEvent.CALL_STATE_OFFHOOK;
                    break;
                }
            }
        }
        // Writes only on change. The first call writes because the last value starts as null.
        if (currentEvent != lastTelephoneEvent) {
            lastTelephoneEvent = currentEvent;
            TelephoneTuple t = new TelephoneTuple(currentEvent);
            tupleWriter.record(t);
        }
    }
}
