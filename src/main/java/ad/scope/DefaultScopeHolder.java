/*
 * Holds one process-wide coroutine scope on the default dispatcher, created when the class loads
 * and shared by everyone who reads it.
 */
package ad.scope;

import handlers.ErrorHandler;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class DefaultScopeHolder {
    public static final CoroutineScope scope;

    static {
        // The SupervisorJob keeps one failed child coroutine from cancelling its siblings or the
        // scope itself.
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()).plus(new ErrorHandler(3)));
    }
}
