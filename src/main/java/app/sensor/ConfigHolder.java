/*
 * Keeps the last RecordingConfiguration pushed through onData and hands it out from getProfile. If
 * nothing has been stored, getProfile logs a warning and returns a fixed default instead of null.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.Xp;
import com.dratetec.mobilesdk.sensorengine.internal.SinkMode;

import java.util.Map;

public final class ConfigHolder implements DataListener, RecordingConfigurationProvider {
    public static final RecordingConfiguration DEFAULT =
            new RecordingConfiguration(Xp.B, false, false, false, SinkMode.Buffer, false,false, -1);

    public RecordingConfiguration config;

    @Override
    public final void onData(RecordingConfiguration config) {
        this.config = config;
    }

    @Override
    public final RecordingConfiguration getProfile() {
        RecordingConfiguration config = this.config;
        // A null field means onData has not run yet or was passed null. The read still succeeds
        // with DEFAULT, and the field stays null.
        if (config == null) {
            Map metadata = kotlin.collections.MapsKt.emptyMap();
            SharedLogger.INSTANCE.logger.warn(ConfigHolder.class.getSimpleName(), "Unexpected config read", metadata, null);
            config = DEFAULT;
        }

        return config;
    }
}
