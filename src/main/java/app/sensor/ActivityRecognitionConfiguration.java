/*
 * Holds an activity-recognition setting whose only variable part is the passiveOnly switch. Hertz
 * is fixed at 0.0, so equality, hashing and the text form all depend on passiveOnly alone.
 */
package app.sensor;

public final class ActivityRecognitionConfiguration extends AccelerationConfiguration {
   public final boolean passiveOnly;

   public ActivityRecognitionConfiguration(boolean passiveOnly, int flags) {
      // Bit 2 of the flags selects the default value
      boolean value = (flags & 2) != 0 ? false : passiveOnly;
      this.passiveOnly = value;
   }

   @Override
   public final double getHertz() {
      return 0.0D;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActivityRecognitionConfiguration)) {
         return false;
      } else {
         ActivityRecognitionConfiguration config = (ActivityRecognitionConfiguration)other;
         // Double.compare of two zero constants is always 0, so the result is just whether
         // passiveOnly matches.
         return Double.compare((double)0.0F, 0.0D) != 0 ? false : this.passiveOnly == config.passiveOnly;
      }
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.passiveOnly) + Double.hashCode(0.0D) * 31;
   }

   @Override
   public final String toString() {
      return new StringBuilder("ActivityRecognitionConfiguration(hertz=0.0, passiveOnly=").append(this.passiveOnly).append(')').toString();
   }
}
