/*
 * Resumption object for a suspended DispatchingCollector.emit call: when resumed it stores the
 * result, sets the sign bit of label to mark a re-entry, and calls emit again with itself.
 */
package analytics.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.tasks.DispatchingCollector;

public final class CollectorContinuation extends ContinuationImpl {
    public final DispatchingCollector emitter;
    public int label;
    public Object result;

    public CollectorContinuation(DispatchingCollector emitter, Continuation continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit lets emit tell a resumed call from a fresh one while keeping the
        // lower bits as the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
