/*
 * Supplies the list of Android permissions, adding entries that depend on the OS version.
 */
package app.sensor

class RequiredPermissions(
    private val buildMaster: BuildInfo,
) : StringListSource {

    /**
     * Built once per instance at construction, so the version checks run only then; getEntries
     * returns this same mutable list on every call.
     */
    private val permissions = listOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.READ_PHONE_STATE",
        "android.permission.ACCESS_BACKGROUND_LOCATION",
        "android.permission.ACTIVITY_RECOGNITION",
    ).toMutableList().apply {
        if (buildMaster.isAndroid12OrLater()) add("android.permission.BLUETOOTH_CONNECT")
        if (buildMaster.isAndroid13OrLater()) add("android.permission.POST_NOTIFICATIONS")
    }

    override fun getEntries(): List<String> {
        return permissions
    }
}
