/*
 * Resume frame for StateCollector.emit that keeps the resumed value in result and re-enters emit
 * with null and itself.
 */
package app.ads;

import app.flow.collect.StateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationThree extends ContinuationImpl {
    public int label;
    public final StateCollector source;
    public Object result;

    public EmitContinuationThree(StateCollector source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flagging the sign bit tells emit this is a resumption of an existing frame, not a fresh
        // call.
        label |= 0x80000000;
        return source.emit(null, this);
    }
}
