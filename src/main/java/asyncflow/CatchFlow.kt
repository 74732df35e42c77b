package asyncflow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** [upstream], with a failure handed to [handler] and the flow ending there. */
class CatchFlow<T>(upstream: Flow<T>, handler: (Throwable) -> Unit) : Flow<T> by upstream.catch({ handler(it) })
