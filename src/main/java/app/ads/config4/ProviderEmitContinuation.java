package app.ads.config4;

import app.client.ClientFlowCollector;
import continuation.Continuation2;
import suspend.BaseContinuationImpl;

/**
 * Resume frame for ClientFlowCollector.emit. It always passes null as the value and reuses this
 * frame.
 */
public final class ProviderEmitContinuation extends BaseContinuationImpl {
    public int label;
    public final ClientFlowCollector source;
    public Object result;

    public ProviderEmitContinuation(ClientFlowCollector source, Continuation2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit of label before emit is re-entered.
        label |= 0x80000000;
        return source.emit(null, this);
    }
}
