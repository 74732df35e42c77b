package app.coroutines;

import Ig.b_2;

import Mf.A;

import Qf.f_2;

import Sf.i_2;

import Xf.p_2;

import hg.E_2;
import hg.j_2;

import java.util.concurrent.Callable;

/**
 * Runs a callable and hands its outcome to the stored continuation instead of returning it.
 */
public final class CallableWithContinuation  extends i_2 implements p_2 {
    public final Callable callable;
    public final j_2 continuation;

    public CallableWithContinuation(Callable callable, j_2 continuation,
                                    f_2 completion) {
        super(2, completion);
        this.callable = callable;
        this.continuation = continuation;
    }

    @Override
    public final f_2 create(Object value,
                            f_2 continuation) {
        // The parameter named continuation is the new completion. The target continuation is
        // copied from this instance.
        CallableWithContinuation callableWithContinuation = new CallableWithContinuation(
                callable, this.continuation,
                continuation);
        return callableWithContinuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CallableWithContinuation) create((E_2) p1,
                (f_2) p2)).invokeSuspend(A.a);
    }

    @Override
    public final Object invokeSuspend(Object resumedValue) {
        /**
         * resumes the continuation with the callable's result or with its failure
         */
        f_2 target = continuation;
        // This call is outside the try, so a failure here is thrown and the target is never
        // resumed.
        b_2.e0(resumedValue);
        try {
            target.resumeWith(callable.call());
        } catch (Throwable th) {
            target.resumeWith(b_2.B(th));
        }
        // Always returns A.a. The callable's result travels only through resumeWith.
        return A.a;
    }
}
