/*
 * Process-wide coroutine scopes, one on the Default dispatcher and one on IO. Each has its own
 * SupervisorJob, so a failing child coroutine does not cancel its siblings or the scope.
 */
package app.scope;

import handlers.ErrorHandler;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class ScopeHolder {
    public static final CoroutineScope defaultScope;
    public static final CoroutineScope ioScope;

    static {
        // Both scopes share the same context element
        ErrorHandler contextElement = new ErrorHandler(1);
        // SupervisorJob(null) has no parent job, so no outer job can cancel these scopes.
        defaultScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()).plus(contextElement));
        ioScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()).plus(contextElement));
    }
}
