/*
 * Suspension frame for NortaBex.evict. On resume it stores the result, sets the top bit of label
 * (the Kotlin marker for a resumed call) and calls evict again with itself.
 */
package app.cache3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreContinuation extends ContinuationImpl {
	public int label;
	public Object result;
	public final NortaBex this$0;

	public StoreContinuation(NortaBex cache, Continuation continuation) {
		super(continuation);
		this.this$0 = cache;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.evict(null, this);
	}
}
