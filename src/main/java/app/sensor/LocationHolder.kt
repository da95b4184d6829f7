/*
 * Holds one location fix. Setting null throws NullPointerException, so getCurrent returns null
 * only before the first set.
 */
package app.sensor

class LocationHolder: CurrentHolder {
    private var location: LocationFix?=null
    override fun getCurrent(): LocationFix? { return location }
    override fun setCurrent(value: LocationFix?) { location = value!! }

}
