package app.sensor

import com.google.android.gms.location.ActivityTransitionResult

/**
 * A container for a collection of Google Activity Recognition transitions.
 *
 * This class extracts the transition events from a raw [ActivityTransitionResult]
 * and presents them as a simple list of [ActivityTransitionWrapper] objects.
 *
 * @param activityTransitionResult The raw result containing a list of activity transition events.
 */
class ActivityTransitionBatch(
    activityTransitionResult: ActivityTransitionResult,
) : ItemListSource<ActivityTransitionWrapper> {

    // Wrap each raw ActivityTransitionEvent
    override val items: List<ActivityTransitionWrapper> =
        activityTransitionResult.transitionEvents.map { ActivityTransitionWrapper(it) }
}
