/*
 * Copies settings onto a Config. The accelerometer period and the three detection flags come from
 * the given configuration. The other sensor periods, downsampling and the experimental-algorithms
 * flag are fixed. The configuration must be non-null, because its fields are read directly.
 */
package app.sensor;

import com.dratetec.recording.pablo.Config;

public abstract class SensorConfigurator {
    public static final void applyConfiguration(Config $this$applyConfiguration, PabloConfig config) {
        $this$applyConfiguration.setAccelerometerDownsamplingPeriod(config.accelerometerDownsamplingPeriod);
        // Six periods share one constant and pressure uses 0.02. Only the accelerometer period
        // follows the passed configuration.
        $this$applyConfiguration.setCalibratedMagnetometerDownsamplingPeriod(0.1111111111111111d);
        $this$applyConfiguration.setGravityDownsamplingPeriod(0.1111111111111111d);
        $this$applyConfiguration.setGyroscopeDownsamplingPeriod(0.1111111111111111d);
        $this$applyConfiguration.setPressureDownsamplingPeriod(0.02d);
        $this$applyConfiguration.setQuaternionDownsamplingPeriod(0.1111111111111111d);
        $this$applyConfiguration.setRawMagnetometerDownsamplingPeriod(0.1111111111111111d);
        $this$applyConfiguration.setUserAccelerationDownsamplingPeriod(0.1111111111111111d);
        $this$applyConfiguration.setDetectCrash(config.detectCrash);
        $this$applyConfiguration.setDetectCrashWithoutGps(config.detectCrashWithoutGps);
        // Downsampling is set to true and experimental algorithms to false on every call, whatever
        // the configuration holds.
        $this$applyConfiguration.setPerformDownsampling(true);
        $this$applyConfiguration.setEnableExperimentalAlgorithms(false);
        $this$applyConfiguration.setDetectHardBrakes(config.detectHardBrakes);
    }
}
