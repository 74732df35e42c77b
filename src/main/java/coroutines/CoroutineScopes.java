/*
 * Creates three process-wide coroutine scopes once, when the class loads, and all three share one
 * ErrorHandler. One scope runs on the main thread, one on the IO dispatcher and one on the Default
 * dispatcher. Each scope has a SupervisorJob, so one failing child does not cancel its siblings.
 */
package coroutines;

import handlers.ErrorHandler;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class CoroutineScopes {

    public static final CoroutineScope sharedScope;

    public static final CoroutineScope ioScope;

    public static final CoroutineScope defaultScope;

    static {
        ErrorHandler errorHandler = new ErrorHandler(11);
        sharedScope = CoroutineScopeKt.plus(CoroutineScopeKt.MainScope(), errorHandler);
        ioScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()).plus(errorHandler));
        defaultScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()).plus(errorHandler));
    }
}
