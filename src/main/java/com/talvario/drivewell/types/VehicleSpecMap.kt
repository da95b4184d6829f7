/*
 * Indexes a list of vehicle specs by each spec's short vehicle id into a read-only map, and
 * answers every Map call by delegating to that map.
 */
package com.talvario.drivewell.types

/**
 * Read-only map of vehicle specs keyed by short vehicle id.
 */
class VehicleSpecMap(items: List<VehicleItemSpec>) : Map<Long, VehicleItemSpec> {
    val map: Map<Long, VehicleItemSpec>

    init {
        val map = LinkedHashMap<Long, VehicleItemSpec>()
        for (spec in items) {
            // With duplicate ids the later spec replaces the earlier one but keeps the earlier
            // spec's position in iteration order.
            map[spec.vehicle.shortVehicleId] = spec
        }
        this.map = map.toMap()
    }

    override val entries: Set<Map.Entry<Long, VehicleItemSpec>> = map.entries

    override val keys: Set<Long> = map.keys

    override val size: Int = map.size

    override val values: Collection<VehicleItemSpec> = map.values

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun containsKey(key: Long): Boolean = map.containsKey(key)

    override fun containsValue(value: VehicleItemSpec): Boolean = map.containsValue(value)

    override fun get(key: Long): VehicleItemSpec? = map[key]
}
