package com.talvario.drivewell.api.dao;

import com.talvario.drivewell.api.pojo.WaypointV1;

import java.util.List;
import java.util.Set;

/** The stored route points of drives (way_points_table), keyed by drive id and order index. */
public interface WayPointsDAO {
    void addWayPointsList(List<WaypointV1> wayPoints);

    void deleteWayPointsFor(String id);

    void deleteMultipleWayPoints(Set<String> ids);
}
