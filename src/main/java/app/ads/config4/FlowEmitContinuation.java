package app.ads.config4;

import continuation.Continuation2;
import suspend.BaseContinuationImpl;

/**
 * Resume frame for JsonParsingCollector.emit. The value is always null and this object is the
 * continuation.
 */
public final class FlowEmitContinuation extends BaseContinuationImpl {
    public int label;
    public final JsonParsingCollector source;
    public Object result;

    public FlowEmitContinuation(JsonParsingCollector source, Continuation2 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit; the low bits of label are kept.
        label |= 0x80000000;
        return source.emit(null, this);
    }
}
