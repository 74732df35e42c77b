/*
 * Resume frame for ConfigManager.launchConfigUpdate: it keeps the delivered value and re-enters
 * that method with false and this frame.
 */
package app.ads.config4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class EnableContinuation extends ContinuationImpl {
    public int label;
    public boolean enabled;
    public final ConfigManager repository;
    public ConfigManager owner;
    public Mutex flow;
    public Object result;

    public EnableContinuation(ConfigManager repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Top bit flags a resumption so launchConfigUpdate reuses this frame; enabled, owner and
        // flow are not set in this class.
        label |= 0x80000000;
        return repository.launchConfigUpdate(false, this);
    }
}
