/*
 * Declares one method that maps a LocationRequest2 to a DelegatingSensorSource.
 */
package app.sensor;

public interface RequestMapper {
   DelegatingSensorSource map(LocationRequest2 request);
}
