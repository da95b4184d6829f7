/*
 * Bundles three strings as a value-equal data-class key, and its text form joins them, so (a, b,
 * c) prints a-b-c.
 */
package app.sensor

data class CompositeKey(val first: String, val second: String, val third: String) {

	override fun toString(): String {
		return "$first-$second-$third"
	}
}
