/*
 * Gyroscope setting that carries only a sampling rate in hertz, which equality, hashing and
 * toString all use.
 */
package app.sensor;

public final class GyroscopeConfiguration extends AccelerationConfiguration {
   public final double hertz;

   public GyroscopeConfiguration(double hertz) {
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
      } else if (!(other instanceof GyroscopeConfiguration)) {
         return false;
      } else {
         GyroscopeConfiguration config = (GyroscopeConfiguration)other;
         // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
         // matches Double.hashCode, so equal objects hash alike.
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
      StringBuilder builder = new StringBuilder("GyroscopeConfiguration(hertz=");
      return builder.append(hertz).append(')').toString();
   }
}
