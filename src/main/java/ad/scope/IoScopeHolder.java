/*
 * Holds one process-wide coroutine scope, created when the class loads and shared by everyone who
 * reads it.
 */
package ad.scope;

import handlers.ErrorHandler;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class IoScopeHolder {
    public static final CoroutineScope scope;

    static {
        // Built like DefaultScopeHolder's scope, on the default dispatcher with a SupervisorJob,
        // but with an ErrorHandler constructed from 4 instead of 3.
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()).plus(new ErrorHandler(4)));
    }
}
