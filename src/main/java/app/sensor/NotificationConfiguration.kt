/*
 * Pairs a notification id with a NotificationCompat.Extender and gives value equality over both
 * fields, so equal pairs hash alike in sets and maps.
 */
package app.sensor

class NotificationConfiguration(
    val notificationId: Int,
    val notificationExtender: androidx.core.app.NotificationCompat.Extender,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationConfiguration) return false

        if (notificationId != other.notificationId) return false
        if (notificationExtender != other.notificationExtender) return false

        return true
    }

    override fun hashCode(): Int {
        var result = notificationId
        // A 31-multiplier mix: id 5 with extender hash 7 gives 31 * 5 + 7 = 162.
        result = 31 * result + notificationExtender.hashCode()
        return result
    }

    override fun toString(): String =
        "InternalNotificationConfiguration(notificationId=$notificationId, notificationExtender=$notificationExtender)"
}
