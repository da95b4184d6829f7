package com.talvario.drivewell.types

import com.talvario.sdk.types.Vehicle

/**
 * The spec entry of one of the user's vehicles; VehicleSpecMap keys the entries by the vehicle's
 * short vehicle id.
 */
class VehicleItemSpec(val vehicle: Vehicle)
