package com.talvario.drivewell.api.pojo;

import java.util.List;

/**
 * A stored drive joined with its stored events and route points (DrivesDAO.getDriveDetailsJoined).
 */
public class DriveDetailsNew {
    public DriveV1 drive;
    public List<EventV1> events;
    public List<WaypointV1> wayPoints;
}
