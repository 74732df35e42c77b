/*
 * Process-wide coroutine scope, built once at class load, running on the default dispatcher with
 * an ErrorHandler in its context.
 */
package scope.holder;

import handlers.ErrorHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class ScopeHolder {
    public static final CoroutineScope scope;

    static {
        ErrorHandler element = new ErrorHandler(6);

        // The supervisor job keeps one child's failure from cancelling its siblings.
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()).plus(element));
    }

}
