package app.ads.config4;

import app.config2.ConfigState;
import continuation.Continuation2;
import suspend.BaseContinuationImpl;

/**
 * Resume frame for ConfigManager.requestConfig. owner and config are not written in this class.
 */
public final class ToggleContinuation extends BaseContinuationImpl {
    public int label;
    public final ConfigManager repository;
    public ConfigManager owner;
    public ConfigState config;
    public Object result;

    public ToggleContinuation(ConfigManager repository, Continuation2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        // Resumes with false as the flag and this frame, after result is stored.
        return ConfigManager.requestConfig(repository, false, this);
    }
}
