/*
 * Continuation for a suspended emit call on a FlowCollector. When resumed, it saves the outcome,
 * marks its label and calls source.emit again with itself, so emit continues from the state stored
 * here.
 */
package activity;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitSourceStateMachine extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollector source;

    public EmitSourceStateMachine(FlowCollector source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call to emit as a resumption.
        this.label |= Integer.MIN_VALUE;
        return source.emit(null, this);
    }
}
