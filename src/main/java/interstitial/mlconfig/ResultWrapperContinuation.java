package interstitial.mlconfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultWrapperContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final MlController owner;

    public ResultWrapperContinuation(MlController controller, Continuation continuation) {
        super(continuation);
        this.owner = controller;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters updateConfig with this object, so it continues from the saved label.
        Object outcome = owner.updateConfig(this);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The suspension marker passes through unwrapped so the caller suspends too. Any other
        // outcome is the Result itself, a plain Object here.
        return outcome == suspended ? suspended : outcome;
    }
}
