/*
 * Rotation setting that holds only a sampling rate in hertz, which getHertz, equality, hashing and
 * toString all use.
 */
package app.sensor;

public final class QuaternionRotationConfiguration extends AccelerationConfiguration {
   public final double hertz;

   public QuaternionRotationConfiguration(double hertz) {
      this.hertz = hertz;
   }

   @Override
   public final double getHertz() {
      return this.hertz;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof QuaternionRotationConfiguration)) {
         return false;
      } else {
         QuaternionRotationConfiguration config = (QuaternionRotationConfiguration)other;
         // Double.compare makes two NaN rates equal and keeps 0.0 apart from -0.0, which is
         // consistent with hashCode.
         return Double.compare(this.hertz, config.hertz) == 0;
      }
   }

   @Override
   public final int hashCode() {
      return Double.hashCode(this.hertz);
   }

   @Override
   public final String toString() {
      double hertz = this.hertz;
      // Example: a rate of 50.0 prints as QuaternionRotationConfiguration(hertz=50.0).
      StringBuilder builder = new StringBuilder("QuaternionRotationConfiguration(hertz=");
      return builder.append(hertz).append(')').toString();
   }
}
