/*
 * Location request setting whose rate, priority, displacement and wait values are fixed constants.
 * Its only variables are two provider switches read from a flags bitmask. isEnabled reports the
 * network switch and isActive the passive switch, and equality, hashing and toString combine the
 * constants with these two booleans.
 */
package app.sensor;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;

public final class LocationTupleConfiguration extends LocationUpdatesConfiguration {
   public final boolean networkProviderEnabled;
   public final boolean passiveProviderEnabled;

   public LocationTupleConfiguration(int flags) {
      // Provider switches are carried as bits of the flags value
      boolean networkEnabled = (flags & 0x40) != 0;
      // Example: flags 0xC0 sets both switches and 0x40 enables network only. Bits outside 0x40
      // and 0x80 are ignored.
      boolean passiveEnabled = (flags & 0x80) != 0;
      this.networkProviderEnabled = networkEnabled;
      this.passiveProviderEnabled = passiveEnabled;
   }

   @Override
   public final double getHertz() {
      return 1.0D;
   }

   @Override
   public final double getThreshold() {
      return 0.0D;
   }

   @Override
   public final double getScale() {
      return 1.0D;
   }

   @Override
   public final boolean isEnabled() {
      return this.networkProviderEnabled;
   }

   @Override
   public final boolean isActive() {
      return this.passiveProviderEnabled;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LocationTupleConfiguration)) {
         return false;
      } else {
         LocationTupleConfiguration config = (LocationTupleConfiguration)other;
         // Every comparison before the provider checks compares constants and never fails, so two
         // instances are equal exactly when both provider booleans match.
         if ((double)1.0F != 1.0D) {
            return false;
         } else if (0.0D != 0.0D) {
            return false;
         } else if (0.0F != 0.0F) {
            return false;
         } else if (1.0D != 1.0D) {
            return false;
         } else if (this.networkProviderEnabled != config.networkProviderEnabled) {
            return false;
         } else if (this.passiveProviderEnabled != config.passiveProviderEnabled) {
            return false;
         } else {
            return 0.0F == 0.0F;
         }
      }
   }

   @Override
   public final int getSampleCount() {
      return 100;
   }

   @Override
   public final int hashCode() {
      // Every argument folded in here, apart from the two provider booleans, is a constant or a
      // fixed true.
      return Float.hashCode(0.0F) + SensorUtils2.hashBoolean(SensorUtils2.hashBoolean(SensorUtils2.hashBoolean(SensorUtils2.hashDouble(1.0D, EngineUtils.INSTANCE.combineHash(0.0F, SensorUtils2.hashDouble(0.0D, SensorEngineUtilsKt.combineHash(100, Double.hashCode(1.0D) * 31)))), true), this.networkProviderEnabled), this.passiveProviderEnabled);
   }

   @Override
   public final String toString() {
      // gpsProviderEnabled=true and the numeric values are literal text, not fields of this
      // object.
      return GeneralUtils.appendBooleanAndString(new StringBuilder("LocationTupleConfiguration(hertz=1.0, priority=100, fastestHz=0.0, smallestDisplacementMeters=0.0, maxWaitHz=1.0, gpsProviderEnabled=true, networkProviderEnabled=").append(this.networkProviderEnabled).append(", passiveProviderEnabled="), this.passiveProviderEnabled, ", minDistanceMeters=0.0)");
   }
}
