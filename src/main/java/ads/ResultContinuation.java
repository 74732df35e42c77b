package ads;

/**
 * Continuation for owner.mediate; it keeps the resumed result and calls mediate again with itself
 * and null arguments.
 */
public final class ResultContinuation extends Sf.c_2 {

    public final InterstitialMediator owner;
    public Object result;
    public int state;

    public ResultContinuation(InterstitialMediator owner, Qf.f_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the call as a resumption
        state |= (1 << 31);
        return owner.mediate(null, null, null, null, this);
    }

}
