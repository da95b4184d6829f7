/*
 * One DependencyFactory serving three products chosen by kind. Kind 0 gives a SensorAvailability,
 * kind 1 an HttpUploadClient with a new TargetWrapper(4), and any other kind a SensorFlowSource.
 * Each get fetches a SensorManager from the factory and builds a new object around it.
 */
package app.sensor;

import android.hardware.SensorManager;

import di.DependencyFactory;

public final class SensorManagerProvider implements DependencyFactory {
    public final int kind;
    public final SensorManagerFactory sensorManagerFactory;

    public SensorManagerProvider(SensorManagerFactory sensorManagerFactory, int kind) {
        this.kind = kind;
        this.sensorManagerFactory = sensorManagerFactory;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                SensorManager sensorManager = (SensorManager) this.sensorManagerFactory.get();
                return new SensorAvailability(sensorManager);
            case 1:
                SensorManager uploadSensorManager = (SensorManager) this.sensorManagerFactory.get();
                return new HttpUploadClient(uploadSensorManager, new TargetWrapper(4));
            default:
                SensorManager flowSensorManager = (SensorManager) this.sensorManagerFactory.get();
                return new SensorFlowSource(flowSensorManager);
        }
    }
}
