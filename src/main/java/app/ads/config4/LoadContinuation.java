package app.ads.config4;

import continuation.Continuation2;
import suspend.BaseContinuationImpl;
import sync.AsyncLock;

/**
 * Resume frame for ConfigManager.cancelJobs. owner and flow are not written in this class.
 */
public final class LoadContinuation extends BaseContinuationImpl {
    public int label;
    public final ConfigManager repository;
    public ConfigManager owner;
    public AsyncLock flow;
    public Object result;

    public LoadContinuation(ConfigManager repository, Continuation2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Re-enters cancelJobs with this same frame after storing result and setting the top label
        // bit.
        return ConfigManager.cancelJobs(repository, this);
    }
}
