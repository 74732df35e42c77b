package app.ads.config4;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for FlowCollector.emit. It always passes null as the value and reuses this
 * frame.
 */
public final class ProviderEmitContinuation extends ContinuationImpl {
    public int label;
    public final FlowCollector source;
    public Object result;

    public ProviderEmitContinuation(FlowCollector source, Continuation continuation) {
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
