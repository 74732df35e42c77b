/*
 * Suspend callback that reports state 1 to its StateFixer owner each time it is given an Activity.
 * Which Activity it gets does not matter, since create ignores it. invoke builds a fresh instance
 * through create and runs invokeSuspend straight away, so no state carries over between calls.
 */
package app.client;

import android.app.Activity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ActivityCollectLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StateFixer owner;

    public ActivityCollectLambda(StateFixer stateFixer, Continuation continuation2) {
        super(2, continuation2);
        this.owner = stateFixer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ActivityCollectLambda(this.owner, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Activity argument fails the cast with ClassCastException, so onStateChange is
        // never reached.
        return ((ActivityCollectLambda) create((Activity) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        this.owner.onStateChange(1);
        return Unit.INSTANCE;
    }
}
