/*
 * invokeSuspend records the delivered value, flags the frame as resuming and calls
 * updateLanviTecConfig again with a null argument and this frame, so state kept here survives each
 * suspension.
 */
package app.ads.config4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Resume frame for updateLanviTecConfig. owner and flow are not written in this class.
 */
public final class FlushContinuation extends ContinuationImpl {
    public int label;
    public final ConfigManager repository;
    public ConfigManager owner;
    public Mutex flow;
    public Object result;

    public FlushContinuation(ConfigManager repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Top bit marks this as a resumption of an existing frame.
        label |= 0x80000000;
        return repository.updateLanviTecConfig(null, this);
    }
}
