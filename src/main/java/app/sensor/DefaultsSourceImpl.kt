package app.sensor

/**
 * A value that starts at [default]; reset() puts it back to that default. The engine's graph hands
 * out a new one on every getResettable() call.
 */
internal class DefaultsSourceImpl(private val default: Int) : Resettable {

    var value: Int = default

    override fun reset() {
        value = default
    }
}
