/*
 * Push-driven sync that builds a FetchNewResultsModel. Its listener is an Otto subscriber that
 * starts a sync each time a TripListChange is posted.
 */
package com.talvario.sdk;

import com.talvario.sdk.types.TripListChange;

import com.squareup.otto.Subscribe;

@Deprecated
public class NewResultsSync extends PushSync {

    @Override
    public Model createModel() {
        return new FetchNewResultsModel(this);
    }

    @Override
    public Object createListener() {
        return new TripsChangeListener();
    }

    public class TripsChangeListener {
        @Subscribe
        public void onTripsChanged(TripListChange change) {
            CLog.i("NewResultsSync", "onTripsChanged " + change);
            NewResultsSync.this.triggerSync();
        }
    }

}
