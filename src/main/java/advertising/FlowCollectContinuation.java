package advertising;

import app.client.ClientFlow;
import runtime.coroutines.Continuation2;
import runtime.coroutines.jvm.ContinuationImpl;

/**
 * Resumption state for ClientFlow.emit; result receives the value the call resumes with.
 */
public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final ClientFlow this$0;

    public FlowCollectContinuation(ClientFlow clientFlow, Continuation2 continuation) {
        super(continuation);
        this.this$0 = clientFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so emit sees a resumed call.
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
