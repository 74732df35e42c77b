/*
 * Continuation for a suspended DispatchingCollector.emit call. On resumption it records the
 * result, flags label and re-enters collector.emit with a null value and itself, so emit picks up
 * from the saved label and result.
 */
package activity;

import app.tasks.DispatchingCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitStateMachine extends ContinuationImpl {
    public Object result;
    public int label;
    public final DispatchingCollector collector;

    public EmitStateMachine(DispatchingCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call to emit as a resumption.
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
