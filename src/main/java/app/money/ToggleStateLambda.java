package app.money;

import Ig.b_2;

import Mf.A;

import Qf.f_2;

import Sf.i_2;

import Xf.p_2;

import kg.T0_2;

/**
 * Suspend lambda that maps a previous int state to the next one and emits it through the holder's
 * sessionState.
 */
public final class ToggleStateLambda extends i_2 implements p_2 {
    public int state;
    public final AppLifecycleTracker holder;

    public ToggleStateLambda(AppLifecycleTracker holder, f_2 completion) {
        super(2, completion);
        this.holder = holder;
    }

    @Override
    public final f_2 create(Object value, f_2 continuation) {
        ToggleStateLambda toggleStateLambda = new ToggleStateLambda(holder, continuation);
        // value must be a Number, otherwise the cast throws. It is narrowed to int.
        toggleStateLambda.state = ((Number) value).intValue();
        return toggleStateLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int value = ((Number) p1).intValue();
        // p1 must be a Number. It is reboxed as an Integer before create.
        return ((ToggleStateLambda) create(Integer.valueOf(value),
                (f_2) p2)).invokeSuspend(A.a);
    }

    @Override
    public final Object invokeSuspend(Object resumedValue) {
        /**
         * Next state is 101 when the previous one is 101 or 103, otherwise 100
         */
        b_2.e0(resumedValue);
        int previousState = this.state;
        T0_2 sessionState = holder.sessionState;

        boolean predicate;
        if (previousState == 101 || previousState == 103) {
            predicate = true;
        } else {
            predicate = false;
        }
        // For example, 101 gives 101 and 103 gives 101, while 100, 102 or any other value gives
        // 100.
        int nextState = predicate ? 101 : 100;

        //emit new state based on prev
        sessionState.j(new Integer(nextState));
        return A.a;
    }
}
