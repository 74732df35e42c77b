/*
 * Resume frame for ConfigManager.requestConfig: it stores the delivered value and calls
 * requestConfig again with false and this frame.
 */
package app.ads.config4;

import app.config2.ConfigUpdateResult;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToggleContinuation extends ContinuationImpl {
    public int label;
    public final ConfigManager repository;
    public ConfigManager owner;
    public ConfigUpdateResult config;
    public Object result;

    public ToggleContinuation(ConfigManager repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Top bit flags a resumption so requestConfig can reuse this frame; owner and config are
        // not set in this class.
        label |= 0x80000000;
        return repository.requestConfig(false, this);
    }
}
