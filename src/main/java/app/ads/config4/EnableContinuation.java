package app.ads.config4;

import continuation.Continuation2;
import suspend.BaseContinuationImpl;
import sync.AsyncLock;

/**
 * Resume frame for launchConfigUpdate. enabled, owner and flow are not set in this class.
 */
public final class EnableContinuation extends BaseContinuationImpl {
    public int label;
    public boolean enabled;
    public final ConfigManager repository;
    public ConfigManager owner;
    public AsyncLock flow;
    public Object result;

    public EnableContinuation(ConfigManager repository, Continuation2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Always passes false on resume, whatever the enabled field holds.
        return repository.launchConfigUpdate(false, this);
    }
}
