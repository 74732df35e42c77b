package app.coroutines;

import Ig.b_2;

import Mf.A;

import Qf.f_2;

import Sf.i_2;

import Xf.p_2;

import hg.E_2;

import java.util.concurrent.Callable;

/**
 * Suspend lambda that runs a callable and returns its value. Checked exceptions from the callable
 * pass through unwrapped.
 */
public final class CallableSuspendLambda extends i_2 implements p_2 {
    //use passed-in callable when invoking
    public final Callable callable;

    public CallableSuspendLambda(Callable callable, f_2 completion) {
        super(2, completion);
        this.callable = callable;
    }

    @Override
    public final f_2 create(Object value, f_2 continuation) {
        // The incoming value is ignored. Only the callable and the new completion are kept.
        CallableSuspendLambda callableSuspendLambda = new CallableSuspendLambda(
                callable, continuation);
        return callableSuspendLambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be an E_2 and p2 an f_2, otherwise the casts throw ClassCastException.
        return ((CallableSuspendLambda) create((E_2) p1, (f_2) p2)).invokeSuspend(A.a);
    }

    @Override
    public final Object invokeSuspend(Object resumedValue) {
        /**
         * immediately calls the provided callable and returns the result
         */
        try {
            // This call is inside the try, so anything it throws also goes through rethrow.
            b_2.e0(resumedValue);
            return callable.call();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions of the callable unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is. This method never
        // returns.
        throw (T) thrown;
    }
}
