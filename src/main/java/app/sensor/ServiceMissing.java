/*
 * An error value with code service_missing, exposed as INSTANCE. Any two ServiceMissing objects
 * are equal and share one fixed hash, and toString gives only the class name.
 */
package app.sensor;

public final class ServiceMissing extends ServiceError {
   public static final ServiceMissing INSTANCE = new ServiceMissing("service_missing");

   public ServiceMissing(String code) {
      super(code);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof ServiceMissing) ? false : true;
      }
   }

   @Override
   public final int hashCode() {
      return 1929135826;
   }

   @Override
   public final String toString() {
      return "ServiceMissing";
   }
}
