package app.sensor;

/**
 * Base of the collector configurations that run on a timer (on/off, period and initial delay in
 * seconds).
 */
public abstract class TimerConfiguration extends BaseComponent {
}
