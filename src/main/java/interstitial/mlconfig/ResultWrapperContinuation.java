package interstitial.mlconfig;

import continuation.Continuation2;
import intrinsics.CoroutineSingletons;
import base.Result;
import suspending.BaseContinuation;

public final class ResultWrapperContinuation extends BaseContinuation {

    public Object result;
    public int label;
    public final MlController owner;

    public ResultWrapperContinuation(MlController controller, Continuation2 continuation) {
        super(continuation);
        this.owner = controller;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters updateConfig with this object, so it continues from the saved label.
        Object outcome = MlController.updateConfig(owner, this);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The suspension marker passes through unwrapped so the caller suspends too. Any other
        // outcome is wrapped in a Result.
        return outcome == suspended ? suspended : new Result(outcome);
    }
}
