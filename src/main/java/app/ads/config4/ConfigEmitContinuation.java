/*
 * Resume frame for DispatchingCollector.emit: it stores the delivered value and calls emit again
 * with a null value and this frame.
 */
package app.ads.config4;

import app.tasks.DispatchingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigEmitContinuation extends ContinuationImpl {
    public int label;
    public final DispatchingCollector source;
    public Object result;

    public ConfigEmitContinuation(DispatchingCollector source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resumption, so emit reuses this frame instead of starting fresh.
        label |= 0x80000000;
        return source.emit(null, this);
    }
}
