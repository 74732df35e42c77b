/*
 * Resumption object for a suspended StateCollector.emit call: on resume it keeps the result, flags
 * label's sign bit as a re-entry marker and calls emit again, passing itself.
 */
package analytics.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.flow.collect.StateCollector;

public final class EmitterContinuation extends ContinuationImpl {
    public final StateCollector emitter;
    public int label;
    public Object result;

    public EmitterContinuation(StateCollector emitter, Continuation continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit((Object) null, this);
    }
}
