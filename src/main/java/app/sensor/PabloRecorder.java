package app.sensor;

import com.dratetec.recording.pablo.Pablo;

/**
 * Provides access to a Pablo instance.
 */
public interface PabloRecorder {
    /**
     * Contract only; no order among register, release and getPablo is enforced here.
     */
    void register(PabloConfig pabloConfig);
    void release();
    Pablo getPablo();
}
