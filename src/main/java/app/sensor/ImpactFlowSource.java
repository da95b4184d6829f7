/*
 * Returns a flow for the given ImpactData, parameterised by a current page and a total page count.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.impact.ImpactData;

public interface ImpactFlowSource {
    kotlinx.coroutines.flow.Flow getImpactFlow(ImpactData data, int currentPage, int totalPages);
}
