/*
 * Resumption state for a suspended ActivityFilter.emit. On resume it stores the result, flags
 * label's sign bit and calls emit again with itself as continuation.
 */
package app.client;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationT extends ContinuationImpl {
    public final ActivityFilter collector;
    public Object result;
    public int label;

    public EmitContinuationT(ActivityFilter activityFilter, Continuation continuation2) {
        super(continuation2);
        this.collector = activityFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
