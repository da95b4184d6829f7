/*
 * Summarises each key's list of times into five suffixed statistics.
 */
package app.sensor

class RawTimeAggregator : CounterAggregator {
    override fun aggregate(rawTimes: Map<String, List<Long>>): Map<String, Long> = buildMap {
        rawTimes.forEach { (key, values) ->
            put("${key}_mean", values.average().toLong())
            // Upper middle for even sizes: [1,2,3,4] gives 3; an empty list throws here.
            put("${key}_median", values.sorted()[values.size / 2])
            put("${key}_largest", values.max())
            put("${key}_smallest", values.min())
            put("${key}_count", values.size.toLong())
        }
    }
}
