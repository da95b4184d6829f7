/*
 * Provides stateless RxJava consumers for many screens and app classes. Most log a Throwable from
 * a failed stream; others take a success value such as a configuration, user summary, map, string
 * or database. With no target field, every case calls a static method or a method on the consumed
 * object itself. The selector must match the stream's element type, since each case casts the
 * value.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.api.database.TripsDb;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.types.UserSummary;

import java.util.Map;

public final class ErrorDispatchConsumer implements io.reactivex.functions.Consumer {
    /**
     * Values 0 to 16 each name a case; 17, anything higher and any negative value reach the final
     * force-refresh logger.
     */
    public final int which;

    public ErrorDispatchConsumer(int i) {
        this.which = i;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Throwable cases are 0, 2, 4, 6, 8, 10, 11, 12, 14, 15, 16 and default; 1 and 3 take a
        // ClientConfiguration, 5 a UserSummary, 7 a Map, 9 a TripsDb and 13 a String.
        switch (this.which) {
            case 0:
                DwApp.Subscriber.logCacheUpdateError((Throwable) obj);
                return;
            case 1:
                DwApplication$3.logCompanyConfigSuccess((ClientConfiguration) obj);
                return;
            case 2:
                DwApplication$3.logCompanyConfigError((Throwable) obj);
                return;
            case 3:
                DwApplication$4.logUserConfigSuccess((ClientConfiguration) obj);
                return;
            case 4:
                DwApplication$4.logUserConfigError((Throwable) obj);
                return;
            case 5:
                DashboardFragment.logUserSummaryFetched((UserSummary) obj);
                return;
            case 6:
                DistractionSummaryFragment.logUpdateFailure((Throwable) obj);
                return;
            case 7:
                DwApp.onCacheUpdated((Map) obj);
                return;
            case 8:
                DwApp.logServerTimeError((Throwable) obj);
                return;
            case 9:
                ((TripsDb) obj).clearAllTables();
                return;
            case 10:
                DwApp.logImpactListenerError((Throwable) obj);
                return;
            case 11:
                DwApp.logDiscountFetchError((Throwable) obj);
                return;
            case 12:
                DwApplication.logRxError((Throwable) obj);
                return;
            case 13:
                HelpFragment.logVerbose((String) obj);
                return;
            case 14:
                InviteDriversFragment.onFetchDriversFreshlyError((Throwable) obj);
                return;
            case 15:
                SummaryTripListFragment.logUpdateFailure((Throwable) obj);
                return;
            case 16:
                TripDetailActivity.logShowTripError((Throwable) obj);
                return;
            default:
                TripDetailActivity.logForceRefreshError((Throwable) obj);
                return;
        }
    }
}
