/*
 * Runs as an AppServerTask built from a Context; the response body is parsed into Vehicles through
 * the type token passed to the superclass.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.AppServerUtilKt;
import com.google.gson.reflect.TypeToken;

/**
 * Fetches the user's vehicles; the request has no body. The returned list goes to
 * VehicleDb.setVehicles, and the answer, as a success, to the bus.
 */
class AppServerGetVehiclesTask extends AppServerTask<Void,Vehicles> {

	private final VehicleDb vehicleDb;

	public AppServerGetVehiclesTask(Context context) {
		super(context, null, null, new TypeToken<Vehicles>() {}.getType(), "AppServerGetVehiclesTask");
		vehicleDb = VehicleDb.get(context);
	}

	@Override
	public void handleNetworkError(NetworkException e) {
		// Only logs; the database is not touched and nothing is posted to the bus.
		CLog.v("AppServerGetVehiclesTask","handleNetworkError");
	}

	@Override
	public NetworkResultStatus handleResult(Vehicles result) {
		CLog.v("AppServerGetVehiclesTask","handleResult "+result);

		vehicleDb.setVehicles(result.vehicles);
		AppServerUtilKt.initToSuccess(result);
		BusProvider.getInstance().post(result);
		return NetworkResultStatus.SUCCESS;
	}

	@Override
	public String getPath() {
		return "/mobile/v3/get_vehicles_v2";
	}

	@Override
	public String getTag() {
		return AppServerGetVehiclesTask.class.getSimpleName();
	}

}
