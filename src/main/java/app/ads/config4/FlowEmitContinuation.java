/*
 * Resume frame for JsonParsingCollector.emit, the collector GsonFlow uses in case 0; it stores the
 * value and re-enters emit with null.
 */
package app.ads.config4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public int label;
    public final JsonParsingCollector source;
    public Object result;

    public FlowEmitContinuation(JsonParsingCollector source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The flagged top bit lets emit tell a resumption from a first call.
        label |= 0x80000000;
        return source.emit(null, this);
    }
}
