/*
 * Resume frame for DefaultConfigEnsurer.ensureDefaultConfig: it keeps the delivered value and
 * re-enters that method with null and this frame.
 */
package app.ads.config4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public int label;
    public final DefaultConfigEnsurer source;
    public ConfigManager owner;
    public Object result;

    public ProcessContinuation(DefaultConfigEnsurer source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resumption; owner is not set in this class.
        label |= 0x80000000;
        return source.ensureDefaultConfig(null, this);
    }
}
