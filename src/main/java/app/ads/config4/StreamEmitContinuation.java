package app.ads.config4;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for FlowCollector.emit. It always passes null as the value and reuses this
 * object.
 */
public final class StreamEmitContinuation extends ContinuationImpl {
    public int label;
    public final FlowCollector source;
    public Object result;

    public StreamEmitContinuation(FlowCollector source, Continuation continuation) {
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
