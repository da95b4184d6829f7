package com.talvario.sdk.types;

import java.util.List;

/**
 * The server's list of the user's vehicles (get_vehicles_v2, add_vehicle_v2, update_vehicle_v2).
 */
public class Vehicles extends AppServerResponse {
    public List<Vehicle> vehicles;

    public Vehicles() {
    }

    public Vehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }

    @Override
    public String toString() {
        return "Vehicles{vehicles=" + vehicles + ", cached=" + cached + "}";
    }
}
