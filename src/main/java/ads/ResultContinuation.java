/*
 * Suspension frame for InterstitialMediator.mediate$program. It stores the resumed value, marks
 * its state word, and calls mediate$program again with null arguments and itself, so the call
 * resumes from saved state.
 */
package ads;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final InterstitialMediator owner;
    public Object result;
    public int state;

    public ResultContinuation(InterstitialMediator owner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the call as a resumption
        state |= (1 << 31);
        return owner.mediate$program(null, null, null, null, this);
    }

}
