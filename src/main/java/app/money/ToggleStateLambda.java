/*
 * A suspend lambda that takes an int state and writes a derived state into the holder's
 * sessionState flow. invoke boxes the first argument, create copies it into the state field of a
 * fresh instance, and invokeSuspend computes the next value without suspending.
 */
package app.money;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ToggleStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int state;
    public final AppLifecycleTracker holder;

    public ToggleStateLambda(AppLifecycleTracker holder, Continuation completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ToggleStateLambda toggleStateLambda = new ToggleStateLambda(holder, continuation);
        // value must be a Number; its int value becomes the input state for this run.
        toggleStateLambda.state = ((Number) value).intValue();
        return toggleStateLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a Number and p2 a Continuation, otherwise a ClassCastException is thrown.
        int value = ((Number) p1).intValue();
        return ((ToggleStateLambda) create(Integer.valueOf(value),
                (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumedValue) {
        /**
         * Next state is 101 when the previous one is 101 or 103, otherwise 100
         */
        ResultKt.throwOnFailure(resumedValue);
        int previousState = this.state;
        MutableStateFlow sessionState = holder.sessionState;

        boolean predicate;
        if (previousState == 101 || previousState == 103) {
            predicate = true;
        } else {
            predicate = false;
        }
        // For example, a previous state of 103 gives 101, while 102 or 0 gives 100.
        int nextState = predicate ? 101 : 100;

        //emit new state based on prev
        sessionState.setValue(Integer.valueOf(nextState));
        return Unit.INSTANCE;
    }
}
