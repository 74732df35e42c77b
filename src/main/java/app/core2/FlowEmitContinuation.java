/*
 * Suspension frame for a FlowCollector's emit. Resuming stores the result, sets the top bit of
 * label and calls emit again with this frame, so emit can continue where it suspended.
 */
package app.core2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitContinuation extends ContinuationImpl {
	public int label;
	public Object result;
	public final FlowCollector this$0;

	public FlowEmitContinuation(FlowCollector collector, Continuation continuation) {
		super(continuation);
		this.this$0 = collector;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.emit(null, this);
	}
}
