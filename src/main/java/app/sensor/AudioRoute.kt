package app.sensor

/** The audio output route currently in use, by name (BT_ACL, JACK, UNKNOWN or DEFAULT). */
interface AudioRoute {
    fun getRouteName(): String
}
