package advertising

import cache2.CacheManager as TaskSink

/**
 * Class responsible for collecting and processing configuration state events.
 *
 * This class collects configuration events from the [TaskSink] and triggers
 * tracking actions in the [AdTracker].
 *
 * @param host The [AdTracker] instance used to track configuration events.
 */
internal class ConfigStateCollector(
    private val host: AdTracker
) {

    /**
     * Collects and processes configuration state events.
     *
     * This method listens to configuration events from the [TaskSink] and calls
     * the corresponding action in the [AdTracker].
     */
    suspend fun collectConfigState() {
        // Every event goes to trackAction unfiltered, wrapped in a lambda; suspends for as long as
        // the event flow keeps emitting.
        host.taskSink.eventFlow
            .collect { event ->
                host.trackAction { event }
            }
    }
}
