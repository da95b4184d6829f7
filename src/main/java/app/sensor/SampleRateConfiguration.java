/*
 * BaseMsgPackAdapter subclass that only forwards its int value to the superclass.
 */
package app.sensor;

public final class SampleRateConfiguration extends BaseMsgPackAdapter {
    public SampleRateConfiguration(int value) {
        super(value);
    }
}
