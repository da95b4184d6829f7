/*
 * Forwards device state changes from AnomalyListener streams to the app: network state, GPS and
 * network-location providers, WiFi, Bluetooth, and GPS permission. registerBus creates one
 * StateObserver per stream and subscribes it. Each change is shown as a long toast, logged, and
 * posted on the event bus. unregisterBus disposes all six observers, so it must follow
 * registerBus: before that the fields are null, and dispose needs the Disposable that onSubscribe
 * stores.
 */
package com.talvario.sdk;

import android.widget.Toast;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.Device;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class DeviceStateManager extends AbstractManager {

    private StateObserver networkStateObserver = null;
    private StateObserver gpsProviderObserver = null;
    private StateObserver netlocProviderObserver = null;
    private StateObserver wifiStateObserver = null;
    private StateObserver bluetoothStateObserver = null;
    private StateObserver gpsPermissionObserver = null;

    /**
     * An inner class, so notifyChange can use the outer manager's model for toasts.
     */
    public class StateObserver implements Observer {
        private Disposable disposable = null;

        private StateObserver() {}

        public void notifyChange(Device.DeviceStateChange stateChange) {
            model.toast("DeviceStateManager", stateChange.toString(), Toast.LENGTH_LONG);
            CLog.i("DeviceStateManager", "Received " + stateChange.getDeviceStateType() + " change: " + stateChange.toString());
            BusProvider.getInstance().post(stateChange);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The subscription handle is kept so the manager can cancel the stream on
            // unregisterBus.
            disposable = d;
        }

        @Override
        public void onNext(Object stateChange) {
            // Items are cast to Device.DeviceStateChange, so a stream emitting any other type
            // throws ClassCastException here.
            notifyChange((Device.DeviceStateChange) stateChange);
        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged; after onError the stream sends nothing more to this
            // observer.
            CLog.e("DeviceStateManager", "device state observer", e);
        }

        @Override
        public void onComplete() {}

        /**
         * Skips disposal when the subscription is already disposed, so a second call does no harm.
         */
        public void dispose() {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public DeviceStateManager(Model model) {
        super(model);
    }

    @Override
    public void registerBus() {
        super.registerBus();
        // Fresh observers are created on each registration, replacing any held from a previous
        // one.
        networkStateObserver = new StateObserver();
        gpsProviderObserver = new StateObserver();
        netlocProviderObserver = new StateObserver();
        wifiStateObserver = new StateObserver();
        bluetoothStateObserver = new StateObserver();
        gpsPermissionObserver = new StateObserver();

        AnomalyListener.get(context).subscribeToNetworkState(networkStateObserver);
        AnomalyListener.get(context).subscribeToGPSProviderChanges(gpsProviderObserver);
        AnomalyListener.get(context).subscribeToNetlocProviderChanges(netlocProviderObserver);
        AnomalyListener.get(context).subscribeToWiFiState(wifiStateObserver);
        AnomalyListener.get(context).subscribeToBluetoothState(bluetoothStateObserver);
        AnomalyListener.get(context).subscribeToGPSPermissionState(gpsPermissionObserver);
    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
        networkStateObserver.dispose();
        gpsProviderObserver.dispose();
        netlocProviderObserver.dispose();
        wifiStateObserver.dispose();
        bluetoothStateObserver.dispose();
        gpsPermissionObserver.dispose();
    }
}
