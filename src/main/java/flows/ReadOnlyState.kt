package flows

import kotlinx.coroutines.flow.StateFlow

/** [state] as a read-only state flow: the value and collection, without the setter. */
class ReadOnlyState<T>(state: StateFlow<T>) : StateFlow<T> by state
