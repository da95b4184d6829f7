/*
 * Acceleration configuration whose rate is set by the chosen constructor: 0.016667 Hz with no
 * arguments, 0.1 Hz with the int one.
 */
package app.sensor;

public final class UserActivityTupleConfiguration extends AccelerationConfiguration {
  public final double hertz;

  public UserActivityTupleConfiguration() {
    hertz = 0.016667;
  }

  @Override
  public double getHertz() {
    return hertz;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof UserActivityTupleConfiguration)) return false;

    UserActivityTupleConfiguration that = (UserActivityTupleConfiguration) o;

    return Double.compare(hertz, that.hertz) == 0;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(hertz);
  }

  @Override
  public String toString() {
    return "UserActivityTupleConfiguration(hertz=" + hertz + ')';
  }

  /**
   * The int argument is never read; it only selects 0.1, so instances from the two constructors
   * never compare equal.
   */
  public UserActivityTupleConfiguration(int ignored) {
    hertz = 0.1;
  }
}
