package activity;

import android.app.Activity;

import kotlin.Pair;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * The app's activities and their states: created 100, started 101, resumed 102, paused 200,
 * stopped 201, destroyed 202; focus lost 300, focus back 301.
 */
public interface ActivityTracker {

    /** Activities as they reach one of the given states; no states matches every state. */
    Flow<Activity> observeStates(int[] states);

    Activity getAnyActivity();

    Activity getResumedActivity();

    /** True when the last stopped activity is stopped to be recreated. */
    boolean getChangingConfigurations();

    /** Every (state, activity) event as it happens. */
    MutableSharedFlow<Pair<Integer, Activity>> getEvents();

    /** True while at least one activity is started. */
    boolean getHasStartedActivities();
}
