/*
 * Creates a PabloRecorder from a PabloConfig and a PabloDelegate supplied by the caller.
 */
package app.sensor;

import com.dratetec.recording.pablo.PabloDelegate;

public interface PabloSessionFactory {
    PabloRecorder createSession(PabloConfig config, PabloDelegate delegate);
}
