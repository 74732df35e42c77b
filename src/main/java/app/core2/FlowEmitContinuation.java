package app.core2;

import coroutines.Continuation;
import coroutines.impl.BaseContinuationImpl;

import app.client.Collector;

public final class FlowEmitContinuation extends BaseContinuationImpl {
	public int label;
	public Object result;
	public final Collector this$0;

	public FlowEmitContinuation(Collector collector, Continuation continuation) {
		super(continuation);
		this.this$0 = collector;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// The sign bit flags a resumed call, so emit reuses this state object instead of starting
		// over.
		this.label |= Integer.MIN_VALUE;
		return this.this$0.emit(null, this);
	}
}
