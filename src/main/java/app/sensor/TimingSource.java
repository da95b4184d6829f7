/*
 * Contract for a timestamp plus two integer counters.
 */
package app.sensor;

public interface TimingSource {
    long getTimestamp();
    int getCounter();
    int getSequence();
}
