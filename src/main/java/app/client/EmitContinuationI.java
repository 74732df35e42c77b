/*
 * Resumption record for a suspended ActivityFilter.emit. On resume it saves the result, flags
 * label's sign bit and calls emit again with a null value and itself as continuation.
 */
package app.client;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationI extends ContinuationImpl {
    public final ActivityFilter collector2;
    public Object result;
    public int label;

    public EmitContinuationI(ActivityFilter activityFilter, Continuation continuation2) {
        super(continuation2);
        this.collector2 = activityFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector2.emit(null, this);
    }
}
