/*
 * Suspend lambda that takes a FlagPair and stores it on the owning Closed instance together with
 * its enabled flag. It calls owner.onEnabled() only when that flag is true.
 */
package app.sync;

import base.Unit;
import continuation.Continuation2;
import suspending.ContinuationImpl;
import functions.BinaryFunction;
import kotlin.ResultKt;
import flags.FlagPair;

public final class SessionUpdater extends ContinuationImpl implements BinaryFunction {

    public Object value;
    public final Closed owner;

    public SessionUpdater(Closed instance, Continuation2 completion) {
        super(2, completion);
        this.owner = instance;
    }

    @Override
    public Continuation2 create(Object value, Continuation2 completion) {
        SessionUpdater updater = new SessionUpdater(owner, completion);
        updater.value = value;
        return updater;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // create gives a fresh updater for each call, so each invocation keeps its own value.
        // invoke then runs it at once and returns Unit whatever invokeSuspend returned.
        SessionUpdater updater = (SessionUpdater) create((FlagPair) p1, (Continuation2) p2);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        FlagPair pair = (FlagPair) value;
        owner.flags = pair;
        owner.enabled = pair.enabled;
        if (owner.enabled) {
            owner.onEnabled();
        }
        return Unit.INSTANCE;
    }
}
