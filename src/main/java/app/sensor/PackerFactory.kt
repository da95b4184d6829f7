/*
 * Wraps the packer in a NumericTypeAdapter, using mode 0 for variant 0 and mode 1 for every other
 * variant.
 */
package app.sensor

internal class PackerFactory(
    private val variant: Int,
) : ProcessorFactory {
    override fun createProcessor(packer: xd.c_2): JsonWriter = when (variant) {
        0 -> NumericTypeAdapter(packer, 0)
        else -> NumericTypeAdapter(packer, 1)
    }
}
