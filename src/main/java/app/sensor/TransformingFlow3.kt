/*
 * Serves as many flow operators through one class, choosing a collector wrapper by opIndex. Each
 * collect call wraps the given collector in a new wrapper and collects source into it. Apart from
 * the index-26 case, no state is kept between or within collections by this class itself.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Forwards values from [source] into [collector] with the configured operation.
 */
class TransformingFlow3(
    private val source: Flow<Any?>,
    private val opIndex: Int,
) : Flow<Any?> {

    /**
     * The middle argument is discarded, so TransformingFlow3(s, x, 8) behaves exactly like
     * TransformingFlow3(s, 8).
     */
    constructor(source: Flow<Any?>, ignored: Any?, opIndex: Int) : this(source, opIndex)

    /**
     * For example, opIndex 8 wraps the collector in CrashDetectionFilter and 25 in
     * UnifiedFlowFilter, the two used by PabloCoordinator. Any index outside 0 to 26, negatives
     * included, falls to FallbackCollector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = when (opIndex) {
        0 -> source.collect(RecordedLocationFilter(collector))
        1 -> source.collect(WakeupPreferenceFilter(collector))
        2 -> source.collect(WakeupForegroundCollector(collector))
        3 -> source.collect(BooleanMappingCollector(collector))
        4 -> source.collect(MovementFlagMapper(collector))
        5 -> source.collect(NoloMovementEnabledMapper(collector))
        6 -> source.collect(PlantingStateFilter(collector))
        7 -> source.collect(BooleanFlagMapper(collector))
        8 -> source.collect(CrashDetectionFilter(collector))
        9 -> source.collect(PositiveSignalFlow(collector))
        10 -> source.collect(FlowMapCollector(collector))
        11 -> source.collect(EnabledFlagMapper(collector))
        12 -> source.collect(StateNameFilter(collector))
        13 -> source.collect(SessionNullFilter(collector))
        14 -> source.collect(WakeupFlagsMapper(collector))
        15 -> source.collect(UploadChunkSizeMapper(collector))
        16 -> source.collect(PlaybackOffFilter(collector))
        17 -> source.collect(BooleanFieldCollector(collector))
        18 -> source.collect(ConfigJsonEmitter(collector))
        19 -> source.collect(RecorderOffFilter(collector))
        20 -> source.collect(SensorTypeMappingCollector(collector))
        21 -> source.collect(PhoneImpactConfigMapper(collector))
        22 -> source.collect(RecordedLocationFilter2(collector))
        23 -> source.collect(PlantingEventFilter(collector))
        24 -> source.collect(NonZeroLocationFilter(collector))
        25 -> source.collect(UnifiedFlowFilter(collector))
        26 -> {
            // A new IntRef starting at 0 is made per collection, so two collectors of the same
            // flow never share a counter.
            val ref = Ref.IntRef()
            source.collect(kotlinx.coroutines.flow.IndexCountingCollector(ref, collector))
        }
        else -> source.collect(kotlinx.coroutines.flow.FallbackCollector(collector))
    }
}
