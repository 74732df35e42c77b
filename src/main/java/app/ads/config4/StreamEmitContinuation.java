package app.ads.config4;

import app.client.ClientFlowCollector;
import continuation.Continuation2;
import suspend.BaseContinuationImpl;

/**
 * Resume frame for ClientFlowCollector.emit. It always passes null as the value and reuses this
 * object.
 */
public final class StreamEmitContinuation extends BaseContinuationImpl {
    public int label;
    public final ClientFlowCollector source;
    public Object result;

    public StreamEmitContinuation(ClientFlowCollector source, Continuation2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit of label, leaving the low 31 bits as they were.
        label |= 0x80000000;
        return source.emit(null, this);
    }
}
