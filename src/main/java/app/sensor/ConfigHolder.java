package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PipelineMode;
import com.dratetec.mobilesdk.sensorengine.internal.SinkMode;

import java.util.Map;

public final class ConfigHolder implements DataListener, ConfigProvider2 {
    /**
     * Returned when getProfile is called before any snapshot has arrived.
     */
    public static final ConfigSnapshot DEFAULT =
            new ConfigSnapshot(PipelineMode.BASIC, false, false, false, SinkMode.Buffer, false,false, -1);

    public ConfigSnapshot config;

    @Override
    public final void onData(ConfigSnapshot config) {
        this.config = config;
    }

    @Override
    public final ConfigSnapshot getProfile() {
        // Read the field once so the null check and the return see the same snapshot.
        ConfigSnapshot config = this.config;
        // An early read is logged as a warning and answered with DEFAULT, never null. The field
        // itself stays null.
        if (config == null) {
            Map metadata = kotlin.collections.MapsKt.emptyMap();
            SharedLogger.INSTANCE.logger.warn(ConfigHolder.class.getSimpleName(), "Unexpected config read", metadata, null);
            config = DEFAULT;
        }

        return config;
    }
}
