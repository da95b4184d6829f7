/*
 * Reports enabled only when BLUETOOTH_CONNECT is granted and the profile checker also reports
 * enabled; otherwise it returns false.
 */
package app.sensor

class BluetoothConnectChecker(
    private val connectionChecker: BluetoothProfileChecker,
    private val permissionChecker: SelfPermissionChecker
) : Toggleable {

    override fun isEnabled(): Boolean =
        if (permissionChecker.test("android.permission.BLUETOOTH_CONNECT")) {
            connectionChecker.isEnabled()
        } else {
            false
        }
}
